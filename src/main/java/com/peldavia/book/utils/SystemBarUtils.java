package com.peldavia.book.utils;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the status bar over the reader without moving its layout.
 */
public class SystemBarUtils {

    private static final int STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    /** The status bar shows over the page (the page is not pushed down). */
    public static void showUnStableStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN | STABLE);
    }

    /** The status bar is hidden while the layout keeps its place. */
    public static void hideStableStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN | STABLE);
    }
}
