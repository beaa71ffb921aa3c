package com.peldavia.book.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.VipActivity;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.activity.detail.BookdiscussActivity;
import com.peldavia.book.activity.detail.MissionActivity;
import com.peldavia.book.adapter.BookMarkAdapter;
import com.peldavia.book.adapter.change.CategoryAdapter;
import com.peldavia.book.bean.bookinfo.BookShelfBean;
import com.peldavia.book.bean.change.BookChapterBean;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.change.CollBookBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.bean.read.ChapterRead;
import com.peldavia.book.bean.read.ReadChapterBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.bean.support.BookMark;
import com.peldavia.book.bean.support.DownloadProgress;
import com.peldavia.book.event.BeginReadEvent;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.IsAutoReadEvent;
import com.peldavia.book.event.IsFullScreenEvent;
import com.peldavia.book.event.IsHorizontalScreenEvent;
import com.peldavia.book.event.LoadStopEvent;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.event.ReadStopEvent;
import com.peldavia.book.event.RefreshBookChapterEvent;
import com.peldavia.book.event.ScreenClosingTimeEvent;
import com.peldavia.book.event.TypefaceChangeEvent;
import com.peldavia.book.event.WriteDiscussEvent;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.WebUri;
import com.peldavia.book.present.read.ReadPresent;
import com.peldavia.book.service.Chpterbean;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.service.ParserService;
import com.peldavia.book.utils.AvoidDoubleClickListener;
import com.peldavia.book.utils.DownTimer;
import com.peldavia.book.utils.FileUitlity;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.NetworkUtils;
import com.peldavia.book.utils.ReschedulableTimerTask;
import com.peldavia.book.utils.ScreenUtils;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.utils.StatusBarUtil;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.SystemBarUtils;
import com.peldavia.book.utils.TimeUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.utils.helper.SystemPropertiesProxy;
import com.peldavia.book.view.MyTextView;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.dialog.GifLoadingDialog;
import com.peldavia.book.widget.dialog.LoginInDialog;
import com.peldavia.book.widget.dialog.ReadSettingDialog;
import com.peldavia.book.widget.page.PageLoader;
import com.peldavia.book.widget.page.PageMode;
import com.peldavia.book.widget.page.PageStyle;
import com.peldavia.book.widget.page.PageView;
import com.peldavia.book.widget.page.TxtChapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 阅读界面
 */
public class ReadActivity extends XActivity<ReadPresent> {
    private static final String TAG = "ReadActivity";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    /**
     * Static reference to the running reader, assigned at the start of initData.
     */
    public static ReadActivity readActivity;

