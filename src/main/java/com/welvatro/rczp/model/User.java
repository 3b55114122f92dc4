/*
 * Holds a logged-in user's id, token, login name and password, with no setters after construction.
 * The four-argument constructor takes stored values, as UserDBHelper.select does, and the other
 * one reads a JSON login answer.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 登录用户
 */
public class User extends XtomObject {
	/**
	 * The talent id, sent as TalentId.
	 */
	private String id;
	private String token;
	/**
	 * The login name (the mobile number).
	 */
	private String username;
	private String password;

	public User(String id, String token, String username, String password) {
		super();
		this.id = id;
		this.token = token;
		this.username = username;
		this.password = password;
	}

	/**
	 * The login answer holds no password, so it stays null.
	 */
	public User(JSONObject object) throws DataParseException {
		// A null object leaves all fields null. A JSONException stops the reading, so the fields
		// after it stay null.
		if (object != null) {
			try {
				id = get(object, "id");
				token = get(object, "token");
				username = get(object, "username");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// The password is left out, so the JSON constructor's log line shows only id, token and
		// username.
		return "User [id=" + id + ", token=" + token + ", username=" + username + "]";
	}

	public String getId() {
		return id;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
