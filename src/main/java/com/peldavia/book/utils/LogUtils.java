package com.peldavia.book.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {

    private static final String TAG = "book";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
