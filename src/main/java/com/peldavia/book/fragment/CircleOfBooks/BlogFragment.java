/*
 * Hosts a three-tab article pager (newest, hot, followed) above an auto-scrolling banner pager,
 * with a button that opens the followed list and a button that starts writing an article. initData
 * builds the tabs, asks the presenter for banners, swaps the banner pager's scroller for a faster
 * one and starts a runnable that moves the banner on every 4000 ms. The banners come back through
 * getBanner, which sets bannerCount and the banner adapter; the page-change listener reads
 * bannerCount to pick the dot to check. onDetach stops the runnable, so auto-scrolling lasts only
 * while the fragment is attached.
 */
package com.peldavia.book.fragment.CircleOfBooks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.circle.HotFollowActivity;
import com.peldavia.book.activity.circle.WriteArticleActivity;
import com.peldavia.book.adapter.ArticleViewpagerAdapter;
import com.peldavia.book.bean.choice.BannersBean;
import com.peldavia.book.present.blog.BlogPresent;
import com.peldavia.book.utils.AvoidDoubleClickListener;
import com.peldavia.book.utils.ChangeSpeedScroller;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Objects;

public class BlogFragment extends XFragment<BlogPresent> {


    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.viewPagerBanner)
    ViewPager mViewPagerBanner;
    @BindView(R.id.ivFollowed)
    ImageView ivFollowed;
    @BindView(R.id.contact_fab)
    FloatingActionButton mFloatingActionButton;
    @BindView(R.id.rl)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.radio_group)
    RadioGroup rg;

    /**
     * Tab titles, read in initData; getPageTitle indexes this array by tab position, so the string
     * array needs an entry for each of the three child fragments.
     */
    private String[] mTitles;
    /**
     * The three child fragments are made once with this fragment and added to mFragments in
     * initData, which fixes the tab order as newest, hot, followed.
     */
    private NewestArticleFragment mNewestArticleFragment = new NewestArticleFragment();
    private HotArticleFragment mHotArticleFragment = new HotArticleFragment();
    private FollowArticleFragment mFollowArticleFragment = new FollowArticleFragment();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private App global;

    @Override
    public void onDetach() {
        // autoScrollRunnable reposts itself after every run, so without this removal it would keep
        // moving the banner pager after the fragment has left its activity.
        handler.removeCallbacks(autoScrollRunnable);
        super.onDetach();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mTitles = getResources().getStringArray(R.array.menu_blog_fragment);

        // The banner request goes out before the pagers are set up; its result reaches the view
        // through getBanner.
        getP().getBanners();

        global = (App) context.getApplication();

        mFragments.add(mNewestArticleFragment);
        mFragments.add(mHotArticleFragment);
        mFragments.add(mFollowArticleFragment);

        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        // A limit of 3 covers every page of the three-tab pager, so no child fragment's view is
        // dropped when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);

        ivFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HotFollowActivity.class));
                // requireNonNull throws if the fragment is no longer attached when the click is
                // handled.
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        mFloatingActionButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Writing needs a logged-in user; otherwise only the login dialog is shown.
                if (global.isLoginState()) {
                    Intent intent = new Intent(getActivity(), WriteArticleActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                } else {
                    new LoginInDialog(context).show();
                }
            }

        });

        // Reflection replaces ViewPager's private mScroller on the banner pager with an
        // accelerating ChangeSpeedScroller set to a duration of 150, so each page change made by
        // setCurrentItem is quick. If the field can't be found or set, the stack trace is printed
        // and the pager keeps its default scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            ChangeSpeedScroller scroller = new ChangeSpeedScroller(mViewPagerBanner.getContext(), new AccelerateInterpolator());
            scroller.setDuration(150);
            mScroller.set(mViewPagerBanner, scroller);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        mViewPagerBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.d("BlogFragment", "mViewPagerBanner" + i);
                // Checks the dot of the banner the page shows (the adapter shows banner
                // i % count); there are four dots.
                switch (i % bannerCount) {
                    case 0:
                        rg.check(R.id.radio_button_one);
                        break;
                    case 1:
                        rg.check(R.id.radio_button_two);
                        break;
                    case 2:
                        rg.check(R.id.radio_button_three);
                        break;
                    case 3:
                        rg.check(R.id.radio_button_four);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The first auto-scroll runs 4000 ms after setup; each run then schedules the next one.
        handler.postDelayed(autoScrollRunnable, 4000);

    }

    @Override
    public BlogPresent newP() {
        return new BlogPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blog;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {


        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; autoScrollRunnable
     * runs there and changes the banner pager.
     */
    private Handler handler = new Handler();
    /**
     * Starts at 4 to match the four dots until getBanner replaces it with the banner count. For
     * example, with 3 banners, page 4 gives 4 % 3 = 1 and the second dot. getBanner sets it only
     * from a non-empty list, so it never becomes zero.
     */
    private int bannerCount = 4;

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward from the current one with a smooth scroll, then queues the
            // next run 4000 ms later.
            int index = mViewPagerBanner.getCurrentItem();
            mViewPagerBanner.setCurrentItem(index + 1, true);
            handler.postDelayed(this, 4000);
        }
    };

    public void getBanner(BannersBean bannersBean) {
        // An empty list hides the app bar and leaves bannerCount and the banner adapter unchanged.
        if (bannersBean.getData().isEmpty()) {
            mAppBarLayout.setVisibility(View.GONE);
        } else {
            mAppBarLayout.setVisibility(View.VISIBLE);
            bannerCount = bannersBean.getData().size();
            ArticleViewpagerAdapter adapter = new ArticleViewpagerAdapter(getActivity(), global.getUuid(), bannersBean.getData());
            mViewPagerBanner.setAdapter(adapter);
            // Starts on page 1, not 0. The move from page 0 to page 1 fires onPageSelected, which
            // with 4 banners gives 1 % 4 = 1 and checks the second dot.
            mViewPagerBanner.setCurrentItem(1);
        }
    }

}
