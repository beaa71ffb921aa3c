package com.peldavia.book.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldavia.book.bean.browser.borwserHistory;
import com.peldavia.book.utils.NewSQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The browse history (books whose detail page was opened), oldest first, in table browse_history.
 */
public class BrowserDaoOpe {

    private static SQLiteDatabase db(Context context) {
        return new NewSQLiteHelper(context.getApplicationContext()).getWritableDatabase();
    }

    private static ContentValues values(borwserHistory history) {
        ContentValues values = new ContentValues();
        values.put("book_id", history.getBookId());
        values.put("book_name", history.getBookName());
        values.put("author", history.getAuthor());
        values.put("date", history.getDate());
        return values;
    }

    /** Adds one entry as the newest. */
    public static void saveData(Context context, borwserHistory history) {
        SQLiteDatabase db = db(context);
        db.insert("browse_history", null, values(history));
        db.close();
    }

    /**
     * Replaces the whole history with list, given in display order (newest first, the reverse of
     * queryAll), so the order stays the same after a delete in the list.
     */
    public static void insertData(Context context, List<borwserHistory> list) {
        SQLiteDatabase db = db(context);
        db.beginTransaction();
        try {
            db.delete("browse_history", null, null);
            for (int i = list.size() - 1; i >= 0; i--) {
                db.insert("browse_history", null, values(list.get(i)));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** Removes the entries of one book. */
    public static void deleteData(Context context, String bookId) {
        SQLiteDatabase db = db(context);
        db.delete("browse_history", "book_id = ?", new String[]{bookId});
        db.close();
    }

    public static void deleteAllData(Context context) {
        SQLiteDatabase db = db(context);
        db.delete("browse_history", null, null);
        db.close();
    }

    /** All entries, oldest first; empty when there are none. */
    public static List<borwserHistory> queryAll(Context context) {
        List<borwserHistory> list = new ArrayList<>();
        SQLiteDatabase db = db(context);
        Cursor cursor = db.query("browse_history", new String[]{"book_id", "book_name", "author", "date"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            borwserHistory history = new borwserHistory();
            history.setBookId(cursor.getString(0));
            history.setBookName(cursor.getString(1));
            history.setAuthor(cursor.getString(2));
            history.setDate(cursor.getString(3));
            list.add(history);
        }
        cursor.close();
        db.close();
        return list;
    }
}
