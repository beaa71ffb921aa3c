/*
 * Shows one book's detail page and lets the user shelve, vote for, comment on, read and share it.
 * initData starts presenter requests for the detail, the vote ranking, shelf status, the user's
 * ticket balance and the short comment lists; public methods such as Loaded, getHead, getIsFav,
 * LoadTicket and getComment take the resulting beans and fill the views. Shared fields carry state
 * between these steps: isFav and isCollected track shelf status for the add button and
 * ReadActivity, recommendBooks and the share content exist only after Loaded, and the static Count
 * and hasVote feed the vote popup. The event bus subscriptions made in initData and any loaded
 * native ad are released in onDestroy.
 */
package com.peldavia.book.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.ChangeHttpDetailActivity;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.adapter.DiscussAdapter;
import com.peldavia.book.adapter.detail.TicketsListAdapter;
import com.peldavia.book.bean.bookinfo.BookDetailBean;
import com.peldavia.book.bean.bookinfo.BookShelfBean;
import com.peldavia.book.bean.bookinfo.SimpleCommentsBean;
import com.peldavia.book.bean.bookinfo.TicketsListBean;
import com.peldavia.book.bean.browser.borwserHistory;
import com.peldavia.book.bean.login.TicketInBookBean;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.event.WriteDiscussEvent;
import com.peldavia.book.local.BrowserDaoOpe;
import com.peldavia.book.present.detail.BookDetailPresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.AvoidDoubleClickListener;
import com.peldavia.book.utils.DeviceUtils;
import com.peldavia.book.utils.FileUitlity;
import com.peldavia.book.utils.LanguageUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.MyScrollView;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.utils.TimeUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.utils.glide.GlideRoundTransform;
import com.peldavia.book.view.GridViewInScrollView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.dialog.GifLoadingDialog;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The presenter comes from newP and is reached through getP(); each request in this class goes
 * through it with book_id and, where needed, the uuid and token held by App.
 */
