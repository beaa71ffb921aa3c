/*
 * Paginates a book's chapters into screen-sized TxtPage lists, renders them onto PageView bitmaps
 * and reads the visible page aloud through a speech synthesizer. The PageView calls prepareDisplay
 * with its size, onDraw or drawPage for each frame, and prev, next and pageCancel for page turns.
 * These methods move through three cached chapter page lists (previous, current and next) and
 * update mCurPage, mCurChapterPos and mStatus. Subclasses supply chapter text through
 * getChapterReader and hasChapterData, and loadPages breaks that text into lines by measuring it
 * with the paints. drawContent also splits the drawn text into chunks, which StartRead and read
 * queue for speech, and onSpeechFinish records the last chunk spoken so reading can resume after
 * it.
 */
package com.peldavia.book.widget.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.change.CollBookBean;
import com.peldavia.book.event.BeginReadEvent;
import com.peldavia.book.event.ReadStopEvent;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.IOUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.RxUtils;
import com.peldavia.book.utils.ScreenUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.utils.helper.SystemPropertiesProxy;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 核心功能：
 * 1、绘制上一页、当前页、下一页
 * 2、与PageView进行交互
 */
public abstract class PageLoader implements SpeechSynthesizerListener {
    private static final String TAG = "PageLoader";

    // 当前页面的状态
    public static final int STATUS_LOADING = 1; // 正在加载
    /**
     * Only in this state does drawContent lay out page lines and drawBackground print the page
     * counter; prev and next also need it before they try a turn inside the chapter.
     */
    public static final int STATUS_FINISH = 2; // 加载完成
    /**
     * Set by chapterError and when loading a chapter throws; canTurnPage refuses page turns while
     * it holds.
     */
    public static final int STATUS_ERROR = 3; // 加载错误 (网络或者配置等问题)
    public static final int STATUS_EMPTY = 4; // 数据文件为空
    /**
     * canTurnPage blocks page turns while mStatus holds this value or STATUS_PARSE_ERROR.
     */
    public static final int STATUS_PARING = 5; // 正在排版
    public static final int STATUS_PARSE_ERROR = 6; // 文件解析错误 (由于编码错误)
    /**
     * Set by openChapter when the catalogue is ready but has no entries.
     */
    public static final int STATUS_CATEGORY_EMPTY = 7; // 目录列表为空

    // 默认的显示参数配置
    private static final int DEFAULT_MARGIN_WIDTH = 15; // 左右与边缘的距离
    /**
     * Both margins are in dp and are converted to pixels in initData; setMargin later overwrites
     * the pixel values directly.
     */
    private static final int DEFAULT_MARGIN_HEIGHT = 28; // 上下与边缘的距离

    // 加载器相关
    private final Context mContext;
    /**
     * closeBook sets this to null, and methods such as updateTime, setPageStyle and stopRead call
     * it directly, so they need an open book.
     */
    private PageView mPageView;
    /**
     * isChapterListPrepare marks when this list can be read; closeBook clears it and sets it to
     * null.
     */
    protected List<TxtChapter> mChapterList;//目录
    protected OnPageChangeListener mPageChangeListener;
    /**
     * Drives what drawContent shows: any value other than STATUS_FINISH draws a centred tip
     * instead of page text.
     */
    protected int mStatus = STATUS_LOADING;
    /**
     * Stays true until openChapter is first called, so prepareDisplay reopens the chapter only if
     * an open was requested before the view had its size.
     */
    private boolean isFirstOpen = true;
    /**
     * Index into mChapterList of the chapter whose pages are in mCurPageList; it starts from the
     * saved record in prepareBook.
     */
    protected int mCurChapterPos = 0;
    /**
     * Chapter index from before the last chapter switch; pageCancel compares it with
     * mCurChapterPos to tell which way a cancelled turn crossed a chapter boundary.
     */
    private int mLastChapterPos = 0;
    private int bReadPos;
    /**
     * True when the user chose traditional script; drawContent then converts each body line with
     * StringUtils.S2T before drawing it.
     */
    private boolean frontType;
    private boolean isNightMode;
    /**
     * Whether reading aloud is on; StartRead queues speech only while it is true.
     */
    boolean isRead=false;//是否在朗读
    /**
     * Body text of the page drawn last, split by StringUtils.getStrList with 150 as its size
     * argument; each element becomes one speech utterance whose id is its index.
     */
    private List<String> ReadCurContentLists;
    /**
     * Page shown now; its position field indexes mCurPageList.
     */
    private TxtPage mCurPage;
    /**
     * Page shown before the last turn; pageCancel restores it when the turn stayed inside one
     * chapter.
     */
    private TxtPage mCancelPage;
    private Paint mTipPaint;
    private Paint mTitlePaint;
    private TextPaint mTextPaint;
    private Typeface fontCur;
    private Paint mBgPaint;
    private PageStyle mPageStyle;
    private Bitmap bitmap1;
    // 书籍绘制区域的宽高
    private int mVisibleWidth;
    /**
     * Display size minus the margins, and for the height minus the top inset as well; loadPages
     * uses them as the line width and the page height budget.
     */
    private int mVisibleHeight;
    // 屏幕的宽高
    private int mDisplayWidth;
    /**
     * Full PageView size passed to prepareDisplay; the tips, battery and chapter-end image are
     * placed against it.
     */
    private int mDisplayHeight;
    // 间距
    private int mMarginWidth;
    /**
     * Pixel margins; in modes other than SCROLL the height margin pushes body text down from the
     * top.
     */
    private int mMarginHeight;
    // 字体的颜色
    private int mTextColor;
    // 标题的大小
    private int mTitleSize;
    // 字体的大小
    private int mTextSize;
    // 行间距
    private int mTextInterval;

    // 标题的行间距
    private int mTitleInterval;
    // 段落距离(基于行间距的额外距离)
    private int mTextPara;

    /**
     * All of these spacings come from setUpTextParams: line gaps are half the size and paragraph
     * gaps equal it, so a 40 px text size gives a 20 px line gap and a 40 px paragraph gap.
     */
    private int mTitlePara;
    // 上一章的记录
    private List<TxtPage> mPrePageList;
    // 当前章节的页面列表
    private List<TxtPage> mCurPageList;
    // 下一章的页面列表
    private List<TxtPage> mNextPageList;

    /**
     * Percentage from updateBattery; it scales the battery fill width and is printed inside the
     * frame.
     */
    private int mBatteryLevel;
    // 绘制电池的画笔
    private Paint mBatteryPaint;
    /**
     * Set once the first chapter opens at the saved page; after that openChapter opens chapters at
     * page 0, and prepareDisplay re-paginates instead of reopening.
     */
    private boolean isChapterOpen;
    // 书籍信息
    protected CollBookBean mCollBook;

    /**
     * Handle of the running next-chapter preload; it is disposed before chapter switches and
     * re-pagination so an old result cannot land in mNextPageList.
     */
    private Disposable mPreLoadDisp;

    // 目录是否加载完成
    protected boolean isChapterListPrepare;
    /**
     * Set by closeBook and read back through isClose().
     */
    private boolean isClose;

    // 背景颜色
    private int mBgColor;
    /**
     * Current page-turn mode; in SCROLL mode drawContent clears the bitmap first and leaves out
     * the top margin.
     */
    private PageMode mPageMode;
    /**
     * Written into the reading record by saveRecord.
     */
    protected String SourceId;
    private SettingManager mSettingManager;
    /**
     * Saved reading position; prepareBook loads it once and saveRecord updates it in place.
     */
    private BookRecordBean mBookRecord;
    private int i=0;
    /**
     * Index of the last utterance that finished speaking, or -1; StartRead resumes from the next
     * element, and prev and next reset it so a new page is read from its start.
     */
    int iReadPos = -1;
    /**
     * Top inset from getStatusBarHeight, added to every title and body baseline and to the header
     * tip.
     */
    int marginTop = 0;
    private float bitmapMarginHeight=0f;
    private float bitmapMarginWidth=0f;
    /**
     * 1 when the chapter-end image was drawn on the last page and 0 otherwise; getMarinBitmap
     * reports it together with the image offsets.
     */
    private float bitmapIsshow=0f;
    private Bitmap viewBitmap;//章节末尾显示的图片
    //---------------------------   百度TTS相关变量 -------------------------
    private String mSampleDirPath = "/sdcard/baiduTTS";//语音模型文件的本地存储路径
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    public static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    public static final String SPEECH_MALE_MODEL_NAME = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
    public static final String SPEECH_MALE_XIAOYAO_MODEL_NAME="bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    public static final String SPEECH_FEMALE_YAYA_MODEL_NAME="bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private SpeechSynthesizer mSpeechSynthesizer;//合成引擎
    /**
     * Speech rate, loaded from settings and passed to the synthesizer as a string.
     */
    private int Speed;
    /**
     * Voice model file name from settings; startTTS loads it as the offline speaker model.
     */
    private String CurrentSpeechModel;// 当前选中的声音资源
    /**
     * Model file chosen by the last read call; it is saved to settings and loaded into the engine.
     */
    private String SetSpeechModel;//设置的声音资源
    /**
     * Return value of initTts; the code treats 0 as success, which read needs before it loads a
     * new voice model and which BeginReadEvent reports.
     */
    private int result;//语音引擎是否初始化成功
    //--------------------------- 字体大小------------------------------
    private static final int DEFAULT_TIP_SIZE = 12;//提示文字大小
    /**
     * Given in sp, converted to pixels and added to the body text size to give the title size.
     */
    private static final int EXTRA_TITLE_SIZE = 4;//正文标题比正文字体大的值
    //--------------------------------------------------------------------
    public PageLoader(PageView pageView, Context context, CollBookBean collBook) {
        // The order of the calls below matters: initData reads the text size before initPaint
        // builds the paints, initPaint sets the colors through setNightMode before initPageView
        // passes mBgColor on, and prepareBook only loads the saved record, since chapters open
        // later through openChapter.
        mPageView = pageView;
        mContext = context;
        mCollBook = collBook;
        mChapterList = new ArrayList<>(1);
        // 初始化数据
        initData();
        // 初始化画笔
        initPaint();
        // 初始化PageView
        initPageView();
        // 加载阅读记录
        prepareBook();
    }

