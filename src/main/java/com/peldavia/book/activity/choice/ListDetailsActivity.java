/*
 * Shows one book list: a header with the owner's avatar, name, VIP badge, level, follow button,
 * title, text and counts, followed by the list's books in a recycler view. initData builds the
 * header, shows a loading dialog and asks the presenter for the list; the result reaches
 * LoadListDetails, which fills the header and remembers who owns the list. A failure goes to error
 * instead. The bottom button depends on that stored ownership: it edits the user's own list or
 * toggles the favorite on someone else's. The share popup posts the list link to Facebook, Twitter
 * or Line.
 */
package com.peldavia.book.activity.choice;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.githang.statusbar.StatusBarCompat;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.adapter.choice.ListDetailsAdapter;
import com.peldavia.book.bean.choice.ListDetailsBean;
import com.peldavia.book.event.NightModeRefreshEvent;
import com.peldavia.book.present.choice.ListDetailsPresent;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.dialog.GifLoadingDialog;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import rx.Subscription;
import rx.functions.Action1;

public class ListDetailsActivity extends XActivity<ListDetailsPresent> {
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;
    @BindView(R.id.fav)
    Button fav;
    /**
     * Taken from the launching intent, with 1 as the default. It is used by every load, favorite
     * and share link.
     */
    private int list_id;
    private App global;
    /**
     * True when the list's owner uuid equals the signed-in user's uuid. It turns the fav button
     * into an edit action.
     */
    private boolean isMyBookList;
    /**
     * The favorite state of the list as last loaded. It is only updated for lists the user does
     * not own.
     */
    private boolean hasFollow;
    /**
     * Owner uuid, used as the target of the follow request. uuid below holds the same value and is
     * passed to the owner's book circle page.
     */
    private String followUuid;
    private GifLoadingDialog gifLoadingDialog;
    private Subscription nightModeSubscription;
    private ListDetailsAdapter listDetailsAdapter;
    /**
     * Built in LoadListDetails from the first successful load. It stays null until then.
     */
    ShareLinkContent shareLinkContent;
    CircleImageView discussImg;
    TextView nickName;
    ImageView ivIsVip;
    ImageView ivLevel;
    TextView tvFollow;
    TextView title;
    TextView content;
    TextView bookNum;
    TextView favNum;
    TextView createDate;
    private String uuid;

