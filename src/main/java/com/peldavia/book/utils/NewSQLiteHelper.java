package com.peldavia.book.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database (book_local.db): search history (records), browse history, and the
 * reader's book data (records, chapter lists and read marks, see local.BookRepository).
 */
public class NewSQLiteHelper extends SQLiteOpenHelper {

    private static final String NAME = "book_local.db";
    private static final int VERSION = 1;

    public NewSQLiteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
        db.execSQL("create table browse_history(id integer primary key autoincrement, "
                + "book_id text, book_name text, author text, date text)");
        // kind: record, chapters or collbook; json: the bean as Gson writes it.
        db.execSQL("create table book_data(kind text, book_id text, json text, primary key(kind, book_id))");
        db.execSQL("create table read_chapter(book_id text, pos integer, primary key(book_id, pos))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
