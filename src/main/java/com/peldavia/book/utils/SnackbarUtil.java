package com.peldavia.book.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    /** duration is a Snackbar length, e.g. Snackbar.LENGTH_LONG (0). */
    public static void show(View view, String text, int duration) {
        Snackbar.make(view, text, duration).show();
    }
}
