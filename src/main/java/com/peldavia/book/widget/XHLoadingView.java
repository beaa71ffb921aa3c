package com.peldavia.book.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载提示：加载中、暂无数据、加载失败、无网络四种状态，每种一个图标和一段文字；
 * 失败和无网络带一个按钮，点击后回到加载中并回调 OnRetryListener。
 * 用法：with...() 设置各状态的图标与文案，build() 后显示加载中，之后用 setState 切换。
 */
public class XHLoadingView extends FrameLayout {
    private int mLoadingIcon;
    private int mEmptyIcon;
    private int mErrorIcon;
    private int mNoNetIcon;
    private String mLoadingText;
    private String mEmptyText;
    private String mErrorText;
    private String mNoNetText;
    private String mBtnErrorText;
    private String mBtnNoNetText;
    private boolean mBtnEmptyEnable;
    private OnRetryListener mOnRetryListener;

    private ImageView mIcon;
    private TextView mText;
    private TextView mButton;

    public XHLoadingView(Context context) {
        this(context, null);
    }

    public XHLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XHLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XHLoadingView withLoadingIcon(int resId) {
        mLoadingIcon = resId;
        return this;
    }

    public XHLoadingView withEmptyIcon(int resId) {
        mEmptyIcon = resId;
        return this;
    }

    public XHLoadingView withErrorIco(int resId) {
        mErrorIcon = resId;
        return this;
    }

    public XHLoadingView withNoNetIcon(int resId) {
        mNoNetIcon = resId;
        return this;
    }

    public XHLoadingView withLoadingText(String text) {
        mLoadingText = text;
        return this;
    }

    public XHLoadingView withLoadEmptyText(String text) {
        mEmptyText = text;
        return this;
    }

    public XHLoadingView withLoadErrorText(String text) {
        mErrorText = text;
        return this;
    }

    public XHLoadingView withLoadNoNetworkText(String text) {
        mNoNetText = text;
        return this;
    }

    public XHLoadingView withBtnErrorText(String text) {
        mBtnErrorText = text;
        return this;
    }

    public XHLoadingView withBtnNoNetText(String text) {
        mBtnNoNetText = text;
        return this;
    }

    public XHLoadingView withBtnEmptyEnnable(boolean enable) {
        mBtnEmptyEnable = enable;
        return this;
    }

    public XHLoadingView withOnRetryListener(OnRetryListener listener) {
        mOnRetryListener = listener;
        return this;
    }

    /**
     * 按设置生成内容并显示加载中。
     */
    public void build() {
        removeAllViews();
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        mIcon = new ImageView(context);
        content.addView(mIcon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density);
        content.addView(mText, textParams);

        mButton = new TextView(context);
        mButton.setTextColor(Color.DKGRAY);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = (int) (20 * density);
        int padV = (int) (6 * density);
        mButton.setPadding(padH, padV, padH, padV);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(4 * density);
        frame.setStroke(Math.max(1, (int) density), Color.LTGRAY);
        mButton.setBackground(frame);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int) (16 * density);
        content.addView(mButton, buttonParams);
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(LoadingState.STATE_LOADING);
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry();
                }
            }
        });

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 遮住下面的内容并拦截点击
        setClickable(true);
        setState(LoadingState.STATE_LOADING);
    }

    public void setState(int state) {
        if (mIcon == null) {
            build();
        }
        switch (state) {
            case LoadingState.STATE_EMPTY:
                show(mEmptyIcon, mEmptyText, null, mBtnEmptyEnable);
                break;
            case LoadingState.STATE_ERROR:
                show(mErrorIcon, mErrorText, mBtnErrorText, true);
                break;
            case LoadingState.STATE_NO_NET:
                show(mNoNetIcon, mNoNetText, mBtnNoNetText, true);
                break;
            default:
                show(mLoadingIcon, mLoadingText, null, false);
                break;
        }
    }

    private void show(int icon, String text, String buttonText, boolean showButton) {
        Drawable old = mIcon.getDrawable();
        if (old instanceof Animatable) {
            ((Animatable) old).stop();
        }
        if (icon != 0) {
            mIcon.setImageResource(icon);
            mIcon.setVisibility(VISIBLE);
            if (mIcon.getDrawable() instanceof Animatable) {
                ((Animatable) mIcon.getDrawable()).start();
            }
        } else {
            mIcon.setImageDrawable(null);
            mIcon.setVisibility(GONE);
        }
        mText.setText(text);
        mText.setVisibility(text == null ? GONE : VISIBLE);
        mButton.setText(buttonText == null ? mBtnErrorText : buttonText);
        mButton.setVisibility(showButton ? VISIBLE : GONE);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
