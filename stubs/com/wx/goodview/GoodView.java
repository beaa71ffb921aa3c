// Stand-in for the GoodView library (com.wx.goodview, not served by any registry): a small popup
// above a view whose text ("+1") or image floats up and fades out, then the popup closes.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {
    private static final int DURATION_MS = 800;
    private final TextView content;

    public GoodView(Context context) {
        super(context);
        content = new TextView(context);
        content.setTextColor(Color.RED);
        content.setTextSize(18);
        content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
    }

    public void setText(String text) {
        content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        content.setText(text);
    }

    public void setImage(int drawableResId) {
        content.setText("");
        content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableResId);
    }

    /** Floats the text or image up from the middle of the anchor. */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int itemHeight = content.getMeasuredHeight();
        int rise = itemHeight * 2;
        setWidth(width);
        setHeight(itemHeight + rise);
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -(anchor.getHeight() / 2 + itemHeight + rise));

        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(DURATION_MS);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        content.startAnimation(animation);
    }
}
