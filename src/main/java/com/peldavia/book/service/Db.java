/*
 * Stores book download records in one SQLite table and maps each row to and from DownloadData. A
 * lazily created singleton holds one writable database opened through DbOpenHelper. Reads by
 * bookid, full scans and a wait-state query build DownloadData objects column by column, and
 * updates match rows by bookid. A static flag, bHaveNew, links the writers to getWaitData:
 * insertData, upLoadState and updateNewDown set it, and getWaitData clears it after finding a
 * waiting row, so repeated polling skips the query until something changes.
 */
package com.peldavia.book.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Db {

    private static final int VERSION = 1;

    private static final String DB_NAME = "novel_manager.db";

    private static Db db;

    /**
     * Opened once in the constructor and used by every query and update for the life of the
     * singleton.
     */
    private SQLiteDatabase sqldb;

    private String TABLE_NAME_DOWNLOAD = "download_info";

    // set whenever the table changes, so getWaitData queries again
    private static boolean bHaveNew = true;

    /**
     * getWritableDatabase makes the helper create the download_info table when a new database file
     * is first opened, so the table exists before any other method runs.
     */
    private Db(Context context) {
        DbOpenHelper dbHelper = new DbOpenHelper(context, DB_NAME, null, VERSION);
        sqldb = dbHelper.getWritableDatabase();
    }

    /**
     * 获取操作对象
     */
    public static Db getInstance(Context context) {
        // Only the context passed on the first call is used; later calls return the existing
        // instance whatever context they pass. The second null test inside the lock stops two
        // threads that both saw null from building two instances.
        if (db == null){
            synchronized (Db.class) {
                if (db == null) {
                    db = new Db(context);
                }
            }

        }

        return db;
    }

    /**
     * 插入数据
     */
    public void insertData(DownloadData data) {
        // Fills every column except id, which SQLite assigns. Nothing makes bookid unique, so
        // inserting the same book twice leaves two rows: getData then reads whichever row the
        // query yields first, and the update methods change both.
        ContentValues values = new ContentValues();
        values.put("urls", data.getUrls());
        values.put("name", data.getName());
        values.put("downstate", data.getDownstate());
        values.put("isfinish", data.getIsfinish());
        values.put("start",data.getStart());
        values.put("end",data.getEnd());
        values.put("author",data.getAuthor());
        values.put("sourceid",data.getSourceid());
        values.put("bookid",data.getBookid());
        values.put("chapterurl",data.getChapterUrl());
        values.put("sourcename", data.getSourcename());
        values.put("lastchapter",data.getLastchapter());
        values.put("addtime",data.getAddtime());
        sqldb.insert(TABLE_NAME_DOWNLOAD,null,values);

        // The new row may be in the wait state, so getWaitData has to query again.
        bHaveNew = true;
    }

    /**
     * 查询书籍信息
     */
    public DownloadData getData(String bookid) {
        // Returns null when no row has this bookid; when several rows match, only the first row
        // the cursor yields is read.
        Cursor cursor = sqldb.query(TABLE_NAME_DOWNLOAD, null, "bookid = ?", new String[]{bookid}, null, null, null);
        DownloadData data = null;
        if (cursor.moveToFirst()) {
            data = new DownloadData();
            data.setUrls(cursor.getString(cursor.getColumnIndex("urls")));
            data.setName(cursor.getString(cursor.getColumnIndex("name")));
            data.setDownstate(cursor.getString(cursor.getColumnIndex("downstate")));
            data.setIsfinish(cursor.getString(cursor.getColumnIndex("isfinish")));
            data.setStart(cursor.getInt(cursor.getColumnIndex("start")));
            data.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
            data.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            data.setSourceid(cursor.getString(cursor.getColumnIndex("sourceid")));
            data.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
            data.setChapterUrl(cursor.getString(cursor.getColumnIndex("chapterurl")));
            data.setSourcename(cursor.getString(cursor.getColumnIndex("sourcename")));
            data.setLastchapter(cursor.getString(cursor.getColumnIndex("lastchapter")));
            data.setAddtime(cursor.getLong(cursor.getColumnIndex("addtime")));

        }
        // Closed on both paths, including when no row matched.
        cursor.close();
        return data;
    }


    /**
     * 查询书籍信息
     */
    public DownloadData getDataByID(String bookid) {
        // Runs the same query and mapping as getData, so both return the same record for the same
        // bookid.
        Cursor cursor = sqldb.query(TABLE_NAME_DOWNLOAD, null, "bookid = ?", new String[]{bookid}, null, null, null);
        DownloadData data = null;
        if (cursor.moveToFirst()) {
            data = new DownloadData();
            data.setUrls(cursor.getString(cursor.getColumnIndex("urls")));
            data.setName(cursor.getString(cursor.getColumnIndex("name")));
            data.setDownstate(cursor.getString(cursor.getColumnIndex("downstate")));
            data.setIsfinish(cursor.getString(cursor.getColumnIndex("isfinish")));
            data.setStart(cursor.getInt(cursor.getColumnIndex("start")));
            data.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
            data.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            data.setSourceid(cursor.getString(cursor.getColumnIndex("sourceid")));
            data.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
            data.setChapterUrl(cursor.getString(cursor.getColumnIndex("chapterurl")));
            data.setSourcename(cursor.getString(cursor.getColumnIndex("sourcename")));
            data.setLastchapter(cursor.getString(cursor.getColumnIndex("lastchapter")));
            data.setAddtime(cursor.getLong(cursor.getColumnIndex("addtime")));

        }
        cursor.close();
        return data;
    }

    /**
     * 查询所有的下载信息
     */
    public List<DownloadData> getAllData() {
        // Returns an empty list, not null, when the table has no rows.
        List<DownloadData> list = new ArrayList<>();
        Cursor cursor = sqldb.query(TABLE_NAME_DOWNLOAD, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                DownloadData data = new DownloadData();
                data.setUrls(cursor.getString(cursor.getColumnIndex("urls")));
                data.setName(cursor.getString(cursor.getColumnIndex("name")));
                data.setDownstate(cursor.getString(cursor.getColumnIndex("downstate")));
                data.setIsfinish(cursor.getString(cursor.getColumnIndex("isfinish")));
                data.setStart(cursor.getInt(cursor.getColumnIndex("start")));
                data.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
                data.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                data.setSourceid(cursor.getString(cursor.getColumnIndex("sourceid")));
                data.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
                data.setChapterUrl(cursor.getString(cursor.getColumnIndex("chapterurl")));
                data.setSourcename(cursor.getString(cursor.getColumnIndex("sourcename")));
                data.setLastchapter(cursor.getString(cursor.getColumnIndex("lastchapter")));
                data.setAddtime(cursor.getLong(cursor.getColumnIndex("addtime")));
                list.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * 找到第一条等待下载的数据
     */
    public DownloadData getWaitData() {
        DownloadData data = null;
        // When bHaveNew is false, no query runs and null is returned. Example: a wait row is
        // found, so the flag drops to false; a second call returns null even if that row is still
        // waiting, until insertData, upLoadState or updateNewDown sets the flag again. When the
        // query finds no wait row, the flag stays true and the next call queries again.
        if (bHaveNew) {

            Cursor cursor = sqldb.query(TABLE_NAME_DOWNLOAD, null, "downstate = ?", new String[]{"wait"}, null, null, null);
            if (cursor.moveToFirst()) {
                data = new DownloadData();
                data.setUrls(cursor.getString(cursor.getColumnIndex("urls")));
                data.setName(cursor.getString(cursor.getColumnIndex("name")));
                data.setDownstate(cursor.getString(cursor.getColumnIndex("downstate")));
                data.setIsfinish(cursor.getString(cursor.getColumnIndex("isfinish")));
                data.setStart(cursor.getInt(cursor.getColumnIndex("start")));
                data.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
                data.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                data.setSourceid(cursor.getString(cursor.getColumnIndex("sourceid")));
                data.setBookid(cursor.getString(cursor.getColumnIndex("bookid")));
                data.setChapterUrl(cursor.getString(cursor.getColumnIndex("chapterurl")));
                data.setSourcename(cursor.getString(cursor.getColumnIndex("sourcename")));
                data.setLastchapter(cursor.getString(cursor.getColumnIndex("lastchapter")));
                data.setAddtime(cursor.getLong(cursor.getColumnIndex("addtime")));
                bHaveNew = false;
            }
            cursor.close();
        }
        return data;
    }

    public int getUnFinishDataCount() {
        // Scans the whole table and counts rows whose downstate is exactly down; returns 0 for an
        // empty table.
        Cursor cursor = sqldb.query(TABLE_NAME_DOWNLOAD, null, null, null, null, null, null);
        int size = 0;
        if (cursor.moveToFirst()) {
            do {
                String downstate = cursor.getString(cursor.getColumnIndex("downstate"));
                if (downstate.equals("down")) {
                    size ++;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return size;
    }


    /**
     * Changes downstate and isfinish on every row with this bookid, and sets bHaveNew because the
     * new downstate may be wait, which is the value getWaitData looks for.
     */
    public void upLoadState(String dowstatus, String isfinish, String bookid,String chapterurl){
        ContentValues values = new ContentValues();
        values.put("downstate", dowstatus);
        values.put("isfinish", isfinish);

        sqldb.update(TABLE_NAME_DOWNLOAD,values,"bookid = ?",new String[]{bookid});
        bHaveNew = true;
    }

    /**
     * Stores chapterid in the urls column and stamps addtime with the current time in
     * milliseconds. It sets bHaveNew for the same reason as upLoadState, since downstate may
     * change here.
     */
    public void updateNewDown(int end , String chapterid , String dowstatus, String isfinish, String bookid, String lastchapter){
        ContentValues values = new ContentValues();
        values.put("end",end);
        values.put("downstate", dowstatus);
        values.put("urls" , chapterid);
        values.put("isfinish",isfinish);
        values.put("addtime",System.currentTimeMillis() +"");
        values.put("lastchapter",lastchapter);

        sqldb.update(TABLE_NAME_DOWNLOAD,values,"bookid = ?",new String[]{bookid});
        bHaveNew = true;
    }

    /**
     * Only start and isfinish change. downstate keeps its value, so bHaveNew is left as it is.
     */
    public void updateProgress(int start,String isfinish, String bookid, String title){
        ContentValues values = new ContentValues();
        values.put("start",start);
        values.put("isfinish",isfinish);
        sqldb.update(TABLE_NAME_DOWNLOAD,values,"bookid = ?",new String[]{bookid});
    }


    /**
     * Removes every row with this bookid; rows for other books stay.
     */
    public void deleteData(String bookid){
        sqldb.delete(TABLE_NAME_DOWNLOAD,"bookid = ?",new String[]{bookid});
    }

    public void deleteAll(){
        // Empties the table but keeps it, so later inserts still work.
        sqldb.execSQL("delete from download_info");
    }
}
