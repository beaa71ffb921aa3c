package com.peldavia.book.utils;

import android.view.View;

/**
 * A click listener that ignores clicks coming sooner than the delay after the last accepted one.
 */
public abstract class AvoidDoubleClickListener implements View.OnClickListener {

    private final long delay;
    private long lastClickTime;

    public AvoidDoubleClickListener() {
        this(1000);
    }

    public AvoidDoubleClickListener(int delayMillis) {
        this.delay = delayMillis;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= delay) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
