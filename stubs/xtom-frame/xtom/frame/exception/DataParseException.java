/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.exception;

/**
 * Thrown when the server's JSON cannot be turned into the expected objects.
 */
public class DataParseException extends Exception {

	public DataParseException(Throwable cause) {
		super(cause);
	}
}
