/*
 * Keeps the search keyword history in SYS_CASCADE_SEARCH through one shared instance per
 * application context. insert adds a row on every call, so repeated keywords are stored again,
 * select returns them newest first, and clear empties the table.
 */
package com.welvatro.rczp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The search keyword history.
 */
public class SearchDBClient extends RczpDBHelper {
	private static SearchDBClient instance;
	/**
	 * The application the instance belongs to: a new application gets its own.
	 */
	private static Context owner;

	private SearchDBClient(Context context) {
		super(context);
	}

	/**
	 * The method is synchronized so two threads cannot each create an instance, and a different
	 * application context replaces the cached one.
	 */
	public static synchronized SearchDBClient get(Context context) {
		if (instance == null || owner != context.getApplicationContext()) {
			owner = context.getApplicationContext();
			instance = new SearchDBClient(owner);
		}
		return instance;
	}

	/**
	 * The keywords, newest first.
	 */
	public ArrayList<String> select() {
		ArrayList<String> names = new ArrayList<>();
		try (Cursor cursor = getReadableDatabase().query(SYS_CASCADE_SEARCH,
				new String[]{"searchname"}, null, null, null, null, "rowid desc")) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		}
		return names;
	}

	public void insert(String searchname) {
		ContentValues values = new ContentValues();
		values.put("searchname", searchname);
		getWritableDatabase().insert(SYS_CASCADE_SEARCH, null, values);
	}

	public void clear() {
		getWritableDatabase().delete(SYS_CASCADE_SEARCH, null, null);
	}
}
