/*
 * Keeps the logged-in user as a single row. insert empties the table before writing, select
 * rebuilds a User from the first row or returns null, and clear removes the login locally.
 */
package com.welvatro.rczp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvatro.rczp.model.User;

/**
 * The logged-in user, kept across restarts in the user table (one row at most).
 */
public class UserDBHelper extends RczpDBHelper {

	public UserDBHelper(Context context) {
		super(context);
	}

	public void clear() {
		getWritableDatabase().delete(USER, null, null);
	}

	public void insert(User user) {
		// Clearing first keeps at most one row, so select always finds the user written last.
		clear();
		ContentValues values = new ContentValues();
		values.put("id", user.getId());
		values.put("token", user.getToken());
		values.put("username", user.getUsername());
		values.put("password", user.getPassword());
		getWritableDatabase().insert(USER, null, values);
	}

	/**
	 * Null when nobody is logged in.
	 */
	public User select() {
		try (Cursor cursor = getReadableDatabase().query(USER,
				new String[]{"id", "token", "username", "password"}, null, null, null, null,
				null)) {
			// Columns are read by index in the projection order: id, token, username, password.
			return cursor.moveToFirst() ? new User(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3)) : null;
		}
	}
}
