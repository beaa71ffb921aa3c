/*
 * Shows a list of popular users to follow, plus a nickname search over the same list. On start it
 * requests the popular list, using the uuid from the "user" SharedPreferences. Searches started
 * from the button, the keyboard or pull-to-refresh use the App's uuid instead. load shows the
 * popular list under its original heading, while LoadUser swaps in search results under a
 * search-results heading and leaves the list alone when nothing matches.
 */
package com.peldavia.book.activity.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.adapter.CircleOfBook.HotFollowedAdapter;
import com.peldavia.book.bean.CircleOfBooks.SearchUserBean;
import com.peldavia.book.present.blog.HotFollowPresent;
import com.peldavia.book.utils.ToastUtils;

/**
 * @info:热门关注
 */
public class HotFollowActivity extends XActivity<HotFollowPresent> {
    @BindView(R.id.llBack)
    LinearLayout mLlBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.llSearch)
    LinearLayout mLlSearch;
    @BindView(R.id.swipe_hot_follow)
    SwipeRefreshLayout swipeHotFollow;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.tv1)
    TextView mTv1;

    private HotFollowedAdapter mHotFollowedAdapter;
    private App global;
    /**
     * Initial heading text from tv1, captured in initData so load can put it back after a search
     * has replaced it.
     */
    private CharSequence mHotTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        global = (App) getApplication();
        mHotTitle = mTv1.getText();
        // The adapter receives the uuid, token and login state as they are at startup.
        mHotFollowedAdapter = new HotFollowedAdapter(this, global.getUuid(),
                global.getToken(), global.isLoginState());
        // The uuid comes from the "user" preferences with "0" as the default when none is stored;
        // the search calls use global.getUuid() instead.
        getP().getHotFollowedUser(getSharedPreferences("user", MODE_PRIVATE).getString("uuid", "0"));
        mListView.setAdapter(mHotFollowedAdapter);
        mLlBack.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                HotFollowActivity.this.finish();
            }
        });
        mLlSearch.setOnClickListener(new View.OnClickListener() {//搜索
            @Override
            public void onClick(View v) {
                // The button only searches when the text is not exactly empty; spaces alone still
                // count. The keyboard search below sends the text even when it is empty.
                if (!mEtSearch.getText().toString().equals("")) {
                    getP().searchUser(mEtSearch.getText().toString(), global.getUuid());
                    hideKeyboard(mEtSearch);
                }else {
                    ToastUtils.showSingleToast("请输入用户昵称");
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {//软键盘搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getP().searchUser(mEtSearch.getText().toString(), global.getUuid());
                    hideKeyboard(mEtSearch);
                    return true;
                }
                return false;
            }
        });
        // An empty box refreshes the popular list, and any text reruns the search. The spinner is
        // stopped right after the request is made, not when results arrive.
        swipeHotFollow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mEtSearch.getText().toString().equals("")) {
                    getP().getHotFollowedUser(getSharedPreferences("user", MODE_PRIVATE).getString("uuid", "0"));
                } else {
                    getP().searchUser(mEtSearch.getText().toString(), global.getUuid());
                    hideKeyboard(mEtSearch);
                }
                swipeHotFollow.setRefreshing(false);
            }
        });
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_follow;
    }

    /**
     * Every finish path, including the back row, plays the out_to_right exit animation with no
     * enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.out_to_right);
    }

    /**
     * Restores the original heading and replaces the list contents with the popular users.
     */
    public void load(SearchUserBean searchUserBean) {
        mTv1.setText(mHotTitle);
        mHotFollowedAdapter.setData(searchUserBean.getData());
    }

    @Override
    public HotFollowPresent newP() {
        return new HotFollowPresent();
    }

    /**
     * An empty result only shows a toast naming the query, keeping the current list and heading.
     * Otherwise the adapter is cleared, then filled with the matches.
     */
    public void LoadUser(SearchUserBean searchUserBean) {
        if (searchUserBean.getData().isEmpty()){
            ToastUtils.showSingleToast("没有关于"+mEtSearch.getText().toString()+"的用户");
        }else {
            mTv1.setText("搜索结果");
            mHotFollowedAdapter.clearData();
            mHotFollowedAdapter.setData(searchUserBean.getData());
        }
    }
}
