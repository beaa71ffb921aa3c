/*
 * Builds the user's profile page: avatar, nickname, intro, counters, isvip badge and expiry, level
 * icon, and a set of entries that open other screens. Login state, user id and token live in the
 * App object. initData either shows the cached avatar and fetches through MyInfoPresent, or shows
 * the logged-out defaults. Swipe refresh, refreshCurrentPage and each LoginStateEvent from the bus
 * call the presenter's getUserInfo, and getUserInfo(UserInfoBean) fills the views from the
 * returned data. Most entries check the login state first and show a LoginInDialog when logged
 * out. A lazily built CustomDialog serves as the loading indicator through showDialog and
 * dismissDialog.
 */
package com.peldavia.book.fragment.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.bumptech.glide.Glide;
import com.peldavia.book.App;
import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.activity.Mine.AccountBindingActivity;
import com.peldavia.book.activity.Mine.FollowUserListActivity;
import com.peldavia.book.activity.Mine.MyArticleActivity;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.activity.Mine.MyReadHistoryActivity;
import com.peldavia.book.activity.Mine.UserRankActivity;
import com.peldavia.book.activity.Mine.VipActivity;
import com.peldavia.book.activity.choice.BookListActivity;
import com.peldavia.book.activity.detail.MissionActivity;
import com.peldavia.book.activity.login.ChagePwdActivity;
import com.peldavia.book.activity.login.SuggestionActivity;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.present.MyInfo.MyInfoPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import rx.functions.Action1;

