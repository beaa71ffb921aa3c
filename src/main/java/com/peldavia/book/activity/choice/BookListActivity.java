package com.peldavia.book.activity.choice;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.ViewPagerFragmentAdapter;
import com.peldavia.book.fragment.HotList.BookListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Book lists in two tabs. For the user ("mine"): the lists I made (editable, with a button to
 * write a new one) and the lists I keep. Otherwise: the most kept and the newest lists.
 */
public class BookListActivity extends XActivity {
    private static final String MINE = "isMine";

    public static void startActivity(FragmentActivity activity, boolean isMine) {
        Intent intent = new Intent(activity, BookListActivity.class);
        intent.putExtra(MINE, isMine);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        boolean isMine = getIntent().getBooleanExtra(MINE, false);
        String uuid = ((App) getApplication()).getUuid();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles;
        TextView write = findViewById(R.id.tv_right);
        if (isMine) {
            ((TextView) findViewById(R.id.title)).setText(R.string.scr_my_book_list);
            titles = Arrays.asList(getString(R.string.scr_created_list), getString(R.string.scr_kept_list));
            fragments.add(BookListFragment.instance(uuid, "create_date", false, false, true, true));
            fragments.add(BookListFragment.instance(uuid, "create_date", false, true, false, false));
            write.setVisibility(View.VISIBLE);
            write.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(BookListActivity.this, WriteBookListActivity.class));
                }
            });
        } else {
            ((TextView) findViewById(R.id.title)).setText(R.string.scr_good_book_list);
            titles = Arrays.asList(getString(R.string.scr_hot_list), getString(R.string.scr_new_list));
            fragments.add(BookListFragment.instance("", "fav_num", false, false, false, false));
            fragments.add(BookListFragment.instance("", "create_date", false, false, false, false));
            write.setVisibility(View.GONE);
        }
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.setList(fragments, titles);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_list;
    }

    @Override
    public Object newP() {
        return null;
    }
}
