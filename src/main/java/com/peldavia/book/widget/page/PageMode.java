package com.peldavia.book.widget.page;

/**
 * 翻页模式。SettingManager 以 ordinal 保存，新增常量只能加在末尾。
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL, AutoPage
}
