package com.welvatro.rczp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvatro.rczp.model.Dictionary;

import java.util.ArrayList;

/**
 * The local copy of the server's dictionary (sex, education, marriage, ... pickers).
 */
public class DicDBHelper extends RczpDBHelper {
	private static DicDBHelper instance;
	/**
	 * The application the instance belongs to: a new application gets its own.
	 */
	private static Context owner;

	private DicDBHelper(Context context) {
		super(context);
	}

	public static synchronized DicDBHelper get(Context context) {
		if (instance == null || owner != context.getApplicationContext()) {
			owner = context.getApplicationContext();
			instance = new DicDBHelper(owner);
		}
		return instance;
	}

	public boolean isEmpty() {
		try (Cursor cursor = getReadableDatabase().rawQuery(
				"select count(*) from " + DICTIONARY, null)) {
			return !cursor.moveToFirst() || cursor.getInt(0) == 0;
		}
	}

	public void clear() {
		getWritableDatabase().delete(DICTIONARY, null, null);
	}

	public void insert(Dictionary dictionary) {
		ContentValues values = new ContentValues();
		values.put("ID", dictionary.getID());
		values.put("FIELD_NAME", dictionary.getFIELD_NAME());
		values.put("FIELD_VALUE", dictionary.getFIELD_VALUE());
		values.put("SORT", dictionary.getSORT());
		getWritableDatabase().insert(DICTIONARY, null, values);
	}

	/**
	 * The entries of one field, in the server's order; empty, never null, when there are none.
	 */
	public ArrayList<Dictionary> select(String fieldName) {
		ArrayList<Dictionary> dictionaries = new ArrayList<>();
		try (Cursor cursor = getReadableDatabase().query(DICTIONARY,
				new String[]{"ID", "FIELD_NAME", "FIELD_VALUE", "SORT"}, "FIELD_NAME=?",
				new String[]{fieldName}, null, null, "rowid")) {
			while (cursor.moveToNext()) {
				dictionaries.add(new Dictionary(cursor.getString(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3)));
			}
		}
		return dictionaries;
	}
}
