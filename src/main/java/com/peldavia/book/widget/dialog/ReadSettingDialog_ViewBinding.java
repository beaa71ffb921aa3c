package com.peldavia.book.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldavia.book.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
    private ReadSettingDialog target;

    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
        this.target = target;

        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mCbAutoBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness, "field 'mCbAutoBrightness'", CheckBox.class);
        target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
        target.mTvFontSize = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_size, "field 'mTvFontSize'", TextView.class);
        target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
        target.mLlStyle = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_style, "field 'mLlStyle'", LinearLayout.class);
        target.mLlMode = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_mode, "field 'mLlMode'", LinearLayout.class);
        target.mTvAutoRead = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_auto_read, "field 'mTvAutoRead'", TextView.class);
        target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
        target.mTvMoreSetting = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_more, "field 'mTvMoreSetting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadSettingDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbBrightness = null;
        target.mCbAutoBrightness = null;
        target.mTvFontMinus = null;
        target.mTvFontSize = null;
        target.mTvFontPlus = null;
        target.mLlStyle = null;
        target.mLlMode = null;
        target.mTvAutoRead = null;
        target.mTvFont = null;
        target.mTvMoreSetting = null;
    }
}
