package com.peldavia.book.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatDelegate;

/**
 * Holds the application context (set once by App.onCreate) and switches day/night mode.
 */
public class AppUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * Flips the app between day and night mode, starting from the mode the activity shows now, and
     * recreates the activity so it redraws in the new mode. Other activities take the new mode
     * when they are next created.
     */
    public static void setNightMode(Activity activity) {
        boolean isNight = (activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(isNight
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
        activity.recreate();
    }
}
