/*
 * Defines the app's local SQLite schema on top of Android's SQLiteOpenHelper. It names one
 * database file and five tables, and creates all of them the first time the database is opened. On
 * a version change it rebuilds only the system settings table. Callers get the database through
 * the inherited helper methods, which run onCreate or onUpgrade as needed before handing it back.
 */
package com.welvatro.rczp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RczpDBHelper extends SQLiteOpenHelper {
    private final static String DBNAME = "rczp.db";
    /**
     * Table names are protected so code in this package or in subclasses can query with the same
     * names this helper creates.
     */
    protected static final String SYSINITINFO = "sysinfo";
    protected static final String USER = "user";
    protected static final String SYS_CASCADE_SEARCH = "sys_cascade_search";
    protected static final String DICTIONARY = "dictionary";
    protected static final String VISIT_CITYS = "visit_citys";

    public RczpDBHelper(Context context) {
        // Schema version 3: a database stored at a lower version triggers onUpgrade, while a fresh
        // install runs onCreate directly. The null factory selects default cursors.
        super(context, DBNAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sys = "SYS_WEB_SERVICE text,SYS_PLUGINS text,START_IMG " +
                "text,ANDROID_MUST_UPDATE text,ANDROID_LAST_VERSION text," +
                "SYS_CHAT_IP text," +
                "SYS_CHAR_PORT text,SYS_PAGESIZE int," +
                "SYS_SERVICE_PHONE text,ANDROID_UPDATE_URL text," +
                "MSG_INVITE text,START_AD_IMGURL text," +
                "START_AD_WEBURL text,FIELD_UPDATE_DATE text," +
                "ABOUTUS text,AGREEMENTUNIT text,AGREEMENTTALENT text," +
                "QUESTIONSUNIT text,QUESTIONSTALENT text," +
                "SHAREUNIT text,SHARETALENT text";
        // sysinfo is the only table with a primary key; its integer id aliases SQLite's rowid, so
        // inserts without an id get one. The other four tables have no key and accept duplicate
        // rows.
        String sysSQL = "create table " + SYSINITINFO + " (id integer primary key," + sys
                + ")";
        db.execSQL(sysSQL);
        String user = "id text,token text,username text,password text";
        String userSQL = "create table " + USER + " (" + user + ")";
        db.execSQL(userSQL);
        String search = "searchname text";
        String searchSQL = "create table " + SYS_CASCADE_SEARCH + " (" + search + ")";
        db.execSQL(searchSQL);
        String dic = "ID text,FIELD_NAME text,FIELD_VALUE text,SORT text";
        String dicSQL = "create table " + DICTIONARY + " (" + dic + ")";
        db.execSQL(dicSQL);
        String citys = "ID text,NAME text,PARENTID text,SORT text,charindex text";
        String citysSQL = "create table " + VISIT_CITYS + " (" + citys + ")";
        db.execSQL(citysSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the sysinfo table is rebuilt on upgrade; the other tables are kept.
        String sql = "drop table " + SYSINITINFO;
        // Dropping discards every stored settings row, so after an upgrade the table stays empty
        // until the app fills it again.
        db.execSQL(sql);

        // This column list must match the one in onCreate, or upgraded and fresh installs would
        // end up with different sysinfo layouts.
        String sys = "SYS_WEB_SERVICE text,SYS_PLUGINS text,START_IMG " +
                "text,ANDROID_MUST_UPDATE text,ANDROID_LAST_VERSION text," +
                "SYS_CHAT_IP text," +
                "SYS_CHAR_PORT text,SYS_PAGESIZE int," +
                "SYS_SERVICE_PHONE text,ANDROID_UPDATE_URL text," +
                "MSG_INVITE text,START_AD_IMGURL text," +
                "START_AD_WEBURL text,FIELD_UPDATE_DATE text," +
                "ABOUTUS text,AGREEMENTUNIT text,AGREEMENTTALENT text," +
                "QUESTIONSUNIT text,QUESTIONSTALENT text," +
                "SHAREUNIT text,SHARETALENT text";
        String sysSQL = "create table " + SYSINITINFO + " (id integer primary key," + sys
                + ")";
        db.execSQL(sysSQL);
    }
}
