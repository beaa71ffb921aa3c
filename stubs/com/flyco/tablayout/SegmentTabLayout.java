// Stand-in for FlycoTabLayout's SegmentTabLayout (not served by any registry): a row of text tabs
// from setTabData; tapping one selects it and calls the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTitles(titles);
    }

    /** Selects the tab without calling the listener. */
    public void setCurrentTab(int index) {
        select(index);
    }

    @Override
    void select(int index) {
        super.select(index);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }
}
