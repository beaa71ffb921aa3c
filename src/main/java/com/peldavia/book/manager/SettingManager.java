/*
 * Stores reader settings and per-book reading state as key/value entries through
 * SharedPreferencesUtil, reached through one shared instance created on first use. Most settings
 * are a setter/getter pair over a single key, and each getter supplies its own default for when
 * the key is absent. Page style and page mode are saved as enum ordinals and turned back by
 * indexing values(), so the order of those enum constants decides what a saved number means. Keys
 * for font size, reading progress and bookmarks are built by joining caller strings with fixed
 * suffixes, so reads must pass the same strings that writes used.
 */
package com.peldavia.book.manager;

import com.peldavia.book.bean.support.BookMark;
import com.peldavia.book.utils.ScreenUtils;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.widget.page.PageMode;
import com.peldavia.book.widget.page.PageStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Desc   设置相关管理类，单例模式
 */

public class SettingManager {

    /**
     * Held from construction; many methods below call SharedPreferencesUtil.getInstance() on each
     * use instead of going through this field.
     */
    private SharedPreferencesUtil sharedPreUtils = SharedPreferencesUtil.getInstance();

    //SharedPreferences 字段
    private final static String SHARED_READ_BG = "shared_read_bg";
    private final static String SHARED_READ_PAGE_MODE = "shared_read_mode";
    private final static String SHARED_READ_TEMPORARY_PAGE_MODE = "shared_read_temporary_mode";
    private final static String SHARED_READ_VOLUME_TURN_PAGE = "shared_read_volume_turn_page";
    private final static String SHARED_HAS_DOWNLOAD_BAIDUTTS = "share_has_download_baidutts";
    private final static String SHARED_READ_Speed="read_Speed";
    private final static String SHARED_READ_Voice="read_Voice";
    private final static String SHARED_READ_FULL_SCREEN="shared_read_full_screen";
    private final static String SHARED_READ_TYPEFACE = "share_read_typeface";//字体
    private final static String SHARED_READ_CONVERT_TYPE = "shared_read_convert_type";//切换方式
    private final static String SHARED_READ_SCREEN_CLOSING_TIME="shared_read_screen_closing_time";//息屏时间
    private final static String SHARED_READ_SCREEN_TYPE="shared_read_screen_type";//是否保持屏幕长亮
    /**
     * Unlike the other keys, this one is an instance field rather than a static final constant.
     */
    private String SHARED_READ_NIGHT_MODE = "isNight";
    private static volatile SettingManager manager;


    /**
     * Builds the instance on the first call and hands back that same instance on every later call.
     */
    public static SettingManager getInstance() {
        if (manager == null) {
            manager = new SettingManager();
        }
        return manager;
    }


    public void setNightMode(boolean isNight) {
        sharedPreUtils.putBoolean(SHARED_READ_NIGHT_MODE, isNight);
    }

    /*
    翻页方式
     */
    public void setConvertType(int type) {
        sharedPreUtils.putInt(SHARED_READ_CONVERT_TYPE, type);
    }
    public int getConvertType(){
        // Returns 0 until a type has been saved.
        return sharedPreUtils.getInt(SHARED_READ_CONVERT_TYPE, 0);
    }

    /*
   息屏时间
    */
    public void setScreenClosingTime(int time) {
        sharedPreUtils.putInt(SHARED_READ_SCREEN_CLOSING_TIME, time);
    }
    public int getScreenClosingTime(){
        // Returns 2 until a time has been saved.
        return sharedPreUtils.getInt(SHARED_READ_SCREEN_CLOSING_TIME, 2);
    }
    /*
   屏幕长亮
   */
    public void setScreenType(boolean type) {
        sharedPreUtils.putBoolean(SHARED_READ_SCREEN_TYPE, type);
    }
    public boolean getScreenType(){
        return sharedPreUtils.getBoolean(SHARED_READ_SCREEN_TYPE, false);
    }

