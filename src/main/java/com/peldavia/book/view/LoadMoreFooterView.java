package com.peldavia.book.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldavia.book.R;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

/**
 * 列表底部的加载更多提示：加载中显示进度圈，没有更多时显示文字。
 */
public class LoadMoreFooterView extends LinearLayout implements LoadMoreUIHandler {
    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public LoadMoreFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTextView.setPadding(padding / 2, 0, 0, 0);
        addView(mTextView);
        mProgressBar.setVisibility(GONE);
        mTextView.setVisibility(GONE);
    }

    @Override
    public void onLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setVisibility(VISIBLE);
        mTextView.setText(R.string.loading);
    }

    @Override
    public void onLoadFinish(boolean hasMore) {
        mProgressBar.setVisibility(GONE);
        if (hasMore) {
            mTextView.setVisibility(GONE);
        } else {
            mTextView.setVisibility(VISIBLE);
            mTextView.setText("没有更多了");
        }
    }
}
