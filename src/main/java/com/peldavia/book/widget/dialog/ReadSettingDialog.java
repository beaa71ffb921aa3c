package com.peldavia.book.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.activity.detail.MoreSettingActivity;
import com.peldavia.book.event.IsAutoReadEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.NetworkUtils;
import com.peldavia.book.utils.ScreenUtils;
import com.peldavia.book.widget.page.NetPageLoader;
import com.peldavia.book.widget.page.PageLoader;
import com.peldavia.book.widget.page.PageMode;
import com.peldavia.book.widget.page.PageStyle;

import cn.droidlover.xdroidmvp.event.BusProvider;

/**
 * 阅读设置（底部弹出）：亮度、字号、背景、翻页方式、自动阅读、更多设置。
 * 字号、背景、翻页方式交给 PageLoader（它会保存到 SettingManager）；亮度保存到 SettingManager。
 * 选"滚动"且在线阅读网络书籍时，改用 ReadActivity 的滚动列表（setRvContent），与 ReadActivity 打开时的判断一致。
 */
public class ReadSettingDialog extends Dialog {
    private static final int SELECTED_COLOR = Color.rgb(255, 128, 64);
    private static final int TEXT_COLOR = Color.WHITE;
    private static final PageMode[] MODES = {PageMode.SIMULATION, PageMode.COVER, PageMode.SLIDE, PageMode.SCROLL, PageMode.NONE};
    private static final String[] MODE_NAMES = {"仿真", "覆盖", "滑动", "滚动", "无"};
    private static final PageStyle[] STYLES = {PageStyle.BG_0, PageStyle.BG_1, PageStyle.BG_2, PageStyle.BG_3, PageStyle.BG_4};

    private final ReadActivity mActivity;
    private final PageLoader mPageLoader;
    private final SettingManager mSettingManager;
    private final float mDensity;

    private SeekBar mSbBrightness;
    private CheckBox mCbAutoBrightness;
    private TextView mTvFontSize;
    private final TextView[] mModeViews = new TextView[MODES.length];
    private final View[] mStyleViews = new View[STYLES.length];
    private boolean isRefreshing;

