package com.peldavia.book.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.peldavia.book.Constant;
import com.peldavia.book.R;

import java.io.File;

/**
 * Folders under the app's data path, and the "added to the bookshelf" notice.
 */
public class FileUitlity {

    private static FileUitlity sInstance;
    private final Context context;

    private FileUitlity(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUitlity getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileUitlity(context);
        }
        return sInstance;
    }

    /** Constant.PATH_DATA + name, created if missing. */
    public File makeDir(String name) {
        File dir = new File(Constant.PATH_DATA, name);
        dir.mkdirs();
        return dir;
    }

    /** Tells the user the book is on the shelf, with the book tickets they now hold. */
    public void toastAddBookShelf(int tickets, Activity activity) {
        Toast.makeText(context, activity.getString(R.string.Join_the_bookshelf_success) + " (" + tickets + ")",
                Toast.LENGTH_SHORT).show();
    }
}