    // 初始化数据
    private void initData() {
        // Reads every saved reading preference; a language other than the two listed leaves
        // frontType false, so text stays simplified.
        mSettingManager = SettingManager.getInstance();
        String userChooseLanguage = SettingManager.getInstance().getUserChooseLanguage();
        switch (userChooseLanguage){
            case "simple":
                frontType = false;
                break;
            case "traditional":
                frontType = true;
                break;
        }
        mPageMode  = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
        Speed =mSettingManager.getReadSpeed();//  读取以前保存的读取速度，并设置
        CurrentSpeechModel = mSettingManager.getReadVoice();
        // 配置间距
        mMarginWidth = ScreenUtils.dpToPx(DEFAULT_MARGIN_WIDTH);
        mMarginHeight = ScreenUtils.dpToPx(DEFAULT_MARGIN_HEIGHT);
        // 配置文字有关的参数
        setUpTextParams(mSettingManager.getReadFontSize());//读取以前保存的字体大小
    }

    /**
     * Derives all spacing from one pixel text size. For textSize 40, and if spToPx(4) returns 12,
     * the title is 52, the line gaps are 20 and 26, and the paragraph gaps are 40 and 52.
     */
    private void setUpTextParams(int textSize) {
        // 文字大小
        mTextSize = textSize; //实际显示内容字体大小
        mTitleSize = (int) (mTextSize + ScreenUtils.spToPx(EXTRA_TITLE_SIZE));

        // 间距
        mTextInterval = mTextSize / 2; //正文内容的行间距
        mTitleInterval = mTitleSize / 2; //标题的行间距
        // 段落间距
        mTextPara = mTextSize; //正文段落的间距
        mTitlePara = mTitleSize;//标题段落的间距
    }

    /**
     * The paints are built while mTextColor and mBgColor are still 0; setNightMode at the end goes
     * through setPageStyle, which puts the real colors on every paint.
     */
    private void initPaint() {
        mTipPaint = new Paint();
        mTipPaint.setColor(mTextColor); //提示文字颜色
        mTipPaint.setTextAlign(Paint.Align.LEFT); //绘制的文字的对齐方式
        mTipPaint.setTextSize(ScreenUtils.spToPx(DEFAULT_TIP_SIZE)); //文本的大小
        mTipPaint.setAntiAlias(true);//抗锯齿
        mTipPaint.setSubpixelText(true);//锯齿文本
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColor);//设置读取区域的正文字体颜色
        mTextPaint.setTextSize(mTextSize);//设置读取区域的正文字体大小
        mTextPaint.setAntiAlias(true);
        // 读取保存的字体，字体文件不存在时使用默认字体
        String readTypeface= mSettingManager.getReadTypeface(mContext.getString(R.string.system_front));
        // A saved name equal to the system-font label selects Typeface.DEFAULT; any other name is
        // looked up as a .ttf file under Constant.PATH_FRONT, with the default face used when the
        // file is missing.
        if(readTypeface.equals(mContext.getString(R.string.system_front))){
            fontCur = Typeface.DEFAULT;//默认
        }else{
            if(new File(Constant.PATH_FRONT+readTypeface+".ttf").exists()){
                fontCur = Typeface.createFromFile(Constant.PATH_FRONT+readTypeface + ".ttf");
            }else{
                fontCur=Typeface.DEFAULT;
            }
        }

