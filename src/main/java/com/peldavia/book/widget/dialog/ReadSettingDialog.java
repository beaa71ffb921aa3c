package com.peldavia.book.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldavia.book.R;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.activity.detail.MoreSettingActivity;
import com.peldavia.book.activity.setting.FrontActivity;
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
 * 阅读设置（底部弹出，布局 dialog_read_setting）：亮度、字号、背景、翻页方式、自动阅读、字体（FrontActivity）、更多设置。
 * 字号、背景、翻页方式交给 PageLoader（它会保存到 SettingManager）；亮度保存到 SettingManager。
 * 选"滚动"且在线阅读网络书籍时，改用 ReadActivity 的滚动列表（setRvContent），与 ReadActivity 打开时的判断一致。
 */
public class ReadSettingDialog extends Dialog {
    private static final int SELECTED_COLOR = Color.rgb(255, 128, 64);
    private static final int TEXT_COLOR = Color.WHITE;
    private static final PageMode[] MODES = {PageMode.SIMULATION, PageMode.COVER, PageMode.SLIDE, PageMode.SCROLL, PageMode.NONE};
    private static final PageStyle[] STYLES = {PageStyle.BG_0, PageStyle.BG_1, PageStyle.BG_2, PageStyle.BG_3, PageStyle.BG_4};

    @BindView(R.id.read_setting_sb_brightness)
    SeekBar mSbBrightness;
    @BindView(R.id.read_setting_cb_brightness)
    CheckBox mCbAutoBrightness;
    @BindView(R.id.read_setting_tv_font_minus)
    TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font_size)
    TextView mTvFontSize;
    @BindView(R.id.read_setting_tv_font_plus)
    TextView mTvFontPlus;
    //背景色块与翻页方式按钮，顺序同 STYLES、MODES
    @BindView(R.id.read_setting_ll_style)
    LinearLayout mLlStyle;
    @BindView(R.id.read_setting_ll_mode)
    LinearLayout mLlMode;
    @BindView(R.id.read_setting_tv_auto_read)
    TextView mTvAutoRead;
    @BindView(R.id.read_setting_tv_font)
    TextView mTvFont;
    @BindView(R.id.read_setting_tv_more)
    TextView mTvMoreSetting;

    private final ReadActivity mActivity;
    private final PageLoader mPageLoader;
    private final SettingManager mSettingManager;
    private final float mDensity;
    private boolean isRefreshing;

    public ReadSettingDialog(ReadActivity activity, PageLoader pageLoader) {
        super(activity);
        mActivity = activity;
        mPageLoader = pageLoader;
        mSettingManager = SettingManager.getInstance();
        mDensity = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);
        setUpWindow();
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xEE1E1E1E));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(0f);
    }

    private int dp(int value) {
        return (int) (value * mDensity);
    }

    private void initClick() {
        // 亮度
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
        mTvFontMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(-1);
            }
        });
        mTvFontPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextSize(1);
            }
        });

        // 背景
        for (int i = 0; i < STYLES.length; i++) {
            final PageStyle pageStyle = STYLES[i];
            mLlStyle.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPageLoader.setPageStyle(pageStyle);
                    refreshScrollList();
                    refresh();
                }
            });
        }

        // 翻页方式
        for (int i = 0; i < MODES.length; i++) {
            final PageMode pageMode = MODES[i];
            mLlMode.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePageMode(pageMode);
                }
            });
        }

        // 自动阅读、字体、更多设置
        mTvAutoRead.setOnClickListener(new View.OnClickListener() {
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
        mTvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mActivity.startActivity(new Intent(mActivity, FrontActivity.class));
            }
        });
        mTvMoreSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mActivity.startActivity(new Intent(mActivity, MoreSettingActivity.class));
            }
        });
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
            TextView mode = (TextView) mLlMode.getChildAt(i);
            mode.setTextColor(selected ? SELECTED_COLOR : TEXT_COLOR);
            mode.setBackground(frame(selected ? SELECTED_COLOR : TEXT_COLOR, 0));
        }
        PageStyle pageStyle = mSettingManager.getPageStyle();
        for (int i = 0; i < STYLES.length; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(getContext(), STYLES[i].getBgColor()));
            if (STYLES[i] == pageStyle) {
                circle.setStroke(dp(2), SELECTED_COLOR);
            }
            mLlStyle.getChildAt(i).setBackground(circle);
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
