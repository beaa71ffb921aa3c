/*
 * Shows a user's profile page: header details, a follow or edit button, and a three-tab pager of
 * that user's comments, articles and book lists. initData reads the "uuid" extra and builds the
 * fragments with it. It then decides whether the profile belongs to the signed-in user and asks
 * the presenter for user info. load takes a user info bean, fills the header, and records followId
 * and hasFollow. The follow button reads fromMy, hasFollow and followId to choose between opening
 * settings, opening login, or sending a follow or unfollow request; changeFollow and cancelFollow
 * switch the label and the flag together.
 */
package com.peldavia.book.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.UserInfoSettingActivity;
import com.peldavia.book.activity.login.LoginActivity;
import com.peldavia.book.bean.mine.UserInfoGeneralBean;
import com.peldavia.book.fragment.HotList.BookListFragment;
import com.peldavia.book.fragment.Mine.ArticleFragment;
import com.peldavia.book.fragment.Mine.CommentFragment;
import com.peldavia.book.present.Mine.MyBookCirclePresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyBookCircleActivity extends XActivity<MyBookCirclePresent> implements OnTabSelectListener {
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.tl_2)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.head_img)
    CircleImageView mHeadImg;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.iv_level)
    ImageView mLevel;
    @BindView(R.id.iv_isVip)
    ImageView ivIsVip;
    @BindView(R.id.intro)
    TextView mIntro;
    @BindView(R.id.follow_num)
    TextView mFollowNum;
    @BindView(R.id.followed_num)
    TextView mFollowedNum;
    @BindView(R.id.article_like_num)
    TextView mArticleLikeNum;
    /**
     * Tab titles, read from a string array in initData; getPageTitle indexes it by pager position,
     * so the array needs at least as many entries as mFragments has (three).
     */
    private String[] mTitles;
    /**
     * Pages in tab order: comments, articles, book list. The adapter hands out these already-built
     * instances by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.read_time)
    TextView readTime;
    /**
     * True when the shown uuid equals the signed-in user's uuid; the button then edits the profile
     * instead of following.
     */
    private boolean fromMy;
    /**
     * Whether the viewer already follows this user; set by load and by changeFollow or
     * cancelFollow, it decides whether the next click adds or deletes the follow.
     */
    private boolean hasFollow;
    /**
     * The profile's uuid as returned in the loaded data; it stays null until load runs, and the
     * follow click does nothing while it is null.
     */
    private String followId;

    private ArticleFragment mArticleFragment = new ArticleFragment();
    private CommentFragment mCommentFragment = new CommentFragment();
    private App global;

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.nor1), true);
        mTitles = getResources().getStringArray(R.array.book_circle_dynamics);
        toolbar.setNavigationIcon(R.drawable.fanhui_bai);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The same uuid extra goes to all three fragments, so each page lists content for the user
        // being viewed.
        String uuid = getIntent().getStringExtra("uuid");
        Bundle bundle = new Bundle();
        bundle.putString("uuid",uuid);
        LogUtils.d("MyBookCircleActivity  BookListFragment","uuid=="+uuid);
        mArticleFragment.setArguments(bundle);
        mCommentFragment.setArguments(bundle);
        BookListFragment mBookList = BookListFragment.instance(uuid,"create_date",false,false,true,false);

        mFragments.add(mCommentFragment);
        mFragments.add(mArticleFragment);
        mFragments.add(mBookList);

        // A missing extra becomes an empty string so the equals call below cannot throw; the
        // fragments were already given the raw value.
        if (uuid==null){
            uuid = "";
        }
        if (uuid.equals(global.getUuid())){
            fromMy = true;
        }else {
            fromMy = false;
        }

        // For the user's own profile the request passes the literal "0" as its second argument;
        // for someone else's it passes the viewer's uuid.
        if (fromMy){
            tvFollow.setText("编辑");
            getP().getUserInfo(uuid,"0");
        }else {
            tvFollow.setText("关注");
            getP().getUserInfo(uuid,global.getUuid());
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // There are three pages, so a limit of 2 keeps every page's fragment alive whichever tab
        // is selected, and switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnTabSelectListener(this);

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Own profile: open settings when logged in and expect a result under request code
                // 102 (see onActivityResult); otherwise go to login.
                if (fromMy){
                    if (global.isLoginState()){
                        startActivityForResult(new Intent(MyBookCircleActivity.this, UserInfoSettingActivity.class),102);
                    }else {
                        startActivity(new Intent(MyBookCircleActivity.this, LoginActivity.class));
                    }
                }else {
                    if (global.isLoginState()){
                        // followId is only known after load has run; until then clicks are
                        // ignored.
                        if (followId == null){
                            return;
                        }
                        // hasFollow picks the action: if not yet following, send an add; if
                        // already following, send a delete.
                        if (!hasFollow){
                            getP().addFollowUser(global.getUuid(),global.getToken(),followId);
                        }else {
                            getP().deleteFollowUser(global.getUuid(),global.getToken(),followId);
                        }
                    }else {
                        new LoginInDialog(context).show();
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the settings screen with result 102 reloads the header. It uses the
        // signed-in uuid, because only the own-profile branch starts that screen.
        if (requestCode == 102 && resultCode == 102){
            getP().getUserInfo(global.getUuid(),"0");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_book_circle;
    }

    @Override
    public MyBookCirclePresent newP() {
        return new MyBookCirclePresent();
    }

    /**
     * Fills the header from bean.getData(). Example: read_time "5400" is divided by 3600 and
     * formatted with pattern 0.0, which shows "1.5". A level of 3 looks up drawable "lv3"; a
     * missing drawable gives id 0, and that clears the background.
     */
    public void load(UserInfoGeneralBean bean){
        UserInfoGeneralBean.DataBean data = bean.getData();
        Glide.with(context).load(data.getAvatar()).dontAnimate().placeholder(R.drawable.weideng).into(mHeadImg);
        followId = data.getUuid();
        mNickName.setText(data.getNickname());
        DecimalFormat df = new DecimalFormat("0.0");
        readTime.setText(df.format(Float.parseFloat(data.getRead_time()) / 3600f));
        int identifier = context.getResources().getIdentifier("lv" + data.getLevel(), "drawable", "com.peldavia.book");
        mLevel.setBackgroundResource(identifier);

        // The follow label changes only for other users, so the own profile keeps its edit label;
        // followed "1" means the viewer already follows.
        if (!fromMy){
            if (data.getFollowed().equals("1")){
                hasFollow = true;
                tvFollow.setText("取消关注");
            }else {
                hasFollow = false;
                tvFollow.setText("关注");
            }
        }

        // isvip "1" and "2" pick one of two badge images, and "0" clears the badge; any other
        // value leaves the previous image in place.
        switch (data.getIsvip()){
            case "1":
                ivIsVip.setImageResource(R.mipmap.monthvip);
                break;
            case "2":
                ivIsVip.setImageResource(R.mipmap.yearvip);
                break;
            case "0":
                ivIsVip.setImageResource(0);
                break;
        }

        mIntro.setText(data.getIntro());
        mFollowNum.setText(data.getFollow_num());
        mFollowedNum.setText(data.getFollowed_num());
        mArticleLikeNum.setText(data.getArticle_like_num());
    }

    /**
     * Marks the user as followed: the label and the flag change together, so the next click sends
     * a delete.
     */
    public void changeFollow(){
        tvFollow.setText("取消关注");
        hasFollow = true;
    }

    /**
     * Reverse of changeFollow: after this, the next click sends an add.
     */
    public void cancelFollow(){
        tvFollow.setText("关注");
        hasFollow = false;
    }

    /**
     * Both tab callbacks are empty; page changes come from the tab layout being linked to the
     * pager in initData.
     */
    @Override
    public void onTabSelect(int position) {

    }
    @Override
    public void onTabReselect(int position) {

    }
    /**
     * Serves the pre-built fragments from mFragments. FragmentPagerAdapter asks getItem only for a
     * position whose fragment is not already attached. Page count follows mFragments, and titles
     * follow mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
