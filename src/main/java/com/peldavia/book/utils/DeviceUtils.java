package com.peldavia.book.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts sent with login and feedback, and dp conversion.
 */
public class DeviceUtils {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The model, e.g. "Pixel 3"; callers put the brand in front. */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static int getDeviceSDK() {
        return Build.VERSION.SDK_INT;
    }
}
