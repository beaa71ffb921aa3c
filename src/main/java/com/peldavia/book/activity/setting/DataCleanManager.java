package com.peldavia.book.activity.setting;

import java.io.File;

/**
 * Sizes of the app's data folders, for the settings screen.
 */
public class DataCleanManager {

    /** Total size in bytes of the files in a folder (or of one file); 0 when it does not exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
