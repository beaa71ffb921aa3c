/*
 * Hosts two SexFragment pages in a swipeable ViewPager with tab titles from a string array, plus a
 * search icon that opens SearchActivity. initData gives the first page the argument "sex" = "1"
 * and the second "sex" = "2", adds them in that order, and links the pager to the tab layout. The
 * titles array needs at least as many entries as there are pages, since getPageTitle indexes it by
 * position.
 */
package com.peldavia.book.fragment.Classification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.peldavia.book.R;
import com.peldavia.book.activity.SearchActivity;
import com.peldavia.book.present.classify.ClassifySexPresent;

import java.util.ArrayList;

public class ClassifySexFragment extends XFragment<ClassifySexPresent> {

    @BindView(R.id.tabLayout_classify)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    private AdLoader adLoader;
    private InterstitialAd mInterstitialAd;

    /**
     * Created together with this fragment; their arguments are set in initData, before the pager
     * adds them.
     */
    private SexFragment mMan = new SexFragment();
    private SexFragment mWomen = new SexFragment();

    @Override
    public void initData(Bundle savedInstanceState) {

        mTitles = getResources().getStringArray(R.array.classify_sexFragment);

        Bundle man = new Bundle();
        man.putString("sex", "1");
        mMan.setArguments(man);
        mFragments.add(mMan);
        Bundle women = new Bundle();
        women.putString("sex", "2");
        mWomen.setArguments(women);
        mFragments.add(mWomen);

        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager());
        // Keeps one page alive on each side of the current one, so with two pages both stay
        // created while switching.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);

    }

    @Override
    public ClassifySexPresent newP() {
        return new ClassifySexPresent();
    }

    @OnClick(R.id.iv_right)
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_right:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_sex;
    }

    /**
     * Serves the page fragments from mFragments by position; using the child fragment manager ties
     * them to this fragment's lifecycle.
     */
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
}
