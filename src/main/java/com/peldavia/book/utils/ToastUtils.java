package com.peldavia.book.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the application context. The "single" toast is one shared Toast, so a new message
 * replaces the one still showing instead of queueing behind it.
 */
public class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static Toast sToast;

    public static void showSingleToast(int resId) {
        showSingleToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showSingleToast(final CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showSingleToast(text);
                }
            });
            return;
        }
        getSingleToast(text, Toast.LENGTH_SHORT).show();
    }

    /** The shared toast, set to text and duration; the caller shows it. */
    public static Toast getSingleToast(CharSequence text, int duration) {
        if (sToast == null) {
            sToast = Toast.makeText(AppUtils.getAppContext(), text, duration);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
        }
        return sToast;
    }

    /** A new toast; the caller shows it. */
    public static Toast getToast(CharSequence text, int duration) {
        return Toast.makeText(AppUtils.getAppContext(), text, duration);
    }
}
