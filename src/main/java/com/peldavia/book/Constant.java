package com.peldavia.book;

import android.content.Context;

import com.peldavia.book.utils.AppUtils;

import java.io.File;

/**
 * Storage paths. Each ends with a separator, so callers append names directly. They live in the
 * app's own external files folder (no storage permission needed), or in internal storage when no
 * external storage is mounted.
 */
public class Constant {

    public static final String PATH_DATA = rootPath(AppUtils.getAppContext());

    /**
     * Downloaded books: chapter text is BOOK_CACHE_PATH + sourceId/bookId/md5(chapter).nb and the
     * chapter list JSON BOOK_CACHE_PATH + sourceId/bookId.txt. "Clear cache" removes the folder.
     */
    public static final String BOOK_CACHE_PATH = PATH_DATA + "book" + File.separator;

    /** Downloaded fonts: PATH_FRONT + name + ".ttf". */
    public static final String PATH_FRONT = PATH_DATA + "font" + File.separator;

    /** Where the speech package zip is downloaded. */
    public static final String PATH_SPEECH = PATH_DATA + "speech" + File.separator;

    static {
        // Callers create only the last folder level, so the parents must exist.
        new File(BOOK_CACHE_PATH).mkdirs();
        new File(PATH_FRONT).mkdirs();
        new File(PATH_SPEECH).mkdirs();
    }

    private static String rootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