    /**
     * 保存文字大小
     */
    public void saveFontSize(String fontKey,int fontSize){
        // The key is fontKey with "-readFontSize" appended, so each font key keeps its own size;
        // for example fontKey "serif" is stored under "serif-readFontSize".
        SharedPreferencesUtil.getInstance().putInt(getFontSizeKey(fontKey),fontSize);
    }
    /**
     * Uses the empty font key, which is the same key that getReadFontSize() with no argument reads
     * back.
     */
    public void saveFontSize(int fontSize){
        saveFontSize("",fontSize);
    }
    public int getReadFontSize(String fontKey){
        // When nothing is saved, falls back to 16 dp converted to pixels for the current screen,
        // so that default is in pixels.
        return SharedPreferencesUtil.getInstance().getInt(getFontSizeKey(fontKey), ScreenUtils.dpToPxInt(16));
    }
    /**
     * 设置背景
     *
     * @param pageStyle
     */
    public void setPageStyle(PageStyle pageStyle) {
        // Saves only the ordinal, which getPageStyle() maps back through PageStyle.values().
        sharedPreUtils.putInt(SHARED_READ_BG, pageStyle.ordinal());
    }

    /**
     * 设置自动阅读速度
     *
     * @param speed
     */
    public void setAutoReadSpeed(int speed) {
        sharedPreUtils.putInt("auto_read_speed", speed);
    }

    /**
     * 获取自动阅读速度
     *
     * @return
     */
    public int getAutoReadSpeed() {
        // Uses a literal key rather than one of the constants above; returns 4 until a speed is
        // saved.
        return sharedPreUtils.getInt("auto_read_speed", 4);
    }

    public void setReadSpeed(int speed){
        sharedPreUtils.putInt(SHARED_READ_Speed, speed);
    }
    public void setReadVoice(String voice){
        sharedPreUtils.putString(SHARED_READ_Voice, voice);
    }
    public int getReadSpeed(){
        // Returns 5 until a speed is saved.
        return sharedPreUtils.getInt(SHARED_READ_Speed, 5);
    }

    public String getReadVoice(){
        // The fallback is a fixed data file name, returned whenever no voice has been saved.
        return sharedPreUtils.getString(SHARED_READ_Voice, "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat");
    }

    /**
     * 获取当前背景
     *
     * @return
     */
    public PageStyle getPageStyle() {
        // Defaults to the BG_0 ordinal; the stored int indexes PageStyle.values(), so adding or
        // reordering constants changes which style an existing saved value selects.
        int ordinal = sharedPreUtils.getInt(SHARED_READ_BG, PageStyle.BG_0.ordinal());
        return PageStyle.values()[ordinal];
    }

    /**
     * 第一次进入App的设置为默认大小
     *
     * @return
     */
    public int getReadFontSize() {
        return getReadFontSize("");
    }
    private String getFontSizeKey(String fontKey){
        return fontKey+"-readFontSize";
    }

    /**
     * 获取阅读器亮度
     *
     * @return
     */
    public int getReadBrightness() {
        // Reads the fixed key from getLightnessKey(), the same key saveReadBrightness() writes;
        // returns 40 until a value is saved.
        return sharedPreUtils.getInt(getLightnessKey(), 40);
    }

    public boolean getSharedHasDownLoadBaiDuTts() {
        // Uses the getBoolean overload without a default, so the result for an unset key is
        // whatever that overload returns.
        return sharedPreUtils.getBoolean(SHARED_HAS_DOWNLOAD_BAIDUTTS);
    }

    public void setSharedHasDownloadBaidutts(boolean flag) {
        sharedPreUtils.putBoolean(SHARED_HAS_DOWNLOAD_BAIDUTTS, flag);
    }

    /**
     * 设置字体
     *
     * @param typeface
     */
    public void setReadTypeface(String typeface) {
        sharedPreUtils.putString(SHARED_READ_TYPEFACE, typeface);
    }

    /**
     * 获取设置字体
     *
     * @return
     */
    public String getReadTypeface(String defaultValue) {
        // The caller's defaultValue is returned when no typeface has been saved.
        return sharedPreUtils.getString(SHARED_READ_TYPEFACE, defaultValue);
    }

    public void setPageMode(PageMode pageMode) {
        sharedPreUtils.putInt(SHARED_READ_PAGE_MODE, pageMode.ordinal());
    }

    public void setTemporaryPageMode(PageMode pageMode) {
        // Kept under its own key, separate from setPageMode(), so a temporary mode can be stored
        // without overwriting the saved one.
        sharedPreUtils.putInt(SHARED_READ_TEMPORARY_PAGE_MODE, pageMode.ordinal());
    }

    public PageMode getTemporaryPageMode() {
        // Defaults to SIMULATION when no temporary mode is stored.
        int ordinal = sharedPreUtils.getInt(SHARED_READ_TEMPORARY_PAGE_MODE, PageMode.SIMULATION.ordinal());
        return PageMode.values()[ordinal];
    }