        mTextPaint.setTypeface(fontCur);
        mTitlePaint = new TextPaint();
        mTitlePaint.setColor(mTextColor);
        mTitlePaint.setTextSize(mTitleSize);
        // The title paint fills and strokes its glyphs in the bold default face, whatever body
        // font was chosen.
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
        mTitlePaint.setAntiAlias(true);
        mBgPaint = new Paint(); //页面背景画笔
        mBgPaint.setColor(mBgColor); //页面背景颜色
        mBatteryPaint = new Paint();
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setDither(true); //防抖动处理
        setNightMode(mSettingManager.isNightMode());//设置夜间模式 boolean值
    }

    private void initPageView() {
        //配置 PageView
        mPageView.setPageMode(mPageMode);
        mPageView.setBgColor(mBgColor);//设置页面背景的颜色
    }
    /**
     * Passes the auto page-turn speed to the view; does nothing once closeBook has set mPageView
     * to null.
     */
    public void AutoPager(int AutoSpeed){
        if(mPageView!=null){
            mPageView.autoPager(AutoSpeed);
        }
    }
    public void getBitMap(Bitmap bitmap){
        bitmap1=bitmap;

    }
    /**
     * 设置文字相关参数
     */
    public void setTextTypeface(Typeface Typeface){
        // Only the body paint takes the new face; setTextSize with the saved size then
        // re-paginates the current chapter so line breaks match the new glyph widths.
        mTextPaint.setTypeface(Typeface);
        fontCur = Typeface;
        setTextSize(mSettingManager.getReadFontSize());
    }
    /**
     * 切换章节
     */
    public boolean skipPreChapter() {
        // Returns false at chapter 0; otherwise shows page 0 of the previous chapter, or a blank
        // page when that chapter failed to load.
        if (!hasPrevChapter()) {
            return false;
        }
        // 载入上一章。
        if (parsePrevChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawCurPage(false);
        return true;
    }

    public boolean skipNextChapter() {
        // Mirror of skipPreChapter for the following chapter.
        if (!hasNextChapter()) {
            return false;
        }
        // 判断是否达到章节的終止点
        if (parseNextChapter()) {
            mCurPage = getCurPage(0);
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawCurPage(false);
        return true;
    }

    /**
     * 将页面指定到某一章，如果未装载则读取指定的文本。
     */
    public void skipToChapter(int pos) {//跳转到指定的章节
        // Both neighbour caches are dropped because they belong to the old position, and the
        // preload is cancelled before openChapter loads pos synchronously.
        mCurChapterPos = pos;
        // 冲载入数据
        mPrePageList = null;
        // 如果有加载动作，则取消加载
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        mNextPageList = null;
        openChapter();
    }
    /**
     * 跳转到指定页
     * @param pos 从0开始
     */
    public boolean skipToPage(int pos) {//跳转到指定的页数
        // Without a catalogue there is no page list; getCurPage clamps a pos beyond the chapter to
        // its last page.
        if (!isChapterListPrepare)
            return false;
        mCurPage = getCurPage(pos);
        mPageView.drawCurPage(false);
        return true;
    }

    public boolean autoPrevPage() {
        if (mPageView == null) return false;
        return mPageView.autoPrevPage();
    }

    public boolean autoNextPage() {
        if (mPageView == null) return false;
        return mPageView.autoNextPage();
    }

    // 更新时间
    public void updateTime() { //主要进行内容的重绘
        // Skips the redraw while a page animation runs, so the clock refresh cannot cut into a
        // turn.
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(false);
        }
    }

    // 更新电量
    public void updateBattery(int level) { //主要进行内容的重绘
        mBatteryLevel = level;
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(false);
        }
    }

    // 设置提示的文字大小
    public void setTipTextSize(int size) {
        mTipPaint.setTextSize(size);
        mPageView.drawCurPage(false);
    }

    /**
     * Lays the current chapter out again at a new size while keeping the page index; the
     * neighbouring caches are thrown away because they were paginated with the old metrics.
     */
    public void setTextSize(int textSize) {//重要：改变当前屏幕数据的字体大小
        //计算文字显示的参数
        setUpTextParams(textSize);
        // 设置画笔的字体大小
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
        // 存储文字大小
        mSettingManager.saveFontSize(mTextSize);
        // 取消缓存
        mPrePageList = null;
        mNextPageList = null;
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        // 是否展示加载中
        if (isChapterListPrepare && mStatus == STATUS_FINISH) {
            // Re-paginates synchronously only when a chapter is fully shown; in other states the
            // next open paginates with the new sizes.
            try {
                dealLoadPageList(mCurChapterPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 防止在最后一页，通过修改字体，以至于页数减少导致崩溃的问题
            if (mCurPage.position >= mCurPageList.size()) {
                mCurPage.position = mCurPageList.size() - 1;
            }
            mCurPage = mCurPageList.get(mCurPage.position); //当前页数据
        }
        mPageView.drawCurPage(false);
    }

    /**
     * The preference is saved first; night mode applies PageStyle.NIGHT but keeps mPageStyle, so
     * switching back restores the earlier day skin.
     */
    public void setNightMode(boolean isNightMode) {//设置夜间模式
        mSettingManager.setNightMode(isNightMode);
        this.isNightMode=isNightMode;
        if (this.isNightMode){
            mBatteryPaint.setColor(Color.WHITE);
            setPageStyle(PageStyle.NIGHT);
        }else{
            mBatteryPaint.setColor(Color.BLACK);
            setPageStyle(mPageStyle);
        }
    }

    public void setPageStyle(PageStyle pageStyle) {//设置皮肤背景
        // NIGHT is never stored here as the day style, so mPageStyle keeps the skin to return to.
        if (pageStyle != PageStyle.NIGHT) {
            mPageStyle = pageStyle;
            mSettingManager.setPageStyle(pageStyle);
        }
        // 夜间模式下只应用夜间样式
        if (this.isNightMode && pageStyle != PageStyle.NIGHT) return;

        mTextColor = ContextCompat.getColor(mContext, pageStyle.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, pageStyle.getBgColor());
        // 设置画笔颜色
        mTipPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTextPaint.setColor(mTextColor);
        mBgPaint.setColor(mBgColor);
        mPageView.drawCurPage(false);
    }

    public void setPageMode(PageMode pageMode) {//设置书籍阅读翻页方式
        // Saves the mode and redraws; loadPages does not depend on the mode, so no re-pagination
        // happens.
        mPageMode = pageMode;
        mPageView.setPageMode(mPageMode);
        mSettingManager.setPageMode(mPageMode);
        // 重新绘制当前页
        mPageView.drawCurPage(false);
    }

    // 设置间距
    public void setMargin(int left, int right) {
        // The first argument becomes the horizontal margin and the second the vertical one;
        // mVisibleWidth and mVisibleHeight keep their old values until prepareDisplay runs again.
        mMarginWidth = left;
        mMarginHeight = right;
        if (mPageMode==PageMode.SCROLL){
            mPageView.setPageMode(PageMode.SCROLL);
        }
        mPageView.drawCurPage(false);
    }

    public void setFullScreen(boolean fullScreen) {//全屏
        mPageView.setFullScreen(fullScreen);
    }

    public void setSourceId(String sourceId){
        SourceId = sourceId;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
        // 如果目录加载完之后才设置监听器，那么会出现回调数据问题。
        if (isChapterListPrepare) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
    }

    public int getPageStatus() {
        return mStatus;
    }

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    /**
     * Joins up to three body lines that follow the title lines of the current page; returns an
     * empty string when the page has no lines.
     */
    public String getHeadLineStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3 && mCurPage.lines != null && mCurPage.titleLines + i < mCurPage.lines.size(); i++) {
            sb.append(mCurPage.lines.get(mCurPage.titleLines + i));
        }
        return sb.toString();
    }

    public List<TxtChapter> getChapterCategory() {
        return mChapterList;
    }

    public int getPagePos() {
        // -1 means no page has been set yet.
        return mCurPage != null ? mCurPage.position : -1;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getMarginHeight() {
        return mMarginHeight;
    }

    /**
     * 刷新章节列表
     */
    public abstract void refreshChapterList();

    /**
     * 保存阅读记录
     */
    public void saveRecord() {
        // Nothing is saved until the catalogue has entries; a null current page saves page 0.
        if (mChapterList.isEmpty()) {
            return;
        }
        // 存储当前的页码信息和章节信息
        mBookRecord.setSourceId(SourceId);//源ID
        mBookRecord.setBookId(mCollBook.get_id());//书本ID
        mBookRecord.setChapter(mCurChapterPos); //当前章节
        if (mCurPage != null) {
            mBookRecord.setPagePos(mCurPage.position);//当前页
        } else {
            mBookRecord.setPagePos(0);//当前页
        }
        // 存储记录
        BookRepository.getInstance().saveBookRecord(mBookRecord);
    }

    private void prepareBook() {  //这个方法只加载一次记录的阅读记录
        // A book without a record starts from a new BookRecordBean, whose chapter becomes the
        // start chapter; its page position is applied later, when openChapter first opens the
        // book.
        mBookRecord = BookRepository.getInstance().getBookRecord(mCollBook.get_id());

        if (mBookRecord == null) {
            mBookRecord = new BookRecordBean();
        }
        mCurChapterPos = mBookRecord.getChapter();
        mLastChapterPos = mCurChapterPos;
    }

    /**
     * 打开指定章节
     */
    public void openChapter() {//点击打开章节
        // Cleared before the readiness checks, so that prepareDisplay, once the view has its size,
        // knows an open was requested and calls this method again.
        isFirstOpen = false; // 初次打开书籍 更改状态
        if (!mPageView.isPrepare()) return;
        if (!isChapterListPrepare) {//目录未加载完成  进入加载状态
            mStatus = STATUS_LOADING;
            mPageView.drawCurPage(false);
            return;
        }
        // 如果目录加载完之后没有数据，那么就提示没有目录。
        if (mChapterList.isEmpty()) {
            mStatus = STATUS_CATEGORY_EMPTY;
            mPageView.drawCurPage(false);
            return;
        }
        // parseCurChapter loads mCurChapterPos synchronously and starts preloading the next
        // chapter.
        if (parseCurChapter()) {
            // 如果章节已经初始化过，那么便可以直接跳转
            if (!isChapterOpen) {
                // 获取记录的页码
                int position = mBookRecord.getPagePos(); //从0开始的页数,用于记录阅读位置
                // Clamps a saved page that lies past a now shorter chapter: saved page 30 in a
                // 25-page layout opens page 24.
                if (position >= mCurPageList.size()) {
                    position = mCurPageList.size() - 1;
                }
                mCurPage = getCurPage(position);
                // Seeds the cancel target, so a cancelled first turn comes back to this page.
                mCancelPage = mCurPage;
                isChapterOpen = true;
            } else {
                mCurPage = getCurPage(0);
            }
            // Called without a null check, so a listener must be set before a chapter opens.
            mPageChangeListener.hasChapterData();
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawCurPage(false);
    }

    /**
     * 加载错误
     */
    public void chapterError() {
        // 标示状态
        mStatus = STATUS_ERROR;
        // 绘制当前页面
        if (mPageView != null) {
            mPageView.drawCurPage(false);
        }
    }

    /**
     * 关闭书籍
     */
    public void closeBook() {
        // Marks the catalogue unready first so canTurnPage refuses turns, then cancels the preload
        // and empties and drops the page lists.
        isChapterListPrepare = false;
        isClose = true;
        mPageView = null;
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        clearList(mChapterList);
        clearList(mCurPageList);
        clearList(mNextPageList);
        mChapterList = null;
        mCurPageList = null;
        mNextPageList = null;
        mPageView = null;
        mCurPage = null;
    }

    /**
     * 清空List
     */
    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }

    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isChapterOpen() { //是否初始化完成
        return isChapterOpen;
    }

    /**
     * 加载指定章节的页面列表
     */
    private List<TxtPage> loadPageList(int chapterIndex, boolean needLoadVideo) throws Exception {
        // Returns null when the subclass reports no data for the chapter, which dealLoadPageList
        // shows as loading; otherwise it paginates the reader's text. Exceptions from
        // getChapterReader reach the caller.
        TxtChapter chapter = mChapterList.get(chapterIndex);//目录位置索引值
        // 判断章节是否存在
        if (!hasChapterData(chapter))
            return null;
        //获取章节的文本流
        BufferedReader Readdata = getChapterReader(chapter);
        return loadPages(chapter, Readdata, needLoadVideo);
    }
    /**
     * 绘制当前页面内容
     */

    void drawPage(Bitmap bitmap, boolean isUpdate) { //主要进行内容的重绘
        // The background goes to the view's separate background bitmap and content to the given
        // bitmap; when isUpdate is true neither helper draws anything and only an invalidate is
        // posted.
        drawBackground(mPageView.getBgBitmap(), isUpdate);//调用我们自定义设置的皮肤颜色或者图片
        if (!isUpdate) {
            drawContent(bitmap);//屏幕文字内容显示，注意，不管是滑动还是显示数据，都是以重绘Bitmap为基础
        }
        //更新绘制
        mPageView.postInvalidate();//绘制图片
    }
    /**
     * 绘制背景、标题、页码、电量、时间
     */
    void drawBackground(Bitmap bitmap, boolean isUpdate) {
        if (bitmap == null){
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        // 3 dp inset kept above the header tip and below the footer line.
        int bodyTop = ScreenUtils.dpToPx(3);

        if (!isUpdate) { //当是非更新时 ，重新排布页面
            canvas.drawColor(mBgColor);//用color颜色绘制整个画布 指定画布的背景。
            if (!mChapterList.isEmpty()){ //当目录条目数不为空
                //画出阅读标题    顶部页签
                //差屏边距 标题
                float tipTop = bodyTop - mTipPaint.getFontMetrics().top + marginTop;
                //根据当前缓冲状态绘制标题
                if (mStatus != STATUS_FINISH) {
                    // While loading, the header title comes from the catalogue entry because no
                    // page exists yet; the chapter index is clamped to the last chapter first.
                    if (isChapterListPrepare) {//当为加载状态时 显示对应的文章信息
                        // 防止在没有任何章节数的情况下绘制崩溃
                        if(mChapterList != null && mChapterList.size() != 0){
                            if(mCurChapterPos>= mChapterList.size()){
                                mCurChapterPos=mChapterList.size()-1;
                            }
                            canvas.drawText(mChapterList.get(mCurChapterPos).getTitle(), mMarginWidth, tipTop, mTipPaint);
                        }

                    }
                } else {
                    //绘制标题
                    if (mCurPage!=null) {
                        canvas.drawText(mCurPage.title, mMarginWidth, tipTop, mTipPaint);
                    }
                }
                //绘制页码
                float bottomTop = mDisplayHeight - mTipPaint.getFontMetrics().bottom - bodyTop;
                if (mStatus == STATUS_FINISH) { //当已经缓冲完成时
                    // Printed one-based: position 0 in a 20-page chapter prints 1/20.
                    canvas.drawText((mCurPage.position + 1) + "/" + mCurPageList.size(), mMarginWidth, bottomTop, mTipPaint);
                }

            }else{ //当目录条目为空时  单独绘制一个矩形
                // With an empty catalogue the bottom-right strip is painted in the background
                // color in place of the header and counter.
                mBgPaint.setColor(mBgColor); //背景颜色
                canvas.drawRect(mDisplayWidth/2, mDisplayHeight-mMarginHeight+ScreenUtils.dpToPx(2), (float) mDisplayWidth,
                        (float) mDisplayHeight, mBgPaint);
            }
            // 绘制电池
            int visibleRight = mDisplayWidth - mMarginWidth; //屏幕像素宽度减去默认边距
            // Battery layout: a small terminal at the right margin, and to its left a frame as
            // wide as the text "xxx", both aligned to the tip text height above the bottom inset.
            int visibleBottom = mDisplayHeight - bodyTop;
            int outFrameWidth = (int) mTipPaint.measureText("xxx"); //电池外框宽度
            int outFrameHeight = (int) mTipPaint.getTextSize(); //文本高度
            int polarHeight = ScreenUtils.dpToPx(6);
            int polarLeft = visibleRight - ScreenUtils.dpToPx(2);
            int polarTop = visibleBottom - (outFrameHeight + polarHeight) / 2;//画笔字体的高度
            Rect polar = new Rect(polarLeft, polarTop, visibleRight, polarHeight + polarTop - ScreenUtils.dpToPx(2));
            mBatteryPaint.setStyle(Paint.Style.FILL);
            //绘制电池凸起的边
            canvas.drawRect(polar, mBatteryPaint);
            int outFrameLeft = polarLeft - outFrameWidth;
            int outFrameTop = visibleBottom - outFrameHeight;
            int outFrameBottom = visibleBottom - ScreenUtils.dpToPx(2);
            Rect outFrame = new Rect(outFrameLeft, outFrameTop, polarLeft, outFrameBottom);
            // 设置画笔
            mBatteryPaint.setStyle(Paint.Style.STROKE);
            mBatteryPaint.setStrokeWidth(1);
            // 绘制电池外框
            canvas.drawRect(outFrame, mBatteryPaint);
            // 电量填充区域
            int margin = 1; // 设置间距
            // The fill scales the inner frame width by the level: a 44 px frame at 75 % gives (44
            // - 2 - 1) * 0.75, which truncates to 30 px.
            int width = (int) ((outFrame.width() - margin * 2 - 1) * (mBatteryLevel / 100.0f));
            int fillLeft = outFrameLeft + margin + 1;
            RectF rect = new RectF(fillLeft, outFrameTop + margin + 1, fillLeft + width, outFrameBottom - margin - 1);
            // 电量百分比数字
            mBatteryPaint.setStyle(Paint.Style.FILL);
            mBatteryPaint.setTextSize(ScreenUtils.spToPx(8));
            mBatteryPaint.setTextAlign(Paint.Align.CENTER); //文字居中
            Paint.FontMetricsInt metrics = mBatteryPaint.getFontMetricsInt();
            // Subtracting half of bottom plus top from centerY puts the middle of the glyph box on
            // the middle of the frame.
            int baseline = outFrame.centerY() - (metrics.bottom + metrics.top) / 2;
            canvas.drawText(mBatteryLevel +"", outFrame.centerX(), baseline, mBatteryPaint);
            // 绘制当前时间
            float timeTop = mDisplayHeight - mTipPaint.getFontMetrics().bottom - bodyTop;
            String time = StringUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
            // The clock sits 4 dp left of the battery frame and shares the page-number baseline.
            float x = outFrameLeft - mTipPaint.measureText(time) - ScreenUtils.dpToPx(4);
            canvas.drawText(time, x, timeTop, mTipPaint);
        }
    }

    void drawContent(Bitmap bitmap) {
        if (bitmap == null){ return;  }
        Canvas canvas = new Canvas(bitmap);
        // In SCROLL mode the bitmap is filled with the background color before text is drawn;
        // other modes draw over what the bitmap already holds.
        if (mPageMode == PageMode.SCROLL) {
            canvas.drawColor(mBgColor);
        }

        if (mStatus != STATUS_FINISH) {//表示未完成
            String tip = "";
            switch (mStatus) {
                case STATUS_LOADING:
                    tip = "正在拼命加载中...";
                    break;
                case STATUS_ERROR:
                    tip ="          ";
                    break;
                case STATUS_EMPTY:
                    tip = "文章内容为空";
                    break;
                case STATUS_PARING:
                    tip = "正在排版请等待...";
                    break;
                case STATUS_PARSE_ERROR:
                    tip = "文件解析错误";
                    break;
                case STATUS_CATEGORY_EMPTY:
                    tip = "目录列表为空";
                    break;
            }

            // 将提示语句放到中间
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            // textHeight is top minus bottom and so is negative, which puts pivotY half a line
            // below centre; subtracting 2 * textHeight moves it two more lines down. With a height
            // of 1920 and a 60 px line: 990, then 1110.
            float textHeight = fontMetrics.top - fontMetrics.bottom;
            float textWidth = mTextPaint.measureText(tip);
            float pivotY = (mDisplayHeight - textHeight) / 2;
            float pivotX = (mDisplayWidth - textWidth) / 2;

            pivotY = pivotY - textHeight*2;//移动位置

            canvas.drawText(tip, pivotX, pivotY, mTextPaint);
        } else { //完成时
            float top = 0;
            // top holds the next baseline; subtracting the font top, which is negative, moves the
            // first baseline down so the glyph tops start at the margin.
            if (mPageMode == PageMode.SCROLL) {
                //只有在滚动状态才不加上 mMarginHeight
                top = -mTextPaint.getFontMetrics().top;
            } else {
                top = mMarginHeight - mTextPaint.getFontMetrics().top;
            }
            // 设置总距离
            int titleInterval = mTextInterval + (int) mTextPaint.getTextSize(); //正文行间距
            int paragraphInterval = mTextPara + (int) mTextPaint.getTextSize();  //正文段落间距
            int titleParagraphInterval = mTitleInterval + (int) mTitlePaint.getTextSize();  //标题行间距
            int paragraphInterval1 = mTitlePara + (int) mTextPaint.getTextSize(); //标题段落间距

            StringBuilder sb = new StringBuilder();
            // 对标题进行绘制
            for (int i = 0; i < mCurPage.titleLines; ++i) {
                String text = mCurPage.lines.get(i);
                // The first title line gets an extra mTitlePara above it, matching the height
                // loadPages reserved before the title.
                if (i == 0) {
                    top += mTitlePara;
                }
                // 计算文字显示的起始点
                int start = (int) (mDisplayWidth - mTitlePaint.measureText(text)) / 2;  //标题居中
                // 进行绘制
                canvas.drawText(text, start, marginTop + top, mTitlePaint);
                // 设置尾部间距
                if (i == mCurPage.titleLines - 1) {
                    // 最后一行应该添加 段落间距
                    top += paragraphInterval1;
                } else {
                    // 行间距
                    top += titleParagraphInterval;
                }
            }

            // 对正文进行绘制
            for (int i = mCurPage.titleLines; i < mCurPage.lines.size(); ++i) {
                String text = mCurPage.lines.get(i);
                if(frontType){
                    text=StringUtils.S2T(text);
                }
                canvas.drawText(text, mMarginWidth, marginTop + top, mTextPaint);
                // loadPages ends every paragraph with a newline, so a line ending in one closes a
                // paragraph and gets the larger step.
                if (text.endsWith("\n")) {
                    top += paragraphInterval;
                } else {
                    top += titleInterval;
                }
                // The converted text is stored when traditional script is on, so speech reads what
                // is shown.
                sb.append(text);
            }

            // Every redraw of a finished page rebuilds the speech chunks, so reading targets the
            // page drawn last.
            ReadCurContentLists =StringUtils.getStrList(sb.toString(),150);
            LogUtils.d("PageLoader", "sb.length()==" + sb.length());
            // On the chapter's last page only, the chapter-end image is drawn when the space below
            // the text, less the tip descent and 80 px, is larger than its height.
            if(mCurPage.position + 1 == mCurPageList.size() ){
                // 章节最后一页，空间足够时在底部绘制图片
                if(viewBitmap!=null){
                    if((mDisplayHeight - top - mTipPaint.getFontMetrics().bottom-80)>viewBitmap.getHeight()){
                        bitmapIsshow=1f;
                        // The image sits 20 dp above the display bottom, centred horizontally;
                        // these offsets are kept for getMarinBitmap.
                        bitmapMarginHeight = mDisplayHeight - ScreenUtils.dpToPx(20) - viewBitmap.getHeight();
                        bitmapMarginWidth = (mDisplayWidth  -  viewBitmap.getWidth())/2 ;//这里调整图片左右边距
                        android.graphics.Rect src = new android.graphics.Rect(0, 0,viewBitmap.getWidth(), viewBitmap.getHeight());//获得原始图片大小
                        android.graphics.Rect dst = new android.graphics.Rect((int)bitmapMarginWidth,  mDisplayHeight - ScreenUtils.dpToPx(20) - viewBitmap.getHeight(),viewBitmap.getWidth(), mDisplayHeight - ScreenUtils.dpToPx(20));//设置图片在界面显示的尺寸
                        canvas.drawBitmap(viewBitmap, (int)bitmapMarginWidth, mDisplayHeight - ScreenUtils.dpToPx(20) - viewBitmap.getHeight(), mBgPaint);
                    }else{
                        bitmapIsshow=0f;
                    }
                }

            }else{
                bitmapIsshow=0f;
            }
        }
    }

    /**
     * Captures a view through its drawing cache: caching is forced on with a cleared cache
     * background, the cache bitmap is copied, and the view's cache flag and background color are
     * restored. Returns null when no cache could be built.
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background is discarded so the rebuild uses the cleared
        // color.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e("Folder",  "failed getViewBitmap("+view+")", new RuntimeException());
            return null;
        }
        // Copied before destroyDrawingCache releases the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }
    /*
    返回一个长度为3的数组：
    [0] 图片的上边距
    [1] 图片的左侧边距
    [2] 为1表示图片正在显示
     */
    public float[] getMarinBitmap(){
        return new float[]{bitmapMarginHeight,bitmapMarginWidth,bitmapIsshow};
    }
    /*
    设置章节末尾显示的图片
     */
    public void setBitmap(Bitmap bitmap) {
        viewBitmap=bitmap;
        LogUtils.d(TAG,"setBitmap ==");
    }
    /**
     * 刘海屏顶部高度：小米通过系统属性获取，Android P 以上通过 DisplayCutout 获取
     */
    private static final int MIUI_NOTCH = 1;

    /**
     * Returns a top inset in pixels. When the vendor notch property read through
     * SystemPropertiesProxy equals MIUI_NOTCH, it is the platform notch_height dimension plus 20
     * px; otherwise, on API 28 and up, the display cutout's safe top inset; else 0.
     */
    private static int getStatusBarHeight(Context context){
        if (SystemPropertiesProxy.getInt(context, "ro.miui.notch", 0) == MIUI_NOTCH) {
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId)+20;
            }
        }
        if (Build.VERSION.SDK_INT >= 28){
            // Casts the context to Activity, so an Activity context is needed on API 28 and up;
            // root insets are null before the decor view is attached, which falls through to 0.
            WindowInsets windowInsets = ((Activity)context).getWindow().getDecorView().getRootWindowInsets();
            if(windowInsets != null){
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if(displayCutout != null){
                    return displayCutout.getSafeInsetTop();
                }else {
                    Log.e(TAG, "displayCutout is empty");
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * 设置显示的 宽度和高度
     * 设置PageView为滚动模式 或者继续初始化 和 openchapter
     */
    void prepareDisplay(int w, int h) {//显示区域宽高
        // 获取PageView的宽高
        mDisplayWidth = w;
        mDisplayHeight = h;
        // Read again on every size change, before the visible height is derived from it.
        marginTop=getStatusBarHeight(mContext);
        // 获取内容显示位置的大小
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        // Example: 1080 x 1920 with 42 px side margins, 84 px vertical margins and a 60 px inset
        // gives a 996 x 1692 text area.
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2-marginTop;
        // 重置 PageMode
        mPageView.setPageMode(mPageMode);

        // 如果章节还没有打开
        if (!isChapterOpen) {
            // 展示加载界面
            mPageView.drawCurPage(false);
            // 防止在 display 之前调用 OpenChapter
            if (!isFirstOpen) {
                openChapter();
            }
        } else {
            // 如果章节已显示，那么就重新计算页面
            if (mStatus == STATUS_FINISH) { //加载完成装数据
                try {
                    dealLoadPageList(mCurChapterPos); //获取当前章节的数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Keeps the page index across the resize; getCurPage clamps it to the new last
                // page if the chapter now has fewer pages.
                mCurPage = getCurPage(mCurPage.position);
            }
            mPageView.drawCurPage(false);
        }
    }

    /**
     * PageView 的 OnDraw 方法
     */
    void onDraw(Bitmap bitmap, boolean isUpdate) {//绘制页面内容
        // Same steps as drawPage.
        drawBackground(mPageView.getBgBitmap(), isUpdate);
        if (!isUpdate) {
            drawContent(bitmap);
        }
        //更新绘制
        mPageView.postInvalidate();//绘制图片
    }
    /**
     * 翻页的操作
     * 首先检查是否发生了章节切换
     * 否，则重新加载章节内容
     */

    boolean prev() {
        // Resets the speech resume point so StartRead reads the new page from its first chunk.
        iReadPos = -1;
        if (!canTurnPage()) {//首先检查是否处于可翻页的状态
            return false;
        }

        if (mStatus == STATUS_FINISH){
            // 当前页面往上翻页
            TxtPage prevPage = getPrevPage();
            if (prevPage != null) {
                // 加载上一个界面
                mCancelPage = mCurPage;
                mCurPage = prevPage;
                mPageView.drawNextPage();
                // StartRead queues speech from ReadCurContentLists, which only drawContent
                // refreshes.
                StartRead();
                return true;
            }
        }
        // 上一页不存在，需要加载上一章
        if (!hasPrevChapter()) {
            return false;
        }
        // 作为各种状态的标记
        mCancelPage = mCurPage;
        // 解析上一章数据 获取上一章数据
        if (parsePrevChapter()) {
            mCurPage = getPrevLastPage();//上一章的最后一页
        } else {
            mCurPage = new TxtPage();
        }

        mPageView.drawNextPage();
        StartRead();
        return true;
    }

    /**
     * Moves the chapter window one step back: the current list becomes the next-chapter cache, and
     * the cached previous list, or a fresh synchronous load, becomes current. Returns false when
     * the new current list is null.
     */
    boolean parsePrevChapter() {
        boolean isLoadDone = true;//记录是否装载完成
        // 加载上一章数据
        int prevChapter = mCurChapterPos - 1;//将上一章的位置变为主位置
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = prevChapter;
        // 当前章缓存为下一章
        mNextPageList = mCurPageList;
        // A running preload targets the old next chapter, now two chapters ahead, so it is
        // cancelled.
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        if (mPrePageList != null) {//上一章的页面已缓存
            mCurPageList = mPrePageList;
            mPrePageList = null;
            // 回调
            chapterChangeCallback();
        } else {
            // dealLoadPageList sets mStatus and fires the chapter callbacks itself.
            dealLoadPageList(prevChapter);
        }
        if (mCurPageList == null) {//当加载数据出现问题的时候
            isLoadDone = false;
        }
        return isLoadDone;
    }

    // 是否还有上一章
    private boolean hasPrevChapter() {
        return mCurChapterPos - 1 >= 0;
    }

    boolean next() {
        iReadPos = -1;
        if (!canTurnPage()) {
            return false;
        }
        // Turns inside the chapter are only tried after a full load; in any other status the turn
        // goes straight to the next chapter.
        if (mStatus == STATUS_FINISH) {
            // 滚动到下一页
            TxtPage nextPage = getNextPage();//获取下一页的page
            if (nextPage != null) {
                // 加载下一页数据
                mCancelPage = mCurPage;
                mCurPage = nextPage;
                mPageView.drawNextPage();
                StartRead();
                return true;
            }
        }
        // 进行解析下一章数据
        if (!hasNextChapter()) {//如果检测没有下一章
            ToastUtils.showSingleToast(R.string.there_is_no_next_chapter);
            return false;
        }
        // 作为标记
        mCancelPage = mCurPage;
        // 解析下一章数据
        if (parseNextChapter()) {
            mCurPage = mCurPageList.get(0);//下一章第一页
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawNextPage();
        StartRead();
        return true;
    }

    // 是否有下一章
    private boolean hasNextChapter() {
        // 判断是否到达目录最後一章
        return mCurChapterPos + 1 < mChapterList.size();
    }

    /**
     * 解析当前章数据
     * 1 获取该章节的数据
     */
    boolean parseCurChapter() {
        // 解析数据
        dealLoadPageList(mCurChapterPos);
        // 预加载下一章
        preLoadNextChapter(); //不阻塞线程，异步获取
        return mCurPageList != null;
    }



    /**
     * Moves the chapter window one step forward: the current list becomes the previous-chapter
     * cache, and a finished preload becomes current without reading the chapter again; otherwise
     * the chapter loads synchronously. A new preload then starts for the chapter after it.
     */
    boolean parseNextChapter() {
        boolean isLoadDone = true;
        // 加载下一章数据
        int nextChapter = mCurChapterPos + 1;
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = nextChapter;
        // 缓存上一章数据
        mPrePageList = mCurPageList;
        if (mNextPageList != null) {
            // 当前章节已预缓存了下一章节
            mCurPageList = mNextPageList;  //加到当前章
            mNextPageList = null;
            // 回调监听
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageCountChange(mCurPageList.size());
            }
            chapterChangeCallback();
        } else {
            dealLoadPageList(nextChapter);
        }
        // 预加载下一章
        preLoadNextChapter();
        if (mCurPageList == null) {
            isLoadDone = false;
        }
        return isLoadDone;
    }
    /**
     * 加载章节页面列表并设置状态
     * 1、列表为空时添加一个空页面
     * 2、加载失败时标记为错误状态
     */
    private void dealLoadPageList(int chapterPos) {
        // Null from loadPageList means the subclass has no data yet, shown as loading. An empty
        // list gets one blank page and STATUS_EMPTY so later code can index page 0. An exception
        // clears the list and sets STATUS_ERROR.
        try {
            mCurPageList = loadPageList(chapterPos, true);//这里会阻塞线程
            if(mCurPageList !=null){
                if(mCurPageList.isEmpty()){ //没有要显示的内容
                    mStatus = STATUS_EMPTY; //显示 文章内容为空
                    // 添加一个空数据
                    TxtPage page = new TxtPage();
                    page.lines = new ArrayList<>(1);
                    mCurPageList.add(page);
                }else{
                    mStatus = STATUS_FINISH;
                }
            }else{
                mStatus = STATUS_LOADING;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCurPageList = null;
            mStatus = STATUS_ERROR;
        }
        // 处理获取到的章节
        chapterChangeCallback();
    }
    /**
     * Reports the chapter index and the page count, which is 0 when the list is null.
     */
    private void chapterChangeCallback() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
            mPageChangeListener.onPageCountChange(mCurPageList != null ? mCurPageList.size() : 0);
        }
    }

    /**
     * 异步预加载下一章数据
     */
    private void preLoadNextChapter() {
        // Paginates the next chapter asynchronously and stores the result in mNextPageList;
        // skipped when there is no next chapter or the subclass has no data for it.
        int nextChapter = mCurChapterPos + 1;
        // 如果不存在下一章，且下一章没有数据，则不进行加载。
        if (!hasNextChapter() || !hasChapterData(mChapterList.get(nextChapter))) {
            return;
        }
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        // 调用异步进行预加载加载
        Single.create(new SingleOnSubscribe<List<TxtPage>>() {
            @Override
            public void subscribe(SingleEmitter<List<TxtPage>> e) throws Exception {
                    // Preloads pass false for needLoadVideo. In RxJava a null value given to
                    // onSuccess becomes an error, which leaves mNextPageList unchanged.
                    e.onSuccess(loadPageList(nextChapter, false));
            }
        }).compose(new SingleTransformer<List<TxtPage>, List<TxtPage>>() {
            @Override
            public SingleSource<List<TxtPage>> apply(Single<List<TxtPage>> upstream) {
                return RxUtils.toSimpleSingle(upstream);
            }
        }).subscribe(new SingleObserver<List<TxtPage>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that chapter switches can dispose a preload that has not finished.
                mPreLoadDisp = d;
            }

            @Override
            public void onSuccess(List<TxtPage> value) {
                mNextPageList = value;
            }

            @Override
            public void onError(Throwable e) {}
        });
    }

    /**
     * Restores state after an abandoned turn from mCurPage, mCancelPage and the two chapter
     * indices. Page 0 of a later chapter means a forward turn crossed a boundary, so it goes back
     * to the previous chapter's last page. A page inside the chapter, or a move that was not
     * backward, restores mCancelPage. Otherwise a backward crossing is undone by going to the
     * following chapter's first page.
     */
    void pageCancel() {//取消翻页，恢复到翻页前的页面
        // Example: turning from page 9 of chapter 3 to page 0 of chapter 4 leaves current 4 above
        // last 3, so this branch applies.
        if (mCurPage.position == 0 && mCurChapterPos > mLastChapterPos) {
            // 加载到上一章的最后一页
            if (mPrePageList != null) {
                cancelNextChapter();
            } else {
                if (parsePrevChapter()) {
                    mCurPage = getPrevLastPage();
                } else {
                    mCurPage = new TxtPage();
                }
            }
        } else if (mCurPageList != null && (mCurPage.position != mCurPageList.size() - 1 || mCurChapterPos >= mLastChapterPos)) {
            // 加载到本章前一页
            mCurPage = mCancelPage;
        } else if (mNextPageList != null) {
            // 加载到下一章起始页
            cancelPreChapter();
        } else if (parseNextChapter()) {
            // 解析下一章数据
            mCurPage = mCurPageList.get(0);
        } else {
            mCurPage = new TxtPage();
        }
    }

    /**
     * Swaps the chapter indices back and rotates the caches the other way: the current list
     * becomes the next cache, and the previous cache becomes current at its last page; mCancelPage
     * is cleared.
     */
    private void cancelNextChapter() {
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = temp;
        mNextPageList = mCurPageList;
        if (mPreLoadDisp != null) {
            mPreLoadDisp.dispose();
        }
        mCurPageList = mPrePageList;
        mPrePageList = null;
        chapterChangeCallback();
        mCurPage = getPrevLastPage();
        mCancelPage = null;
    }

    /**
     * Inverse of cancelNextChapter for a backward crossing: the current list becomes the previous
     * cache, and the next cache becomes current at page 0.
     */
    private void cancelPreChapter() {
        int temp = mLastChapterPos;
        mLastChapterPos = mCurChapterPos;
        mCurChapterPos = temp;
        mPrePageList = mCurPageList;
        mCurPageList = mNextPageList;
        mNextPageList = null;
        chapterChangeCallback();
        mCurPage = getCurPage(0);
        mCancelPage = null;
    }

    // 将章节数据解析成页面列表
    List<TxtPage> loadPages(TxtChapter chapter, BufferedReader br, boolean needLoadVideo) {
        // 生成的页面
        List<TxtPage> pages = new ArrayList<>();
        // 使用流的方式加载
        List<String> lines = new ArrayList<>();
        // Page 的剩余高度
        int rHeight = mVisibleHeight;  //显示高度
        // Counts the title lines added to the page being built; it is reset to 0 for each new
        // page.
        int titleLinesCount = 0;
        // 是否展示标题
        boolean showTitle = true;
        // The title is laid out first as its own paragraph; then showTitle turns false and
        // paragraphs come from the reader.
        String paragraph = chapter.getTitle(); //获取标题
        try {
            while (true) {
                // 读取下一段
                if (!showTitle) {
                    paragraph = br.readLine(); //返回下一行数据
                    if (paragraph == null) {
                        // 剩余的内容作为最后一页
                        if (lines.size() != 0) {
                            TxtPage page = new TxtPage();
                            page.position = pages.size();
                            page.title = chapter.getTitle();
                            page.lines = new ArrayList<>(lines);
                            page.titleLines = titleLinesCount;
                            pages.add(page);
                            lines.clear();
                        }
                        return pages;
                    }
                }
                if (!showTitle) {
                    // Removes every whitespace character, including spaces inside the text, and
                    // paragraphs left empty are skipped.
                    paragraph = paragraph.replaceAll("\\s", "");//去除空格的正则表达式
                    // 如果只有换行符，那么就不执行
                    if (paragraph.equals("")) continue;
                    // Adds a two-space indent and a trailing newline before halfToFull; the
                    // newline marks the paragraph's last line for the paragraph spacing in
                    // drawContent.
                    paragraph = StringUtils.halfToFull("  " + paragraph + "\n");
                } else {
                    // 设置 title 的顶部间距
                    rHeight -= mTitlePara;
                }
                int wordCount = 0;
                String subStr = null;
                while (paragraph.length() > 0) {
                    // 减去一行的高度
                    if (showTitle) {
                        // Each line first charges its text size against the remaining height; the
                        // line gap is charged only once the line is kept.
                        rHeight = (int) (rHeight - mTitlePaint.getTextSize());
                    } else {
                        rHeight = (int) (rHeight - mTextPaint.getTextSize());
                    }
                    // 一页已经填充满了，创建 新的页面
                    if (rHeight <= 0) {
                        // 创建Page
                        TxtPage page = new TxtPage();
                        // The full page is stored and the loop continues without consuming text,
                        // so the same text is measured again on the new page.
                        page.position = pages.size();//页的位置以及总页数
                        page.title = chapter.getTitle();
                        page.lines = new ArrayList<>(lines);
                        page.titleLines = titleLinesCount;
                        pages.add(page);
                        // 重置Lines
                        lines.clear();
                        rHeight = mVisibleHeight;
                        titleLinesCount = 0;
                        continue;
                    }
                    // 测量一行可绘制的字符数量
                    if (showTitle) {
                        // breakText returns how many leading characters fit in mVisibleWidth,
                        // measured forwards.
                        wordCount = mTitlePaint.breakText(paragraph, true, mVisibleWidth, null);
                    } else {
                        wordCount = mTextPaint.breakText(paragraph, true, mVisibleWidth, null);
                    }
                    subStr = paragraph.substring(0, wordCount);
                    // A piece that is only the trailing newline is not added as a line.
                    if (!subStr.equals("\n")) {
                        // 将内容加入 lines
                        lines.add(subStr);
                        // 设置行间距
                        if (showTitle) {
                            titleLinesCount += 1; //需要显示几行标题
                            rHeight -= mTitleInterval; //标题行间距
                        } else {
                            rHeight -= mTextInterval; //正文行间距
                        }
                    }
                    paragraph = paragraph.substring(wordCount);
                }
                // 增加段落的间距
                if (!showTitle && lines.size() != 0) {
                    // Swaps the last line gap for the paragraph gap: with a 20 px line gap and a
                    // 40 px paragraph gap this takes 20 px more.
                    rHeight = rHeight - mTextPara + mTextInterval;
                }
                if (showTitle) {
                    // Same adjustment for the title, using mTitlePara and mTitleInterval.
                    rHeight = rHeight - mTitlePara + mTitleInterval;
                }
                showTitle = false;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed on every exit, including the return at the end of the stream.
            IOUtils.close(br);
        }
        // Reached after an I/O error; returns the pages built so far.
        return pages;
    }
    //pos 真实索引值
    private TxtPage getCurPage(int pos) {
        // Reports pos to the listener before clamping, then returns the page: the last page when
        // pos is past the end, a blank TxtPage when no list is loaded.
        if (mPageChangeListener != null) {
            // 回调
            mPageChangeListener.onPageChange(pos);
        }
        if(null!=mCurPageList && pos >= mCurPageList.size()){
            return mCurPageList.get(mCurPageList.size() - 1);
        }else if(null==mCurPageList){
            return new TxtPage();
        }
        return mCurPageList.get(pos);
    }
    /**
     * Sets up the shared synthesizer for mixed online and offline mode, with model files under
     * mSampleDirPath, the saved speed and a speaker id chosen from the saved voice file name, then
     * authorizes and initializes it. The init result is kept in result and posted as
     * BeginReadEvent, which is true only for 0.
     */
    private void startTTS(){
        // 获取语音合成对象实例
        mSpeechSynthesizer  = SpeechSynthesizer.getInstance();
        // 设置上下文信息
        mSpeechSynthesizer .setContext(mContext);
        // 设置语音合成状态监听器
        mSpeechSynthesizer .setSpeechSynthesizerListener(this);
        // 设置在线合成的APIKEY和SECRETKEY
        mSpeechSynthesizer .setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        //设置appId
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        // 设置在线和本地混合模式
        mSpeechSynthesizer .setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        // 设置文本模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/" + TEXT_MODEL_NAME);
        // 设置发音人模型文件路径 (离线引擎使用)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/" + CurrentSpeechModel);
        // 设置朗读速度
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, String.valueOf(Speed));
        String speechModel= mSettingManager.getReadVoice();
        // Voice file names map to speaker ids 0, 1, 3 and 4; an unknown name sets no speaker.
        switch (speechModel){
            case SPEECH_FEMALE_MODEL_NAME:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
                break;
            case SPEECH_MALE_MODEL_NAME:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "1");
                break;
            case SPEECH_MALE_XIAOYAO_MODEL_NAME:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "3");
                break;
            case SPEECH_FEMALE_YAYA_MODEL_NAME:
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "4");
                break;
            default:
                break;
        }
        // 授权检测接口(只是通过AuthInfo进行检验授权是否成功。)
        AuthInfo authInfo =  mSpeechSynthesizer.auth(TtsMode.MIX);
        if (authInfo.isSuccess()) {
            LogUtils.d(TAG,"StartTTS  授权成功");
        } else {
            String errorMsg = authInfo.getNotifyMessage();
            LogUtils.d(TAG,"百度语音授权失败："+errorMsg);
        }
        result =  mSpeechSynthesizer .initTts(TtsMode.MIX);
        BusProvider.getBus().post(new BeginReadEvent(result == 0 ? true : false));
        LogUtils.d(TAG,"初始化语音引擎"+result);
    }
    /**
     * copy first create dir
     */
    private void initialEnv() {

        // Builds the model directory under external storage when no path is set, then copies each
        // model asset there, keeping files that already exist.
        if (mSampleDirPath == null) {
            mSampleDirPath = Environment.getExternalStorageDirectory().toString() + "/" + SAMPLE_DIR_NAME;
        }
        makeDir(mSampleDirPath);
        copyFromAssetsToSdcard(false, SPEECH_FEMALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, SPEECH_MALE_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MALE_MODEL_NAME);
        copyFromAssetsToSdcard(false, SPEECH_MALE_XIAOYAO_MODEL_NAME, mSampleDirPath + "/" + SPEECH_MALE_XIAOYAO_MODEL_NAME);
        copyFromAssetsToSdcard(false, SPEECH_FEMALE_YAYA_MODEL_NAME, mSampleDirPath + "/" + SPEECH_FEMALE_YAYA_MODEL_NAME);
        copyFromAssetsToSdcard(false, TEXT_MODEL_NAME, mSampleDirPath + "/" + TEXT_MODEL_NAME);
    }
    /**
     * Stops any speech, then, if reading is on and the page has chunks, queues the chunks after
     * iReadPos in one batch; each chunk's index is its utterance id so onSpeechFinish can track
     * progress.
     */
    private void StartRead(){//单页
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
        }
        if (isRead && (ReadCurContentLists!=null&&ReadCurContentLists.size()>0)) {
            List<SpeechSynthesizeBag> bags = new ArrayList<SpeechSynthesizeBag>();
            // A resume point past this page's chunk count restarts from the first chunk: iReadPos
            // 5 with 3 chunks resets to -1 and queues chunks 0 to 2.
            if(iReadPos>=ReadCurContentLists.size()){
                iReadPos=-1;
            }
            // 从上次朗读结束的位置之后继续
            for(int i=iReadPos+1;i<ReadCurContentLists.size();i++){
                bags.add(getSpeechSynthesizeBag(ReadCurContentLists.get(i), "" + i));
                Log.d("bags",ReadCurContentLists.get(i)+"i=="+i);
            }
            if (mSpeechSynthesizer != null) {
                mSpeechSynthesizer.batchSpeak(bags);
            }
        }
    }

    private SpeechSynthesizeBag getSpeechSynthesizeBag(String text, String utteranceId) { //utteranceId  bag的位置
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(text);
        speechSynthesizeBag.setUtteranceId(utteranceId); //相当于index的索引
        return speechSynthesizeBag;
    }
    /* 创建目录
     */
    private void makeDir(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
    }
    /**
     * 初始化语音引擎，Speed资源,语言资源
     */
    public void initTTS(){
        startTTS();
    }

    /**
     * 朗读具体内容
     */
    public void read(String speaker) {//点击播音按钮
        // Does nothing until initTTS has created the engine. Maps the speaker code to a speaker id
        // and model file, with unknown codes falling back to id 0. It saves the choice, loads that
        // model when initialization succeeded, turns reading on and queues the page as StartRead
        // does.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();//停止....
            switch (speaker){
                case "0":
                    mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
                    SetSpeechModel = SPEECH_FEMALE_MODEL_NAME;
                    break;
                case "1":
                    mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "1");
                    SetSpeechModel = SPEECH_MALE_MODEL_NAME;
                    break;
                case "3":
                    mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "3");
                    SetSpeechModel = SPEECH_MALE_XIAOYAO_MODEL_NAME;
                    break;
                case "4":
                    mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "4");
                    SetSpeechModel = SPEECH_FEMALE_YAYA_MODEL_NAME;
                    break;
                default:
                    mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
                    SetSpeechModel = SPEECH_FEMALE_MODEL_NAME;
                    break;
            }
            if(result == 0){
                LogUtils.d(TAG,"CurrentSpeechModel=="+ CurrentSpeechModel);
                LogUtils.d(TAG,"SetSpeechModel=="+ SetSpeechModel);
                mSettingManager.setReadVoice(SetSpeechModel);
                int read_result = mSpeechSynthesizer.loadModel(mSampleDirPath + "/"+ SetSpeechModel, mSampleDirPath + "/" + TEXT_MODEL_NAME);
                LogUtils.d(TAG,"read_result"+read_result);
            }
            isRead =true;
            if(mPageView!=null){
                mPageView.drawCurPage(false);
            }
            if (isRead && (ReadCurContentLists!=null&&ReadCurContentLists.size()>0)) {
                List<SpeechSynthesizeBag> bags = new ArrayList<SpeechSynthesizeBag>();
                if(iReadPos>=ReadCurContentLists.size()){
                    iReadPos=-1;
                }
                for(int i=iReadPos+1;i<ReadCurContentLists.size();i++){
                    bags.add(getSpeechSynthesizeBag(ReadCurContentLists.get(i), "" + i));
                    Log.d("bags",ReadCurContentLists.get(i)+"i=="+i);
                }
                if (mSpeechSynthesizer != null) {
                    mSpeechSynthesizer.batchSpeak(bags);
                }
            }
        }
    }


    /**
     * 设置播放速率
     */
    public void readSpeed(int Speed) {//点击播音按钮 speed速度
        // Applies the new rate to a live engine after stopping it and saves it for later sessions;
        // reading is turned off, so page turns queue no speech until read is called again.
        if (mSpeechSynthesizer != null) {
            this.Speed = Speed;
            mSpeechSynthesizer.stop();//停止....
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, String.valueOf(this.Speed));
        }
        mSettingManager.setReadSpeed(Speed); //  重新进去阅读模式时取值给进阅读模式
        isRead =false;
    }

    /**
     * 暂停播放。仅调用speak后生效
     */
    public void pauseRead() {
        // Pausing also clears isRead, so a page turn while paused queues nothing.
        if(mSpeechSynthesizer != null) {
            mSpeechSynthesizer .pause();
        }
        isRead =false;

    }

    /**
     * 继续播放。仅调用speak后生效，调用pause生效
     */
    public void resumeRead() {
        // Sets isRead again so later page turns queue speech.
        if(mSpeechSynthesizer != null) {
            mSpeechSynthesizer .resume();
        }
        isRead =true;
    }

    /**
     * 停止合成引擎。即停止播放，合成，清空内部合成队列。
     */
    public void stopRead() {
        // Redraws the page after stopping; mPageView is used directly, so the book must still be
        // open.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer .stop();
        }
        isRead =false;
        mPageView.drawCurPage(false);//停止播音重新刷新出文本信息
    }

    /*
    释放资源
     */
    public void releaseRead() {
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer .release();
        }
        isRead =false;
    }
    /**
     * 将assets中的资源文件拷贝到SD卡中使用
     *
     * @param isCover 是否覆盖已存在的目标文件
     */
    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {

        // Streams an asset to dest in 1 KB chunks; with isCover false an existing file is kept.
        // Errors are logged, and both streams are closed in the finally block.
        File file = new File(dest);
        if (!isCover && file.exists()) {
            return;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = mContext.getResources().getAssets().open(source);
            String path = dest;
            fos = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int size = 0;
            // read returns -1 at the end of the asset, which ends the loop.
            while ((size = is.read(buffer, 0, 1024)) >= 0) {
                fos.write(buffer, 0, size);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    //--------------------------朗读生命周期----------------------
    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        LogUtils.d(TAG,"onSynthesizeFinish,s" + utteranceId);
    }
    @Override
    public void onSpeechStart(String utteranceId) {
    }
    @Override
    public void onSpeechFinish(String utteranceId) {
        // Utterance ids are the chunk indices set by StartRead and read, so parsing one gives the
        // last chunk spoken.
        LogUtils.d(TAG,"bagssss==" + utteranceId+" ，ReadCurContentList.length=="+(ReadCurContentLists.size()-1));
        iReadPos=Integer.parseInt(utteranceId);
        // 当前页朗读完毕
        if(iReadPos>=ReadCurContentLists.size()-1){
            iReadPos=-1;
            BusProvider.getBus().post(new ReadStopEvent());
        }
    }


    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }
    @Override
    public void onError(String s, SpeechError speechError) {
        // Synthesis errors are only logged.
        LogUtils.d(TAG,"s" + s+" ,description"+speechError.description+",code" + speechError.code);
    }

    // 获取PrePage的Position
    private TxtPage getPrevPage() {
        // Returns null on the first page so prev moves to the previous chapter; an index past the
        // end of the list gives the last page without a page-change callback.
        if(mCurPage == null){
            return null;
        }
        int pos = mCurPage.position - 1;//position从0开始
        if (pos < 0) {
            return null;
        }
        if (pos > mCurPageList.size() - 1) {
            return mCurPageList.get(mCurPageList.size() - 1);
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);  //回调
        }
        return mCurPageList.get(pos);
    }

    // 获取NextPage的position  position 从0开始
    private TxtPage getNextPage() {
        // Null on the last page, which makes next load the following chapter.
        int pos = mCurPage.position + 1;
        if (pos >= mCurPageList.size()) {
            return null;
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }

    private TxtPage getPrevLastPage() {
        // Used after a backward chapter switch, so mCurPageList must be non-null; callers call it
        // only after parsePrevChapter returned true or with a cached previous list in place.
        int pos = mCurPageList.size() - 1;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(pos);
        }
        return mCurPageList.get(pos);
    }

    /**
     * Turns are blocked until the catalogue is ready, and in the parse-error, layout and error
     * states; the loading and empty states still allow turning to another chapter.
     */
    private boolean canTurnPage() { //是否能翻页
        if (!isChapterListPrepare) {
            return false;
        }
        //当文章解析异常或正在排版时
        if (mStatus == STATUS_PARSE_ERROR || mStatus == STATUS_PARING) {
            return false;
        }
        return mStatus != STATUS_ERROR;
    }
    //----Override-----
    /**
     * 根据章节获取流
     */
    protected abstract BufferedReader getChapterReader(TxtChapter chapter) throws Exception;

    /**
     * 是否存在章节数据
     */
    protected abstract boolean hasChapterData(TxtChapter chapter);

    /**
     * Callbacks from the loader to its host: the chapter index and page count on chapter switches,
     * the page index on page moves, catalogue readiness, and hasChapterData when a chapter opens.
     */
    public interface OnPageChangeListener {

        void onChapterChange(int pos);

        void requestChapters(List<TxtChapter> requestChapters);

        void hasChapterData();

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }
}
