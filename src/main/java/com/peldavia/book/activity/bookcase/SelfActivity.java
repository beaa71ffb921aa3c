package com.peldavia.book.activity.bookcase;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.ViewPagerFragmentAdapter;
import com.peldavia.book.bean.login.NoticeCountBean;
import com.peldavia.book.event.NoticeRefreshEvent;
import com.peldavia.book.fragment.BookCase.BookCircleFragment;
import com.peldavia.book.fragment.BookCase.MsgFragment;
import com.peldavia.book.fragment.BookCase.SystemMsgFragment;
import com.peldavia.book.present.SelfActivityPresent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's messages: replies to book reviews, replies in the book circle and system messages,
 * one tab each. Tab titles carry the unread counts; "read all" marks every notice as read.
 */
public class SelfActivity extends XActivity<SelfActivityPresent> {
    private TabLayout tabLayout;
    private App global;
    private List<String> titles;

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);
        titles = Arrays.asList(getString(R.string.scr_book_review_msg), getString(R.string.scr_book_circle_msg),
                getString(R.string.scr_system_msg));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgFragment());
        fragments.add(new BookCircleFragment());
        fragments.add(new SystemMsgFragment());
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.setList(fragments, titles);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getP().setNoticeAll(global.getUuid(), global.getToken());
            }
        });
        getP().getNoticeCount(global.getUuid(), global.getToken());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self;
    }

    @Override
    public SelfActivityPresent newP() {
        return new SelfActivityPresent();
    }

    /** Shows the unread review and circle counts in their tab titles. */
    public void showDot(NoticeCountBean bean) {
        if (bean.getData() == null) {
            return;
        }
        setTabTitle(0, bean.getData().getCount_book_comments());
        setTabTitle(1, bean.getData().getCount_article_comments());
    }

    /** After "read all": clears the counts and lets the main page refresh its badges. */
    public void refresh() {
        setTabTitle(0, null);
        setTabTitle(1, null);
        BusProvider.getBus().post(new NoticeRefreshEvent());
    }

    private void setTabTitle(int index, String count) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            boolean unread = count != null && !count.isEmpty() && !count.equals("0");
            tab.setText(unread ? titles.get(index) + "(" + count + ")" : titles.get(index));
        }
    }
}
