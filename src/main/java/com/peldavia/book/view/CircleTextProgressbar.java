package com.peldavia.book.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 下载列表使用的进度文字控件，进度通过 OnCountdownProgressListener 回调。
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public CircleTextProgressbar(Context context) {
        super(context);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
