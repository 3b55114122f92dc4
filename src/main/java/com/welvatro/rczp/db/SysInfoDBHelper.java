package com.welvatro.rczp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvatro.rczp.model.SysInitInfo;

/**
 * The last init answer, kept so that a start without network can go on with it.
 */
public class SysInfoDBHelper extends RczpDBHelper {

	public SysInfoDBHelper(Context context) {
		super(context);
	}

	public void insert(SysInitInfo info) {
		ContentValues values = new ContentValues();
		values.put("id", 1);
		for (String column : SysInitInfo.COLUMNS) {
			values.put(column, info.getValue(column));
		}
		getWritableDatabase().replace(SYSINITINFO, null, values);
	}

	/**
	 * Null before the first init answer.
	 */
	public SysInitInfo select() {
		try (Cursor cursor = getReadableDatabase().query(SYSINITINFO, SysInitInfo.COLUMNS,
				"id=1", null, null, null, null)) {
			return cursor.moveToFirst() ? new SysInitInfo(cursor) : null;
		}
	}
}
