// Stand-in for the jcodecraeer XRecyclerView library's refresh header (not served by any
// registry): the strip XRecyclerView shows above the list while it is pulled down or refreshing.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {
    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    /** Pull distance in px past which releasing starts a refresh; also the height while refreshing. */
    public int mMeasuredHeight;
    private final TextView text;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        addView(text);
        mMeasuredHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        setState(STATE_PULL);
    }

    void setState(int state) {
        text.setText(state == STATE_PULL ? "\u2193" : state == STATE_RELEASE ? "\u2191" : "\u2026");
    }
}