    @Override
    public ListDetailsPresent newP() {
        return new ListDetailsPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_details;
    }

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(ListDetailsActivity.this, ContextCompat.getColor(this, R.color.nor1), true);
        global = (App) getApplication();
        // Configures the loading view before any request is made, so its retry listener is ready
        // if the first load fails.
        init();
        list_id = getIntent().getExtras().getInt("list_id", 1);
        // The header views are looked up once here, before any load result arrives, because
        // LoadListDetails writes into them directly.
        View header = View.inflate(this, R.layout.book_list_detail_header, null);
        discussImg = header.findViewById(R.id.discuss_img);
        nickName = header.findViewById(R.id.nick_name);
        ivIsVip = header.findViewById(R.id.iv_isVip);
        ivLevel = header.findViewById(R.id.iv_level);
        tvFollow = header.findViewById(R.id.tv_follow);
        title = header.findViewById(R.id.title);
        content = header.findViewById(R.id.content);
        bookNum = header.findViewById(R.id.book_num);
        favNum = header.findViewById(R.id.fav_num);
        createDate = header.findViewById(R.id.create_date);
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following requires a signed-in user; otherwise the login dialog is shown and
                // nothing is sent.
                if (global.isLoginState()) {
                    getP().addFollowUser(global.getUuid(), global.getToken(), followUuid);
                } else {
                    LoginInDialog loginInDialog = new LoginInDialog(context);
                    loginInDialog.show();
                }
            }
        });
        discussImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyBookCircleActivity.class);
                intent.putExtra("uuid", uuid);
                context.startActivity(intent);
            }
        });
        // The adapter receives the uuid, token and login state as they are at this moment.
        listDetailsAdapter = new ListDetailsAdapter(this, global.getUuid(), global.getToken(), global.isLoginState());
        //第一：默认初始化
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(listDetailsAdapter);
        // Added as a recycler header, so it scrolls together with the book rows.
        xRecyclerView.addHeaderView(header);

        gifLoadingDialog = new GifLoadingDialog(context);
        // Dismissed in LoadListDetails or error, whichever handles the request started on the next
        // line.
        gifLoadingDialog.show();
        getP().getInfo(global.getUuid(), list_id);
        // Re-applies night mode whenever a NightModeRefreshEvent is posted. The subscription is
        // released in onDestroy.
        nightModeSubscription = BusProvider.getBus().toObservable(NightModeRefreshEvent.class).subscribe(new Action1<NightModeRefreshEvent>() {
            @Override
            public void call(NightModeRefreshEvent event) {
                AppUtils.setNightMode(ListDetailsActivity.this);
            }
        });
    }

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
                                // Repeats the same request as initData, with the current uuid and
                                // list_id.
                                getP().getInfo(global.getUuid(), list_id);
                                SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                            }
                        }).build();
    }

    @OnClick({R.id.back, R.id.ll_home, R.id.fav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_home:
                popupInit();
                break;
            case R.id.fav:
                // The owner edits the list. Result code 12 for request 11 makes onActivityResult
                // reload the details.
                if (isMyBookList) {
                    Intent intent = new Intent(context, WriteBookListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("List_id_edit", String.valueOf(list_id));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 11);
                } else {
                    if (global.isLoginState()) {
                        // The last argument is 0 when the list is already a favorite and 1
                        // otherwise. So pressing "cancel favorite" with hasFollow true sends 0.
                        getP().fav(global.getUuid(), global.getToken(), list_id, hasFollow ? 0 : 1);
                    } else {
                        LoginInDialog loginInDialog = new LoginInDialog(context);
                        loginInDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 12) {
            getP().getInfo(global.getUuid(), list_id);
        }
    }

    private void popupInit() {
        // Dims the activity window to 30% alpha while the popup is open; the dismiss listener
        // restores it to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        View popView = View.inflate(context, R.layout.dialog_share, null);
        // A focusable popup takes key and touch focus, so Back and outside touches close it.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);

        TextView fbShareButton = popupWindow.getContentView().findViewById(R.id.fb_share_button);
        TextView twitterShareButton = popupWindow.getContentView().findViewById(R.id.twitter_share_button);
        TextView lineShareButton = popupWindow.getContentView().findViewById(R.id.line_share_button);
        TextView tv_cancel = popupWindow.getContentView().findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        fbShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three share buttons calls addTickects with "0" before starting the
                // share.
                getP().addTickects(global.getUuid(), "0", global.getToken());
                ShareDialog.show(ListDetailsActivity.this, shareLinkContent);
                popupWindow.dismiss();
            }
        });
        twitterShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    // The link is list_id and the user's uuid joined into the booklist URL. A
                    // malformed URL is only logged, and the popup still closes.
                    new TweetComposer.Builder(ListDetailsActivity.this)
                            .url(new URL("https://www.novels.example/booklist/info/" + list_id + "?uuid=" + global.getUuid()))
                            .show();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        lineShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                try {
                    getP().addTickects(global.getUuid(), "0", global.getToken());
                    Uri uri = Uri.parse("line://msg/text/" + URLEncoder.encode("https://www.novels.example/booklist/info/" + list_id + "?uuid=" + global.getUuid(), "UTF-8"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showSingleToast("没有安装该应用");
                }
            }
        });

        //设置弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.style.myBottomPopWindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable, together with setOutsideTouchable, lets touches
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Anchored to the header's content view only for its window token; it appears at the
        // bottom of the screen.
        popupWindow.showAtLocation(content, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //popupWindow隐藏时恢复屏幕正常透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    public void LoadListDetails(ListDetailsBean read_account) {
        // Closes the loading dialog that initData opened.
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        // Only the first element of data is used for the header. An empty data list shows the
        // empty state, but the recycler's visibility is left unchanged.
        if (!read_account.getData().isEmpty()) {
            mLoadingView.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
            ListDetailsBean.DataBean dataBean = read_account.getData().get(0);
            followUuid = dataBean.getUuid();
            Glide.with(context).load(dataBean.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(discussImg);
            nickName.setText(dataBean.getNickname());
            uuid = dataBean.getUuid();
            // Ownership decides the button: the owner sees the edit label and keeps the current
            // background. Others see favorite or unfavorite depending on isfav.
            isMyBookList = uuid.equals(global.getUuid());
            if (isMyBookList) {
                fav.setText("编辑");
            } else {
                if (dataBean.getIsfav().equals("0")) {
                    hasFollow = false;
                    fav.setText("收藏书单");
                    fav.setBackgroundResource(R.color.nor1);
                } else {
                    hasFollow = true;
                    fav.setText("取消收藏");
                    fav.setBackgroundResource(R.color.red);
                }
            }
            // "0" clears the badge, and "1" and "2" set the month or year VIP icon. Any other
            // value leaves the previous image in place.
            switch (dataBean.getIsvip()) {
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
            Resources res = context.getResources();
            // Resolves a drawable by name from the level. For example, level "3" looks up lv3.
            // getIdentifier returns 0 when no drawable has that name, which clears the background.
            int resourceId = res.getIdentifier("lv" + dataBean.getLevel(), "drawable", "com.peldavia.book");
            ivLevel.setBackgroundResource(resourceId);
            // followed "0" shows the add-follow label; any other value shows the followed label.
            if (dataBean.getFollowed().equals("0")) {
                tvFollow.setText(getString(R.string.add_focus));
                tvFollow.setBackgroundResource(R.drawable.article_follow_shape);
            } else {
                tvFollow.setText(getString(R.string.has_focus));
                tvFollow.setBackgroundResource(R.drawable.article_no_follow_shape);
            }
            title.setText(dataBean.getTitle());
            content.setText(dataBean.getContent());
            bookNum.setText(dataBean.getBook_num());
            favNum.setText(dataBean.getFav_num());
            createDate.setText(dataBean.getCreate_date());
            // The Facebook link adds a slash before the query string, unlike the Twitter and Line
            // links.
            shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://www.novels.example/booklist/info/" + list_id + "/?uuid=" + global.getUuid()))
                    .setQuote("发现一款非常好用的小说阅读APP，里面的小说不仅全而且更新贼快。快来和我一起阅读吧。")
                    .build();
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        }
        // The book rows are replaced only when the response has books. An empty data_books keeps
        // whatever rows the adapter already holds.
        if (!read_account.getData_books().isEmpty()) {
            listDetailsAdapter.setData(read_account.getData_books());
        }

    }

    public void addFollowUser() {
        // Reloads the whole list after a follow, so tvFollow shows the state stored on the server.
        getP().getInfo(global.getUuid(), list_id);
    }

    public void error() {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        // Hides the list and shows the error state, whose retry button calls getInfo again.
        xRecyclerView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_ERROR);
    }

    @Override
    protected void onDestroy() {
        // Releases the night-mode subscription before the activity is torn down, so the bus no
        // longer refers to this activity.
        if (nightModeSubscription != null && !nightModeSubscription.isUnsubscribed()) {
            nightModeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
