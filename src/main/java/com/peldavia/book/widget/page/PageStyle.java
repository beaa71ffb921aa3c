package com.peldavia.book.widget.page;

import android.support.annotation.ColorRes;

import com.peldavia.book.R;

/**
 * 阅读页面的配色（字体颜色，背景颜色）。SettingManager 以 ordinal 保存，新增常量只能加在 NIGHT 之前的末尾。
 */
public enum PageStyle {
    BG_0(R.color.read_font_0, R.color.read_bg_0),
    BG_1(R.color.read_font_1, R.color.read_bg_1),
    BG_2(R.color.read_font_2, R.color.read_bg_2),
    BG_3(R.color.read_font_3, R.color.read_bg_3),
    BG_4(R.color.read_font_4, R.color.read_bg_4),
    NIGHT(R.color.read_font_night, R.color.read_bg_night);

    private final int fontColor;
    private final int bgColor;

    PageStyle(@ColorRes int fontColor, @ColorRes int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    @ColorRes
    public int getFontColor() {
        return fontColor;
    }

    @ColorRes
    public int getBgColor() {
        return bgColor;
    }
}
