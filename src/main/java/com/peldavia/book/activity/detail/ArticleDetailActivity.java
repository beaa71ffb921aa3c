/*
 * Shows one article as a list header, with its author, text, images and likes, above a paged,
 * flattened comment list, and lets a logged-in user like it, follow the author, comment or reply,
 * and share a link. initData inflates the header, wires the click handlers and the recycler view,
 * then asks the presenter for the article and for comment page 0. The public methods showHtml,
 * showComment, error, load, addFollowUser and articleLike put results on screen. The reply target
 * lives in at_uuid and parent_follow_id: header and comment clicks set it, and the send button
 * reads it. On Android O and above the base context is rebuilt with the app's chosen locale.
 */
package com.peldavia.book.activity.detail;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.wx.goodview.GoodView;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.adapter.detail.ArticleCommentAdapter;
import com.peldavia.book.bean.ArticleCommentListBean;
import com.peldavia.book.bean.ArticleDetailBean;
import com.peldavia.book.bean.article.ArticleItemBean;
import com.peldavia.book.bean.article.GroupItemBean;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.present.detail.ArticleDetailPresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.LanguageUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.utils.TimeUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.view.LikesView;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.dialog.GifLoadingDialog;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends XActivity<ArticleDetailPresent> {
    /**
     * Log tag used when showHtml logs the article content.
     */
    public static String TAG = "ArticleDetailActivity";
    /**
     * Holds the most recently initialized instance, since initData assigns it. onDestroy of any
     * instance sets it back to null.
     */
    public static ArticleDetailActivity articleDetailActivity;
    /**
     * These fields, along with tvFollow, point into the header layout inflated in initData rather
     * than the activity layout, so initData looks them up through view instead of through
     * ButterKnife.
     */
    TextView createTime;
    TextView bookZan;
    TextView commentNum;
    LinearLayout main;
    LikesView likeView;
    TextView article;
    ImageView ivLevel, ivIsVip;
    TextView nickName;
    NineGridView nineGrid;
    CircleImageView discussImg;
    /**
     * The comment input bar. commentNum taps toggle it, the first menu item shows it, and load
     * hides it again after a comment is posted.
     */
    @BindView(R.id.ll_layout_comment)
    LinearLayout ll_layout_comment;
    ShareDialog shareDialog;
    TextView tvFollow;
    /**
     * Shown as soon as initData runs. Whichever of showHtml or error runs first dismisses it.
     */
    private GifLoadingDialog gifLoadingDialog;
    /**
     * Facebook share content that showHtml builds once the article has loaded. The share button
     * stays disabled until then, because this field is still null.
     */
    ShareLinkContent content;
    /**
     * Both animations are loaded in initMenuAnim and used when the comment bar is shown or hidden.
     */
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    /**
     * Together with at_uuid, this is the reply target passed to getArticleComment. Empty strings
     * mean a top-level comment on the article, and clicking the article body resets both fields to
     * empty.
     */
    private String parent_follow_id = "";//评论id
    private String at_uuid = "";              //用户id
    @BindView(R.id.et)
    EditText mEditText;
    @BindView(R.id.send)
    TextView send;
    private ArticleCommentAdapter adapter;
    XRecyclerContentLayout xRecyclerContentLayout;
    /**
     * Read from the "Article_id" intent extra. Every presenter request and every share link uses
     * it.
     */
    private String ArticleId;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.share)
    LinearLayout share;
    private CallbackManager callbackManager;
    /**
     * Author uuid from showHtml, passed to MyBookCircleActivity when the avatar is tapped.
     * followUuid holds the same value for follow requests.
     */
    private String uuid;
    private App global;
    LinearLayoutManager manager;
    private String followUuid;
    XRecyclerView xRecyclerView;
    /**
     * Root of the inflated header. headerAdded ensures it is added to the list only once.
     */
    View view;
    private Subscription nightModeSubscription;
    /**
     * showHtml can run several times (articleLike refetches the article), so this flag keeps the
     * header from being added again.
     */
    private boolean headerAdded;

    /**
     * Swaps in a locale-adjusted context before the activity reads any resources, so its strings
     * follow the chosen language.
     */
    @Override
    protected void
    attachBaseContext(Context newBase) {
        super.attachBaseContext(languageWork(newBase));
    }

    /**
     * Below Android O the incoming context is returned unchanged.
     */
    private Context languageWork(Context base) {
        //8.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            base = updateResources(base);
        }
        return base;
    }

    /**
     * If LanguageUtils gives no locale, the base context is kept as is. Otherwise a new
     * configuration context is created whose resources resolve against that locale.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Context updateResources(Context base) {
        Resources resources = base.getResources();
        Locale locale = LanguageUtils.getLocale(base);
        if (locale == null) {
            return base;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        //支持多语种的设置
        LocaleList localeList = new LocaleList(locale);
        configuration.setLocales(localeList);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Unsubscribing stops the event bus from calling setNightMode on this finished activity and
     * from keeping a reference to it.
     */
    @Override
    protected void onDestroy() {
        articleDetailActivity = null;
        if (nightModeSubscription != null) {
            nightModeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Shortens the slide-out animation to 200 ms. The slide-in keeps the duration defined in its
     * resource.
     */
    private void initMenuAnim() {
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mBottomOutAnim.setDuration(200);
    }

    /**
     * Sets the texts and icons for the loading, empty, error and no-network states. Retry issues
     * the same two requests initData does, article info and comment page 0, then shows a snackbar.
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

                        getP().getArticleInfo(global.getUuid(), ArticleId);
                        getP().getArticleCommentList(ArticleId, 0);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    /**
     * Hides the comment list and shows the error state in its place. The loading dialog is
     * dismissed only if it is still up.
     */
    public void error() {
        if (gifLoadingDialog.isShowing())
            gifLoadingDialog.dismiss();
        xRecyclerView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_ERROR);
    }

    /**
     * Order matters here: the dialog is shown and sharing disabled before any request goes out,
     * the header's views and handlers are wired before the header is added to the list, and the
     * two requests are issued last.
     */
    @SuppressLint("NewApi")
    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        articleDetailActivity = this;
        ArticleId = getIntent().getStringExtra("Article_id");
        init();
        gifLoadingDialog = new GifLoadingDialog(context);
        gifLoadingDialog.show();
        share.setEnabled(false);
        //获取头布局
        view = View.inflate(context, R.layout.article_detail_header, null);

        main = view.findViewById(R.id.main); //主体部分
        createTime = view.findViewById(R.id.create_time);//时间
        bookZan = view.findViewById(R.id.zan_num);     //点赞数
        commentNum = view.findViewById(R.id.comment_num); //评论数
        likeView = view.findViewById(R.id.likeView);       //头像区域
        article = view.findViewById(R.id.article);       //文章内容
        ivLevel = view.findViewById(R.id.iv_level);
        ivIsVip = view.findViewById(R.id.iv_isVip);
        nickName = view.findViewById(R.id.nick_name);
        nineGrid = view.findViewById(R.id.nineGrid); //九宫图
        discussImg = view.findViewById(R.id.discuss_img); //头像
        tvFollow = view.findViewById(R.id.tv_follow);

        // The header is added only in showHtml, so this handler cannot fire before followUuid has
        // been set. Logged-out users get the login dialog instead.
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (global.isLoginState()) {
                    getP().addFollowUser(global.getUuid(), global.getToken(), followUuid);
                } else {
                    new LoginInDialog(context).show();

                }
            }
        });
        // Opens the author's page, keyed by the uuid that showHtml stored.
        discussImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", uuid);
                context.startActivity(intent);
            }
        });
        // Toggles the comment bar, sliding it in when it is gone and out when it is visible. Only
        // logged-in users get this; others see the login dialog.
        commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (global.isLoginState()) {
                    if (ll_layout_comment.getVisibility() == View.GONE) {
                        ll_layout_comment.startAnimation(mBottomInAnim);
                        ll_layout_comment.setVisibility(View.VISIBLE);
                    } else {
                        ll_layout_comment.startAnimation(mBottomOutAnim);
                        ll_layout_comment.setVisibility(View.GONE);
                    }

                } else {
                    new LoginInDialog(context).show();

                }
            }
        });
        //点赞按钮
        bookZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GoodView plays a floating like animation over the count before the like request
                // goes out. articleLike later marks the button active and disables it.
                if (global.isLoginState()) {
                    GoodView goodView = new GoodView(context);
                    goodView.setImage(R.mipmap.dianz_a);
                    goodView.show(bookZan);
                    getP().addArticleLike(global.getUuid(), global.getToken(), ArticleId);
                } else {
                    new LoginInDialog(context).show();

                }
            }
        });
        //创建适配器
        adapter = new ArticleCommentAdapter(this);
        // This view lives in the activity layout but has no ButterKnife binding, so it is looked
        // up directly.
        xRecyclerContentLayout = (XRecyclerContentLayout) findViewById(R.id.xRecyclerContentLayout);

        xRecyclerView = xRecyclerContentLayout.getRecyclerView();
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        // Turns off nested scrolling, so the list scrolls on its own rather than through a parent.
        xRecyclerView.setNestedScrollingEnabled(false);
        //获取文章内容和最初始的评论列表
        getP().getArticleInfo(global.getUuid(), ArticleId);
        getP().getArticleCommentList(ArticleId, 0);

        // Animations are loaded here. They are only needed once the user taps something.
        initMenuAnim();

        //回复主评论部分
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the article body clears the reply target, so anything sent next is a
                // top-level comment. The menu's copy item copies the article text.
                at_uuid = "";
                parent_follow_id = "";
                showChangeDialog(article.getText().toString());
            }
        });

        //设置点击编辑区域，判断是否登录
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input only shows the login dialog and does not block typing. The
                // send button checks login again.
                if (hasFocus) {
                    if (!global.isLoginState()) {
                        new LoginInDialog(context).show();
                    }
                }
            }
        });
        // The Facebook callback bodies are empty, so share outcomes cause no change on screen.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // this part is optional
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
        // Applies night mode to this activity whenever a NightModeRefreshEvent is posted, until
        // onDestroy unsubscribes.
        nightModeSubscription = BusProvider.getBus().toObservable(NightModeRefreshEvent.class).
                subscribe(new Action1<NightModeRefreshEvent>() {
                    @Override
                    public void call(NightModeRefreshEvent event) {
                        AppUtils.setNightMode(ArticleDetailActivity.this);
                    }
                });
    }


    //点击内容后弹出的操作菜单
    public void showChangeDialog(final String text) {
        // The menu array supplies the items. Index 0 opens the comment bar with the keyboard,
        // index 1 copies the given text, and any other index does nothing. The login check runs
        // after the choice, so copying also requires login.
        String[] menu = context.getResources().getStringArray(R.array.menu_article_detail);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.simple_list_item, menu);
        final AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (global.isLoginState()) {
                    switch (which) {
                        case 0:
                            ll_layout_comment.setVisibility(View.VISIBLE);
                            ll_layout_comment.startAnimation(mBottomInAnim);
                            // Focusability is switched on before requestFocus, so the request can
                            // take effect and the keyboard has a target.
                            mEditText.setFocusable(true);
                            mEditText.setFocusableInTouchMode(true);
                            mEditText.requestFocus();
                            showSoftKeyboard(mEditText, context);
                            break;
                        case 1:
                            // Copies whatever text the caller passed in: the article body, or the
                            // clicked comment's content.
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(text);
                            ToastUtils.showSingleToast("复制成功");
                            break;
                    }
                } else {
                    new LoginInDialog(context).show();
                }
            }
        }).setNegativeButton(null, null).setPositiveButton(null, null).create();
        // The dialog title comes from a custom layout whose text view is set to the change_sort
        // string.
        View view = LayoutInflater.from(this).inflate(R.layout.title, null);
        TextView textView = (TextView) view.findViewById(R.id.txtPatient);
        textView.setText(R.string.change_sort);
        dialog.setCustomTitle(view);
        dialog.show();
    }

    //判断列表是否已滑动到底部
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null list counts as not at the bottom. Otherwise, visible extent plus scroll offset is
        // compared with the total range: extent 500 plus offset 1500 reaches range 2000, so the
        // result is true.
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    //软键盘弹出
    public void showSoftKeyboard(View view, Context context) {
        // The soft keyboard is requested only if the view actually took focus. SHOW_IMPLICIT asks
        // for it without forcing it.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Supplies the presenter that getP() returns throughout this activity.
     */
    @Override
    public ArticleDetailPresent newP() {
        return new ArticleDetailPresent();
    }

    /**
     * Uses only the first element of the data list. islike "1" marks the like button active.
     * followed "0" shows the add-follow label, and any other value shows the following label.
     */
    public void showHtml(ArticleDetailBean articleDetailBean) {
        share.setEnabled(true);
        if (gifLoadingDialog.isShowing())
            gifLoadingDialog.dismiss();
        ArticleDetailBean.DataBean dataBean = articleDetailBean.getData().get(0);
        bookZan.setActivated(dataBean.getIslike().equals("1"));
        if (dataBean.getFollowed().equals("0")) {
            tvFollow.setText(getString(R.string.add_focus));
            tvFollow.setActivated(false);
        } else {
            tvFollow.setText(getString(R.string.has_focus));
            tvFollow.setActivated(true);
        }
        LogUtils.d(ArticleDetailActivity.TAG, dataBean.getContent());
        uuid = dataBean.getUuid();
        commentNum.setText(dataBean.getComment_num());
        bookZan.setText(dataBean.getLike_num());
        article.setText(dataBean.getContent());
        createTime.setText(TimeUtils.getStandardDate(dataBean.getCreate_date()));
        List<ArticleDetailBean.LikeListBean> ListLike = articleDetailBean.getLike_list();
        // An empty like list hides the row of liker avatars entirely.
        if (!ListLike.isEmpty()) {
            likeView.setVisibility(View.VISIBLE);
            likeView.setList(ListLike);
            likeView.notifyDataSetChanged();
        } else {
            likeView.setVisibility(View.GONE);
        }
        followUuid = articleDetailBean.getData().get(0).getUuid();
        nickName.setText(articleDetailBean.getData().get(0).getNickname());
        bookZan.setActivated(articleDetailBean.getData().get(0).getIslike().equals("1"));
        // Each picture becomes an ImageInfo with a thumbnail and a large URL. The first thumbnail
        // is also loaded on its own to learn its shape for single-image display.
        List<ArticleDetailBean.PicListBean> ListPic = articleDetailBean.getPic_list();
        if (!ListPic.isEmpty()) {
            nineGrid.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (ArticleDetailBean.PicListBean bean : ListPic) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(bean.getPic_thumbs());
                info.setBigImageUrl(bean.getPic_url());
                imageInfo.add(info);
            }
            Glide.with(context).load(imageInfo.get(0).getThumbnailUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    float w = resource.getWidth();
                    float h = resource.getHeight();
                    Log.d("BookCircleDetailAdapter", "width " + w);
                    Log.d("BookCircleDetailAdapter", "height " + h);
                    // The ratio is width over height, so an 800 by 600 thumbnail gives 1.333 and a
                    // portrait 600 by 800 gives 0.75.
                    nineGrid.setSingleImageRatio(w / h);
                }
            });
            nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        } else {
            nineGrid.setVisibility(View.GONE);
        }
        // Loads the author avatar, showing the same default drawable both while loading and on
        // error.
        Glide.with(context).load(articleDetailBean.getData().get(0).getAvatar()).dontAnimate().placeholder(R.drawable.weideng).error(R.drawable.weideng).into(discussImg);
        // isvip "0" clears the badge, while "1" and "2" pick the two VIP badges. Any other value
        // leaves the badge as it was.
        switch (articleDetailBean.getData().get(0).getIsvip()) {
            case "0":
                ivIsVip.setImageResource(0);
                break;
            case "1":
                ivIsVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                ivIsVip.setImageResource(R.mipmap.yearvip);
                break;
        }
        // The level drawable is looked up by name, so level 3 resolves to "lv3" in this package.
        // getIdentifier returns 0 when no drawable has that name.
        ivLevel.setBackgroundResource(context.getResources().getIdentifier("lv" + articleDetailBean.getData().get(0).getLevel(), "drawable", "com.peldavia.book"));
        String postId = ArticleId;
        // The share link embeds the article id and the current user's uuid. The Twitter and Line
        // handlers build the same link without the slash before the query.
        Uri link = Uri.parse("https://www.novelsite.example/article/info/" + postId + "/" + "?uuid=" + global.getUuid());
        content = new ShareLinkContent.Builder().setContentUrl(link).setQuote("发现一款非常好用的小说阅读APP，里面的小说不仅全而且更新贼快。快来和我一起阅读吧。").build();
        // The header is attached only on the first successful load. Later calls just refresh the
        // views already inside it.
        if (!headerAdded) {
            xRecyclerView.addHeaderView(view);
            headerAdded = true;
        }
    }

    /**
     * Flattens each top-level comment and its follow-up replies into one list for the adapter.
     * Page 0 replaces the current list and any other page is appended.
     */
    public void showComment(ArticleCommentListBean beans, int page) {


        List<ArticleItemBean> dataList = new ArrayList<>();
        List<GroupItemBean> groupItemBeanList = new ArrayList<>();
        List<GroupItemBean.CommentFollowBean> itemBeanList = new ArrayList<>();
        List<ArticleCommentListBean.DataBean> dataBeans = beans.getData();

        for (int i = 0; i < dataBeans.size(); i++) {
            List<GroupItemBean.CommentFollowBean> comment_follow = new ArrayList<>();
            GroupItemBean itemBean = new GroupItemBean();
            itemBean.setComment_id(dataBeans.get(i).getComment_id());
            itemBean.setZone_id(dataBeans.get(i).getZone_id());
            itemBean.setUuid(dataBeans.get(i).getUuid());
            // Item type 0 marks a top-level comment. Replies use type 1, which lets the adapter
            // choose a row layout.
            itemBean.setItemType(0);//设置类型
            itemBean.setContent(dataBeans.get(i).getContent());
            itemBean.setCreate_date(dataBeans.get(i).getCreate_date());
            itemBean.setAvatar(dataBeans.get(i).getAvatar());
            itemBean.setNickname(dataBeans.get(i).getNickname());
            itemBean.setIsvip(dataBeans.get(i).getIsvip());
            itemBean.setLevel(dataBeans.get(i).getLevel());

            List<ArticleCommentListBean.DataBean.CommentFollowBean> commentFollowBeans = dataBeans.get(i).getComment_follow();

            for (int j = 0; j < commentFollowBeans.size(); j++) {
                GroupItemBean.CommentFollowBean commentFollowBean = new GroupItemBean.CommentFollowBean();
                // Each reply stores its parent comment's id, so a click on the reply can still
                // identify the thread.
                commentFollowBean.setComment_id(dataBeans.get(i).getComment_id());
                commentFollowBean.setFollow_id(commentFollowBeans.get(j).getFollow_id());
                commentFollowBean.setItemType(1);
                commentFollowBean.setAvatar(commentFollowBeans.get(j).getAvatar());
                commentFollowBean.setUuid(commentFollowBeans.get(j).getUuid());
                commentFollowBean.setNickname(commentFollowBeans.get(j).getNickname());
                commentFollowBean.setContent(commentFollowBeans.get(j).getContent());
                commentFollowBean.setAt_uuid(commentFollowBeans.get(j).getAt_uuid());
                commentFollowBean.setAt_nickname(commentFollowBeans.get(j).getAt_nickname());
                commentFollowBean.setCreate_date(commentFollowBeans.get(j).getCreate_date());
                comment_follow.add(commentFollowBean);
            }


            itemBean.setComment_follow(comment_follow);
            groupItemBeanList.add(itemBean);

        }

        // The order is parent, then its replies, then the next parent. Comment A with replies a1
        // and a2, followed by comment B, becomes A, a1, a2, B.
        for (GroupItemBean bean : groupItemBeanList) {
            dataList.add(bean);
            for (GroupItemBean.CommentFollowBean commentFollowBean : bean.getComment_follow()) {
                dataList.add(commentFollowBean);
            }
        }
        if (page == 0) {
            adapter.setData(dataList);
        } else {
            adapter.addData(dataList);
        }

        // Pages are zero-based, so the last page index is total_page minus 1. With 3 total pages,
        // load-more stops after page 2.
        xRecyclerView.setPage(page, beans.getTotal_page() - 1);
        // The listener is replaced on every page. Both callbacks set the reply hint and target,
        // then open the menu. Because the menu acts only after the user picks an item, the order
        // of these steps inside each callback has no effect.
        adapter.setOnItemClickListener(new ArticleCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String nickname, String content, String atUuid, String parentFollowId) {
                mEditText.setHint(getString(R.string.Reply) + nickname + ":");
                at_uuid = atUuid;
                parent_follow_id = parentFollowId;
                showChangeDialog(content);
            }

            @Override
            public void onCommentItemClick(String nickname, String content, String atUuid, String parentFollowId) {
                showChangeDialog(content);
                mEditText.setHint(getString(R.string.Reply) + nickname + ":");
                at_uuid = atUuid;
                parent_follow_id = parentFollowId;
            }
        });
    }

    /**
     * Pull-to-refresh reloads comment page 0. Load-more requests whichever page the list asks for.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getArticleCommentList(ArticleId, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getArticleCommentList(ArticleId, page);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @OnClick({R.id.back, R.id.share, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Hides the soft keyboard before finishing, but only when a focused view with a
                // window token exists to hide it from.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null
                        && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                }
                finish();
                break;
            case R.id.send:
                if (global.isLoginState()) {
                    // Text that is empty or only whitespace is not sent. Otherwise the untrimmed
                    // text goes out with the current reply target.
                    if (!mEditText.getText().toString().trim().equals("")) {

                        getP().getArticleComment(global.getUuid(), global.getToken(), ArticleId, mEditText.getText().toString(), at_uuid, parent_follow_id);
                        // The input is cleared as soon as the request is issued. load clears it
                        // again and hides the bar once the presenter reports success.
                        mEditText.setText("");
                    }
                } else {
                    new LoginInDialog(context).show();
                }

                break;
            case R.id.share:
                popupInit();
                break;
        }
    }

    /**
     * Dims the activity window to alpha 0.3 while the share sheet is open. The dismiss listener
     * restores alpha to 1.
     */
    private void popupInit() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        View popupView = View.inflate(context, R.layout.dialog_share, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置焦点
        popupWindow.setFocusable(true);
        TextView FbShare = (TextView) popupView.findViewById(R.id.fb_share_button);
        TextView Twitter = (TextView) popupView.findViewById(R.id.twitter_share_button);
        TextView Line = (TextView) popupView.findViewById(R.id.line_share_button);
        TextView cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        FbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every share target first calls addTickects with "0" before opening its share UI.
                getP().addTickects(global.getUuid(), "0", global.getToken());
                ShareDialog.show(ArticleDetailActivity.this, ArticleDetailActivity.this.content);
                popupWindow.dismiss();
            }
        });
        Twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    TweetComposer.Builder builder = new TweetComposer.Builder(ArticleDetailActivity.this)
                            .url(new URL("https://www.novelsite.example/article/info/" + ArticleId + "?uuid=" + global.getUuid()));
                    builder.show();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });
        Line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                try {
                    String text = "";
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    // 设置分享内容
                    text = "https://www.novelsite.example/article/info/" + ArticleId + "?uuid=" + global.getUuid();
                    String shareUrl = "line://msg/text/" + URLEncoder.encode(text, "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("没有安装该应用");
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.myBottomPopWindow_anim_style);
        //true可以点击外部取消
        popupWindow.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // Anchored to the share button's window and shown at the bottom, using a transparent
        // background and outside-touch dismissal.
        popupWindow.showAtLocation(share, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Presumably runs after a comment is posted: it reloads comment page 0 so the new comment
     * appears, then clears the input and hides the bar.
     */
    public void load() {
        getP().getArticleCommentList(ArticleId, 0);
        mEditText.getText().clear();
        ll_layout_comment.setVisibility(View.GONE);
    }

    /**
     * Shows the already-following state without refetching the article.
     */
    public void addFollowUser() {
        tvFollow.setText(getString(R.string.has_focus));
        tvFollow.setActivated(true);
    }

    /**
     * Refetches the article so that counts and the liker list update, and disables the like button
     * so the same article cannot be liked again from this screen.
     */
    public void articleLike() {
        getP().getArticleInfo(global.getUuid(), ArticleId);
        bookZan.setActivated(true);
        bookZan.setEnabled(false);
    }
}
