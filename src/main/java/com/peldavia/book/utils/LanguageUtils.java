package com.peldavia.book.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The interface language the user picked: Simplified Chinese (the default resources in values/)
 * or Traditional Chinese (values-zh-rTW/). The choice is kept in the "language" preferences and
 * read by the activities' attachBaseContext.
 */
public class LanguageUtils {

    public static final Locale LOCALE_CHINESE_SIMPLE = Locale.SIMPLIFIED_CHINESE;
    /** Traditional Chinese (zh-TW), despite the name. */
    public static final Locale LOCALE_ENGLISH_TRADITIONAL = Locale.TRADITIONAL_CHINESE;

    private static final String PREFS = "language";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    /** Stores the choice; the caller applies it (updates its configuration and recreates). */
    public static void setLocale(Context context, Locale locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
    }

    /** The stored choice, or null when none was made (the system language then applies). */
    public static Locale getLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String language = sp.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }
        return new Locale(language, sp.getString(KEY_COUNTRY, ""));
    }
}
