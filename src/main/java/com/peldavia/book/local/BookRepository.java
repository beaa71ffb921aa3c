package com.peldavia.book.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavia.book.Constant;
import com.peldavia.book.bean.change.BookChapterBean;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.change.CollBookBean;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.NewSQLiteHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's local store. Reading records, chapter lists, shelf books and read-chapter marks are
 * rows of NewSQLiteHelper's database, keyed by book id. Chapter text and the chapter-list JSON of a
 * download are files under Constant.BOOK_CACHE_PATH:
 * <ul>
 * <li>chapter text: BOOK_CACHE_PATH + sourceId/bookId/key.nb, key = StringUtils.getMd5Value(chapter
 * link or title), the files ReadActivity opens directly;</li>
 * <li>chapter-list JSON: BOOK_CACHE_PATH + sourceId/bookId.txt, the path download rows store.</li>
 * </ul>
 * Saves run at once; the "WithAsync" names are kept from the callers.
 */
public class BookRepository {

    private static final String RECORD = "record";
    private static final String CHAPTERS = "chapters";
    private static final String COLL_BOOK = "collbook";

    private static BookRepository sInstance;
    private final SQLiteDatabase db;
    private final Gson gson = new Gson();

    private BookRepository() {
        db = new NewSQLiteHelper(AppUtils.getAppContext()).getWritableDatabase();
    }

    public static synchronized BookRepository getInstance() {
        if (sInstance == null) {
            sInstance = new BookRepository();
        }
        return sInstance;
    }

    private void putJson(String kind, String bookId, Object bean) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("book_id", bookId);
        values.put("json", gson.toJson(bean));
        db.insertWithOnConflict("book_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String getJson(String kind, String bookId) {
        Cursor cursor = db.query("book_data", new String[]{"json"}, "kind = ? and book_id = ?",
                new String[]{kind, bookId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void delete(String kind, String bookId) {
        db.delete("book_data", "kind = ? and book_id = ?", new String[]{kind, bookId});
    }

    // ---- reading records

    public void saveBookRecord(BookRecordBean record) {
        putJson(RECORD, record.getBookId(), record);
    }

    /** The reading record of a book, or null when none was saved. */
    public BookRecordBean getBookRecord(String bookId) {
        String json = getJson(RECORD, bookId);
        return json == null ? null : gson.fromJson(json, BookRecordBean.class);
    }

    public void deleteBookRecord(String bookId) {
        delete(RECORD, bookId);
    }

    /** Removes every reading record (CacheManager, "clear read positions"). */
    public void clearBookRecords() {
        db.delete("book_data", "kind = ?", new String[]{RECORD});
    }

    // ---- chapter lists and shelf books

    /** Replaces the chapter list of the book the chapters belong to (their bookId). */
    public void saveBookChaptersWithAsync(List<BookChapterBean> chapters) {
        if (chapters == null || chapters.isEmpty()) {
            return;
        }
        putJson(CHAPTERS, chapters.get(0).getBookId(), chapters);
    }

    /** The saved chapter list, or an empty list. */
    public List<BookChapterBean> getBookChapter(String bookId) {
        String json = getJson(CHAPTERS, bookId);
        List<BookChapterBean> list = json == null ? null
                : gson.<List<BookChapterBean>>fromJson(json, new TypeToken<List<BookChapterBean>>() {
                }.getType());
        return list == null ? new ArrayList<BookChapterBean>() : list;
    }

    public void deleteBookChapter(String bookId) {
        delete(CHAPTERS, bookId);
    }

    /** Keeps the book as last opened, without its chapters (saveBookChaptersWithAsync keeps those). */
    public void saveCollBookWithAsync(CollBookBean book) {
        List<BookChapterBean> chapters = book.getBookChapters();
        book.setBookChapters(null);
        try {
            putJson(COLL_BOOK, book.get_id(), book);
        } finally {
            book.setBookChapters(chapters);
        }
    }

    // ---- read-chapter marks

    public void saveReadChapterRecord(String bookId, int pos) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("pos", pos);
        db.insertWithOnConflict("read_chapter", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Whether the chapter at index pos of the book was opened in the reader. */
    public boolean getReadChapterRecord(String bookId, int pos) {
        Cursor cursor = db.query("read_chapter", new String[]{"pos"}, "book_id = ? and pos = ?",
                new String[]{bookId, String.valueOf(pos)}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    // ---- files under Constant.BOOK_CACHE_PATH

    private static File chapterFile(String bookId, String key, String sourceId) {
        return new File(Constant.BOOK_CACHE_PATH + sourceId + File.separator + bookId
                + File.separator + key + ".nb");
    }

    /** Writes one chapter's text; key is the MD5 of its link (or title). */
    public void saveChapterInfo(String bookId, String key, String content, String sourceId) {
        try {
            FileUtils.writeFile(chapterFile(bookId, key, sourceId), content == null ? "" : content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The chapter's text file, or null when it is not stored. */
    public File getChapterInfo(String bookId, String key, String sourceId) {
        File file = chapterFile(bookId, key, sourceId);
        return file.exists() ? file : null;
    }

    public void deleteChapterInfo(String bookId, String key, String sourceId) {
        chapterFile(bookId, key, sourceId).delete();
    }

    private static File chapterUrlFile(String bookId, String sourceId) {
        return new File(Constant.BOOK_CACHE_PATH + sourceId + File.separator + bookId + ".txt");
    }

    /** Writes the chapter-list JSON of a download (links and titles) for LoadService. */
    public void saveChapterUrl(String bookId, String json, String sourceId) {
        try {
            FileUtils.writeFile(chapterUrlFile(bookId, sourceId), json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The path of the file saveChapterUrl wrote, or null when there is none. */
    public String getChapterUrl(String bookId, String sourceId) {
        File file = chapterUrlFile(bookId, sourceId);
        return file.exists() ? file.getPath() : null;
    }
}
