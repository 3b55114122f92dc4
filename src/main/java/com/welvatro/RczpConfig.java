package com.welvatro;

/**
 * App-wide settings.
 */
public class RczpConfig {
	/**
	 * Width and height in pixels of a cropped avatar.
	 */
	public static final int IMAGE_WIDTH = 300;
}