public class BookDetailActivity extends XActivity<BookDetailPresent> {
    @BindView(R.id.book_cover)
    ImageView bookCover;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.writer)
    TextView writer;
    @BindView(R.id.book_state)
    TextView bookState;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.book_type)
    TextView bookType;
    @BindView(R.id.down_num)
    TextView downNum;
    @BindView(R.id.fav_num)
    TextView favNum;
    @BindView(R.id.all_ticket)
    TextView all_ticket;
    @BindView(R.id.tv_read_num)
    TextView readNum;
    @BindView(R.id.tvlongIntro)
    TextView tvlongIntro;
    @BindView(R.id.chapters)
    TextView chapters;
    @BindView(R.id.linear_sofa)
    LinearLayout linearSofa;
    @BindView(R.id.ll_elite)
    LinearLayout llElite;
    @BindView(R.id.recyclerView)
    GridViewInScrollView recyclerView;
    @BindView(R.id.updateTime)
    TextView updateTime;
    @BindView(R.id.add_case)
    Button addCase;
    @BindView(R.id.read)
    Button read;
    @BindView(R.id.tv_fir)
    TextView mTvFir;
    @BindView(R.id.tv_sec)
    TextView mTvSec;
    @BindView(R.id.tv_third)
    TextView mTvThird;
    @BindView(R.id.first)
    CircleImageView mFirst;
    @BindView(R.id.second)
    CircleImageView mSecond;
    @BindView(R.id.third)
    CircleImageView mThird;
    @BindView(R.id.hot_dis)
    RadioButton hotDis;
    @BindView(R.id.rg_dis)
    RadioGroup rgDis;
    @BindView(R.id.time_dis)
    RadioButton timeDis;
    @BindView(R.id.rl_right_out)
    LinearLayout rlRight;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.xRecyclerView)
    XRecyclerView XRecyclerView;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll)
    LinearLayout mLinearLayout2;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.fl_first)
    FrameLayout mFlFirst;
    @BindView(R.id.fl_second)
    FrameLayout mFlSecond;
    @BindView(R.id.fl_third)
    FrameLayout mFlThird;
    @BindView(R.id.lv_loading_t)
    XHLoadingView mLoadingViewT;
    @BindView(R.id.rob_sofa)
    TextView robSofa;
    @BindView(R.id.iv_background)
    ImageView backGronud;
    @BindView(R.id.nestedScrollview)
    MyScrollView mNestedScrollView;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.more_discuss)
    LinearLayout moreDiscuss;
    @BindView(R.id.write_discuss)
    Button writeDiscuss;
    @BindView(R.id.txt_down)
    TextView txtDown;
    private BookMixAToc mBookMixAToc;
    /**
     * True while the intro is clamped to three lines; the txt_long click flips it and switches
     * between 3 and 20 max lines.
     */
    private boolean collapseLongIntro = true;
    private String chapterUrl = "";
    /**
     * 1 means the book is already on the shelf. It is set by getIsFav, setAddCase and a collected
     * result from ReadActivity, and the add button checks it to skip a second add request.
     */
    private int isFav;
    /**
     * Shown in initData and dismissed by Loaded or showReload, whichever runs first.
     */
    private GifLoadingDialog gifLoadingDialog;
    /**
     * Stays null until Loaded builds it. The read click returns early while it is null, and the
     * share targets that use its _id run only after Loaded has enabled the share button.
     */
    private Recommend.RecommendBooks recommendBooks;
    private String book_id;
    private App global;
    /**
     * Sent to ReadActivity as "isBookShelf" so the reader knows whether the book is already
     * shelved.
     */
    private boolean isCollected = false;
    /**
     * Extra key read in onActivityResult; when ReadActivity leaves it out, the default of true
     * marks the book as collected.
     */
    public static final String RESULT_IS_COLLECTED = "result_is_collected";
    /**
     * Static handle to the live page, set in initData and cleared in onDestroy.
     */
    public static BookDetailActivity bookDetailActivity;
    /**
     * Remaining tickets of the user, parsed in LoadTicket; the vote popup shows it as the residue
     * count and toastAddBookShelf passes it on.
     */
    public static int Count;
    /**
     * Tickets already cast on this book, parsed in LoadTicket and shown in the vote popup.
     */
    public static int hasVote;
    private DiscussAdapter adapter;
    private Gson gson;
    private TicketsListAdapter mTicketsListAdapter;
    /**
     * Both subscriptions are kept so onDestroy can unsubscribe them and stop events from reaching
     * a finished page.
     */
    private Subscription writeDiscussSubscription;
    private Subscription nightModeSubscription;

    /**
     * Only the "book_id" extra is set; initData reads it back with getStringExtra, which gives
     * null when the extra is missing.
     */
    public static void startActivity(Context context, String book_id) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("book_id", book_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    /**
     * The base context is swapped before any resources are resolved, so strings and layouts of
     * this page follow the locale chosen in LanguageUtils.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(languageWork(newBase));
    }

    /**
     * On API levels below 26 the context passes through unchanged.
     */
    private Context languageWork(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context = updateResources(context);
        }
        return context;
    }

    /**
     * When LanguageUtils has no locale the original context is returned; otherwise a configuration
     * context carrying that single locale replaces it.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = LanguageUtils.getLocale(context);
        if (locale == null) {
            return context;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));

        return context.createConfigurationContext(configuration);
    }

    @Override
    public BookDetailPresent newP() {
        return new BookDetailPresent();
    }

    /**
     * Sizes mLinearLayout2 to the full display in pixels, wires the views, then starts the network
     * loads.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //得到手机屏幕(窗口)宽度和高度
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        ViewGroup.LayoutParams params = mLinearLayout2.getLayoutParams();
        params.height = height;
        params.width = width;
        mLinearLayout2.setLayoutParams(params);

        // Locked closed so a swipe cannot open the right drawer; openDrawer from the rlRight click
        // still opens it, because lock mode only limits user gestures.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        bookDetailActivity = this;
        gson = new Gson();
        book_id = getIntent().getStringExtra("book_id");
        // Share stays disabled until Loaded has built the share content that the Facebook target
        // needs.
        share.setEnabled(false);
        // The adapter gets the login state and credentials as they are now; a later login does not
        // reach this adapter instance.
        adapter = new DiscussAdapter(this, global.getUuid(), global.getToken(), global.isLoginState());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        // Loading views are configured before the requests go out, so their retry listeners exist
        // if a load fails.
        init();
        // This dialog covers the page until detail data or the reload state arrives.
        gifLoadingDialog = new GifLoadingDialog(context);
        gifLoadingDialog.show();
        getP().getBookDetail(book_id);
        // Ranking is requested from page 0; refresh asks for the same page again after a vote.
        getP().getBookTicketList(book_id, 0);
        getP().isBookShelf(global.getUuid(), global.getToken(), book_id);
        getP().getMyTicketInfo(global.getUuid(), book_id);
        getP().getSimpleComments(global.getUuid(), book_id);
        recyclerView.setNestedScrollingEnabled(false);
        mTicketsListAdapter = new TicketsListAdapter(this);
        XRecyclerView.setAdapter(mTicketsListAdapter);
        XRecyclerView.verticalLayoutManager(this);
        rlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        // After a comment is written elsewhere, shelf status, detail and the short comment lists
        // are reloaded; the vote ranking is not.
        writeDiscussSubscription = BusProvider.getBus().toObservable(WriteDiscussEvent.class).subscribe(new Action1<WriteDiscussEvent>() {
            @Override
            public void call(WriteDiscussEvent writeDiscussEvent) {
                //更新评论数据
                getP().isBookShelf(global.getUuid(), global.getToken(), book_id);
                getP().getBookDetail(book_id);
                getP().getSimpleComments(global.getUuid(), book_id);
            }
        });
        // Night mode changes posted on the bus are applied to this page while it is alive.
        nightModeSubscription = BusProvider.getBus().toObservable(NightModeRefreshEvent.class).subscribe(new Action1<NightModeRefreshEvent>() {
            @Override
            public void call(NightModeRefreshEvent nightModeRefreshEvent) {
                AppUtils.setNightMode(BookDetailActivity.this);
            }
        });
        // AvoidDoubleClickListener filters rapid repeat taps; without a login the login dialog
        // opens instead of the editor.
        writeDiscuss.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (global.isLoginState()) {
                    BookWriteDiscussActivity.startBookWriteDiscussActivity(BookDetailActivity.this,
                            book_id);
                } else {
                    new LoginInDialog(context).show();
                }
            }
        });
        // When isFav is already 1 no request is sent: the button is disabled and a toast says the
        // book is on the shelf. Otherwise the add request goes out, and setAddCase updates the
        // button state.
        addCase.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (global.isLoginState()) {
                    if (isFav == 1) {
                        isCollected = true;
                        addCase.setEnabled(false);
                        ToastUtils.getSingleToast(getString(R.string.the_bookshelf_has_been_added), Toast.LENGTH_SHORT).show();
                    } else {
                        getP().getAddCase(global.getUuid(), global.getToken(), book_id);
                    }
                } else {
                    new LoginInDialog(context).show();
                }
            }
        });
        // Fades the top bar in as the page scrolls, see MyOnScrollChangeListener.
        mNestedScrollView.setScrollViewListener(new MyOnScrollChangeListener());

        // Created before any share can happen, because onActivityResult forwards every result to
        // this manager.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // The share outcome is not acted on; all three callbacks are empty.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    /**
     * Maps scroll position to an alpha for the black top bar. Example: a background image 600 px
     * high on a density 3 screen gives height = 600 - 150 = 450; scrollY 50 or less gives 0,
     * scrollY 250 gives 255 * 200 / 400 = 127 by integer division, and scrollY above 450 gives
     * 255.
     */
    private class MyOnScrollChangeListener implements MyScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChanged(MyScrollView view, int l, int t, int oldl, int oldt) {
            int height = (int) backGronud.getHeight() - DeviceUtils.dp2px(BookDetailActivity.this, 50);
            if (view.getScrollY() <= 50) {
                //当滚动的最小值
                mAlpha = 0;
            } else if (view.getScrollY() > height) {
                //当滚动到最大值
                mAlpha = 255;

            } else {
                //在 0~255 之间滚动时
                mAlpha = (255 * (view.getScrollY() - 50)) / (height - 50);
            }
            // Clamps to the 0 to 255 range Color.argb accepts before painting the bar black at
            // that alpha.
            if (mAlpha <= 0) {
                llTop.setBackgroundColor(Color.argb(0, 0, 0, 0));
            } else if (mAlpha >= 255) {
                llTop.setBackgroundColor(Color.argb(255, 0, 0, 0));
            } else {
                llTop.setBackgroundColor(Color.argb(mAlpha, 0, 0, 0));
            }
        }
    }

    /**
     * Kept so the previous ad can be destroyed when a new one loads and in onDestroy.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Asset views are registered on the ad view and filled before setNativeAd, so the ad view
     * knows which child shows which asset.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing icon removes the icon view from layout (GONE), while a missing rating or
        // advertiser only hides the view and keeps its space (INVISIBLE).
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {

            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {

            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);


        // For video ads the lifecycle callback only defers to the default onVideoEnd behaviour.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Builds a loader for one unified native ad; on success it replaces whatever sits in
     * fl_adplaceholder, on failure it shows a toast with the error code. Here it is reached
     * through addOff.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-3940256099942544/2247696110");

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


                // Destroy the previous ad before replacing it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // The ad layout is inflated without a parent, so it takes default layout params
                // when added to the frame.
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                // Clearing the frame first keeps a single ad view in it when ads load more than
                // once.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }

        });


        // Requests custom mute-this-ad support from the ad library for the loaded ad.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(BookDetailActivity.this, "Failed to load native ad: "
                        + errorCode, Toast.LENGTH_SHORT).show();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Records a successful add: the button is disabled and relabelled, both shelf flags are set,
     * and BookCaseRefreshEvent tells bus subscribers that the bookcase changed.
     */
    public void setAddCase() {
        addCase.setEnabled(false);
        addCase.setText(R.string.addcase_suc);
        isCollected = true;
        isFav = 1;
        BusProvider.getBus().post(new BookCaseRefreshEvent());
    }

    /**
     * Re-enables the add button and hands the current ticket count to FileUitlity for the shelf
     * toast.
     */
    public void toastAddBookShelf() {
        addCase.setEnabled(true);
        FileUitlity.getInstance(context).toastAddBookShelf(Count, this);
    }

    /**
     * Configures both loading views. The main one retries the detail and ticket balance requests;
     * the ticket one retries only the ticket balance.
     */
    private void init() {
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.ic_chat_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.ic_chat_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.ic_chat_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        getP().getBookDetail(book_id);
                        getP().getMyTicketInfo(global.getUuid(), book_id);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
        mLoadingViewT.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.vote_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.vote_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.vote_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.vote_empty)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        getP().getMyTicketInfo(global.getUuid(), book_id);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    /**
     * Hides the content and leaves the main loading view visible in the no-network state, whose
     * retry button runs the listener set in init.
     */
    public void showReload() {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        mNestedScrollView.setVisibility(View.GONE);
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_NO_NET);
    }

    /**
     * Only a value of 1 changes the button text and isCollected; other values leave them as they
     * are, and the add click later decides from isFav.
     */
    public void getIsFav(BookShelfBean mBookShelfBean) {
        isFav = mBookShelfBean.getIs_exsit();
        if (isFav == 1) {
            addCase.setText(R.string.addcase_suc);
            isCollected = true;
        }
        // recommendBooks is created only in Loaded, which copies isFav when it comes later.
        if (recommendBooks != null) recommendBooks.isFav = isFav;
    }

    /**
     * 获取小说信息
     */
    public void Loaded(BookDetailBean mBookDetailBean) {
        // Dismissed first so the dialog goes away on the empty path too.
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        // An empty data list ends the page with a toast, before any view or history entry is
        // touched.
        if (mBookDetailBean.getData().size() <= 0) {
            ToastUtils.showSingleToast(getString(R.string.To_get_the_details_of_the_book));
            finish();
            return;
        }
        share.setEnabled(true);
        mNestedScrollView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        // Only the first element of the list is shown.
        BookDetailBean.DataBean mDataBean = mBookDetailBean.getData().get(0);
        String name = mDataBean.getName();
        String author = mDataBean.getAuthor();
        // This bean is what ReadActivity and ChangeHttpDetailActivity receive; isFav is copied at
        // this moment, and getIsFav or a read result keeps it in step later.
        recommendBooks = new Recommend.RecommendBooks();
        recommendBooks.title = mDataBean.getName();
        recommendBooks._id = mDataBean.getBook_main_id();
        recommendBooks.author = mDataBean.getAuthor();
        recommendBooks.cover = mDataBean.getCover();
        recommendBooks.lastChapter = mDataBean.getLast_update_content();
        recommendBooks.updated = mDataBean.getLast_update_time();
        recommendBooks.isFromSD = false;
        recommendBooks.isFav = isFav;

        // Deleting before saving keeps one history entry per book, carrying the newest view time
        // in local time.
        borwserHistory mHistory = new borwserHistory();
        mHistory.setAuthor(author);
        mHistory.setBookId(book_id);
        mHistory.setBookName(name);
        mHistory.setDate(new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss").format(new Date(System.currentTimeMillis())));

        BrowserDaoOpe.deleteData(this, book_id);
        BrowserDaoOpe.saveData(this, mHistory);

        // The same cover is loaded twice: with a 4-radius rounded transform for the cover image
        // and with a 25-radius blur for the header background.
        Glide.with(this)
                .load(mDataBean.getCover())
                .bitmapTransform(new GlideRoundTransform(this, 4))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        bookCover.setImageDrawable(resource);
                    }
                });
        Glide.with(this)
                .load(mDataBean.getCover())
                .bitmapTransform(new BlurTransformation(this, 25))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        backGronud.setImageDrawable(resource);
                    }
                });

        bookName.setText(mDataBean.getName());// 书名
        writer.setText(String.format(getString(R.string.author_who), mDataBean.getAuthor()));
        // A finish_type of "0" reads as serializing and any other number as finished; a
        // non-numeric value makes parseInt throw NumberFormatException.
        if (Integer.parseInt(mDataBean.getFinish_type()) == 0) {
            bookState.setText(getResources().getString(R.string.state) + getString(R.string.state_serialization));
        } else {
            bookState.setText(getResources().getString(R.string.state) + getString(R.string.state_have_finished));
        }
        score.setText(mDataBean.getStar());
        bookType.setText(String.format(getString(R.string.classify_what), mDataBean.getCategory()));
        downNum.setText(mDataBean.getDown_num());// 下载数
        favNum.setText(mDataBean.getFav_num());// 收藏数

        all_ticket.setText(mDataBean.getAll_ticket());// 票数

        readNum.setText(mDataBean.getRead_num());
        tvlongIntro.setText(mDataBean.getDescription());//简介
        // Shows the expand link when the intro reports three or more lines.
        if (tvlongIntro.getLineCount() >= 3) {
            txtDown.setVisibility(View.VISIBLE);
        }
        chapters.setText(mDataBean.getLast_update_content());
        updateTime.setText(TimeUtils.getStandardDate(mDataBean.getLast_update_time()));
        // The Facebook share content links to this book's page with the user's uuid attached.
        content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://www.books.example/book/info/" + recommendBooks._id + "/?uuid=" + global.getUuid()))
                .setQuote("发现一款非常好用的小说阅读APP，里面的小说不仅全而且更新贼快。快来和我一起阅读吧。")
                .build();
    }

    /**
     * 投票排行榜
     *
     * @param mTicketsListBean
     */
    public void getHead(final TicketsListBean mTicketsListBean) {
        // Logs the message, the ranking size and each avatar before the podium is filled.
        LogUtils.d("BookDetailActivity", "getMsg==" + mTicketsListBean.getMsg());
        LogUtils.d("BookDetailActivity", "ticketsListBean==" + mTicketsListBean.getData().size());
        for (int i = 0; i < mTicketsListBean.getData().size(); i++) {
            LogUtils.d("BookDetailActivity", "第" + i + "个头像:" + mTicketsListBean.getData().get(i).getAvatar());
        }
        // Sizes 0 to 3 fill only the podium frames. Only the default branch (more than three
        // voters) also fills the drawer list adapter. Size 0 shows the empty state in the ticket
        // loading view instead; with voters it is hidden again (this runs after each vote).
        mLoadingViewT.setVisibility(View.GONE);
        switch (mTicketsListBean.getData().size()) {
            case 3:
                ILFactory.getLoader().loadNet(mFirst, mTicketsListBean.getData().get(0).getAvatar(), null);
                ILFactory.getLoader().loadNet(mSecond, mTicketsListBean.getData().get(1).getAvatar(), null);
                ILFactory.getLoader().loadNet(mThird, mTicketsListBean.getData().get(2).getAvatar(), null);
                mFlFirst.setVisibility(View.VISIBLE);
                mFlSecond.setVisibility(View.VISIBLE);
                mFlThird.setVisibility(View.VISIBLE);
                // Second and third place get a rank line after the ticket count; first place shows
                // only the count.
                mTvFir.setText(mTicketsListBean.getData().get(0).getTicket() + "票");
                mTvSec.setText(mTicketsListBean.getData().get(1).getTicket() + "票\n第二名");
                mTvThird.setText(mTicketsListBean.getData().get(2).getTicket() + "票\n第三名");
                break;
            case 2:
                ILFactory.getLoader().loadNet(mFirst, mTicketsListBean.getData().get(0).getAvatar(), null);
                ILFactory.getLoader().loadNet(mSecond, mTicketsListBean.getData().get(1).getAvatar(), null);
                mTvFir.setText(mTicketsListBean.getData().get(0).getTicket() + "票");
                mTvSec.setText(mTicketsListBean.getData().get(1).getTicket() + "票\n第二名");
                mFlFirst.setVisibility(View.VISIBLE);
                mFlSecond.setVisibility(View.VISIBLE);
                break;
            case 1:
                mFlFirst.setVisibility(View.VISIBLE);
                ILFactory.getLoader().loadNet(mFirst, mTicketsListBean.getData().get(0).getAvatar(), null);
                mTvFir.setText(mTicketsListBean.getData().get(0).getTicket() + "票");
                break;
            case 0:
                mLoadingViewT.setVisibility(View.VISIBLE);
                mLoadingViewT.setState(LoadingState.STATE_EMPTY);
                break;
            default:
                ILFactory.getLoader().loadNet(mFirst, mTicketsListBean.getData().get(0).getAvatar(), null);
                ILFactory.getLoader().loadNet(mSecond, mTicketsListBean.getData().get(1).getAvatar(), null);
                ILFactory.getLoader().loadNet(mThird, mTicketsListBean.getData().get(2).getAvatar(), null);
                mFlFirst.setVisibility(View.VISIBLE);
                mFlSecond.setVisibility(View.VISIBLE);
                mFlThird.setVisibility(View.VISIBLE);
                mTvFir.setText(mTicketsListBean.getData().get(0).getTicket() + "票");
                mTvSec.setText(mTicketsListBean.getData().get(1).getTicket() + "票\n第二名");
                mTvThird.setText(mTicketsListBean.getData().get(2).getTicket() + "票\n第三名");
                mTicketsListAdapter.setList(mTicketsListBean.getData());
                break;
        }

        // Each podium frame opens MyBookCircleActivity for the voter at its rank, passing that
        // voter's uuid; the listeners capture this bean, so a later getHead call replaces them
        // with the new ranking.
        mFlFirst.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", mTicketsListBean.getData().get(0).getUuid());
                context.startActivity(intent);
            }
        });
        mFlSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", mTicketsListBean.getData().get(1).getUuid());
                context.startActivity(intent);
            }
        });
        mFlThird.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", mTicketsListBean.getData().get(2).getUuid());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 精彩评论
     *
     * @param mSimpleCommentsBean
     */
    public void getComment(final SimpleCommentsBean mSimpleCommentsBean) {
        // The hot list is shown by default; the sofa prompt is swapped for the list and the more
        // link only when it has entries.
        adapter.setData(mSimpleCommentsBean.getComments_num());
        if (mSimpleCommentsBean.getComments_num().size() > 0) {
            linearSofa.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            moreDiscuss.setVisibility(View.VISIBLE);
        }
        // The listener captures this bean, so switching tabs re-sorts from the last loaded
        // comments without a new request.
        rgDis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.hot_dis:
                        adapter.setData(mSimpleCommentsBean.getComments_num());
                        break;
                    case R.id.time_dis:

                        // The adapter takes CommentsNumBean items, so each time-ordered comment is
                        // copied field by field into that type, keeping the time order.
                        List<SimpleCommentsBean.CommentsNumBean> list = new ArrayList<>();
                        for (int j = 0; j < mSimpleCommentsBean.getComments_time().size(); j++) {
                            SimpleCommentsBean.CommentsNumBean mCommentsNumBean = new SimpleCommentsBean.CommentsNumBean();
                            SimpleCommentsBean.CommentsTimeBean mCommentsTimeBean = mSimpleCommentsBean.getComments_time().get(j);
                            mCommentsNumBean.setAvatar(mCommentsTimeBean.getAvatar());
                            mCommentsNumBean.setNickname(mCommentsTimeBean.getNickname());
                            mCommentsNumBean.setContent(mCommentsTimeBean.getContent());
                            mCommentsNumBean.setCreate_date(mCommentsTimeBean.getCreate_date());
                            mCommentsNumBean.setLike_num(mCommentsTimeBean.getLike_num());
                            mCommentsNumBean.setIs_elite(mCommentsTimeBean.getIs_elite());
                            mCommentsNumBean.setComment_num(mCommentsTimeBean.getComment_num());
                            mCommentsNumBean.setIs_like(mCommentsTimeBean.getIs_like());
                            mCommentsNumBean.setComment_id(mCommentsTimeBean.getComment_id());
                            mCommentsNumBean.setUuid(mCommentsTimeBean.getUuid());
                            mCommentsNumBean.setLevel(mCommentsTimeBean.getLevel());
                            mCommentsNumBean.setIsvip(mCommentsTimeBean.getIsvip());
                            mCommentsNumBean.setStar(mCommentsTimeBean.getStar());
                            list.add(mCommentsNumBean);
                        }
                        adapter.setData(list);
                        break;
                }
            }
        });
    }

    /**
     * Vote popup, kept so refresh can dismiss it.
     */
    PopupWindow pop2;
    /**
     * Built in Loaded and shown by the Facebook share target.
     */
    ShareLinkContent content;
    ShareDialog shareDialog;
    private CallbackManager callbackManager;

    /**
     * 小说可投票数
     *
     * @param mTicketInBookBean
     */
    public void LoadTicket(TicketInBookBean mTicketInBookBean) {
        // Both values arrive as strings; a non-numeric value makes parseInt throw
        // NumberFormatException.
        Count = Integer.parseInt(mTicketInBookBean.getData().getTicket_num());
        hasVote = Integer.parseInt(mTicketInBookBean.getData().getBook_ticket_num());
    }

    /**
     * Closes the vote popup, resets the ticket choice to 1 and reloads detail, ticket balance and
     * the first ranking page so the counts reflect the new state.
     */
    public void refresh() {
        if (pop2 != null) {
            pop2.dismiss();
        }
        selectTicket = 1;
        getP().getBookDetail(book_id);
        getP().getMyTicketInfo(global.getUuid(), book_id);
        getP().getBookTicketList(book_id, 0);
    }

    /**
     * Tickets to cast with the next vote: 1, 10, 100 or 1000, chosen by the radio buttons in the
     * vote popup.
     */
    int selectTicket = 1;

    @OnClick({R.id.back, R.id.back2, R.id.txt_long, R.id.more_chapters,
            R.id.ll_followed_user, R.id.rob_sofa, R.id.more_discuss, R.id.share, R.id.read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back2:
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.share:
                popupInit();
                break;
            case R.id.txt_long:
                // Collapsed means 3 lines with the expand link shown; expanded allows up to 20
                // lines and hides the link.
                if (collapseLongIntro) {
                    tvlongIntro.setMaxLines(20);
                    txtDown.setVisibility(View.GONE);
                    collapseLongIntro = false;
                } else {
                    tvlongIntro.setMaxLines(3);
                    txtDown.setVisibility(View.VISIBLE);
                    collapseLongIntro = true;
                }
                break;
            case R.id.more_chapters:
                // Opens the chapter list with the same recommendBooks bean and book id the reader
                // uses.
                Intent mIntent = new Intent(this, ChangeHttpDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("recommendBooks", recommendBooks);
                mBundle.putString("book_id", book_id);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.ll_followed_user:// 投票
                // The logged-in branch ends with its own break, so the login dialog below only
                // opens for users who are not logged in.
                if (global.isLoginState()) {
                    View contentView = View.inflate(this, R.layout.pop_vote, null);
                    RadioGroup rg = (RadioGroup) contentView.findViewById(R.id.rg);
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            switch (i) {
                                case R.id.rb1:// 一张票
                                    selectTicket = 1;
                                    break;
                                case R.id.rb2:// 10张票
                                    selectTicket = 10;
                                    break;
                                case R.id.rb3:// 100张票
                                    selectTicket = 100;
                                    break;
                                case R.id.rb4:// 1000张票
                                    selectTicket = 1000;
                                    break;
                            }
                        }
                    });
                    TextView vote = (TextView) contentView.findViewById(R.id.vote);
                    TextView residue = (TextView) contentView.findViewById(R.id.residue);
                    TextView has_vote = (TextView) contentView.findViewById(R.id.has_vote);
                    // Dims the page to 0.3 alpha while the popup is open; the dismiss listener
                    // puts it back to 1.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.alpha = 0.3f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(attrs);
                    // Balances come from the last LoadTicket call and are shown as they stand when
                    // the popup opens.
                    residue.setText(Count + "");
                    has_vote.setText(hasVote + "");
                    vote.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the current choice, which stays at the last value picked until
                            // refresh resets it to 1.
                            getP().addBookTicket(global.getUuid(), global.getToken(), book_id, selectTicket);
                        }
                    });

                    // A focusable popup with a transparent background, so a tap outside or the
                    // back key dismisses it and runs the dismiss listener.
                    pop2 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pop2.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    pop2.showAtLocation(rlRight, Gravity.BOTTOM, 0, 0);
                    pop2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams attrsLAYoutParams = getWindow().getAttributes();
                            attrsLAYoutParams.alpha = 1f;
                            getWindow().setAttributes(attrsLAYoutParams);
                        }
                    });
                    break;
                }
                new LoginInDialog(context).show();
                break;
            case R.id.rob_sofa:
                BookWriteDiscussActivity.startBookWriteDiscussActivity(this, book_id);
                break;
            case R.id.more_discuss:
                Intent mIntent1 = new Intent(this, BookdiscussActivity.class);
                Bundle mBundle1 = new Bundle();
                mBundle1.putString("book_id", book_id);
                mIntent1.putExtras(mBundle1);
                startActivity(mIntent1);
                break;
            case R.id.read:
                // Ignored until Loaded has built recommendBooks.
                if (recommendBooks == null) {
                    return;
                }
                Intent intent = new Intent(context, ReadActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("recommendBooks", recommendBooks);
                bd.putBoolean("isBookShelf", isCollected);
                bd.putString("from", "detail");
                intent.putExtras(bd);
                // Request code 1 is the one onActivityResult checks for the collected flag.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Last alpha computed by the scroll listener, carried between scroll events.
     */
    private int mAlpha = 0;

    /**
     * Opens the bottom share sheet with the page dimmed; every share target except cancel first
     * calls addTickects with "0" and then dismisses the sheet.
     */
    private void popupInit() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(attrs);

        View contentView = View.inflate(context, R.layout.dialog_share, null);
        PopupWindow popupWindowAtLocation = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowAtLocation.setFocusable(true);
        TextView fb_share = (TextView) contentView.findViewById(R.id.fb_share_button);
        TextView zhifubao_share = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView twitter_share = (TextView) contentView.findViewById(R.id.twitter_share_button);

        // tv_cancel just closes the sheet.
        zhifubao_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowAtLocation.dismiss();
            }
        });

        twitter_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A MalformedURLException is only printed; the sheet is dismissed in either case.
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    TweetComposer.Builder builder = null;
                    builder = new TweetComposer.Builder(BookDetailActivity.this)
                            .url(new URL("https://www.books.example/?uuid=" + global.getUuid()));
                    builder.show();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                popupWindowAtLocation.dismiss();
            }
        });

        fb_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getP().addTickects(global.getUuid(), "0", global.getToken());
                // Uses the content built in Loaded; share stays disabled until then, so it is set
                // here.
                ShareDialog.show(BookDetailActivity.this, content);
                popupWindowAtLocation.dismiss();
            }
        });
        TextView line_share = (TextView) contentView.findViewById(R.id.line_share_button);
        line_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowAtLocation.dismiss();
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    Uri uri = Uri.parse("line://msg/text/" + URLEncoder.encode("https://www.books.example/book/info/" + recommendBooks._id + "?uuid=" + global.getUuid(), "UTF-8"));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("没有安装该应用");
                }
            }
        });

        // Outside touches dismiss the sheet; the transparent background drawable lets that touch
        // handling work.
        popupWindowAtLocation.setAnimationStyle(R.style.myBottomPopWindow_anim_style);
        popupWindowAtLocation.setOutsideTouchable(true);
        popupWindowAtLocation.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowAtLocation.showAtLocation(share, Gravity.BOTTOM, 0, 0);
        popupWindowAtLocation.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrsLAYoutParams = getWindow().getAttributes();
                attrsLAYoutParams.alpha = 1f;
                getWindow().setAttributes(attrsLAYoutParams);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys get the default handling. Back closes an open
        // right drawer first, and only otherwise finishes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears both static references so nothing outlives this page through them.
        bookDetailActivity = null;
        ReadActivity.bookMixAToc = null;
        // Stops bus events from calling into the destroyed page.
        if (writeDiscussSubscription != null) {
            writeDiscussSubscription.unsubscribe();
        }
        if (nightModeSubscription != null) {
            nightModeSubscription.unsubscribe();
        }
        // Releases the loaded ad, if any, before the activity goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, so the share dialog can report
        // back.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Only request 1 (the reader) is checked; a collected result updates the button, both
        // flags and the recommendBooks copy.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("ReadActivity", data.getBooleanExtra(RESULT_IS_COLLECTED, true) + "");
            if (data.getBooleanExtra(RESULT_IS_COLLECTED, true)) {
                addCase.setEnabled(false);
                addCase.setText(getString(R.string.addcase_suc));
                isCollected = true;
                isFav = 1;
                if (recommendBooks != null) recommendBooks.isFav = isFav;
            }
        }
    }

    /**
     * An ad is requested only when off is false; true leaves the ad frame untouched.
     */
    public void addOff(boolean off) {
        if (!off) {
            refreshAd();
        }
    }
}