    /**
     * Static table of contents shared by several paths. The "chapter" branch of processLogic
     * builds chapter links from it, onChapterChange and onPause read chapter ids from it, the
     * download buttons refuse to start while it is null, popDownLoad serializes it, and onDestroy
     * sets it back to null.
     */
    public static BookMixAToc bookMixAToc;
    //跳转chapter的handler
    private static final int WHAT_CATEGORY = 110;
    /**
     * Codes for myHandler. WHAT_CATEGORY (110) moves the category list to the current chapter and
     * applies the page of a pending bookmark. WHAT_CHAPTER (120) asks the page loader to open the
     * current chapter once its text has arrived.
     */
    private static final int WHAT_CHAPTER = 120;
    /**
     * Error panel over the paged view with refresh and change-source buttons. errorChapter shows
     * it only outside SCROLL page mode and when the loader reports page status 3, and the refresh
     * button, category clicks and finishChapter hide it again.
     */
    @BindView(R.id.ll_error)
    LinearLayout ErrorLl;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.do_tasks)
    TextView doTasks;
    /**
     * Shows 10 - speedMode. The slowest setting, 9, displays 1 and the fastest, 1, displays 9, so
     * a higher number on screen means faster paging.
     */
    @BindView(R.id.auto_speed)
    TextView mAutoSpeedValue;
    @BindView(R.id.auto_speed_minus)
    TextView mTvAutoSpeedMinus;
    @BindView(R.id.auto_speed_plus)
    TextView mTvAutoSpeedPlus;
    @BindView(R.id.read_voice_type)
    RadioGroup mRgReadVoiceType;
    /**
     * Opens BookdiscussActivity for this book; toggleMenu shows and hides it together with the top
     * and bottom menus.
     */
    @BindView(R.id.bottom_bar_action_button)
    TextView floatingActionsMenu;
    @BindView(R.id.read_abl_top_menu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.readLinear2)
    LinearLayout mLlRead;
    //侧边
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    /**
     * Download progress bar for this book; doEvent sets its max to the chapter count and its
     * progress to the current chapter of each DownloadProgress event.
     */
    @BindView(R.id.pbDownloadProgress)
    ProgressBar mProgressBar;
    //阅读进度条
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    //目录与书签
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.left_bag)
    TextView leftBkg;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_male)
    RadioButton mRbReadMale;
    @BindView(R.id.read_male_xiaoyao)
    RadioButton mRbReadMaleXiaoyao;
    @BindView(R.id.read_female_yaya)
    RadioButton mRbReadFemaleYaYa;
    @BindView(R.id.read_female)
    RadioButton mRbReadFemale;
    @BindView(R.id.skbReadSpeed)
    SeekBar mSkReadSpeed;
    @BindView(R.id.esc_read)
    TextView mTvExitRead;
    @BindView(R.id.auto_esc_read)
    TextView mTvAutoEscRead;
    @BindView(R.id.tv_down)
    TextView mTvReadNext;
    @BindView(R.id.tv_up)
    TextView mTvReadLast;
    @BindView(R.id.tv_speed_fast)
    TextView mTvReadSpeedFast;
    @BindView(R.id.tv_speed_low)
    TextView mTvReadSpeedLow;
    @BindView(R.id.read_tv_read)
    TextView mTvBrief;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;
    @BindView(R.id.read_iv_bookmark)
    ListView mLvBookMark;
    /**
     * Control bar shown during auto paging. center() and message 8 toggle it, and canSee2 records
     * whether it is hidden.
     */
    @BindView(R.id.AutoReadLinear2)
    LinearLayout mRlAutoReadLinear2;
    @BindView(R.id.ll_original_web_site)
    LinearLayout mLlWeb;
    @BindView(R.id.tv_original_web_site)
    TextView mTvOriginalWebSite;
    /**
     * Panel of the read-aloud controls; menu0 shows it, and exiting, back, or an engine start
     * failure hides it.
     */
    @BindView(R.id.readLinear)
    RelativeLayout mRlRead;
    @BindView(R.id.tv_pause)
    CheckBox mTvReadPause;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNight;
    @BindView(R.id.read_sb_chapter_progress_parent)
    RelativeLayout seekbar_parent;
    @BindView(R.id.read_LL_bookmark)
    LinearLayout mLLBookmark;
    @BindView(R.id.read_LL_category)
    LinearLayout mLLCategory;
    @BindView(R.id.firsRead)
    ImageView firsRead;
    @BindView(R.id.rbTime1)
    RadioButton mRadioButton1;
    @BindView(R.id.rbTime2)
    RadioButton mRadioButton2;
    @BindView(R.id.rbTime3)
    RadioButton mRadioButton3;
    @BindView(R.id.rbTime4)
    RadioButton mRadioButton4;
    @BindView(R.id.rgTime)
    RadioGroup rgTime;
    @BindView(R.id.book_name)
    TextView book_name;
    /**
     * Progress bar of the speech package download; InstallWatchManager writes percentages from 0
     * to 100 into it.
     */
    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;
    /**
     * Opens VipActivity for logged-in users, otherwise the login dialog.
     */
    @BindView(R.id.menuAD)
    TextView menuAD;
    /**
     * Banner ad over the paged view. In onTouchUp its drawing cache is copied into a bitmap handed
     * to the page loader, and its visibility follows the last-page rule in onAdLoaded and
     * onTouchUp.
     */
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;
    @BindView(R.id.rlDownloadProgress)
    RelativeLayout mRlDownloadProgress;
    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout_1;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.llClearMarks)
    LinearLayout llClearMarks;
    /**
     * Starts caching the book from the chapter after the selected one; tvdown starts from the
     * first chapter.
     */
    @BindView(R.id.tv_download_leave)
    TextView tvDownLeave;
    @BindView(R.id.tv_download_all)
    TextView tvdown;

    /**
     * Set by typeface or night-mode changes just before initContent, so that call only restyles
     * the vertical list and skips the jump back to HistoryNum. initContent clears the flag again.
     */
    public boolean settingChange;
    private final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Bookmark picked in the bookmark list. The WHAT_CATEGORY message jumps to its endPos page
     * after the chapter request and then sets it back to null.
     */
    private BookMark mark;
    private CollBookBean mCollBook;
    /**
     * Chapter list built in the "chapter" branch of processLogic or in showCategory. initContent
     * creates ReadContentAdapter over this list the first time it runs.
     */
    private List<BookChapterBean> bookChapters;
    private ReadSettingDialog mSettingDialog;
    private PageLoader mPageLoader;
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private SettingManager mSettingManager;
    private PowerManager.WakeLock mWakeLock;
    private String[] mTitles;
    private GifLoadingDialog gifLoadingDialog;
    private Typeface typeface;

    private BookMarkAdapter mMarkAdapter;
    private CategoryAdapter mCategoryAdapter;
    private ReadContentAdapter mReadContentAdapter;
    private boolean isRegistered = false;
    /**
     * Cleared by list scrolling and set again by seek bar, category and chapter-button jumps.
     */
    private boolean isTouchScroll = true;//是否是左右拖动跳章节
    private boolean isCollected = false;//是否已收藏
    private boolean isNightMode = false;//是否夜间模式
    private boolean isHorizontalScreen = false;
    /**
     * Collects every bus subscription made in doEvent, so onDestroy can drop them all with one
     * unsubscribe call.
     */
    private final CompositeSubscription eventSubscriptions = new CompositeSubscription();
    private String uuid;
    private String token;
    /**
     * Read from the "user" preferences. It gates the task page, the two download buttons, the VIP
     * page and the bookshelf prompt on back.
     */
    private boolean isLoginState;
    private boolean AdLoaded = false;
    /**
     * Voice code passed to mPageLoader.read: "0", "1", "3" or "4". The four voice radio buttons
     * set it, and so do menu0 and message 2, which map the stored voice file name to a code.
     */
    private String ReadType = "0";
    /**
     * Sleep timer. timer() pauses the current one and replaces it, so only the newest choice keeps
     * counting down.
     */
    private DownTimer timer = DownTimer.getInstance();
    WindowManager.LayoutParams lp;
    /**
     * Chapter index to restore or keep. It is set from the local record, from the chapterId match
     * in showCategory and from jumps by seek bar, category list, bookmark, chapter buttons and
     * refresh, and initContent scrolls the list to it.
     */
    private int HistoryNum = 0;
    /**
     * Current chapter index. onChapterChange clamps it to the last chapter, and in vertical-list
     * mode changeSource, refresh and onPause replace it with the last visible list position.
     */
    private int Pos;
    /**
     * Page count of the current chapter, from onPageCountChange. With onPageChange it forms the ad
     * rule: the ad shows only when onPageChange equals onPageCount - 1, for example page index 11
     * of a 12-page chapter.
     */
    private int onPageCount = 0;
    private int onPageChange = 0;
    /**
     * Preference flag that turns on the add-to-bookshelf prompt when leaving an online book that
     * is not yet on the shelf.
     */
    private boolean add_case;
    /**
     * True when the stored page mode is SCROLL. Together with portrait, a source other than "wifi"
     * or "down", a connection, and a network type other than 2, it selects the vertical
     * RecyclerView; that same condition is repeated in hasChapterData, errorChapter, showLocal,
     * refresh, changeSource and onPause.
     */
    private boolean scrollMode = false;
    /**
     * Set in addOff to the opposite of the ad-off flag. ReadContentAdapter loads an ad into each
     * list item only while it is true.
     */
    boolean showAd = false;
    private Recommend.RecommendBooks mRecommendBooks;
    private boolean isShowRead = true;
    /**
     * isAutoRead is set by IsAutoReadEvent and cleared by the auto-read exit button. While it is
     * set, touches on the page are swallowed and center taps toggle the auto-read bar.
     */
    private boolean isAutoRead = false;
    /**
     * True while reading aloud. The broadcast receiver, phone listener and audio focus listener
     * pause or resume speech only when it is set.
     */
    private boolean isRead = false;
    /**
     * Auto paging speed from 1 to 9, where smaller is faster. startTimer and autoScroll use
     * speedMode * speedMode milliseconds as the period, so 4 gives 16 ms and 9 gives 81 ms.
     */
    private int speedMode = 4;
    AudioManager mAudioManager;
    SharedPreferences sp;
    /**
     * mTimer drives auto paging through reschedulableTimerTask, and mScrollTimer drives auto
     * scrolling through ScrollTimerTask. closeTimer cancels all four and sets them to null.
     */
    private Timer mTimer;
    private TimerTask ScrollTimerTask;
    private Timer mScrollTimer;
    /**
     * Reading record, taken from BookRepository or built from network history. Message 4 reads its
     * lastReadPosition, and onPause saves its chapter in vertical-list mode.
     */
    private BookRecordBean mRecordBean;
    /**
     * Link of the current chapter, set in onChapterChange. refresh and the error panel delete the
     * cached text stored under its MD5; while it is null, refresh restarts the screen instead.
     */
    private String deleteBookTitle;
    /**
     * Value of the "from" extra. processLogic branches on "wifi", "chapter" and "bookcase",
     * getHistory also checks "change", and the vertical-list condition excludes "wifi" and "down".
     */
    private String readfrom;
    /**
     * Wake-lock hold time in ms from the screen-closing setting: 0 → 120000, 1 → 300000, 2 →
     * 600000. Setting 3 sets the keep-screen-on window flag instead and leaves timeout at 0, which
     * next() takes as "acquire no wake lock".
     */
    private int timeout;
    private ReschedulableTimerTask reschedulableTimerTask;
    /**
     * Sleep-timer choices in minutes for the four radio buttons. timer() turns them into
     * milliseconds, for example 30 → 1 800 000.
     */
    private long timerMinutes1 = 10L;
    private long timerMinutes2 = 30L;
    private long timerMinutes3 = 60L;
    private long timerMinutes4 = 120L;
    /**
     * Id of the content source. It names the SharedPreferences file that holds the source's parse
     * rules and site_url, forms part of every cache path, and goes with history, bookmarks and
     * download records.
     */
    private String SourceId = "";
    private String SourceName = "";
    /**
     * True until a download is started from the speech-package popup. After that, a menu0 tap
     * shows a "downloading" toast instead of the popup; cancelling the popup sets it back to true.
     */
    private boolean DownBaiduTTS = true;
    private CustomDialog dialog;
    /**
     * Link of the current chapter, shown in the original-site row and opened by that row's dialog
     * when not empty.
     */
    String Link = "";
    /**
     * Sum of downward scroll distances (dy >= 0) inside the current vertical-list item.
     * saveLastChapterReadPosition resets it to 0 once more than one item is visible.
     */
    private int overallXScroll = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == 201) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }


    /**
     * Chapter URL template from the "chapterUrl" extra or showCategory. popDownLoad stores it in
     * the download record.
     */
    private String ChapterUrl;
    /**
     * Id of the chapter to resume, from the "chapter_id" extra or network history. showCategory
     * looks it up in the table of contents; an empty value skips the lookup.
     */
    private String chapterId = "";
    /**
     * Registered in next() for battery, minute tick, screen on/off, unlock and
     * audio-becoming-noisy broadcasts. It feeds the page footer, pauses speech, and takes or drops
     * the wake lock.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {
                // Battery level extra, 0 when missing, handed to the page footer.
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            }//监听分钟的变化
            else if (Objects.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (isRead && mPageLoader != null) {
                    mPageLoader.pauseRead();
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // The wake lock is taken again for the configured timeout each time the screen
                // turns on.
                mWakeLock.acquire(timeout);
                Log.d(TAG, "screen ontimeout" + timeout);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Released only when held, because releasing an unheld reference-counted wake lock
                // throws a RuntimeException.
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
                Log.d(TAG, "screen off");
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                Log.d(TAG, "screen unlock");
            }
        }
    };
    /**
     * Pauses reading aloud while a call rings or is active and resumes it when the line goes idle.
     * It acts only while isRead is set and the loader exists.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (isRead && mPageLoader != null) {
                        mPageLoader.pauseRead();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (isRead && mPageLoader != null) {
                        mPageLoader.pauseRead();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isRead && mPageLoader != null) {
                        mPageLoader.resumeRead();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resumes speech when focus is gained and pauses it on a transient loss. Every other focus
     * change, including a permanent loss, is ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN://长时间获取的话得需要这个参数
                    if (isRead && mPageLoader != null) {
                        mPageLoader.resumeRead();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //短暂地失去焦点
                    if (isRead && mPageLoader != null) {
                        mPageLoader.pauseRead();
                    }
                    break;
            }
        }
    };

    /**
     * Subscribes to bus events from the settings dialog, the speech engine and the downloader,
     * adding each subscription to eventSubscriptions. It runs at the end of next(), after
     * mPageLoader and the views exist.
     */
    public void doEvent() {
        eventSubscriptions.add(BusProvider.getBus().toObservable(ReadStopEvent.class).subscribe(new Action1<ReadStopEvent>() {
            @Override
            public void call(ReadStopEvent readStopEvent) {
                // Speech for the page has ended. Message 1 turns to the next page on the main
                // thread, so reading aloud continues page by page.
                myHandler.sendEmptyMessage(1);
            }
        }));

        eventSubscriptions.add(BusProvider.getBus().toObservable(TypefaceChangeEvent.class).subscribe(new Action1<TypefaceChangeEvent>() {
            @Override
            public void call(TypefaceChangeEvent typefaceChangeEvent) {
                if (mPageLoader != null) {
                    // The system-font name maps to Typeface.DEFAULT; any other name loads
                    // PATH_FRONT + name + ".ttf". The choice is saved under "typeface" for
                    // initFont and the list adapter.
                    if (typefaceChangeEvent.typename.equals(getString(R.string.system_front))) {
                        typeface = Typeface.DEFAULT;
                        mPageLoader.setTextTypeface(typeface);
                    } else {
                        typeface = Typeface.createFromFile(Constant.PATH_FRONT + typefaceChangeEvent.typename + ".ttf");
                        mPageLoader.setTextTypeface(typeface);
                    }
                }
                // settingChange makes initContent restyle the vertical list without jumping back
                // to HistoryNum.
                settingChange = true;
                initContent();
                SharedPreferencesUtil.getInstance().putString("typeface", typefaceChangeEvent.typename);
            }
        }));

        eventSubscriptions.add(BusProvider.getBus().toObservable(IsFullScreenEvent.class).subscribe(new Action1<IsFullScreenEvent>() {
            @Override
            public void call(IsFullScreenEvent isFullScreenEvent) {
                if (mPageLoader != null) {
                    mPageLoader.setFullScreen(isFullScreenEvent.getIsFullScreen());
                }
            }
        }));

        eventSubscriptions.add(BusProvider.getBus().toObservable(ScreenClosingTimeEvent.class).subscribe(new Action1<ScreenClosingTimeEvent>() {
            @Override
            public void call(ScreenClosingTimeEvent screenClosingTimeEvent) {
                // Same timeout mapping as in initData, but the wake lock is taken again at once.
                // Choice 3 sets the keep-screen-on flag and leaves the wake lock as it is.
                switch (screenClosingTimeEvent.getClosingTime()) {
                    case 0:
                        timeout = 120000;
                        mWakeLock.acquire(timeout);
                        break;
                    case 1:
                        timeout = 300000;
                        mWakeLock.acquire(timeout);
                        break;
                    case 2:
                        timeout = 600000;
                        mWakeLock.acquire(timeout);
                        break;
                    case 3:
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        break;
                }
                Log.d(TAG, "screen timeout" + timeout);
            }
        }));

        eventSubscriptions.add(BusProvider.getBus().toObservable(IsHorizontalScreenEvent.class).subscribe(new Action1<IsHorizontalScreenEvent>() {
            @Override
            public void call(IsHorizontalScreenEvent isHorizontalScreenEvent) {
                if (isHorizontalScreenEvent.getIsHorizontalScreen()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isHorizontalScreen = true;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isHorizontalScreen = false;
                }
                // Bottom-menu padding is cleared after the orientation request in both directions.
                mLlBottomMenu.setPadding(0, 0, 0, 0);
            }
        }));


        eventSubscriptions.add(BusProvider.getBus().toObservable(BeginReadEvent.class).subscribe(new Action1<BeginReadEvent>() {
            @Override
            public void call(BeginReadEvent beginReadEvent) {
                // Speech engine started. On success with readStartState at 0, message 2 begins
                // reading; on failure, message 3 closes the reading panel and shows a toast.
                if (beginReadEvent.getIsSuccess() && readStartState == 0) {
                    myHandler.sendEmptyMessage(2);
                } else if (!beginReadEvent.getIsSuccess()) {
                    myHandler.sendEmptyMessage(3);
                }
            }
        }));

        eventSubscriptions.add(BusProvider.getBus().toObservable(IsAutoReadEvent.class).subscribe(new Action1<IsAutoReadEvent>() {
            @Override
            public void call(IsAutoReadEvent isAutoReadEvent) {
                isAutoRead = true;
                //当前为滚动模式重置最后一章的位置
                if (mSettingManager.getTemporaryPageMode() == PageMode.SCROLL) {
                    if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() != -1 && mPageLoader != null) {
                        mPageLoader.skipToChapter(mLinearLayoutManager.findLastVisibleItemPosition());
                    }
                    rvContent.setVisibility(View.INVISIBLE);
                    leftBkg.setVisibility(View.INVISIBLE);
                }
                // Auto paging starts at once at the current speedMode period.
                startTimer(speedMode);
            }
        }));

          eventSubscriptions.add(BusProvider.getBus().toObservable(DownloadProgress.class).subscribe(new Action1<DownloadProgress>() {
              @Override
              public void call(final DownloadProgress downloadProgress) {
                  // Events for other books are ignored. Progress is drawn only while the bottom
                  // menu is visible; otherwise the progress row is hidden.
                  if (mRecommendBooks._id.equals(downloadProgress.bookId)) {
                      if (isVisible(mLlBottomMenu)) {
                          visible(mRlDownloadProgress);
                          mTvDownloadProgress.post(new Runnable() {
                              @Override
                              public void run() {
                                  // Percent text, for example curchapter 25 of end 100 gives
                                  // "25%", followed by progressstate.
                                  NumberFormat numberFormat = NumberFormat.getPercentInstance();
                                  numberFormat.setMinimumFractionDigits(0);
                                  // Posted to the view's thread and skipped once the activity is
                                  // finishing.
                                  if (!isFinishing()) {
                                      mTvDownloadProgress.setText(numberFormat.format((float) downloadProgress.curchapter / (float) downloadProgress.end) + downloadProgress.progressstate);
                                      mProgressBar.setMax(downloadProgress.end);
                                      mCategoryAdapter.notifyDataSetChanged();
                                      mProgressBar.setProgress(downloadProgress.curchapter);
                                  }
                              }
                          });
                      } else {
                          gone(mRlDownloadProgress);
                      }
                  }
              }
          }));
    }

    /**
     * Starts auto paging. AutoPager(-1) runs at once and then every length * length ms on a Timer
     * thread, for example length 3 → every 9 ms. mTimer is replaced, not cancelled, so restarting
     * callers call closeTimer first.
     */
    private void startTimer(int length) {
        mTimer = new Timer();
        reschedulableTimerTask = new ReschedulableTimerTask() {
            @Override
            public void run() {
                if (mPageLoader != null) {
                    //自动翻页
                    mPageLoader.AutoPager(-1);
                }
            }
        };
        mTimer.schedule(reschedulableTimerTask, 0, length * length);
    }

    /**
     * Reports a display cutout when any of three checks is true: a vendor utility class called by
     * reflection, a package-manager system feature, or the integer system property equal to 1.
     * Reflection failures that are Exceptions are logged and fall through to the other two checks;
     * only a non-Exception Throwable takes the early return inside its catch block.
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
            PackageManager pm = context.getPackageManager();
            boolean featureOPPO = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            boolean hasNotchAtMIUI = SystemPropertiesProxy.getInt(context, "ro.miui.notch", 0) == 1;
            if (featureOPPO || hasNotchAtMIUI) {
                ret = true;
            }
            return ret;
        }
        PackageManager pm = context.getPackageManager();
        boolean featureOPPO = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        boolean hasNotchAtMIUI = SystemPropertiesProxy.getInt(context, "ro.miui.notch", 0) == 1;
        if (ret || featureOPPO || hasNotchAtMIUI) {
            return true;
        }
        return false;
    }

    /**
     * Runs only the reflection check of hasNotchInScreen and returns false when the class or
     * method is missing or the call fails.
     */
    public static boolean hasNotchInScreenHuaWei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readActivity = this;
        // Titles of the category and bookmark tabs in the side drawer.
        mTitles = getResources().getStringArray(R.array.read_slide);

        initFont();

        mSettingManager = SettingManager.getInstance();
        // Captured once from the stored page mode; setRvContent updates it later.
        scrollMode = PageMode.SCROLL == mSettingManager.getPageMode();
        //设置阅读界面常亮
        switch (mSettingManager == null ? 2 : mSettingManager.getScreenClosingTime()) {
            case 0:
                timeout = 120000;
                break;
            case 1:
                timeout = 300000;
                break;
            case 2:
                timeout = 600000;
                break;
            case 3:
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
        }
        if (mSettingManager.getScreenType()) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        gifLoadingDialog = new GifLoadingDialog(context);
        isHorizontalScreen = mSettingManager.getScreenType();
        isNightMode = mSettingManager.isNightMode();
        speedMode = mSettingManager.getAutoReadSpeed();
        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Login data from the "user" preferences. The "0" defaults are sent to the presenter as
        // they are when nothing is stored.
        uuid = sp.getString("uuid", "0");
        token = sp.getString("token", "0");
        isLoginState = sp.getBoolean("login_state", false);
        add_case = sp.getBoolean("add_case", false);
        mRecommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooks");
        isCollected = getIntent().getBooleanExtra("isBookShelf", false);
        readfrom = getIntent().getStringExtra("from");
        // For example, speedMode 4 displays "6".
        mAutoSpeedValue.setText(10 - speedMode + "");
        if (mRecommendBooks == null) {
            ToastUtils.showSingleToast(getString(R.string.try_to_read_again));
            finish();
            return;
        }
        // Only sets the night button's label and icon here; the page loader applies night mode
        // itself.
        toggleNightMode();
        // When the caller did not say the book is on the shelf, the presenter is asked, and
        // getIsFav then sets isCollected from the answer.
        if (!isCollected) {
            getP().isBookShelf(uuid, token, mRecommendBooks._id);
        }
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);


        // Local book object that the page loader and BookRepository work with, copied field by
        // field from the recommendation.
        mCollBook = new CollBookBean();
        mCollBook.set_id(mRecommendBooks._id);
        mCollBook.setTitle(mRecommendBooks.title);
        mCollBook.setLatelyFollower(mRecommendBooks.latelyFollower);
        mCollBook.setRetentionRatio(mRecommendBooks.retentionRatio);
        mCollBook.setChaptersCount(mRecommendBooks.chaptersCount);
        mCollBook.setLastChapter(mRecommendBooks.lastChapter);
        mCollBook.setIsLocal(mRecommendBooks.isFromSD);
        mCollBook.setIsUpdate(false);
        mCollBook.setCover(mRecommendBooks.cover);
        mCollBook.setShortIntro(mRecommendBooks.shortIntro);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Full-screen layout. On API 28 and higher the window params ask to draw into short-edge
        // cutouts.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        lp = getWindow().getAttributes();
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A loaded ad is shown only on the last page of a chapter in a paged mode (neither SCROLL
        // nor AutoPage) and when the loader's getMarinBitmap()[2] equals 1; otherwise it stays
        // invisible.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.d(TAG, "onAdLoaded");
                AdLoaded = true;
                if ((PageMode.SCROLL != mSettingManager.getPageMode()) && PageMode.AutoPage != mSettingManager.getPageMode() && (onPageCount - 1) == onPageChange && (int) mPageLoader.getMarinBitmap()[2] == 1) {
                    mAdView.setVisibility(View.VISIBLE);
                } else {
                    mAdView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {
                LogUtils.d(TAG, "onAdFailedToLoad==" + error);
                boolean AdLoaded = ReadActivity.this.AdLoaded;
            }

            @Override
            public void onAdOpened() {
                LogUtils.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                LogUtils.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d(TAG, "onAdClosed");
            }
        });

        // Tracks the vertical list. It adds to the scroll total for position restore, marks the
        // scroll as not a jump, and shows the title of the first visible chapter in leftBkg.
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                if (dy >= 0)
                    overallXScroll = overallXScroll + dy;
                saveLastChapterReadPosition(dy);
                isTouchScroll = false;
                if (mLinearLayoutManager != null && mPageLoader != null) {
                    int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                    LogUtils.d(TAG, "位置信息" + position);
                    // The first visible position indexes the page loader's chapter list, so the
                    // list adapter and loader must hold the same chapters in the same order.
                    leftBkg.setText(mPageLoader.getChapterCategory().get(position).getTitle());
                }
            }
        });


        // Vertical-list mode shows the list and its title strip and hides the ad; paged mode does
        // the reverse.
        if (scrollMode) {
            mAdView.setVisibility(View.INVISIBLE);
            rvContent.setVisibility(View.VISIBLE);
            leftBkg.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.INVISIBLE);
            leftBkg.setVisibility(View.INVISIBLE);
        }
        // Second setup stage; needs mCollBook and the settings read above.
        next();
    }

    private void initFont() {
        String name = SharedPreferencesUtil.getInstance().getString("typeface", "");
        if (name.equals(context.getString(R.string.system_front))) {
            typeface = Typeface.DEFAULT;
        } else {
            File file = new File(Constant.PATH_FRONT + name + ".ttf");
            if (file.exists()) {
                typeface = Typeface.createFromFile(file);
            } else {
                typeface = Typeface.DEFAULT;
            }
        }
    }

    /**
     * Builds the page loader and finishes setup. mPageLoader and mSettingDialog must exist before
     * initClick attaches listeners to them, and processLogic starts loading only once those
     * listeners are in place, so the first chapter callbacks reach them.
     */
    public void next() {
        mPageLoader = mPvPage.getPageLoader(mCollBook, this);
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);
        // The drawer is locked closed against swipes; the category button opens it explicitly.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        setUpTabLayout();
        setUpAdapter();

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mReceiver, intentFilter);

        // Manual brightness is applied only when automatic brightness is off.
        if (!SettingManager.getInstance().isAutoBrightness()) {
            int progress = SettingManager.getInstance().getReadBrightness();
            ScreenUtils.setBrightness(progress, this);
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "myapp:mywakelocktag");
        }
        // No wake lock is taken while the keep-screen-on choice left timeout at 0.
        if (timeout != 0) {
            mWakeLock.acquire(timeout);
            Log.d(TAG, "screen first" + timeout);
        }

        // Posted, so the status bar is hidden after the page view is attached.
        mPvPage.post(new Runnable() {
            @Override
            public void run() {
                hideSystemBar();
                toggle(true);
            }
        });
        book_name.setText(mRecommendBooks.title);
        // Chapter navigation stays off until onCategoryFinish has a chapter list to move through.
        mSbChapterProgress.setEnabled(false);
        mTvPreChapter.setEnabled(false);
        mTvNextChapter.setEnabled(false);
        tvDownLeave.setEnabled(true);
        initClick();
        processLogic();
        doEvent();
        // Shows the first-read guide until its click stores isFirstRead = false.
        if (sp.getBoolean("isFirstRead", true)) {
            firsRead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alternative toolbar setup. Its back arrow offers to add an online book that is not on the
     * shelf when add_case is set; confirming adds it, posts BookCaseRefreshEvent and returns
     * result_is_collected before finishing, and any other path simply finishes.
     */
    private void initToolbar() {
        if (mToolbar != null) {
            supportActionBar(mToolbar);
            mToolbar.setTitle("");
            book_name.setText(mRecommendBooks.title);
            //设置返回按钮
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCollBook.isLocal() && !isCollected && add_case) {
                        AlertDialog alertDialog1 = new AlertDialog.Builder(context)
                                .setTitle(getResources().getString(R.string.book_read_join_the_book_shelf))
                                .setMessage(R.string.join_the_bookshelf)
                                .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isCollected = true;
                                        getP().addBookCase(uuid, token, mRecommendBooks._id, false, 1);
                                        Intent result = new Intent();
                                        result.putExtra("result_is_collected", isCollected);
                                        BusProvider.getBus().post(new BookCaseRefreshEvent());
                                        setResult(Activity.RESULT_OK, result);
                                        finish();
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create();
                        alertDialog1.show();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Installs the toolbar as action bar with the home-as-up arrow and returns the bar, or null if
     * none was created.
     */
    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        return actionBar;
    }

    /**
     * On KitKat and higher the top menu is pushed down by the status bar height, since the layout
     * draws under it.
     */
    private void initTopMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * In portrait the bottom menu gets padding for a navigation bar, if one is present; in
     * landscape its padding is cleared.
     */
    private void initBottomMenu() {
        if (!isHorizontalScreen) {
            if (StatusBarUtil.checkHasNavigationBar(this)) {
                mLlBottomMenu.setPadding(0, 0, 0, StatusBarUtil.getNavigationBarHeight(this));
            }
        } else {
            mLlBottomMenu.setPadding(0, 0, 0, 0);
        }
    }

    private void getHistory() {
        // Picks where reading progress comes from. Without a local BookRepository record it
        // requests network history. With one, it takes the source id and chapter from the record,
        // plus the chapter_id extra when opened from "change", and then requests the source list.
        if (mRecommendBooks != null && mRecommendBooks._id != null) {
            BookRecordBean book = BookRepository.getInstance().getBookRecord(mRecommendBooks._id);
            if (book == null) {
                getP().getHistoryFromNet(uuid, token, mRecommendBooks._id, SourceId);//获取历史纪录
            } else {

                // Only in this branch can readfrom set chapterId, which showCategory later turns
                // into HistoryNum.
                if (readfrom.equals("change")) {
                    chapterId = getIntent().getStringExtra("chapter_id");
                }
                mRecordBean = BookRepository.getInstance().getBookRecord(mRecommendBooks._id);
                SourceId = mRecordBean.getSourceId();
                HistoryNum = mRecordBean.getChapter();
                getP().getSourceList(mRecommendBooks._id, SourceId);
            }
        } else {
            ToastUtils.showSingleToast("尝试重新阅读");
        }
    }

    @Override
    public ReadPresent newP() {
        return new ReadPresent();
    }

    private void setUpTabLayout() {
        // Tab 0 shows the chapter list and tab 1 the bookmarks; selecting tab 1 reloads the marks
        // from settings.
        tabLayout_1.setTabData(mTitles);
        tabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                switch (position) {
                    case 0:
                        mLLCategory.setVisibility(View.VISIBLE);
                        mLLBookmark.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mLLCategory.setVisibility(View.INVISIBLE);
                        mLLBookmark.setVisibility(View.VISIBLE);
                        updateMark();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    /**
     * 适配器相关
     */
    private void setUpAdapter() {

        // The chapter list gets fast scrolling, since tables of contents can run to many hundreds
        // of entries.
        mCategoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);
        mLvCategory.setFastScrollEnabled(true);

    }

    /**
     * 更新书签
     */
    private void updateMark() {
        // Creates the bookmark adapter and its click handler on first use, then reloads the marks
        // for this book and source, newest first because the stored list is reversed. Clicking a
        // mark closes the drawer and jumps to its chapter and page.
        if (mMarkAdapter == null) {
            mMarkAdapter = new BookMarkAdapter(this, new ArrayList<BookMark>(), mRecommendBooks._id, SourceId);
            mLvBookMark.setAdapter(mMarkAdapter);

            mLvBookMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The mark is kept so the WHAT_CATEGORY message can apply its page again once
                    // the chapter has been requested.
                    mark = mMarkAdapter.getData(position);
                    if (mark != null) {
                        mDlSlide.closeDrawer(Gravity.START);
                        mPageLoader.skipToChapter(mark.chapter);
                        HistoryNum = mark.chapter;
                        mPageLoader.skipToPage(mark.endPos);
                    } else {
                        ToastUtils.showSingleToast(getString(R.string.invalid_bookmark));
                    }
                }
            });
        }
        mMarkAdapter.clear();
        List<BookMark> bookMarks = SettingManager.getInstance().getBookMarks(mRecommendBooks._id, SourceId);
        if (bookMarks != null && bookMarks.size() > 0) {
            Collections.reverse(bookMarks);
            mMarkAdapter.addAll(bookMarks);
        }
    }

    /**
     * Attaches the click, touch and page-loader listeners. It needs mPageLoader and mSettingDialog
     * from next().
     */
    private void initClick() {
        doTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginState) {
                    startActivity(new Intent(ReadActivity.this, MissionActivity.class));
                } else {
                    new LoginInDialog(context).show();
                }
            }
        });

        // Connects page-loader events to the seek bar, category list, history saving and loading
        // dialog.
        mPageLoader.setOnPageChangeListener(
                new PageLoader.OnPageChangeListener() {
                    @Override
                    public void onChapterChange(final int pos) {
                        mSbChapterProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted to the seek bar's queue, because this callback may arrive
                                // off the main thread.
                                mSbChapterProgress.setProgress(pos);
                            }
                        });
                        // pos is clamped to the last chapter index, for example 50 chapters with
                        // pos 50 → 49.
                        Pos = mPageLoader.getChapterCategory().size() <= pos ? mPageLoader.getChapterCategory().size() - 1 : pos;
                        mCategoryAdapter.setChapter(Pos);
                        deleteBookTitle = mPageLoader.getChapterCategory().get(Pos).getLink();
                        Link = mPageLoader.getChapterCategory().get(Pos).getLink();
                        mTvOriginalWebSite.setText(Link);
                        // Network history uses the chapter id at the same index in bookMixAToc, so
                        // the TOC and the loader's chapter list must line up.
                        if (bookMixAToc != null) {
                            getP().saveHistoryToNet(uuid, token, mRecommendBooks._id, SourceId, bookMixAToc.getChapters().get(Pos).getChapter_id(), "0", mPageLoader.getChapterCategory().get(Pos).getTitle());
                        }
                        BookRepository.getInstance().saveReadChapterRecord(mCollBook.get_id(), Pos);
                    }

                    @Override
                    public void requestChapters(List<TxtChapter> requestChapters) {
                        // Chapters the loader lacks are fetched by the presenter; WHAT_CATEGORY
                        // then moves the category list and applies any pending bookmark page.
                        getP().getChapterRead(requestChapters, SourceId, mRecommendBooks._id);
                        myHandler.sendEmptyMessage(WHAT_CATEGORY);
                        mTvPageTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCategoryFinish(List<TxtChapter> chapters) {
                        mCategoryAdapter.setSourceId(SourceId);
                        mCategoryAdapter.refreshItems(chapters);
                        mSbChapterProgress.setEnabled(true);
                        mTvPreChapter.setEnabled(true);
                        mTvNextChapter.setEnabled(true);
                        // Index-based max, so 120 chapters give a range of 0 to 119.
                        mSbChapterProgress.setMax(chapters.size() - 1);
                    }

                    @Override
                    public void onPageCountChange(int count) {
                        onPageCount = count;
                    }

                    @Override
                    public void onPageChange(int pos) {
                        // Stores the page index for the last-page ad rule.
                        onPageChange = pos;
                        BookMark mark = new BookMark();
                        mark.chapter = mPageLoader.getChapterPos();
                        mark.startPos = pos;
                    }

                    @Override
                    public void hasChapterData() {
                        // Chapter text is ready, so the loading dialog closes and, in
                        // vertical-list mode, message 7 builds or refreshes the list.
                        if (gifLoadingDialog.isShowing()) {
                            gifLoadingDialog.dismiss();
                        }
                        //如果有数据再显示
                        if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2) {
                            rvContent.setVisibility(View.VISIBLE);
                            leftBkg.setVisibility(View.VISIBLE);
                            myHandler.sendEmptyMessage(7);
                        } else {
                            rvContent.setVisibility(View.INVISIBLE);
                            leftBkg.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        // Widens the seek bar's touch area to the whole parent row.
        seekbar_parent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect bounds = new Rect();
                mSbChapterProgress.getHitRect(bounds);
                // Touches within 500 px above or below the bar are forwarded with y moved to the
                // bar's middle and x clamped to [0, width]. For example, left 40, width 600 and
                // touch x 20 give -20, clamped to 0.
                if (event.getY() >= bounds.top - 500 && event.getY() <= (bounds.bottom + 500)) {
                    float y = bounds.top + (bounds.height() / 2);
                    float x = event.getX() - bounds.left;
                    if (x < 0)
                        x = 0;
                    else if (x > bounds.width())
                        x = bounds.width();
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    return mSbChapterProgress.onTouchEvent(me);
                }
                return false;
            }
        });

        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The "n/total + title" tip appears only while the bottom menu is open.
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    if (mPageLoader.getChapterCategory().size() < progress) {
                        progress = mPageLoader.getChapterCategory().size() - 1;
                    }
                    // For example progress 9 with max 99 reads "10/100", followed by the chapter
                    // title.
                    mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1) + "\n" + mPageLoader.getChapterCategory().get(progress).getTitle());
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The jump happens on release, not while dragging, and only when the chapter
                // actually changes.
                int progress = mSbChapterProgress.getProgress();
                if (mPageLoader != null) {
                    if (progress != mPageLoader.getChapterPos()) {
                        mPageLoader.skipToChapter(progress);
                    }
                }
                HistoryNum = progress;
                mTvPageTip.setVisibility(View.GONE);
                isTouchScroll = true;
            }
        });

        // Decides what taps on the paged view do.
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // During auto paging every touch is swallowed.
                if (isAutoRead) {
                    return true;
                }
                mAdView.setVisibility(View.INVISIBLE);
                // Returns false when the tap only closed the menu or the settings dialog, and true
                // otherwise.
                return !hideReadMenu();
            }

            @Override
            public void center() {
                // A center tap while auto paging stops the timer and shows the speed bar; a second
                // tap hides the bar and restarts the timer at the current speed.
                if (isAutoRead) {
                    closeTimer();
                    if (canSee2) {
                        mRlAutoReadLinear2.setVisibility(View.VISIBLE);
                        mRlAutoReadLinear2.startAnimation(mBottomInAnim);
                        canSee2 = false;
                    } else {
                        startTimer(speedMode);
                        mRlAutoReadLinear2.startAnimation(mBottomOutAnim);
                        mRlAutoReadLinear2.setVisibility(View.GONE);
                        canSee2 = true;
                    }
                } else {
                    toggleMenu(true);
                }
            }

            // Page turns are allowed in both directions without checks.
            @Override
            public boolean prePage() {
                return true;
            }

            @Override
            public boolean nextPage() {
                return true;
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onTouchUp(boolean isUp) {
                // When a touch ends in any page mode other than NONE, the ad is hidden and no
                // snapshot is taken.
                if (PageMode.NONE != mSettingManager.getPageMode() && isUp) {
                    mAdView.setVisibility(View.INVISIBLE);
                    return;
                }
                // Copies the ad view's drawing cache into a bitmap that the page loader can draw
                // on the page, measured with UNSPECIFIED specs first.
                if (mAdView.getWidth() != 0) {
                    mAdView.setDrawingCacheEnabled(true);
                    mAdView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (mAdView.getDrawingCache() != null) {
                        Bitmap	bmp = null;
                        try {
                            bmp = Bitmap.createBitmap(mAdView.getDrawingCache());
                        } catch (OutOfMemoryError e) {
                            // On OutOfMemoryError it keeps forcing garbage collection and
                            // finalization and retrying until a bitmap is created.
                            while (bmp == null) {
                                System.gc();
                                System.runFinalization();
                                bmp = Bitmap.createBitmap(mAdView.getDrawingCache());
                            }
                        }
                        mAdView.setDrawingCacheEnabled(false);
                        mPageLoader.setBitmap(bmp);
                    }
                }
                // Page status 3 hides the ad; otherwise the same last-page rule as in onAdLoaded
                // applies.
                if (mPageLoader.getPageStatus() == 3) {
                    mAdView.setVisibility(View.INVISIBLE);
                } else if ((PageMode.SCROLL != mSettingManager.getPageMode()) && PageMode.AutoPage != mSettingManager.getPageMode() && (onPageCount - 1) == onPageChange && (int) mPageLoader.getMarinBitmap()[2] == 1) {
                    mAdView.setVisibility(View.VISIBLE);
                } else {
                    mAdView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // A category tap clears the error panel, stores the chapter as HistoryNum and jumps there.
        mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isTouchScroll = true;
                ErrorLl.setVisibility(View.GONE);
                HistoryNum = position;
                mDlSlide.closeDrawer(Gravity.START);
                mPageLoader.skipToChapter(position);
            }
        });

        mTvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer list is scrolled to the loader's chapter before opening.
                mLvCategory.setSelection(mPageLoader.getChapterPos());
                toggleMenu(true);
                mDlSlide.openDrawer(Gravity.START);
                //如果是滚动模式跳到隐藏的chapter的位置
                if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2 && mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                    int position = mLinearLayoutManager.findLastVisibleItemPosition();
                    mCategoryAdapter.setChapter(position);
                    mLvCategory.setSelection(position);
                }
            }
        });

        // Ends auto paging and restores the page mode saved before it; scroll mode puts the list
        // back at the loader's chapter.
        mTvAutoEscRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTimer();
                isAutoRead = false;
                if (mSettingManager.getTemporaryPageMode() == PageMode.SCROLL) {
                    scrollToPos(mPageLoader.getChapterPos());
                    rvContent.setVisibility(View.VISIBLE);
                    leftBkg.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.INVISIBLE);
                } else {
                    rvContent.setVisibility(View.INVISIBLE);
                    leftBkg.setVisibility(View.INVISIBLE);
                }
                mPageLoader.setPageMode(mSettingManager.getTemporaryPageMode());
                mRlAutoReadLinear2.startAnimation(mBottomOutAnim);
                mRlAutoReadLinear2.setVisibility(View.GONE);
            }
        });


        // The minus button slows down by raising speedMode, capped at 9. For example 4 → 5 changes
        // the display from 6 to 5 and the period from 16 ms to 25 ms. The timer is restarted and
        // the value saved.
        mTvAutoSpeedMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedMode = speedMode + 1;
                if (speedMode > 9) {
                    speedMode = 9;
                }
                closeTimer();
                startTimer(speedMode);
                mAutoSpeedValue.setText(10 - speedMode + "");
                mSettingManager.setAutoReadSpeed(speedMode);
            }
        });

        // The plus button speeds up by lowering speedMode, with a floor of 1 (period 1 ms).
        mTvAutoSpeedPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedMode = speedMode - 1;
                if (speedMode < 1) {
                    speedMode = 1;
                }
                closeTimer();
                startTimer(speedMode);
                mAutoSpeedValue.setText(10 - speedMode + "");
                mSettingManager.setAutoReadSpeed(speedMode);
            }
        });

        // Asks before opening the chapter's original page; the red "go to site" button opens it in
        // a viewer only when Link is not empty.
        mLlWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog1 = new AlertDialog.Builder(ReadActivity.this)
                        .setMessage(getString(R.string.skip_to_tips_one) + Link + getString(R.string.skip_to_tips_two) + getString(R.string.skip_to_tips_three))
                        .setNegativeButton(R.string.skip_to_net, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!Link.equals("")) {
                                    Uri uri = Uri.parse(mTvOriginalWebSite.getText().toString());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }

                            }
                        }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                View view = LayoutInflater.from(context).inflate(R.layout.title, null);
                TextView textView = (TextView) view.findViewById(R.id.txtPatient);
                textView.setText(R.string.friendly_reminder);
                alertDialog1.setCustomTitle(view);
                alertDialog1.show();
                // The button is looked up after show(), because AlertDialog creates its buttons
                // then.
                alertDialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);

            }
        });


        mTvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSettingDialog.isShowing()) {
                    mSettingDialog.show();
                }
            }
        });


        // Tapping the reading panel slides the inner controls out or back in; isShowRead remembers
        // which.
        mRlRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowRead) {
                    mLlRead.setVisibility(View.GONE);
                    mLlRead.startAnimation(mBottomOutAnim);
                    isShowRead = false;
                } else {
                    mLlRead.setVisibility(View.VISIBLE);
                    mLlRead.startAnimation(mBottomInAnim);
                    isShowRead = true;
                }

            }
        });

        // The chapter buttons ignore a second click within 1000 ms. After a successful jump the
        // category list, HistoryNum and vertical list follow the loader's new chapter.
        mTvPreChapter.setOnClickListener(new AvoidDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (mPageLoader.skipPreChapter()) {
                    mCategoryAdapter.setChapter(mPageLoader.getChapterPos());
                    HistoryNum = mPageLoader.getChapterPos();
                    scrollToPos(mPageLoader.getChapterPos());
                    isTouchScroll = true;
                }
            }
        });
        mTvNextChapter.setOnClickListener(new AvoidDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View v) {
                if (mPageLoader.skipNextChapter()) {
                    mCategoryAdapter.setChapter(mPageLoader.getChapterPos());
                    HistoryNum = mPageLoader.getChapterPos();
                    scrollToPos(mPageLoader.getChapterPos());
                    isTouchScroll = true;
                }
            }
        });

        // Stops reading aloud and restores the page mode saved in menu0, with the vertical list
        // back at the loader's chapter in scroll mode.
        mTvExitRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSkReadSpeed.setProgress(mSettingManager.getReadSpeed());
                mPageLoader.stopRead();
                toggleMenu(true);
                mRlRead.startAnimation(mBottomOutAnim);
                mRlRead.setVisibility(View.GONE);
                mPageLoader.setPageMode(mSettingManager.getTemporaryPageMode());
                if (mSettingManager.getTemporaryPageMode() == PageMode.SCROLL) {
                    scrollToPos(mPageLoader.getChapterPos());
                    rvContent.setVisibility(View.VISIBLE);
                    leftBkg.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.INVISIBLE);
                } else {
                    rvContent.setVisibility(View.INVISIBLE);
                    leftBkg.setVisibility(View.INVISIBLE);
                }
                isRead = false;
            }
        });


        // A checked box means paused, and its label switches to "go on"; unchecking resumes
        // reading.
        mTvReadPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageLoader.pauseRead();
                if (mTvReadPause.isChecked()) {
                    mTvReadPause.setText(R.string.go_on);
                    mPageLoader.pauseRead();
                } else {
                    mTvReadPause.setText(R.string.suspend);
                    mPageLoader.resumeRead();
                }
            }
        });


        // Night mode is flipped in the loader, on the button and in the vertical list, with
        // settingChange set so the list keeps its position.
        mTvNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNightMode) {
                    isNightMode = false;
                } else {
                    isNightMode = true;
                }
                mPageLoader.setNightMode(isNightMode);
                toggleNightMode();
                initContent();
                settingChange = true;
            }
        });


        // Each voice button sets its code, restarts reading with it and unchecks the other three
        // buttons by hand.
        mRbReadFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadType = "0";
                mPageLoader.read(ReadType);
                mRbReadMale.setChecked(false);
                mRbReadMaleXiaoyao.setChecked(false);
                mRbReadFemaleYaYa.setChecked(false);
            }
        });

        mRbReadMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadType = "1";
                mPageLoader.read(ReadType);
                mRbReadFemale.setChecked(false);
                mRbReadMaleXiaoyao.setChecked(false);
                mRbReadFemaleYaYa.setChecked(false);
            }
        });


        mRbReadMaleXiaoyao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadType = "3";
                mPageLoader.read(ReadType);
                mRbReadMale.setChecked(false);
                mRbReadFemale.setChecked(false);
                mRbReadFemaleYaYa.setChecked(false);
            }
        });


        mRbReadFemaleYaYa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadType = "4";
                mPageLoader.read(ReadType);
                mRbReadMale.setChecked(false);
                mRbReadFemale.setChecked(false);
                mRbReadMaleXiaoyao.setChecked(false);
            }
        });

        // One-element array, so the anonymous listener can update the last progress value. The
        // speed is applied on release, and reading restarts with the current voice.
        final int[] VoiceSpeed = {0};
        mSkReadSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VoiceSpeed[0] = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPageLoader.readSpeed(VoiceSpeed[0]);
                mPageLoader.read(ReadType);
            }
        });


        mTvReadNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageLoader.autoNextPage();
            }
        });

        mTvReadLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageLoader.autoPrevPage();
            }
        });


        // Caches the book from the chapter after the selected one: getChapter() + 1, so index 41
        // gives 42. Off Wi-Fi the user confirms first, and a missing table of contents stops it
        // with a toast.
        tvDownLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReadMenu();
                if (isLoginState) {
                    mDlSlide.closeDrawer(Gravity.START);
                    boolean isWifi = NetworkUtils.isWifiConnected(ReadActivity.this);
                    if (!isWifi) {
                        new AlertDialog.Builder(ReadActivity.this)
                                .setTitle(R.string.tips_download)
                                .setMessage(R.string.has_not_connect_wifi)
                                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (bookMixAToc == null) {
                                            ToastUtils.showSingleToast(R.string.has_not_catalog);
                                            return;
                                        }
                                        mRecommendBooks.isFav = 1;
                                        getP().addBookCase(uuid, token, mRecommendBooks._id, true, mCategoryAdapter.getChapter() + 1);
                                        ToastUtils.showSingleToast(R.string.the_book_has_been_cached);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                    } else {
                        if (bookMixAToc == null) {
                            ToastUtils.showSingleToast(R.string.has_not_catalog);
                            return;
                        }
                        mRecommendBooks.isFav = 1;
                        getP().addBookCase(uuid, token, mRecommendBooks._id, true, mCategoryAdapter.getChapter() + 1);
                    }
                } else {
                    new LoginInDialog(ReadActivity.this.context).show();
                }
            }
        });

        // Caches the whole book from chapter 1 under the same login, Wi-Fi and TOC checks as
        // tvDownLeave.
        tvdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReadMenu();
                if (isLoginState) {
                    mDlSlide.closeDrawer(Gravity.START);
                    boolean isWifi = NetworkUtils.isWifiConnected(ReadActivity.this);
                    if (!isWifi) {
                        new AlertDialog.Builder(ReadActivity.this)
                                .setTitle(R.string.tips_download)
                                .setMessage(R.string.has_not_connect_wifi)
                                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (bookMixAToc == null) {
                                            ToastUtils.showSingleToast(R.string.has_not_catalog);
                                            return;
                                        }
                                        mRecommendBooks.isFav = 1;
                                        getP().addBookCase(uuid, token, mRecommendBooks._id, true, 1);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                    } else {
                        if (bookMixAToc == null) {
                            ToastUtils.showSingleToast(R.string.has_not_catalog);
                            return;
                        }
                        mRecommendBooks.isFav = 1;
                        getP().addBookCase(uuid, token, mRecommendBooks._id, true, 1);
                    }
                } else {
                    new LoginInDialog(ReadActivity.this.context).show();
                }
            }
        });


        // After confirmation, deletes all bookmarks of this book and source and reloads the empty
        // list.
        llClearMarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ReadActivity.this)
                        .setTitle(R.string.nb_common_tip)
                        .setMessage(R.string.sure_delete_bookmark)
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SettingManager.getInstance().clearBookMarks(mRecommendBooks._id, SourceId);
                                updateMark();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
            }
        });

        // Starts the sleep timer for the chosen button and resets the other three labels to their
        // minute values, because the running button shows a countdown.
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbTime1:
                        timer(timerMinutes1, mRadioButton1);
                        mRadioButton2.setText(timerMinutes2 + "分钟");
                        mRadioButton3.setText(timerMinutes3 + "分钟");
                        mRadioButton4.setText(timerMinutes4 + "分钟");
                        break;
                    case R.id.rbTime2:
                        timer(timerMinutes2, mRadioButton2);
                        mRadioButton1.setText(timerMinutes1 + "分钟");
                        mRadioButton3.setText(timerMinutes3 + "分钟");
                        mRadioButton4.setText(timerMinutes4 + "分钟");
                        break;
                    case R.id.rbTime3:
                        timer(timerMinutes3, mRadioButton3);
                        mRadioButton1.setText(timerMinutes1 + "分钟");
                        mRadioButton2.setText(timerMinutes2 + "分钟");
                        mRadioButton4.setText(timerMinutes4 + "分钟");
                        break;
                    case R.id.rbTime4:
                        timer(timerMinutes4, mRadioButton4);
                        mRadioButton1.setText(timerMinutes1 + "分钟");
                        mRadioButton2.setText(timerMinutes2 + "分钟");
                        mRadioButton3.setText(timerMinutes3 + "分钟");
                        break;
                }
            }
        });

        mTvBrief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSource();
            }
        });

        // Closing the settings dialog also closes the menus.
        mSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toggleMenu(true);
            }
        });

        floatingActionsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReadActivity.this, BookdiscussActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("book_id", mRecommendBooks._id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        firsRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firsRead.setVisibility(View.GONE);
                getSharedPreferences("user", MODE_PRIVATE).edit().putBoolean("isFirstRead", false).apply();
            }
        });

        // Deletes the cached text of the current chapter (keyed by the MD5 of its link) and
        // reopens the same chapter, so it is fetched again.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorLl.setVisibility(View.GONE);
                if (deleteBookTitle != null) {
                    BookRepository.getInstance().deleteChapterInfo(mRecommendBooks._id, StringUtils.getMd5Value(deleteBookTitle), SourceId);
                    LogUtils.d("refresh", "SourceId==" + SourceId);
                    mPageLoader.skipToChapter(mPageLoader.getChapterPos());
                    myHandler.sendEmptyMessage(WHAT_CATEGORY);
                    mTvPageTip.setVisibility(View.GONE);
                }
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSource();
            }
        });
        menuAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginState) {
                    startActivity(new Intent(ReadActivity.this, VipActivity.class));
                } else {
                    new LoginInDialog(ReadActivity.this.context).show();
                }
            }
        });
    }


    /**
     * Opens ChangeHttpActivity with the current chapter title so another source can be chosen.
     * Local books ("down", "wifi") and an empty chapter list only show a toast, and the current
     * position is saved before leaving.
     */
    public void changeSource() {

        if (readfrom.equals("down") || readfrom.equals("wifi")) {
            ToastUtils.showSingleToast("无法换源：正在阅读本地书籍");
        } else {
            if (mPageLoader.getChapterCategory() == null || mPageLoader.getChapterCategory().size() == 0) {
                ToastUtils.showSingleToast("获取信息失败，无法换源");
                return;
            }
            mPageLoader.saveRecord();
            Intent intent = new Intent(this, ChangeHttpActivity.class);
            Bundle bundle = new Bundle();
            // In vertical-list mode the chapter comes from the last visible list item.
            if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2 && mLinearLayoutManager != null) {
                if (mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                    Pos = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            }
            // A Pos of -1 or past the end falls back to the last chapter's title.
            if (Pos < mPageLoader.getChapterCategory().size() && Pos != -1) {
                bundle.putString("chapterName", mPageLoader.getChapterCategory().get(Pos).getTitle());
            } else {
                bundle.putString("chapterName", mPageLoader.getChapterCategory().get(mPageLoader.getChapterCategory().size() - 1).getTitle());
            }
            bundle.putString("bookId", mRecommendBooks._id);

            bundle.putSerializable("recommendBooks", mRecommendBooks);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    //尝试获取  百度语音下载地址
    private void baiduTts() {
        // Popup offering the speech-package download at the bottom of the reading panel. Download
        // asks the presenter for it and sets DownBaiduTTS false; cancel sets DownBaiduTTS true.
        View mMenuView = View.inflate(ReadActivity.this, R.layout.down_baidutts, null);
        TextView mTvUp = (TextView) mMenuView.findViewById(R.id.tv_download);
        TextView mTvDown = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        final PopupWindow pop = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.showAtLocation(mRlRead, Gravity.BOTTOM, 0, 0);
        mTvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getP().getBAIDUTTS();
                DownBaiduTTS = false;
                pop.dismiss();
            }
        });
        mTvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                DownBaiduTTS = true;
            }
        });
    }

    /**
     * Shows the progress bar and starts downloading the package from the given URL.
     */
    public void downloadBaiDuTts(String baiDuTTSUrl) {
        pbProgressbar.setVisibility(View.VISIBLE);
        ToastUtils.showSingleToast(getString(R.string.start_downloading_voice));
        new InstallWatchManager(context, baiDuTTSUrl).showInstallDialog();
    }

    /**
     * Downloads the speech package zip on a background thread into Constant.PATH_SPEECH. Through
     * mHandler it updates pbProgressbar and unpacks the archive when the stream ends. Construct
     * it, then call showInstallDialog, which goes straight to downloadApk.
     */
    private class InstallWatchManager {
        /* 下载文件保存目录 */
        private final String savePath = Constant.PATH_SPEECH;
        /* 保存下载的文件名 */
        private final String saveFileName = savePath + "BaiDuTTS.zip";
        private ProgressBar mProgress;
        // 进度条与通知UI刷新的handler和msg常量
        private ProgressDialog pBar;
        private static final int DOWN_UPDATE = 1;
        private static final int DOWN_OVER = 2;
        private int progress;
        private Thread downLoadThread; // 下载线程
        private boolean interceptFlag = false;// 用户取消下载
        private Dialog noticeDialog;
        private Context mContext;
        private Dialog downloadDialog; //下载对话框
        private String apkUrl = "";
        // 更新进度条，下载完成后解压
        private Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // DOWN_UPDATE copies progress to the bar. DOWN_OVER hides the bar, unzips the
                // archive, deletes the zip and records that the package is present, so menu0 stops
                // offering the download.
                switch (msg.what) {
                    case DOWN_UPDATE:
                        pbProgressbar.setProgress(progress);
                        break;
                    case DOWN_OVER:
                        try{
                            pbProgressbar.setVisibility(View.GONE);
                            ToastUtils.showSingleToast(getString(R.string.download_completion));
                            FileUtils.unzipFile(savePath + "BaiDuTTS.zip", "/sdcard/baiduTTS");
                            File file = new File(saveFileName);
                            file.delete();
                            mSettingManager.setSharedHasDownloadBaidutts(true);
                        }catch(IOException e){
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        private Runnable mdownApkRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on downLoadThread. It streams the response in 1024-byte chunks into the
                    // zip file and posts progress after each read.
                    URL url = new URL(apkUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(savePath);
                    // mkdir creates only the last directory level, so the parent of PATH_SPEECH
                    // must already exist.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String apkFile = saveFileName;
                    File ApkFile = new File(apkFile);
                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // Percent of the content length, for example 512000 of 1024000 bytes → 50.
                        progress = (int) (((float) count / length) * 100);
                        //更新进度
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        // read returns -1 at end of stream, which posts DOWN_OVER and ends the
                        // loop.
                        if (numread <= 0) {
                            //下载完成
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!interceptFlag);//点击取消就停止下载.
                    fos.close();
                    is.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        public InstallWatchManager(Context context, String apkUrl) {
            mContext = context;
            this.apkUrl = apkUrl;
        }

        /**
         * 开始下载语音包
         */
        public void showInstallDialog() {
            showDownloadDialog();    //不需要显示对话框
        }

        /**
         * 直接开始下载
         */
        private void showDownloadDialog() {
            downloadApk();
        }

        /**
         * 在新线程中下载语音包
         */
        private void downloadApk() {
            downLoadThread = new Thread(mdownApkRunnable);
            downLoadThread.start();
        }

    }

    /**
     * Sets the night button's label and icon to match isNightMode.
     */
    private void toggleNightMode() {
        if (isNightMode) {
            mTvNight.setText(R.string.book_read_mode_night);
            Drawable top = getResources().getDrawable(R.drawable.ri_45);
            mTvNight.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        } else {
            mTvNight.setText(R.string.book_read_mode_day);
            Drawable top = getResources().getDrawable(R.drawable.yejianmoshi_yuedu);
            mTvNight.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }

    }

    /**
     * True while the auto-read speed bar is hidden; center() and message 8 flip it.
     */
    boolean canSee2 = true;

    /**
     * Replaces the sleep timer with a countdown of timerMinutes * 60 * 1000 ms, ticking every
     * second. The chosen button shows the remaining time; at the end it gets its label back and
     * reading aloud is paused.
     */
    private void timer(final long timerMinutes, final RadioButton radioButton) {
        timer.pause();
        timer = new DownTimer();
        timer.setTotalTime(timerMinutes * 60 * 1000);
        timer.setIntervalTime(1 * 1000);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(final long remainTime) {
                radioButton.setText(TimeUtils.long2String(remainTime));
            }

            @Override
            public void onFinish() {
                if (mPageLoader != null) {
                    radioButton.setText(timerMinutes + "分钟");
                    mPageLoader.pauseRead();
                    mTvReadPause.setText(R.string.go_on);
                    mTvReadPause.setChecked(true);
                    isRead = false;
                }
            }
        });
        timer.start();
    }

    /**
     * Hides the status bar, then closes the bottom menu or the settings dialog if either is open.
     * Returns true when something was closed.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    private void showSystemBar() {
        //显示
        SystemBarUtils.showUnStableStatusBar(this);
    }

    private void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);
    }

    /**
     * 切换菜单
     */
    private void toggleMenu(boolean hideStatusBar) {
        // Opens or closes the top and bottom menus, based on whether the bottom menu is visible.
        // Closing also hides the discussion button and chapter tip, and hides the status bar when
        // asked; opening shows the status bar.
        initMenuAnim();
        if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
            toggle(true);
            //关闭
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            floatingActionsMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);

            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            floatingActionsMenu.setVisibility(View.VISIBLE);
            //打开
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);
            showSystemBar();
            toggle(false);
        }
    }

    /**
     * Loads the four slide animations once; the guard on mTopInAnim skips later calls. The out
     * animations are shortened to 200 ms.
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    private int readStartState = 0;
    private int j = 0;

    /**
     * Starts loading according to readfrom. "wifi" refreshes the loader's own chapter list and
     * hides the download and site rows. "chapter" builds chapters from bookMixAToc with the
     * site_url extra as link prefix. "bookcase" uses history when online or the local chapters
     * offline. Anything else goes through getHistory.
     */
    private void processLogic() {
        // Switching on a null string throws NullPointerException, so the "from" extra must be
        // present.
        switch (readfrom) {
            case "wifi":
                tvdown.setVisibility(View.GONE);
                tvDownLeave.setVisibility(View.GONE);
                mLlWeb.setVisibility(View.GONE);
                mPageLoader.refreshChapterList();
                break;
            case "chapter":
                if (!gifLoadingDialog.isShowing()) {
                    gifLoadingDialog.show();
                }
                bookChapters = new ArrayList<>();
                // Without a table of contents the loading dialog stays open and only a toast is
                // shown.
                if (bookMixAToc == null) {
                    ToastUtils.showSingleToast("请求超时，请返回重试");
                    break;
                }
                ChapterUrl = getIntent().getStringExtra("chapterUrl");
                SourceId = getIntent().getStringExtra("sourceId");
                String site_url = getIntent().getStringExtra("site_url");
                for (BookMixAToc.ChaptersBean bean : bookMixAToc.getChapters()) {
                    BookChapterBean bookChapterBean = new BookChapterBean();
                    bookChapterBean.setLink(site_url + bean.getUrl());
                    bookChapterBean.setTitle(bean.getTitle());
                    bookChapterBean.setBookId(mRecommendBooks._id);
                    bookChapters.add(bookChapterBean);
                }
                // The record supplies HistoryNum only if none was loaded before.
                if (mRecordBean == null) {
                    mRecordBean = BookRepository.getInstance().getBookRecord(mRecommendBooks._id);
                    HistoryNum = mRecordBean.getChapter();
                }
                mPageLoader.setSourceId(SourceId);
                mPageLoader.getCollBook().setBookChapters(bookChapters);
                mPageLoader.refreshChapterList();
                break;
            case "bookcase":
                isCollected = true;
                if (NetworkUtils.isConnected(this)) {
                    if (!gifLoadingDialog.isShowing()) {
                        gifLoadingDialog.show();
                    }
                    getHistory(); //获取历史纪录
                } else {
                    boolean isLocalExists = (BookRepository.getInstance()
                            .getBookChapter(mRecommendBooks._id)) != null;
                    // Offline, the book opens only when more than 5 chapters are stored locally
                    // and a reading record exists; a missing record shows a toast and finishes.
                    if (isLocalExists && BookRepository.getInstance().getBookChapter(mRecommendBooks._id).size() > 5) {
                        mRecordBean = BookRepository.getInstance().getBookRecord(mRecommendBooks._id);
                        if (mRecordBean == null) {
                            ToastUtils.showSingleToast("阅读记录未保存");
                            finish();
                            return;
                        }
                        SourceId = mRecordBean.getSourceId();
                        mPageLoader.setSourceId(SourceId);
                        mPageLoader.getCollBook().setBookChapters(BookRepository.getInstance().getBookChapter(mRecommendBooks._id));
                        mPageLoader.refreshChapterList();
                    }
                }
                break;
            default:
                if (!gifLoadingDialog.isShowing()) {
                    gifLoadingDialog.show();
                }
                getHistory();
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 将menu_read_item.xml文件的菜单
        getMenuInflater().inflate(R.menu.menu_read_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * menu0 starts reading aloud, menu1 adds a bookmark, menu2 opens the book details and menu3
     * refreshes the chapter.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 各种点击处理
        switch (item.getItemId()) {
            case R.id.menu0:
                if (mSettingManager.getSharedHasDownLoadBaiDuTts()) {
                    // The speech engine starts on a new thread with its own Looper. The result
                    // arrives as a BeginReadEvent, which becomes message 2 or 3.
                    if (!initSuccess) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                new Handler().post(mRunnable);
                                Looper.loop();
                            }
                        }).start();
                    } else {
                        if (mPageLoader != null) {
                            // The current page mode is saved as temporary and the loader switches
                            // to NONE while reading aloud; the exit paths restore it. In scroll
                            // mode the loader first moves to the last visible list item.
                            PageMode pageMode = mSettingManager.getPageMode();
                            mPageLoader.setPageMode(PageMode.NONE);
                            if (pageMode == PageMode.SCROLL) {
                                if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                                    mPageLoader.skipToChapter(mLinearLayoutManager.findLastVisibleItemPosition());
                                    rvContent.setVisibility(View.INVISIBLE);
                                    leftBkg.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                scrollToPos(mPageLoader.getChapterPos());

                            }
                            mSettingManager.setTemporaryPageMode(pageMode);
                            // Maps the stored voice file name to a ReadType code and checks the
                            // matching button; an unknown name keeps the previous code.
                            switch (mSettingManager.getReadVoice()) {
                                case "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat":
                                    ReadType = "0";
                                    mRbReadFemale.setChecked(true);
                                    break;
                                case "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat":
                                    ReadType = "1";
                                    mRbReadMale.setChecked(true);
                                    break;
                                case "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat":
                                    ReadType = "4";
                                    mRbReadFemaleYaYa.setChecked(true);
                                    break;
                                case "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat":
                                    ReadType = "3";
                                    mRbReadMaleXiaoyao.setChecked(true);
                                    break;
                            }
                            mPageLoader.read(ReadType);
                            isRead = true;
                        }
                    }
                    toggleMenu(false);
                    mRlRead.setVisibility(View.VISIBLE);
                    mRlRead.startAnimation(mBottomInAnim);
                } else {
                    // Without the package, the download popup is offered, unless a download was
                    // already started from it.
                    if (DownBaiduTTS) {
                        baiduTts();
                    } else {
                        ToastUtils.showSingleToast(getString(R.string.downLoading_baidutts));
                    }
                }
                break;
            case R.id.menu1:
                // The bookmark takes the loader's chapter and page, the title when the index is in
                // range, and the first text line as description. A page position of -1 means the
                // chapter has not loaded yet. addBookMark returning false means the mark already
                // exists.
                BookMark bookMark = new BookMark();
                bookMark.chapter = mPageLoader.getChapterPos();
                bookMark.date = FormatUtils.getCurrentTimeString("MM-dd hh:mm");

                LogUtils.d(TAG, "getChapterPos=" + mPageLoader.getChapterPos());
                if (mPageLoader.getPagePos() == -1) {
                    ToastUtils.showSingleToast(getString(R.string.have_not_load_com));
                    return false;
                }
                bookMark.startPos = mPageLoader.getPagePos();
                bookMark.endPos = mPageLoader.getPagePos();
                if (bookMark.chapter <= mPageLoader.getChapterCategory().size()) {
                    bookMark.title = mPageLoader.getChapterCategory().get(bookMark.chapter).getTitle();
                }
                bookMark.desc = mPageLoader.getHeadLineStr();
                boolean isAdd = SettingManager.getInstance().addBookMark(mRecommendBooks._id, SourceId, bookMark);
                if (isAdd) {
                    ToastUtils.showSingleToast(getString(R.string.add__bookmark_suc));
                    updateMark();
                } else {
                    ToastUtils.showSingleToast(getString(R.string.had_bookmark));
                }
                break;
            case R.id.menu2:
                Intent intent = new Intent(context, BookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("book_id", mRecommendBooks._id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.menu3:
                refresh();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the cached text of the current chapter and reopens it. In vertical-list mode the
     * chapter and its link come from the last visible list item. Without a known chapter link the
     * whole screen restarts.
     */
    public void refresh() {
        if (deleteBookTitle != null) {
            if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(this) && NetworkUtils.getNetWorkType(this) != 2 && mLinearLayoutManager != null) {
                if (mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                    Pos = mLinearLayoutManager.findLastVisibleItemPosition();
                }
                deleteBookTitle = mPageLoader.getChapterCategory().get(Pos).getLink();
                HistoryNum = Pos;
            }
            BookRepository.getInstance().deleteChapterInfo(mRecommendBooks._id, StringUtils.getMd5Value(deleteBookTitle), SourceId);
            LogUtils.d("refresh", "SourceId==" + SourceId);
            toggleMenu(true);
            mPageLoader.skipToChapter(Pos);
            mTvPageTip.setVisibility(View.GONE);
        } else {
            Intent intent1 = getIntent();
            finish();
            startActivity(intent1);
        }
    }


    /**
     * Called when the page mode changes. Entering scroll mode shows the list at the loader's
     * chapter; leaving moves the loader to the last visible list item and hides the list.
     */
    public void setRvContent(boolean scrollMode) {
        this.scrollMode = scrollMode;
        if (scrollMode) {
            scrollToPos(mPageLoader.getChapterPos());
            rvContent.setVisibility(View.VISIBLE);
            leftBkg.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.INVISIBLE);
        } else if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
            if (mPageLoader != null) {
                mPageLoader.skipToChapter(mLinearLayoutManager.findLastVisibleItemPosition());
            }
            rvContent.setVisibility(View.INVISIBLE);
            leftBkg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Created in the first initContent call; it is null until then, which is why the list paths
     * check it.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Builds or refreshes the vertical list in the current colours. The first call creates the
     * layout manager and adapter over bookChapters. Unless settingChange is set, it then scrolls
     * to HistoryNum and restores the offset 100 ms later through message 4.
     */
    public void initContent() {
        if (mSettingManager.isNightMode()) {
            rvContent.setBackgroundResource(PageStyle.NIGHT.getBgColor());
            leftBkg.setBackgroundResource(PageStyle.NIGHT.getBgColor());
        } else {
            rvContent.setBackgroundResource(mSettingManager.getPageStyle().getBgColor());
            leftBkg.setBackgroundResource(mSettingManager.getPageStyle().getBgColor());
        }
        if (null == mReadContentAdapter) {
            mLinearLayoutManager = new LinearLayoutManager(ReadActivity.this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvContent.setFocusable(false);
            rvContent.setLayoutManager(mLinearLayoutManager);
            mReadContentAdapter = new ReadContentAdapter(this, bookChapters, mRecommendBooks._id, SourceId);
            rvContent.setAdapter(mReadContentAdapter);
        } else {
            mReadContentAdapter.notifyDataSetChanged();
        }

        if (!settingChange) {
            scrollToPos(HistoryNum);
            delayTurnToLastChapterReadPosion();
        } else {
            settingChange = false;
        }
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
    }

    /**
     * -1 is ignored. scrollToPositionWithOffset with offset 0 puts the chapter's top at the top of
     * the list.
     */
    private void scrollToPos(int pos) {
        if (pos != -1) {
            rvContent.scrollToPosition(pos);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
            if (linearLayoutManager != null) {
                linearLayoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }


    /**
     * Waits 100 ms on a worker thread before message 4, so the list has laid out the target item
     * before it is scrolled by the saved offset.
     */
    private void delayTurnToLastChapterReadPosion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    myHandler.sendMessage(myHandler.obtainMessage(4));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Auto scroll: message 9 moves the list 1 px every speedMode * speedMode ms, for example
     * speedMode 4 gives about 62 px per second.
     */
    private void autoScroll() {
        mScrollTimer = new Timer();
        ScrollTimerTask = new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(9);
            }
        };
        mScrollTimer.schedule(ScrollTimerTask, 0, speedMode * speedMode);
    }

    /**
     * Cancels and clears both timer/task pairs. It is safe to call when nothing runs, and it is
     * called before every timer restart.
     */
    private void closeTimer() {
        if (ScrollTimerTask != null) {
            ScrollTimerTask.cancel();
            ScrollTimerTask = null;
        }
        if (mScrollTimer != null) {
            mScrollTimer.cancel();
            mScrollTimer = null;
        }

        if (reschedulableTimerTask != null) {
            reschedulableTimerTask.cancel();
            reschedulableTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Main-thread handler. 9 scrolls 1 px, 4 restores the saved offset, 1 turns the page after
     * speech, 2 starts reading, 3 reports an engine failure, 7 runs initContent, 8 toggles menus
     * or the auto-read bar, and WHAT_CATEGORY and WHAT_CHAPTER are described at their fields.
     */
    Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    //自动滚动
                    if (mLinearLayoutManager != null) {
                        rvContent.scrollBy(0, 1);
                    }
                    break;
                case 4:
                    //恢复上次阅读位置
                    rvContent.scrollBy(0, mRecordBean.getLastReadPosition());
                    mRecordBean.setLastReadPosition(0);
                    break;
                case 1:
                    //朗读结束翻页
                    if (mPageLoader != null) {
                        mPageLoader.autoNextPage();
                    }
                    break;
                case 2:
                    //开始朗读
                    initSuccess = true;
                    mSkReadSpeed.setEnabled(true);
                    mTvReadPause.setEnabled(true);
                    mTvExitRead.setEnabled(true);
                    mTvReadSpeedLow.setEnabled(true);
                    mTvReadSpeedFast.setEnabled(true);
                    mTvReadLast.setEnabled(true);
                    mTvReadNext.setEnabled(true);
                    mSkReadSpeed.setProgress(mSettingManager.getReadSpeed());
                    mRbReadMale.setEnabled(true);
                    mRbReadFemale.setEnabled(true);
                    mRbReadFemaleYaYa.setEnabled(true);
                    mRbReadMaleXiaoyao.setEnabled(true);

                    if (mPageLoader != null) {
                        PageMode pageMode = mSettingManager.getPageMode();
                        mPageLoader.setPageMode(PageMode.NONE);
                        if (pageMode == PageMode.SCROLL) {
                            if (mLinearLayoutManager != null && mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                                mPageLoader.skipToChapter(mLinearLayoutManager.findLastVisibleItemPosition());
                                rvContent.setVisibility(View.INVISIBLE);
                                leftBkg.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            scrollToPos(mPageLoader.getChapterPos());
                        }
                        mSettingManager.setTemporaryPageMode(pageMode);
                        switch (mSettingManager.getReadVoice()) {
                            case "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat":
                                ReadType = "1";
                                mRbReadMale.setChecked(true);
                                break;
                            case "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat":
                                ReadType = "0";
                                mRbReadFemale.setChecked(true);
                                break;
                            case "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat":
                                ReadType = "3";
                                mRbReadMaleXiaoyao.setChecked(true);
                                break;
                            case "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat":
                                ReadType = "4";
                                mRbReadFemaleYaYa.setChecked(true);
                                break;
                        }
                        mPageLoader.read(ReadType);
                        isRead = true;
                        if (mAudioManager != null)
                            mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    }
                    break;

                // Resets initSuccess, so the next menu0 tap tries to start the engine again.
                case 3:
                    //朗读初始化失败
                    initSuccess = false;
                    ToastUtils.showSingleToast("初始化失败,再试一次吧");
                    toggleMenu(true);
                    mRlRead.startAnimation(mBottomOutAnim);
                    mRlRead.setVisibility(View.GONE);
                    break;
                case 7:
                    initContent();
                    break;
                // Sent by taps on list items: the same toggle as center() on the paged view.
                case 8:
                    //切换菜单或自动阅读控制栏
                    if (isAutoRead) {
                        closeTimer();
                        if (canSee2) {
                            mRlAutoReadLinear2.setVisibility(View.VISIBLE);
                            mRlAutoReadLinear2.startAnimation(mBottomInAnim);
                            canSee2 = false;
                        } else {
                            startTimer(speedMode);
                            mRlAutoReadLinear2.startAnimation(mBottomOutAnim);
                            mRlAutoReadLinear2.setVisibility(View.GONE);
                            canSee2 = true;
                        }

                    } else {
                        toggleMenu(true);
                    }
                    break;
                case WHAT_CATEGORY:
                    if (mPageLoader != null) {
                        // WHAT_CATEGORY also applies the page of a bookmark picked in the bookmark
                        // list, then clears it.
                        mLvCategory.setSelection(mPageLoader.getChapterPos());
                    }
                    if (mark != null) {
                        mPageLoader.skipToPage(mark.endPos);
                        mark = null;
                    }
                    break;
                case WHAT_CHAPTER:
                    mPageLoader.openChapter();
                    break;
            }
            return false;
        }
    });


    /**
     * Fetches one chapter page for the page loader with a browser User-Agent and decodes it with
     * the source's encoding. The parsed text goes to getNextPage when a next-page link exists;
     * otherwise it is saved when longer than 10 characters. With NotOnlyCache set, success runs
     * message 7 and finishChapter, and failure runs errorChapter.
     */
    public void chapterInfo(final boolean NotOnlyCache, final TxtChapter txtChapter, final String bookId, final String encoding, final String reg_content, final String reg_title, final String replace_content, final String replace_title, final String SourceId, final String reg_next_page, final String site_url) {
        String url = txtChapter.getLink();
        // A link without "http" is not an absolute URL, so it is rejected with a toast.
        if (!url.contains("http")) {
            ToastUtils.showSingleToast("网址拼接不全");
            return;
        }
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        byte[] bytes = response.body().bytes();

                        return new String(bytes, encoding);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (NotOnlyCache) {
                            errorChapter();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        if (!response.equals("")) {
                            String chapters = (String) response;
                            ChapterRead.DataBean chapter_content = ParserService.getDataBeanFromHtml(chapters, reg_content, reg_title, replace_content, replace_title);
                            //如果有下一页
                            if (!reg_next_page.equals("") && !ParserService.nextPage(chapters, reg_next_page).equals("")) {
                                // The next-page link is relative, so site_url is put in front, for
                                // example site_url "S" and next "/2.html" → "S/2.html".
                                String link = site_url + ParserService.nextPage(chapters, reg_next_page);
                                LogUtils.d(TAG, "nextPageLink:" + link);
                                if (!link.equals("")) {
                                    getNextPage(txtChapter.getLink(), NotOnlyCache, chapter_content.getContent(), link, bookId, encoding, reg_content, replace_content, SourceId, reg_next_page, site_url);
                                }
                            } else {
                                // Text of 10 characters or less counts as a failed parse.
                                if (chapter_content.getContent().length() > 10) {
                                    BookRepository.getInstance().saveChapterInfo(bookId, StringUtils.getMd5Value(txtChapter.getLink()), chapter_content.getContent(), SourceId);
                                    if (NotOnlyCache) {
                                        myHandler.sendEmptyMessage(7);
                                        finishChapter();
                                    }
                                } else {
                                    if (NotOnlyCache && mPageLoader != null) {
                                        errorChapter();
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showSingleToast("获取章节详情失败");
                        }
                    }
                });
    }

    /**
     * Follows next-page links one after another, adding each page's text to content. For pages A,
     * B and C the saved text is A+B+C, stored under the MD5 of fileName (the first page's link),
     * so the chapter keeps one cache key.
     */
    private void getNextPage(String fileName, final boolean NotOnlyCache, final String content, String url, final String bookId, String encoding, String reg_content, String replace_content, String SourceId, final String reg_next_page, final String site_url) {
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        byte[] bytes = response.body().bytes();
                        return new String(bytes, encoding);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (NotOnlyCache) {
                            errorChapter();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (!response.equals("")) {
                            String chapters = (String) response;
                            String link = ParserService.nextPage(chapters, reg_next_page);
                            LogUtils.d(TAG, "link:" + link);
                            // The next page's text is cut out with reg_content and replace_content
                            // only; titles are not parsed again.
                            String contents = content + ParserService.getContent(chapters, reg_content, replace_content);
                            LogUtils.d(TAG, "contents:" + contents);
                            if (!link.equals("")) {
                                link = site_url + link;
                                LogUtils.d(TAG, "nextPageLink:" + link);
                                getNextPage(fileName, NotOnlyCache, contents, link, bookId, encoding, reg_content, replace_content, SourceId, reg_next_page, site_url);
                            } else {
                                if (contents.length() > 10) {
                                    BookRepository.getInstance().saveChapterInfo(bookId, StringUtils.getMd5Value(fileName), contents, SourceId);
                                    if (mReadContentAdapter != null) {
                                        mReadContentAdapter.notifyDataSetChanged();
                                    }
                                    if (NotOnlyCache) {
                                        finishChapter();
                                    }
                                } else {
                                    if (NotOnlyCache && mPageLoader != null) {
                                        errorChapter();
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showSingleToast("获取章节详情失败");
                        }
                    }
                });


    }

    /**
     * Takes a table of contents for a source. It builds absolute chapter links with that source's
     * site_url, hands them to the loader, jumps to chapterId when it is found, stores chapters and
     * book locally, and asks whether ads are off.
     */
    public void showCategory(List<BookMixAToc.ChaptersBean> bookChapters, String sourceId, String ChapterUrl, String SourceName) {
        this.SourceId = sourceId;
        this.SourceName = SourceName;
        mPageLoader.setSourceId(sourceId);
        this.bookChapters = new ArrayList<>(bookChapters.size());
        this.ChapterUrl = ChapterUrl;
        for (BookMixAToc.ChaptersBean bean : bookChapters) {
            BookChapterBean bookChapterBean = new BookChapterBean();
            // The link prefix is the "site_url" entry of the SharedPreferences named by the source
            // id.
            bookChapterBean.setLink(getSharedPreferences(this.SourceId, Context.MODE_PRIVATE).getString("site_url", "") + bean.getUrl());
            bookChapterBean.setTitle(bean.getTitle());
            bookChapterBean.setBookId(mRecommendBooks._id);
            this.bookChapters.add(bookChapterBean);
        }
        mPageLoader.getCollBook().setBookChapters(this.bookChapters);
        mPageLoader.refreshChapterList();
        if (!chapterId.equals("")) {
            for (int i = 0; i < bookChapters.size(); i++) {
                if (chapterId.equals(bookChapters.get(i).getChapter_id())) {
                    HistoryNum = i;
                    LogUtils.d(TAG, "HistoryNum=" + HistoryNum);
                    break;
                }
            }
            // A match at index 0 leaves the loader at its current chapter.
            if (HistoryNum != 0) {
                mRecordBean.setChapter(HistoryNum);
                mPageLoader.skipToChapter(HistoryNum);
            }

        }
        // Chapters are stored locally only for books on the shelf.
        if (isCollected) {
            BookRepository.getInstance().saveBookChaptersWithAsync(this.bookChapters);
        }
        mCollBook.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        BookRepository.getInstance().saveCollBookWithAsync(mCollBook);

        getP().adOff(uuid);
    }


    private int lastReadPosition;

    /**
     * Updates the position kept for restoring within a chapter. One visible item with a nonzero dy
     * keeps the scroll total, for example scrolls of 30 and 40 px give 70; once two items are
     * visible both values reset to 0.
     */
    private void saveLastChapterReadPosition(int dy) {
        if (mLinearLayoutManager == null) {
            return;
        }
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (firstItem == lastItem && dy != 0) {
            //未拖动到下一章
            lastReadPosition = overallXScroll;
        } else {
            //划到下一章
            overallXScroll = 0;
            lastReadPosition = 0;
        }
        if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2) {
            BookMark bookMark = new BookMark();
            if (mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                bookMark.chapter = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        }

    }

    /**
     * Network history failed: starts with an empty record at chapter 0 and requests the source
     * list for the current SourceId.
     */
    public void getNetHistoryError() {
        mRecordBean = new BookRecordBean();
        mRecordBean.setSourceId("");
        mRecordBean.setBookId(mRecommendBooks._id);
        mRecordBean.setChapter(0);
        mRecordBean.setPagePos(0);
        getP().getSourceList(mRecommendBooks._id, SourceId);

    }

    /**
     * Builds the record from the first history entry. With a current chapter, its source becomes
     * SourceId and its chapter id goes to chapterId for showCategory to match; otherwise the
     * record starts at chapter 0 with no source.
     */
    public void getNetHistory(ReadChapterBean bean) {
        mRecordBean = new BookRecordBean();
        if (!bean.getData().get(0).getCurrent_chapter().equals("")) {
            SourceId = bean.getData().get(0).getSource_id();
            mRecordBean.setSourceId(bean.getData().get(0).getSource_id());
            mRecordBean.setPagePos(bean.getData().get(0).getCurrent_chapter_page());
            mRecordBean.setBookId(mRecommendBooks._id);
            mRecordBean.setChapter(0);
            chapterId = bean.getData().get(0).getCurrent_chapter();
        } else {
            mRecordBean.setSourceId("");
            mRecordBean.setBookId(mRecommendBooks._id);
            mRecordBean.setChapter(0);
            mRecordBean.setPagePos(0);
        }
        getP().getSourceList(mRecommendBooks._id, SourceId);

    }

    /**
     * Chapter text arrived: closes the loading dialog unless finishing, hides the error panel, and
     * when the loader reports page status 1, opens the chapter through WHAT_CHAPTER.
     */
    public void finishChapter() {
        if (!isFinishing() && (gifLoadingDialog.isShowing())) {
            gifLoadingDialog.dismiss();
        }
        ErrorLl.setVisibility(View.GONE);
        if (mPageLoader != null) {
            if (mPageLoader.getPageStatus() == 1) {
                if (mPageLoader != null) {
                    myHandler.sendEmptyMessage(WHAT_CHAPTER);
                }
            }
            mCategoryAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Chapter fetch failed. The loader is told when in page status 1. Vertical-list mode refreshes
     * the list instead of showing the error. Paged mode shows the error panel only when the loader
     * reports status 3, and SCROLL page mode hides it in any case.
     */
    public void errorChapter() {
        if (mPageLoader != null && mPageLoader.getPageStatus() == 1) {
            mPageLoader.chapterError();
        }
        if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2) {
            ErrorLl.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
            leftBkg.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessage(7);
        } else {
            rvContent.setVisibility(View.INVISIBLE);
            leftBkg.setVisibility(View.INVISIBLE);
            if (mPageLoader != null && (mPageLoader.getPageStatus() == 3)) {
                ErrorLl.post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorLl.setVisibility(View.VISIBLE);
                    }
                });

            }
        }
        if (PageMode.SCROLL == mSettingManager.getPageMode()) {
            ErrorLl.setVisibility(View.GONE);
        }
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        mPageLoader.stopRead();
        if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
        } else if (isRead) {
            mRgReadVoiceType.clearCheck();
            mPageLoader.stopRead();
            toggleMenu(true);
            mRlRead.startAnimation(mBottomOutAnim);
            mRlRead.setVisibility(View.GONE);
            mPageLoader.setPageMode(mSettingManager.getTemporaryPageMode());
            if (mSettingManager.getTemporaryPageMode() == PageMode.SCROLL) {
                scrollToPos(mPageLoader.getChapterPos());
                rvContent.setVisibility(View.VISIBLE);
                leftBkg.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.INVISIBLE);
            } else {
                rvContent.setVisibility(View.INVISIBLE);
                leftBkg.setVisibility(View.INVISIBLE);
            }
            isRead = false;
        } else if (!mCollBook.isLocal() && !isCollected && add_case && isLoginState) {
            AlertDialog alertDialog1 = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.book_read_join_the_book_shelf))
                    .setMessage(R.string.join_the_bookshelf)
                    .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isCollected = true;
                            getP().addBookCase(uuid, token, mRecommendBooks._id, false, 1);
                            Intent result = new Intent();
                            result.putExtra("result_is_collected", isCollected);
                            BusProvider.getBus().post(new BookCaseRefreshEvent());
                            BusProvider.getBus().post(new WriteDiscussEvent());
                            setResult(Activity.RESULT_OK, result);
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create();
            if (!alertDialog1.isShowing()) {
                alertDialog1.show();
            }
        } else {
            finish();
        }
    }

    /**
     * Creates the non-cancelable dialog once, unless finishing, so it can return null while the
     * activity is finishing.
     */
    public CustomDialog getDialog() {
        if (dialog == null && !isFinishing()) {
            dialog = CustomDialog.instance(this);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void showDialog() {
        getDialog().show();
    }

    /**
     * Dismisses and drops the dialog; the next getDialog builds a new one.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isCollected && NetworkUtils.isConnected(this) && NetworkUtils.getNetWorkType(this) != 2) {
            if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2 && mLinearLayoutManager != null) {
                if (mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                    Pos = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            }
            if (!readfrom.equals("down") && bookMixAToc != null && mPageLoader.getPageStatus() == 2) {
                // A Pos past the TOC is saved as its last chapter, for example Pos 300 with 300
                // chapters → index 299.
                if (Pos >= bookMixAToc.getChapters().size()) {
                    getP().saveHistoryToNet(uuid, token, mRecommendBooks._id, SourceId, bookMixAToc.getChapters().get(bookMixAToc.getChapters().size() - 1).getChapter_id(), "0", mPageLoader.getChapterCategory().get(bookMixAToc.getChapters().size() - 1).getTitle());
                } else {
                    getP().saveHistoryToNet(uuid, token, mRecommendBooks._id, SourceId, bookMixAToc.getChapters().get(Pos).getChapter_id(), "0", mPageLoader.getChapterCategory().get(Pos).getTitle());
                }
            }
            BookRepository.getInstance().saveReadChapterRecord(mCollBook.get_id(), Pos);
        }
        if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2) {

            if(mRecordBean != null){
                if (mLinearLayoutManager != null) {
                    if (mLinearLayoutManager.findLastVisibleItemPosition() != -1) {
                        mRecordBean.setChapter(mLinearLayoutManager.findLastVisibleItemPosition());
                        mRecordBean.setLastReadPosition(0);
                        BookRepository.getInstance().saveBookRecord(mRecordBean);
                    }
                }else{
                    mPageLoader.saveRecord();
                }
            }else{
                mPageLoader.saveRecord();
            }

        } else {
            mPageLoader.saveRecord();
        }

        // Posts NightModeRefreshEvent when the app's night setting differs from the system's, for
        // example app night on and system not night → true == true.
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (isNightMode == (uiMode == Configuration.UI_MODE_NIGHT_NO)) {
            BusProvider.getBus().post(new NightModeRefreshEvent());
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeTimer();
        eventSubscriptions.unsubscribe();
        dialog = null;
        bookMixAToc = null;
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            // Only the "not registered" error is ignored; any other IllegalArgumentException is
            // thrown again.
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
        if (mAudioManager != null && audioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        }
        myHandler.removeCallbacksAndMessages(null);
        myHandler.removeMessages(WHAT_CATEGORY);
        myHandler.removeMessages(WHAT_CHAPTER);
        // A book closed while reading aloud first gets its saved page mode back.
        if (isRead) {
            mPageLoader.setPageMode(mSettingManager.getTemporaryPageMode());
            isRead = false;
        }
        if (mPageLoader != null) {
            mPageLoader.releaseRead();
            mPageLoader.closeBook();
            mPageLoader = null;
        }
        BusProvider.getBus().post(new RefreshBookChapterEvent());

        BusProvider.getBus().post(new BookCaseRefreshEvent());
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = SettingManager.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (SettingManager.getInstance().isVolumeTurnPage()) {
                    if (!mPageLoader.autoNextPage()) {
                        ToastUtils.showSingleToast(getString(R.string.un_support_volume_turn));
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (SettingManager.getInstance().isVolumeTurnPage()) {
                    if (!mPageLoader.autoPrevPage()) {
                        ToastUtils.showSingleToast(getString(R.string.un_support_volume_turn));
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * is_exsit 1 marks the book as on the shelf; any other value marks it as not on the shelf.
     */
    public void getIsFav(BookShelfBean bookShelfBean) {
        int is_add = bookShelfBean.getIs_exsit();
        if (is_add == 1) {
            isCollected = true;
        } else {
            isCollected = false;
        }

    }

    /**
     * After adding to the shelf, a download request also checks the download for the given
     * starting chapter.
     */
    public void setAddCase(boolean isFav, int chapter) {
        if (isFav) {
            getP().checkDownload(uuid, mRecommendBooks._id, chapter);
        }
        isCollected = true;
    }

    public void toastAddBookShelf() {
        getP().getBookTickets(uuid, token);
    }

    public void LoadTicket(BookTicketBean bookTicketBean) {
        // Integer.parseInt throws NumberFormatException when the ticket count is not a plain
        // integer.
        FileUitlity.getInstance(context).toastAddBookShelf(Integer.parseInt(bookTicketBean.getNum()), this);
    }

    /**
     * Falls back to the locally stored chapters, needing more than 5 of them and the loader. After
     * the refresh the vertical list is hidden again and paging is used.
     */
    public void showLocal(String sourceId) {
        if (scrollMode && !mSettingManager.getScreenType() && !readfrom.equals("wifi") && !readfrom.equals("down") && NetworkUtils.isConnected(ReadActivity.this) && NetworkUtils.getNetWorkType(ReadActivity.this) != 2) {
            rvContent.setVisibility(View.VISIBLE);
            leftBkg.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessage(7);
        } else {
            rvContent.setVisibility(View.INVISIBLE);
            leftBkg.setVisibility(View.INVISIBLE);
        }
        if (BookRepository.getInstance().getBookChapter(mRecommendBooks._id) != null
                && BookRepository.getInstance().getBookChapter(mRecommendBooks._id).size() > 5 && mPageLoader != null) {
            mPageLoader.setSourceId(sourceId);
            LogUtils.d(TAG, "showLocal  sourceId==" + sourceId);
            mPageLoader.getCollBook().setBookChapters(BookRepository.getInstance().getBookChapter(mRecommendBooks._id));
            mPageLoader.refreshChapterList();
            LogUtils.d(TAG, "showLocal  true==" + BookRepository.getInstance().getBookChapter(mRecommendBooks._id).size());
            rvContent.setVisibility(View.INVISIBLE);
            leftBkg.setVisibility(View.INVISIBLE);
        } else {
            ToastUtils.showSingleToast("加载错误，请检查网络");
            LogUtils.d(TAG, "showLocal  false==");
        }

    }

    /**
     * Loads a banner when ads are on, or removes the ad view from the layout when off. Scroll mode
     * then keeps it invisible, because list items carry their own ads.
     */
    public void addOff(boolean isOff) {
        showAd = !isOff;
        if (showAd) {
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        if (scrollMode) {
            mAdView.setVisibility(View.INVISIBLE);
        } else if (showAd) {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    AdRequest adRequest;

    /**
     * Starts the speech engine on the Looper thread made in menu0; exceptions are swallowed, and
     * the BeginReadEvent reports the result.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mPageLoader.initTTS();
            } catch (Exception e) {
            }

        }
    };
    private boolean initSuccess = false;

    /**
     * Acts on the download check result. "200" and "-200" both confirm and queue a download from
     * chapter index start, with "-200" also calling cutTicket; "-201" offers the ticket help page.
     * Any other result does nothing.
     */
    public void popDownLoad(IsexistBean isexistBean, final int start) {
        // SourceName falls back to the "sourceName" entry of the source's SharedPreferences.
        if (SourceName.equals("")) {
            SourceName = getSharedPreferences(SourceId, Context.MODE_PRIVATE).getString("sourceName", "");

        }
        switch (isexistBean.getResult()) {
            case "200":
                new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.Caching_books))
                        .setMessage(isexistBean.getMsg())
                        .setPositiveButton(R.string.make_sure_download, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //更新下载记录
                                SharedPreferences shared_down = getSharedPreferences(mRecommendBooks._id, MODE_PRIVATE);
                                // A download already queued for this book is removed from Db, and
                                // the flag is cleared, with LoadStopEvent posted before the new
                                // one is queued.
                                if (shared_down.getBoolean("down", false)) {//停止下载
                                    //更新当前下载记录
                                    Db.getInstance(context).deleteData(mRecommendBooks._id);
                                    shared_down.edit().putBoolean("down", false).apply();
                                    BusProvider.getBus().post(new LoadStopEvent(mRecommendBooks._id, ""));
                                }
                                getP().addDownNum(mRecommendBooks._id);
                                // The TOC is serialized with upper-camel-case field names and
                                // stored as the chapter URL list for the downloader.
                                Gson gson = new
                                        GsonBuilder()
                                        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                                        .create();

                                Chpterbean.getInstance().setList(bookMixAToc.getChapters());
                                String bookJson = gson.toJson(Chpterbean.getInstance());
                                // Queues chapters from start to the end, for example 300 chapters
                                // from start 120. A start of 300 or more leaves nothing to
                                // download and shows a toast.
                                if ((bookMixAToc.getChapters().size() - start) > 0) {
                                    String someInfo = bookMixAToc.getChapters().get(start).getTitle();
                                    BookRepository.getInstance().saveChapterUrl(mRecommendBooks._id, bookJson, SourceId);
                                    Db.getInstance(ReadActivity.this).insertData(new DownloadData(mRecommendBooks._id,
                                            mRecommendBooks.title,
                                            Constant.BOOK_CACHE_PATH + SourceId + File.separator + mRecommendBooks._id + ".txt",
                                            start,
                                            bookMixAToc.getChapters().size(),
                                            "wait",
                                            "no",
                                            mRecommendBooks.author,
                                            SourceId,
                                            ChapterUrl,
                                            SourceName,
                                            someInfo));
                                    ToastUtils.showSingleToast(R.string.added_to_the_download_queue);
                                    getSharedPreferences(mRecommendBooks._id, MODE_PRIVATE).edit().putBoolean("down", true).apply();
                                    visible(mRlDownloadProgress);
                                    mTvDownloadProgress.setText(R.string.added_to_the_download_queue);
                                } else {
                                    ToastUtils.showSingleToast("没有章节需要下载");
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                break;
            case "-200":
                new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.Caching_books))
                        .setMessage(isexistBean.getMsg())
                        .setPositiveButton(R.string.make_sure_download, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //更新下载记录
                                SharedPreferences shared_down = getSharedPreferences(mRecommendBooks._id, MODE_PRIVATE);
                                if (shared_down.getBoolean("down", false)) {//停止下载
                                    //更新当前下载记录
                                    Db.getInstance(context).deleteData(mRecommendBooks._id);
                                    shared_down.edit().putBoolean("down", false).apply();
                                    BusProvider.getBus().post(new LoadStopEvent(mRecommendBooks._id, ""));
                                }
                                // The same as "200" but with a ticket deduction first.
                                getP().cutTicket(uuid, token, mRecommendBooks._id);
                                getP().addDownNum(mRecommendBooks._id);
                                Gson gson = new
                                        GsonBuilder()
                                        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                                        .create();

                                Chpterbean.getInstance().setList(bookMixAToc.getChapters());
                                String bookJson = gson.toJson(Chpterbean.getInstance());
                                if ((bookMixAToc.getChapters().size() - start) > 0) {
                                    String someInfo = bookMixAToc.getChapters().get(start).getTitle();
                                    BookRepository.getInstance().saveChapterUrl(mRecommendBooks._id, bookJson, SourceId);
                                    Db.getInstance(ReadActivity.this).insertData(new DownloadData(mRecommendBooks._id,
                                            mRecommendBooks.title,
                                            Constant.BOOK_CACHE_PATH + SourceId + File.separator + mRecommendBooks._id + ".txt",
                                            start,
                                            bookMixAToc.getChapters().size(),
                                            "wait",
                                            "no",
                                            mRecommendBooks.author,
                                            SourceId,
                                            ChapterUrl,
                                            SourceName,
                                            someInfo));
                                    ToastUtils.showSingleToast(R.string.added_to_the_download_queue);
                                    getSharedPreferences(mRecommendBooks._id, MODE_PRIVATE).edit().putBoolean("down", true).apply();
                                    visible(mRlDownloadProgress);
                                    mTvDownloadProgress.setText(R.string.added_to_the_download_queue);
                                } else {
                                    ToastUtils.showSingleToast("没有章节需要下载");
                                }

                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                break;
            // Opens SimpleWebActivity on the ticket help page instead of downloading.
            case "-201":
                new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.Caching_books))
                        .setMessage(isexistBean.getMsg())
                        .setPositiveButton("查看书票获取方式", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ReadActivity.this, SimpleWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", getString(R.string.Method_of_obtaining_book_ticket));
                                bundle.putString("url", WebUri.ADBOUTTICKECTS);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                break;
        }
    }

    public void addDown() {
        BusProvider.getBus().post(new WriteDiscussEvent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    private void toggle(boolean flag) {

    }

    public void complete() {

    }

    /**
     * Vertical-list adapter that shows one whole chapter per item. Items read cached chapter text
     * from files under BOOK_CACHE_PATH/SourceId/bookId or fetch it, and each bind also prefetches
     * the neighbouring chapters.
     */
    class ReadContentAdapter extends RecyclerView.Adapter<ReadContentAdapter.ViewHolder> {

        private String curTextView;
        private String titleTextView;
        private List mDates;
        private String sourceId;
        private Context mContext;
        private RecyclerView rvContent;
        /**
         * Message 1 shows the item's error row and empties its text when a fetch fails.
         */
        private Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        ViewHolder holder = (ViewHolder) msg.obj;
                        holder.llError.setVisibility(View.VISIBLE);
                        holder.tvContent.setText("");
                        break;
                }
                return false;
            }
        });

        /**
         * Keeps the chapter list and source id given at creation; the list is used by reference.
         */
        ReadContentAdapter(Context context, List books, String book_id, String sourceId) {
            mDates = books;
            this.sourceId = sourceId;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            if (mDates != null) {
                return mDates.size();
            }
            return 0;
        }

        public Object getItem(int position) {
            return mDates.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Keeps the first parent RecyclerView seen.
            if (rvContent == null) {
                rvContent = (RecyclerView) parent;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_chapter_content_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvContent.setGravity(Gravity.CENTER);
            holder.tvContent.setText(" 正在加载中。。。");
            initView(position, holder);
            //点击切换菜单
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myHandler.sendEmptyMessage(8);
                }
            });
        }

        /**
         * Styles and fills one chapter item. It applies the font, colours and sizes, reads the
         * cached file named after the MD5 of the title or else fetches the chapter, loads a list
         * ad when allowed, and prefetches the chapters before and after.
         */
        private void initView(int position, ViewHolder holder) {

            BookChapterBean item = (BookChapterBean) getItem(position);
            // Sizes come from the reading font size in px converted to dp; the title uses the font
            // size plus 4 px, and line spacing adds half the size.
            float progressContent = ScreenUtils.pxToDpInt(mSettingManager.getReadFontSize());
            float progressTitle = ScreenUtils.pxToDpInt(mSettingManager.getReadFontSize() + 4);
            float progressMargin = progressContent / 2;
            holder.tvContent.setTypeface(typeface);
            holder.tvTitle.setTypeface(typeface);
            holder.tvErrorTips.setVisibility(View.GONE);
            holder.llError.setVisibility(View.GONE);
            holder.tvTitle.setText("【" + getLanguageContext(item.getTitle()) + "】");
            if (mSettingManager.isNightMode()) {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(PageStyle.NIGHT.getFontColor()));
                holder.tvContent.setTextColor(mContext.getResources().getColor(PageStyle.NIGHT.getFontColor()));
            } else {
                holder.tvTitle.setTextColor(mContext.getResources().getColor(mSettingManager.getPageStyle().getFontColor()));
                holder.tvContent.setTextColor(mContext.getResources().getColor(mSettingManager.getPageStyle().getFontColor()));
            }
            holder.tvTitle.setTextSize(progressTitle);
            holder.tvTitle.setLineSpacing(progressTitle / 2, 1.5f);
            holder.tvContent.setLineSpacing(progressMargin, 1.5f);
            holder.tvContent.setTextSize(progressContent);
            holder.tvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });

            //切换源
            holder.change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeSource();
                }
            });
            //获取当前章节文本
            File file = new File(Constant.BOOK_CACHE_PATH + SourceId +
                    File.separator + mCollBook.get_id() + File.separator + StringUtils.getMd5Value(item.getTitle()) + ".nb");
            // Cached text of fewer than 10 bytes counts as missing.
            if (file.exists() && file.length() >= 10) {
                holder.tvContent.setGravity(Gravity.NO_GRAVITY);
                holder.tvContent.setText(getLanguageContext(FileUtils.getFileContent(file)));
            } else {
                getChapterContent(true, item, holder);
            }
            // Ads load into list items only in scroll mode, outside auto paging, and when showAd
            // is set.
            if (scrollMode && !isAutoRead && showAd) {
                holder.adView.loadAd(adRequest);
                LogUtils.d(TAG, "竖loadAd");
                holder.adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        LogUtils.d(TAG, "竖onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        LogUtils.d(TAG, "竖onAdFailedToLoad==" + error);
                    }

                    @Override
                    public void onAdOpened() {
                        LogUtils.d(TAG, "竖onAdOpened");
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.d(TAG, "竖onAdClicked");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        LogUtils.d(TAG, "竖onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtils.d(TAG, "竖onAdClosed");
                    }
                });
            }

            // Title and text of the latest bound item, returned by getTitleTextView and
            // getCurTextView.
            titleTextView = getLanguageContext(item.getTitle());
            curTextView = holder.tvContent.getText().toString();
            preLoading(position);
            lastLoading(position);
        }



        public String getCurTextView() {
            return curTextView;
        }

        public String getTitleTextView() {
            return titleTextView;
        }

        /**
         * Converts simplified to traditional text only when the user chose "traditional" and the
         * typeface preference is empty or the system-font name; otherwise the text is returned
         * unchanged.
         */
        private String getLanguageContext(String fileContent) {
            String name = SharedPreferencesUtil.getInstance().getString("typeface", "");
            if (name.equals("") || name.equals("系统字体")) {
                String userChooselanguage = mSettingManager.getUserChooseLanguage();
                if (userChooselanguage.equals("traditional")) {
                    return StringUtils.S2T(fileContent);
                }
            }
            return fileContent;
        }

        /**
         * Shows or caches one chapter. The file is named after the MD5 of the link; when it is
         * missing or shorter than 10 bytes the chapter is fetched. With showContent false or a
         * null holder, the fetch only fills the cache.
         */
        private void getChapterContent(final boolean showContent, final BookChapterBean item, final ViewHolder holder) {
            if (holder != null) {
                holder.tvErrorTips.setVisibility(View.GONE);
            }
            File file = new File(Constant.BOOK_CACHE_PATH + SourceId +
                    File.separator + mCollBook.get_id() + File.separator + StringUtils.getMd5Value(item.getLink()) + ".nb");
            if (!file.exists() || file.length() < 10) {
                chapterInfo(showContent, holder, item, mCollBook.get_id(), sourceId);
            } else {
                if (holder != null) {
                    if (showContent) {
                        holder.tvContent.setGravity(Gravity.NO_GRAVITY);
                        if (mSettingManager.getUserChooseLanguage().equals("traditional")) {
                            holder.tvContent.setText(StringUtils.S2T(FileUtils.getFileContent(file)));
                        } else
                            holder.tvContent.setText(FileUtils.getFileContent(file));
                        holder.tvErrorTips.setVisibility(View.GONE);
                        holder.llError.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Fetches a chapter with the parse rules stored for the source (encoding, content and
         * title patterns, replacements, next-page pattern, site_url). It saves text longer than 10
         * characters and refreshes the list when showing; errors go to the holder through message
         * 1.
         */
        private void chapterInfo(final boolean showContent, final ViewHolder holder, final BookChapterBean bookChapterBean, final String bookId, final String SourceId) {
            final SharedPreferences sharedPreferences = mContext.getSharedPreferences(SourceId, MODE_PRIVATE);
            final String encoding = sharedPreferences.getString("encoding", "");
            final String reg_content = sharedPreferences.getString("reg_content", "");
            final String reg_title = sharedPreferences.getString("reg_title", "");
            final String replace_content = sharedPreferences.getString("replace_content", "");
            final String replace_title = sharedPreferences.getString("replace_title", "");
            final String reg_next_page = sharedPreferences.getString("reg_next_page", "");
            final String site_url = sharedPreferences.getString("site_url", "");
            OkHttpUtils
                    .get()
                    .url(bookChapterBean.getLink())
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36")
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            byte[] bytes = response.body().bytes();
                            return new String(bytes, encoding);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (holder != null) {
                                mHandler.sendMessage(mHandler.obtainMessage(1, holder));
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            if (!response.equals("")) {
                                String chapters = (String) response;
                                ChapterRead.DataBean chapter_content = ParserService.getDataBeanFromHtml(chapters, reg_content, reg_title, replace_content, replace_title);
                                String next = reg_next_page.equals("") ? "" : ParserService.nextPage(chapters, reg_next_page);
                                // Paged chapters are fetched to the end through getNextPage with
                                // NotOnlyCache false, so the page loader is not told about them.
                                if (!next.equals("")) {
                                    //分页的章节：与翻页模式一样取完后面的页再保存
                                    getNextPage(bookChapterBean.getLink(), false, chapter_content.getContent(), site_url + next, bookId, encoding, reg_content, replace_content, SourceId, reg_next_page, site_url);
                                } else if (chapter_content.getContent().length() > 10) {
                                    BookRepository.getInstance().saveChapterInfo(bookId, StringUtils.getMd5Value(bookChapterBean.getLink()), chapter_content.getContent(), SourceId);
                                    if (showContent) notifyDataSetChanged();
                                } else {
                                    if (holder != null) {
                                        mHandler.sendMessage(mHandler.obtainMessage(1, holder));
                                    }
                                }
                            } else {
                                if (holder != null) {
                                    mHandler.sendMessage(mHandler.obtainMessage(1, holder));
                                }
                            }
                        }
                    });
        }

        /**
         * Prefetches the next chapter into the cache when its file, named after the MD5 of its
         * title, is missing or shorter than 10 bytes.
         */
        private void preLoading(int position) {
            if ((position + 1) < getItemCount()) {
                BookChapterBean item = (BookChapterBean) getItem(position + 1);
                File file = new File(Constant.BOOK_CACHE_PATH + SourceId +
                        File.separator + mCollBook.get_id() + File.separator + StringUtils.getMd5Value(item.getTitle()) + ".nb");
                if (!file.exists() || file.length() < 10) {
                    getChapterContent(false, item, null);
                }
            }
        }

        /**
         * Prefetches the previous chapter in the same way; position 0 has none.
         */
        private void lastLoading(int position) {
            if (position > 0) {
                BookChapterBean item = (BookChapterBean) getItem(position - 1);
                File file = new File(Constant.BOOK_CACHE_PATH + SourceId +
                        File.separator + mCollBook.get_id() + File.separator + StringUtils.getMd5Value(item.getTitle()) + ".nb");
                if (!file.exists() || file.length() < 10) {
                    getChapterContent(false, item, null);
                }
            }
        }

        /**
         * Views of one chapter item: title, text, error row with refresh and change-source
         * buttons, and an ad view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            MyTextView tvTitle;
            MyTextView tvContent;
            TextView tvErrorTips;
            TextView tvRefresh, change;
            LinearLayout llError;
            AdView adView;


            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (MyTextView) itemView.findViewById(R.id.tv_title);
                tvContent = (MyTextView) itemView.findViewById(R.id.tv_content);
                tvErrorTips = (TextView) itemView.findViewById(R.id.tv_loading_error_tips);
                tvRefresh = (TextView) itemView.findViewById(R.id.tvRefresh);
                change = (TextView) itemView.findViewById(R.id.change);
                llError = (LinearLayout) itemView.findViewById(R.id.ll_error);
                adView = (AdView) itemView.findViewById(R.id.adView);
            }
        }
    }

}
