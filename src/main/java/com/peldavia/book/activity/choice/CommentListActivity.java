package com.peldavia.book.activity.choice;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.R;
import com.peldavia.book.fragment.HotList.CommentListFragment;

/**
 * All expert ("is_elite") reviews, the full list behind the home page's review section.
 */
public class CommentListActivity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, CommentListFragment.instance("is_elite"))
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public Object newP() {
        return null;
    }
}
