package com.peldavia.book.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * Unit conversion with the application's display metrics, status bar height and window brightness.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int pxToDpInt(int px) {
        return Math.round(px / metrics().density);
    }

    public static int getStatusBarHeight() {
        int id = AppUtils.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? AppUtils.getAppContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sets this window's brightness, 0..255 (the seek bar's range). */
    public static void setBrightness(int brightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
