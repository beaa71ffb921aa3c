package com.peldavia.book.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.AddTicketLimiteActivity;

import java.io.File;

/**
 * Folders under the app's data path, and the "bookshelf is full" offer.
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

    /**
     * The shelf is full (add_book answered -201): offers to spend one of the user's book tickets on
     * more room, which AddTicketLimiteActivity asks the server for.
     */
    public void toastAddBookShelf(int tickets, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.scr_shelf_full, tickets))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, AddTicketLimiteActivity.class).putExtra("needNum", 1));
                    }
                })
                .show();
    }
}