public class MyInfoFragment extends XFragment<MyInfoPresent> {

    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.vip_kind)
    TextView tvVipKind;
    @BindView(R.id.tv_limit_date)
    TextView tvLimitDate;
    @BindView(R.id.fans)
    TextView fans;
    @BindView(R.id.followed)
    TextView followed;
    /**
     * Shows the article like count from the user data and is reset to "0" when logged out.
     */
    @BindView(R.id.get_zan)
    TextView Zan;
    /**
     * Bound to the ticket_num view but filled with the bookshelf count.
     */
    @BindView(R.id.ticket_num)
    TextView bookcase;
    @BindView(R.id.swipe_my_info)
    SwipeRefreshLayout swipe_my_info;
    /**
     * The scroll listener in initData enables swipe_my_info only while this view is scrolled to
     * the top.
     */
    @BindView(R.id.scroll_my_info)
    ScrollView scroll_my_info;

    /**
     * Loading indicator, created lazily by getDialog.
     */
    private CustomDialog dialog;
    /**
     * Application object holding login state, user id and token; the fetches and the login checks
     * in onClick all read it.
     */
    private App global;
    @BindView(R.id.iv_isVip)
    ImageView mIvIsVip;
    /**
     * Last isvip code and expiry date from getUserInfo; vip drives that method's second switch.
     */
    String vip;
    String limitDate;
    public String TAG = "MyInfoFragment";
    @BindView(R.id.iv_level)
    ImageView mIvLevel;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because init, the click handler and the bus callback all dereference
        // global.
        global = (App) context.getApplication();
        // Avatar URL cached in the "user" preferences, shown before any network result arrives.
        String avatar = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("avatar", "");

        if (global.isLoginState()) {
            Glide.with(context).load(avatar).dontAnimate().placeholder(R.drawable.weideng).into(headImg);
            init();
        } else {
            // notLoggedIn resets every field and loads the default drawable into headImg; the
            // Glide load after it targets the same view and replaces that request, so a cached
            // avatar still shows.
            notLoggedIn();
            Glide.with(context).load(avatar).dontAnimate().placeholder(R.drawable.weideng).into(headImg);
        }

        swipe_my_info.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refetches the profile; getUserInfo and notLoggedIn both turn the spinner off
                // again.
                init();
            }
        });

        if (scroll_my_info != null) {
            scroll_my_info.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipe_my_info != null) {
                        // Refresh works only at scroll offset 0, so dragging down inside a
                        // scrolled page scrolls the content instead of refreshing.
                        swipe_my_info.setEnabled(scroll_my_info.getScrollY() == 0);
                    }
                }
            });
        }

        // bindToLifecycle ends this subscription with the fragment's lifecycle, so it needs no
        // field and no manual unsubscribe.
        BusProvider.getBus().toObservable(LoginStateEvent.class).compose(this.<LoginStateEvent>bindToLifecycle()).subscribe(new Action1<LoginStateEvent>() {
            @Override
            public void call(LoginStateEvent loginStateEvent) {
                // App is updated before the fetch so that the request, and later clicks, use the
                // new id and token.
                global.setLoginState(loginStateEvent.isLoginState());
                global.setUuid(loginStateEvent.getUser_id());
                global.setToken(loginStateEvent.getToken());
                getP().getUserInfo(global.getUuid(), global.getToken());
            }
        });
    }

    //刷新当前页面数据
    public void refreshCurrentPage() {
        init();
        if (swipe_my_info != null) {

            // Posted to the view's message queue, so the spinner is set after the current UI work
            // rather than inline; getUserInfo or notLoggedIn clears it.
            swipe_my_info.post(new Runnable() {
                @Override
                public void run() {
                    swipe_my_info.setRefreshing(true);
                }
            });

        }
    }

    private void init() {
        // Uses whatever id and token App currently holds; swipe refresh calls this even when
        // logged out.
        getP().getUserInfo(global.getUuid(), global.getToken());
    }

    @Override
    public MyInfoPresent newP() {
        return new MyInfoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_info;
    }

    /**
     * Every id listed here lands in onClick, and the switch picks the action per id.
     */
    @OnClick({R.id.userLl, R.id.ll_follow_user, R.id.ll_followed_user, R.id.ll_get_zan, R.id.ll_bookcase,
            R.id.ll_grade, R.id.ll_ticket, R.id.ll_invite, R.id.ll_change_psd, R.id.ll_feedback_center,
            R.id.ll_my_book_circle, R.id.ll_my_book_list, R.id.ll_my_article, R.id.ll_download_center, R.id.zuanshi})
    public void onClick(View view) {
        // Each case with a login check shows a fresh LoginInDialog when logged out instead of
        // navigating.
        switch (view.getId()) {
            case R.id.ll_follow_user:
                if (global.isLoginState()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), FollowUserListActivity.class);
                    // Opens the same activity as ll_followed_user; only the isFollow extra
                    // differs, true here and false there.
                    intent.putExtra("isFollow", true);

                    startActivity(intent);
                } else {
                    LoginInDialog loginInDialog = new LoginInDialog(context);
                    loginInDialog.show();
                }
                break;
            case R.id.ll_followed_user:
                if (global.isLoginState()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), FollowUserListActivity.class);
                    intent.putExtra("isFollow", false);
                    startActivity(intent);
                } else {
                    LoginInDialog loginInDialog2 = new LoginInDialog(context);
                    loginInDialog2.show();
                }
                break;
            // userLl and ll_my_book_circle both open MyBookCircleActivity with the current user's
            // uuid.
            case R.id.userLl:
                if (global.isLoginState()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyBookCircleActivity.class);
                    intent.putExtra("uuid", global.getUuid());
                    startActivity(intent);
                } else {
                    LoginInDialog loginInDialog3 = new LoginInDialog(context);
                    loginInDialog3.show();
                }
                break;
            case R.id.ll_get_zan:

                if (global.isLoginState()) {
                } else {
                    LoginInDialog loginInDialog6 = new LoginInDialog(context);
                    loginInDialog6.show();
                }
                break;
            case R.id.ll_bookcase:
                if (global.isLoginState()) {
                    // The cast throws ClassCastException unless the host is MainActivity; what
                    // empty message 1 does is up to MainActivity's handler.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.handler.sendEmptyMessage(1);
                } else {
                    LoginInDialog loginInDialog7 = new LoginInDialog(context);
                    loginInDialog7.show();
                }
                break;
            case R.id.zuanshi:
                if (global.isLoginState()) {
                    Intent intent = new Intent(getContext(), VipActivity.class);
                    startActivity(intent);
                } else {
                    LoginInDialog loginInDialog8 = new LoginInDialog(context);
                    loginInDialog8.show();
                }
                break;

            case R.id.ll_grade:
                if (global.isLoginState()) {
                    Intent intent3 = new Intent(getContext(), UserRankActivity.class);
                    startActivity(intent3);
                } else {
                    LoginInDialog loginInDialog = new LoginInDialog(context);
                    loginInDialog.show();
                }
                break;

            case R.id.ll_ticket:
                if (global.isLoginState()) {
                    Intent intent = new Intent(getContext(), MissionActivity.class);
                    // Started from the activity, so request code 2001 comes back to the activity's
                    // onActivityResult, not this fragment's; requireNonNull throws if the fragment
                    // is detached.
                    Objects.requireNonNull(getActivity()).startActivityForResult(intent, 2001);
                } else {
                    LoginInDialog loginInDialog = new LoginInDialog(context);
                    loginInDialog.show();
                }
                break;

            case R.id.ll_my_book_circle:
                if (global.isLoginState()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyBookCircleActivity.class);
                    intent.putExtra("uuid", global.getUuid());
                    startActivity(intent);
                } else {
                    LoginInDialog loginInDialog2 = new LoginInDialog(context);
                    loginInDialog2.show();
                }
                break;
            case R.id.ll_my_book_list:
                if (global.isLoginState())
                    BookListActivity.startActivity(getActivity(), true);
                else {
                    LoginInDialog loginInDialog = new LoginInDialog(context);
                    loginInDialog.show();
                }
                break;
            case R.id.ll_my_article:
                if (global.isLoginState()) {
                    Intent intent5 = new Intent(getContext(), MyArticleActivity.class);
                    startActivity(intent5);

                } else {
                    LoginInDialog loginInDialog9 = new LoginInDialog(context);
                    loginInDialog9.show();
                }

                break;
            case R.id.ll_download_center:
                // The only entry with no login check.
                Intent intent5 = new Intent(getActivity(), MyReadHistoryActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_invite:
                if (global.isLoginState()) {
                    Intent intent9 = new Intent();
                    intent9.setClass(getActivity(), AccountBindingActivity.class);
                    startActivity(intent9);
                } else {
                    LoginInDialog loginInDialog10 = new LoginInDialog(context);
                    loginInDialog10.show();
                }
                break;
            case R.id.ll_change_psd:
                if (global.isLoginState()) {
                    Intent intent4 = new Intent(getActivity(), ChagePwdActivity.class);
                    startActivity(intent4);
                } else {
                    LoginInDialog loginInDialog11 = new LoginInDialog(context);
                    loginInDialog11.show();
                }
                break;
            case R.id.ll_feedback_center:
                if (global.isLoginState()) {
                    Intent intent4 = new Intent(getContext(), SuggestionActivity.class);
                    startActivity(intent4);
                } else {
                    LoginInDialog loginInDialog12 = new LoginInDialog(context);
                    loginInDialog12.show();
                }
                break;
        }
    }

    public CustomDialog getDialog() {
        // Returns null when no dialog exists yet and the activity is finishing; requireNonNull
        // throws if the fragment has no activity.
        if (dialog == null && !Objects.requireNonNull(getActivity()).isFinishing()) {
            //创建dialog
            dialog = CustomDialog.instance(getActivity());
            // Not cancelable, so the back button cannot close it and dismissDialog has to.
            dialog.setCancelable(false);

        }
        return dialog;
    }

    //显示动画提示
    //在dialog还没有创建成功时，显示动画会报空。在显示之前先创建dialog（调用getdialog）
    public void showDialog() {
        CustomDialog customDialog = getDialog();
        // Null when getDialog declined to create a dialog.
        if (customDialog != null) {
            customDialog.show();
        }
    }

    //取消动画提示
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets getDialog build a new dialog on the next show.
            dialog = null;
        }
    }

    public void getUserInfo(UserInfoBean userInfoBean) {
        // Makes the level icon visible again after notLoggedIn hid it; the icon later gets the
        // drawable named "lv" plus the level, for example level 3 gives lv3, and an unknown name
        // resolves to id 0.
        mIvLevel.setVisibility(View.VISIBLE);
        // Ends any spinner started by swipe refresh or refreshCurrentPage.
        swipe_my_info.setRefreshing(false);
        UserInfoBean.DataBean data = userInfoBean.getData();
        Glide.with(context).load(data.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(headImg);
        introduction.setText(data.getIntro());
        login.setText(data.getNickname());
        bookcase.setText(data.getBookshelf_num());
        fans.setText(data.getFollowed_num());
        followed.setText(data.getFollow_num());
        Zan.setText(data.getArticle_like_num());
        vip = data.getIsvip();
        limitDate = data.getVip_end_date();
        // Code "1" picks the monthvip icon, "2" the yearvip icon and "0" clears it, while any
        // other value keeps the previous icon; a null code throws NullPointerException in this
        // String switch.
        switch (data.getIsvip()) {
            case "1":
                mIvIsVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                mIvIsVip.setImageResource(R.mipmap.yearvip);
                break;
            case "0":
                mIvIsVip.setImageResource(0);
                break;


        }
        //设置等级
        mIvLevel.setBackgroundResource(context.getResources().getIdentifier("lv" + data.getLevel(), "drawable",
                "com.peldavia.book"));

        LogUtils.d(TAG, "vip=" + vip);
        // Label texts: "1" and "2" show the expiry date through the expire format string, and "0"
        // and any other value show the upgrade prompt.
        switch (vip) {
            case "0":
                tvVipKind.setText(getString(R.string.upgrade_vip));
                tvLimitDate.setText(getString(R.string.vip_tip));
                break;
            case "1":
                tvVipKind.setText(getString(R.string.month_vip));
                tvLimitDate.setText(String.format(getString(R.string.expire), limitDate));
                break;
            case "2":
                tvVipKind.setText(getString(R.string.year_vip));
                tvLimitDate.setText(String.format(getString(R.string.expire), limitDate));
                break;
            default:
                tvVipKind.setText(getString(R.string.upgrade_vip));
                tvLimitDate.setText(getString(R.string.vip_tip));
                break;
        }

    }

    public void notLoggedIn() {
        // Clears the badge and hides the level icon while keeping its space, then sets the
        // counters to "0" and the texts to their logged-out defaults.
        mIvIsVip.setImageResource(0);
        mIvLevel.setVisibility(View.INVISIBLE);
        swipe_my_info.setRefreshing(false);
        Glide.with(context).load(R.drawable.weideng).dontAnimate().placeholder(R.drawable.weideng).into(headImg);
        login.setText(R.string.login_in_or_create);
        fans.setText("0");
        followed.setText("0");
        Zan.setText("0");
        bookcase.setText("0");
        introduction.setText(R.string.NoINtro);
        tvVipKind.setText(getString(R.string.upgrade_vip));
        tvLimitDate.setText(getString(R.string.vip_tip));
    }
}