    public ReadSettingDialog(ReadActivity activity, PageLoader pageLoader) {
        super(activity);
        mActivity = activity;
        mPageLoader = pageLoader;
        mSettingManager = SettingManager.getInstance();
        mDensity = activity.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContent());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xEE1E1E1E));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(0f);
    }

    private int dp(int value) {
        return (int) (value * mDensity);
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(8), dp(16), dp(12));

        // 亮度
        LinearLayout brightness = newRow(root, "亮度");
        mSbBrightness = new SeekBar(getContext());
        mSbBrightness.setMax(255);
        brightness.addView(mSbBrightness, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mCbAutoBrightness = new CheckBox(getContext());
        mCbAutoBrightness.setText("系统");
        mCbAutoBrightness.setTextColor(TEXT_COLOR);
        brightness.addView(mCbAutoBrightness);
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                if (mCbAutoBrightness.isChecked()) {
                    mCbAutoBrightness.setChecked(false);
                }
                ScreenUtils.setBrightness(progress, mActivity);
                mSettingManager.saveReadBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mCbAutoBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isRefreshing) return;
                mSettingManager.saveAutoBrightness(isChecked);
                if (isChecked) {
                    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    mActivity.getWindow().setAttributes(lp);
                } else {
                    ScreenUtils.setBrightness(mSettingManager.getReadBrightness(), mActivity);
                }
            }
        });

        // 字号
        LinearLayout font = newRow(root, "字号");
        TextView minus = newButton(font, "A-");
        mTvFontSize = new TextView(getContext());
        mTvFontSize.setTextColor(TEXT_COLOR);
        mTvFontSize.setGravity(Gravity.CENTER);
        font.addView(mTvFontSize, new LinearLayout.LayoutParams(dp(56), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView plus = newButton(font, "A+");
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(-1);
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(1);
            }
        });

        // 背景
        LinearLayout style = newRow(root, "背景");
        for (int i = 0; i < STYLES.length; i++) {
            View swatch = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(32), dp(32));
            params.rightMargin = dp(14);
            style.addView(swatch, params);
            final PageStyle pageStyle = STYLES[i];
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPageLoader.setPageStyle(pageStyle);
                    refreshScrollList();
                    refresh();
                }
            });
            mStyleViews[i] = swatch;
        }

        // 翻页方式
        LinearLayout mode = newRow(root, "翻页");
        for (int i = 0; i < MODES.length; i++) {
            final PageMode pageMode = MODES[i];
            mModeViews[i] = newButton(mode, MODE_NAMES[i]);
            mModeViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePageMode(pageMode);
                }
            });
        }

        // 自动阅读、更多设置
        LinearLayout more = newRow(root, null);
        TextView autoRead = newButton(more, "自动阅读");
        TextView moreSetting = newButton(more, "更多设置");
        autoRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageMode current = mSettingManager.getPageMode();
                if (current != PageMode.AutoPage) {
                    mSettingManager.setTemporaryPageMode(current);
                }
                mPageLoader.setPageMode(PageMode.AutoPage);
                dismiss();
                BusProvider.getBus().post(new IsAutoReadEvent());
            }
        });
        moreSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mActivity.startActivity(new Intent(mActivity, MoreSettingActivity.class));
            }
        });
        return root;
    }

    private LinearLayout newRow(LinearLayout root, String label) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));
        if (label != null) {
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setTextColor(TEXT_COLOR);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(tv, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(row);
        return row;
    }

    private TextView newButton(LinearLayout row, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(10), dp(5), dp(10), dp(5));
        tv.setBackground(frame(TEXT_COLOR, 0));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp(8);
        row.addView(tv, params);
        return tv;
    }

    private GradientDrawable frame(int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(4));
        drawable.setColor(fillColor);
        drawable.setStroke(Math.max(1, dp(1)), strokeColor);
        return drawable;
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * 按 SettingManager 中的当前设置刷新选中状态。
     */
    private void refresh() {
        mSbBrightness.setProgress(mSettingManager.getReadBrightness());
        isRefreshing = true;
        mCbAutoBrightness.setChecked(mSettingManager.isAutoBrightness());
        isRefreshing = false;
        mTvFontSize.setText(String.valueOf(ScreenUtils.pxToDpInt(mSettingManager.getReadFontSize())));
        PageMode pageMode = mSettingManager.getPageMode();
        for (int i = 0; i < MODES.length; i++) {
            boolean selected = MODES[i] == pageMode;
            mModeViews[i].setTextColor(selected ? SELECTED_COLOR : TEXT_COLOR);
            mModeViews[i].setBackground(frame(selected ? SELECTED_COLOR : TEXT_COLOR, 0));
        }
        PageStyle pageStyle = mSettingManager.getPageStyle();
        for (int i = 0; i < STYLES.length; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(getContext(), STYLES[i].getBgColor()));
            if (STYLES[i] == pageStyle) {
                circle.setStroke(dp(2), SELECTED_COLOR);
            }
            mStyleViews[i].setBackground(circle);
        }
    }

    private void changeTextSize(int step) {
        int size = mSettingManager.getReadFontSize() + step * ScreenUtils.dpToPx(1);
        size = Math.max(ScreenUtils.dpToPx(12), Math.min(ScreenUtils.dpToPx(36), size));
        mPageLoader.setTextSize(size);
        refreshScrollList();
        refresh();
    }

    private void changePageMode(PageMode pageMode) {
        PageMode old = mSettingManager.getPageMode();
        if (old == pageMode) return;
        mPageLoader.setPageMode(pageMode);
        if (pageMode == PageMode.SCROLL && useScrollList()) {
            mActivity.settingChange = true;
            mActivity.initContent();
            mActivity.setRvContent(true);
        } else if (old == PageMode.SCROLL && useScrollList()) {
            mActivity.setRvContent(false);
        }
        refresh();
    }

    /**
     * 滚动模式下 ReadActivity 的滚动列表是否在用：网络书籍、竖屏、有网络且不是 2G。
     */
    private boolean useScrollList() {
        return mPageLoader instanceof NetPageLoader && !mSettingManager.getScreenType()
                && NetworkUtils.isConnected(mActivity) && NetworkUtils.getNetWorkType(mActivity) != NetworkUtils.NETWORK_2G;
    }

    /**
     * 字号或背景改变后刷新滚动列表。
     */
    private void refreshScrollList() {
        if (mSettingManager.getPageMode() == PageMode.SCROLL && useScrollList()) {
            mActivity.settingChange = true;
            mActivity.initContent();
        }
    }
}