    public PageMode getPageMode() {
        int ordinal = sharedPreUtils.getInt(SHARED_READ_PAGE_MODE, PageMode.SIMULATION.ordinal());
        return PageMode.values()[ordinal];
    }

    public boolean isNightMode() {
        // Reads the "isNight" key that setNightMode() writes; false until set.
        return sharedPreUtils.getBoolean(SHARED_READ_NIGHT_MODE, false);
    }


    /**
     * 是否音量键翻页
     *
     * @return
     */
    public boolean isVolumeTurnPage() {
        // Reads a different key from isVolumeFlipEnable(), which defaults to true while this one
        // defaults to false; the two are stored independently.
        return sharedPreUtils.getBoolean(SHARED_READ_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        sharedPreUtils.putBoolean(SHARED_READ_VOLUME_TURN_PAGE, volumeTurnPage);
    }


    /**
     * 设置屏幕亮度
     *
     * @param lightness
     */
    public void saveReadBrightness(int lightness) {
        SharedPreferencesUtil.getInstance().putInt(getLightnessKey(), lightness);
    }

    /**
     * 保存阅读进度
     * @param index
     * @param chapter
     * @param startPos
     * @param endPos
     */
    public synchronized void saveReadProgress(String index,int chapter, int startPos, int endPos) {
        // Writes three keys derived from index in one chained call, and synchronized keeps two
        // saves on this instance from interleaving; for example index "42" writes "42-chapter",
        // "42-startPos" and "42-endPos".
        SharedPreferencesUtil.getInstance().putInt(getChapterKey(index),chapter)
                .putInt(getStartPosKey(index),startPos)
                .putInt(getEndPosKey(index), endPos);
    }

    /**
     * 获取阅读进度
     *
     * @param index
     * @return
     */
    public int[] getReadProgress(String index) {
        // Returns {chapter, startPos, endPos}, each 0 when its key is missing, so a book with no
        // saved progress gives {0, 0, 0}.
        return new int[]{SharedPreferencesUtil.getInstance().getInt(getChapterKey(index), 0),
                SharedPreferencesUtil.getInstance().getInt(getStartPosKey(index), 0),
                SharedPreferencesUtil.getInstance().getInt(getEndPosKey(index), 0)};
    }

    public void removeReadProgress(String index){
        // Removes the same three keys that saveReadProgress() writes for this index.
        SharedPreferencesUtil.getInstance().remove(getChapterKey(index))
                .remove(getStartPosKey(index))
                .remove(getEndPosKey(index));
    }

    private String getChapterKey(String index) {
        return index + "-chapter";
    }

    private String getStartPosKey(String index) {
        return index + "-startPos";
    }

    private String getEndPosKey(String index) {
        return index + "-endPos";
    }
    private String getLightnessKey(){
        return "readLightness";
    }

    // 书签
    /**
     * 添加书签
     *
     * @return true 添加成功 , false 添加失败
     */
    public boolean addBookMark(String bookId,String chapterName, BookMark bookMark) {
        // Loads the stored list for this book and chapter; a mark counts as already present when
        // both chapter and startPos match, and then nothing is written and false is returned.
        List<BookMark> bookMarks = SharedPreferencesUtil.getInstance().getObject(getBookMarksKey(bookId,chapterName), ArrayList.class);
        if (bookMarks != null
                && bookMarks.size() > 0) {
            for (BookMark mark : bookMarks) {
                if (mark.chapter == bookMark.chapter && mark.startPos == bookMark.startPos) {
                    return false;
                }
            }
        } else {
            // No list stored, or an empty one: start a fresh list so the first mark can be saved.
            bookMarks = new ArrayList<>();
        }
        bookMarks.add(bookMark);
        // Writes the whole list back under the same key, replacing the earlier copy.
        SharedPreferencesUtil.getInstance().putObject(getBookMarksKey(bookId,chapterName), bookMarks);
        return true;
    }

    /**
     * 删除书签
     *
     * @param bookMark
     */
    public void removeBookMark(String bookId,String chapterName, BookMark bookMark) {
        // Removes every entry whose chapter and startPos match, not just the first, and writes
        // back only when a non-empty list was loaded.
        List<BookMark> bookMarks = SharedPreferencesUtil.getInstance().getObject(getBookMarksKey(bookId,chapterName), ArrayList.class);
        if (bookMarks != null
                && bookMarks.size() > 0) {
            Iterator<BookMark> it = bookMarks.iterator();
            while (it.hasNext()) {
                BookMark mark = it.next();
                if (mark.chapter == bookMark.chapter && mark.startPos == bookMark.startPos) {
                    it.remove();
                }
            }
            SharedPreferencesUtil.getInstance().putObject(getBookMarksKey(bookId,chapterName), bookMarks);
        }
    }

    /**
     * 是否改页面位于书签中
     *
     * @param bookMark
     * @return
     */
    public boolean isBookMark(String bookId,String chapterName, BookMark bookMark) {
        // Uses the same match rule as addBookMark(): equal chapter and startPos, with other fields
        // ignored.
        List<BookMark> bookMarks = SharedPreferencesUtil.getInstance().getObject(getBookMarksKey(bookId,chapterName), ArrayList.class);
        if (bookMarks != null
                && bookMarks.size() > 0) {
            for (BookMark mark : bookMarks) {
                if (mark.chapter == bookMark.chapter && mark.startPos == bookMark.startPos) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取书签列表
     *
     * @return
     */
    public List<BookMark> getBookMarks(String bookId,String chapterName) {
        // The methods above treat a null result from this lookup as no stored list, so callers
        // should check for null as well.
        return SharedPreferencesUtil.getInstance().getObject(getBookMarksKey(bookId,chapterName), ArrayList.class);
    }

    public void clearBookMarks(String bookId,String chapterName) {
        SharedPreferencesUtil.getInstance().remove(getBookMarksKey(bookId,chapterName));
    }

    private String getBookMarksKey(String bookId,String chapterName) {
        // Joins bookId and chapterName directly with no separator; for example "12" and "ch1" give
        // "12ch1-marks".
        return bookId + chapterName + "-marks";
    }

    /**
     * 保存阅读主题
     *
     * @param themeIndex
     */
    public void saveReadTheme(int themeIndex) {
        SharedPreferencesUtil.getInstance().putInt("readTheme", themeIndex);
    }

    public void saveVolumeFlipEnable(boolean enable) {
        SharedPreferencesUtil.getInstance().putBoolean("volumeFlip", enable);
    }

    public boolean isVolumeFlipEnable() {
        // Defaults to true when never saved.
        return SharedPreferencesUtil.getInstance().getBoolean("volumeFlip", true);
    }

    public void saveAutoBrightness(boolean enable) {
        SharedPreferencesUtil.getInstance().putBoolean("autoBrightness", enable);
    }

    public boolean isAutoBrightness() {
        // Defaults to true when never saved.
        return SharedPreferencesUtil.getInstance().getBoolean("autoBrightness", true);
    }

    public void saveUserChooseLanguage(String value) {
        SharedPreferencesUtil.getInstance().putString("userChooseLanguage", value);
    }

   public String getUserChooseLanguage() {
        // Returns "traditional" when nothing is saved; isUserChooseLanguage() tells a saved choice
        // apart from this fallback.
        return SharedPreferencesUtil.getInstance().getString("userChooseLanguage", "traditional");
   }

    public boolean getApplicationAuthorization() {
        return SharedPreferencesUtil.getInstance().getBoolean("authorization", false);
    }

    public void setApplicationAuthorization() {
        // Only ever sets the flag to true; no method here resets it.
        SharedPreferencesUtil.getInstance().putBoolean("authorization", true);
    }

    public boolean isUserChooseLanguage() {
        // Tests whether the key is present at all, not what value it holds.
        return SharedPreferencesUtil.getInstance().exists("userChooseLanguage");
    }


    public boolean isNoneCover() {
        return SharedPreferencesUtil.getInstance().getBoolean("isNoneCover", false);
    }

    public void saveNoneCover(boolean isNoneCover) {
        SharedPreferencesUtil.getInstance().putBoolean("isNoneCover", isNoneCover);
    }

    /*
    是否全屏
     */
    public void setFullScreen(boolean type) {
        sharedPreUtils.putBoolean(SHARED_READ_FULL_SCREEN, type);
    }
    public boolean isFullScreen(){
        // Returns false until full screen has been saved.
        return sharedPreUtils.getBoolean(SHARED_READ_FULL_SCREEN, false);
    }
}
