/*
 * Review area for one book: two tabs page between the newest and the most popular reviews, each
 * shown by its own list fragment for the same book id. initData reads the id from the "book_id"
 * extra, builds both fragments, and puts them in a pager adapter together with their tab titles.
 * It then links the tab bar to the pager. The write-review button passes the same id on to
 * BookWriteDiscussActivity, and back closes the screen.
 */
package com.peldavia.book.activity.detail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.R;
import com.peldavia.book.adapter.ViewPagerFragmentAdapter;
import com.peldavia.book.fragment.BookDiscussListFragment;
import com.peldavia.book.present.detail.BookDiscussPresent;

import java.util.ArrayList;
import java.util.List;

public class BookdiscussActivity extends XActivity<BookDiscussPresent> {

    /**
     * Set in initData and reused by onClick; null if the starting intent had no "book_id" extra.
     */
    private String book_id;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.ll_write_discuss)
    LinearLayout writeDiscuss;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookdiscuss;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nor1), true);
        // The shared title bar's right-hand text and image are hidden on this screen.
        rightTxt.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        BookDiscussListFragment bookDiscussListFragment;
        BookDiscussListFragment bookDiscussListFragment1;
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Read under the key "book_id", which is not the key the write screen uses; that screen
        // gets the id through its own starter method instead.
        book_id = getIntent().getStringExtra("book_id");

        ViewPagerFragmentAdapter viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        title.setText(R.string.Book_review_area);
        // Both fragments list reviews of the same book; the first argument picks newest-first or
        // popular-first.
        bookDiscussListFragment = BookDiscussListFragment.instance("TIME", book_id);
        bookDiscussListFragment1 = BookDiscussListFragment.instance("HOT", book_id);
        // Titles are added in the same order as the fragments below, so page 0 is latest and page
        // 1 is hot.
        titles.add(getString(R.string.Latest_comments));
        titles.add(getString(R.string.Hot_comments));
        fragments.add(bookDiscussListFragment);
        fragments.add(bookDiscussListFragment1);


        viewPagerFragmentAdapter.setList(fragments, titles);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Latest_comments)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Hot_comments)));

        // Links the tab bar and pager, so choosing a tab switches the page and swiping the pager
        // moves the selected tab.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public BookDiscussPresent newP() {
        return new BookDiscussPresent();
    }


    @OnClick({R.id.back, R.id.ll_write_discuss})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ll_write_discuss:
                // Opens the writing screen for the book whose reviews are shown here.
                BookWriteDiscussActivity.startBookWriteDiscussActivity(this, book_id);
                break;
        }
    }
}
