/*
 * Creates the single download_info table that Db reads and writes, using the SQL held in
 * CREATE_DOWNLOAD_INFO.
 */
package com.peldavia.book.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * These column names must match the strings Db passes to ContentValues and getColumnIndex. id
     * is assigned by SQLite and is not read by Db.
     */
    public static final String CREATE_DOWNLOAD_INFO = "create table download_info (" +
            "id integer primary key autoincrement, " +
            "name text, " +
            "urls text, " +
            "start integer, " +
            "end integer, " +
            "downstate text, " +
            "isfinish text," +
            "author text," +
            "sourceid text," +
            "bookid text," +
            "chapterurl text," +
            "sourcename text," +
            "addtime integer," +
            "lastchapter text)";

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_DOWNLOAD_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
