package com.peldavia.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以点击或拖动打分的 StarView，以半颗星为单位。
 */
public class ChangeStarView extends StarView {
    private OnStarChangeListener mOnStarChangeListener;

    public ChangeStarView(Context context) {
        this(context, null);
    }

    public ChangeStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = (int) (28 * density);
        mSpacing = (int) (8 * density);
    }

    public float getStarMark() {
        return mStarMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        mOnStarChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(true);
            int size = starSize();
            float x = event.getX() - getPaddingLeft();
            int index = (int) (x / (size + mSpacing));
            float inStar = x - index * (size + mSpacing);
            float mark = index + (inStar <= 0 ? 0 : inStar <= size / 2f ? 0.5f : 1f);
            mark = Math.max(0.5f, Math.min(STAR_COUNT, mark));
            if (mark != mStarMark) {
                setStarMark(mark);
                if (mOnStarChangeListener != null) {
                    mOnStarChangeListener.onStarChange(mStarMark);
                }
            }
        }
        return true;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
