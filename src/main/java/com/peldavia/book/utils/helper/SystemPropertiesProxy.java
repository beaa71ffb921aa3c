package com.peldavia.book.utils.helper;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads android.os.SystemProperties (hidden from apps) through reflection, e.g. a vendor's
 * "ro.miui.notch" flag.
 */
public class SystemPropertiesProxy {

    /** The property as an int, or def when it is missing or cannot be read. */
    public static int getInt(Context context, String key, int def) {
        try {
            Class<?> properties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
