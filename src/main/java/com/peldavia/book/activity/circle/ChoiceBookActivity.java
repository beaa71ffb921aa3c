/*
 * Runs a book-choosing screen. It first shows a bookshelf list, offers keyword suggestions in a
 * dropdown popup while the user types, and searches either from the keyboard's search key or from
 * a picked suggestion. Results come in through the public methods Loaded, getKeyWord and getData.
 * Each one fills a list adapter or the popup, and getData switches between the bookshelf and the
 * search-result lists. The fields tempName and settingText carry state between the text watcher
 * and the suggestion handlers. The loading dialog is built lazily and dropped again on dismiss.
 */
package com.peldavia.book.activity.circle;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.choice.WriteBookListActivity;
import com.peldavia.book.adapter.CircleOfBook.BookshelfShowAdapter;
import com.peldavia.book.adapter.CircleOfBook.SearchResultAdapter;
import com.peldavia.book.bean.KeyWordBean;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.bean.rank.RankTypeListBean;
import com.peldavia.book.present.blog.ChoiceBookPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.view.loadding.CustomDialog;

import java.util.ArrayList;
import java.util.List;

//选书
public class ChoiceBookActivity extends XActivity<ChoiceBookPresent> {
    /**
     * Bookshelf list, visible by default; getData hides it while search results are showing and
     * brings it back when a search finds nothing.
     */
    @BindView(R.id.xRecyclerContentLayout_bookshelf)
    XRecyclerContentLayout mXRecyclerContentLayoutBookshelf;
    @BindView(R.id.xRecyclerContentLayout_searchResult)
    XRecyclerContentLayout mXRecyclerContentLayoutSearchResult;
    @BindView(R.id.ivSearchSug)
    ImageView ivSearchSug;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private static final String TAG = "ChoiceBookActivity";

    /**
     * Created on demand by getDialog and set back to null by dismissDialog, so each showDialog
     * after a dismiss builds a new instance.
     */
    private CustomDialog dialog;
    private BookshelfShowAdapter mBookshelfShowAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Built once in initPop and reused for every suggestion list; mListView is the list inside its
     * content view.
     */
    private PopupWindow popupWindow;
    private ListView mListView;
    private App global;
    /**
     * Last typed query with apostrophes removed; each suggestion is passed through
     * StringUtils.matcherSearchTitle together with it.
     */
    private String tempName;
    /**
     * True only while the suggestion click handler sets the box text, so the text watcher ignores
     * that change.
     */
    private boolean settingText;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The App instance supplies the uuid and token sent with every request below.
        global = (App) getApplication();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        // The loading dialog is shown before the first book list request goes out.
        showDialog();
        mBookshelfShowAdapter = new BookshelfShowAdapter(this);
        mSearchResultAdapter = new SearchResultAdapter(this);

        // Both lists use a vertical layout with pull-to-refresh disabled; each has its own
        // adapter.
        XRecyclerView mSearcgRecyclerView = mXRecyclerContentLayoutSearchResult.getRecyclerView();
        mSearcgRecyclerView.verticalLayoutManager(this);
        mSearcgRecyclerView.setRefreshEnabled(false);
        mSearcgRecyclerView.setAdapter(mSearchResultAdapter);

        XRecyclerView mRecyclerView = mXRecyclerContentLayoutBookshelf.getRecyclerView();
        mRecyclerView.verticalLayoutManager(this);
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setAdapter(mBookshelfShowAdapter);
        // Must run before the watcher is attached, because getKeyWord uses popupWindow and
        // mListView without creating them.
        initPop();
        getP().getBookList(0, global.getUuid(), global.getToken(), 0);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text, or text set by code, sends no suggestion request.
                if (s.toString().trim().isEmpty() || settingText) {
                    return;
                } else {
                    getP().getKeyWordPacakge(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box closes the popup. Otherwise the query is sent a second time
                // with apostrophes stripped, e.g. typing Tom's stores and sends Toms.
                if (s.toString().trim().isEmpty()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else if (!settingText) {
                    tempName = editSearch.getText().toString().replace("'", "");
                    getP().getKeyWordPacakge(tempName);
                }
            }
        });
        // While the box has focus its hint is moved into the view tag so it does not show; when
        // focus leaves, the hint is restored from the tag.
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    editText.setHint(editText.getTag().toString());
                }
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other editor actions fall
                // through to default handling. Unlike tempName, the raw text is sent here with
                // apostrophes kept.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showDialog();
                    getP().getSearchList(global.getUuid(), editSearch.getText().toString(), 0);
                    hideKeyboard(editSearch);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Asks the input method manager to hide the soft keyboard for the view's window.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * The popup is not focusable, so the EditText keeps focus and keyboard input while suggestions
     * show. A touch outside closes it, and the ColorDrawable(0) background is fully transparent.
     */
    private void initPop() {
        View view = View.inflate(this, R.layout.search_popwindow, null);
        mListView = (ListView) view.findViewById(R.id.listView);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup may coexist with the soft keyboard, and the window resizes to make room for
        // it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public ChoiceBookPresent newP() {
        return new ChoiceBookPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_book;
    }

    /**
     * Returns null if no dialog exists yet and the activity is already finishing, so callers such
     * as showDialog depend on the activity still being alive.
     */
    public CustomDialog getDialog() {
        if (dialog == null && !isFinishing()) {
            dialog = CustomDialog.instance(this);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void showDialog() {
        getDialog().show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Back and home act the same: they log the size of WriteBookListActivity.mAddBookList, report
     * RESULT_OK, and close the popup before finishing so it is not left attached to a closing
     * window.
     */
    @OnClick({R.id.back, R.id.ll_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.ll_home:
                LogUtils.d(TAG, "mAddBookList==" + WriteBookListActivity.mAddBookList.size());
                setResult(RESULT_OK);
                popError();
                finish();
                break;
        }
    }

    /**
     * The system back key takes the same exit path as the back and home buttons, without the log
     * line.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        popError();
        finish();
    }

    /**
     * Only dismisses the suggestion popup; a null popup is skipped.
     */
    public void popError() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Replaces the bookshelf adapter's contents with the loaded list.
     */
    public void Loaded(BookListBean bookListBean) {
        mBookshelfShowAdapter.setData(bookListBean.getData());
    }

    //热词搜索
    public void getKeyWord(final KeyWordBean keyWordBean) {
        // An empty suggestion list closes any open popup and leaves the rest of the screen
        // unchanged.
        if (keyWordBean.getData().isEmpty()) {
            popError();
            return;
        }
        // The suggestion icon stays visible while the popup is up; the dismiss listener below
        // hides it again.
        ivSearchSug.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        ArrayAdapter<String> adapter;
        if (keyWordBean.getData() != null) {
            for (int i = 0; i < keyWordBean.getData().size(); i++) {
                // A new list and adapter are built on every call, one highlighted entry per
                // keyword, e.g. three keywords give three rows in search_popwindow_item layout.
                list.add(StringUtils.matcherSearchTitle(keyWordBean.getData().get(i).getKeyword(), tempName));
            }
            adapter = new ArrayAdapter<>(this, R.layout.search_popwindow_item, list);
            mListView.setAdapter(adapter);
            // Anchored directly below the search box with no offset.
            popupWindow.showAsDropDown(editSearch, 0, 0);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a suggestion switches to the result list and runs a first-page
                    // search. setText fires the text watcher again; settingText keeps it from
                    // requesting suggestions once more.
                    mXRecyclerContentLayoutBookshelf.setVisibility(View.GONE);
                    mXRecyclerContentLayoutSearchResult.setVisibility(View.VISIBLE);
                    settingText = true;
                    editSearch.setText(keyWordBean.getData().get(position).getKeyword());
                    settingText = false;
                    showDialog();
                    getP().getSearchList(global.getUuid(), keyWordBean.getData().get(position).getKeyword(), 0);
                    popupWindow.dismiss();
                }
            });
        }
        // Set on every call, so the icon is hidden however the popup closes: popError, an outside
        // touch or a suggestion click.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSearchSug.setVisibility(View.GONE);
            }
        });
    }

    //根据关键词搜索
    public void getData(RankTypeListBean rankTypeListBean, int sign) {
        // Any search result closes the suggestion popup first.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // No hits shows the tip and falls back to the bookshelf; any hits show the result list
        // instead.
        if (rankTypeListBean.getData().isEmpty()) {
            tvTip.setVisibility(View.VISIBLE);
            mXRecyclerContentLayoutBookshelf.setVisibility(View.VISIBLE);
            mXRecyclerContentLayoutSearchResult.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.GONE);
            mXRecyclerContentLayoutBookshelf.setVisibility(View.GONE);
            mXRecyclerContentLayoutSearchResult.setVisibility(View.VISIBLE);
        }
        // A sign of 1 or more appends to the current results, and 0 replaces them. For example, 10
        // items with sign 0 and then 10 with sign 1 leave 20 rows, while an empty result with sign
        // 0 clears the list.
        if (sign >= 1) {
            mSearchResultAdapter.addData(rankTypeListBean.getData());
        } else {
            mSearchResultAdapter.clearData();
            mSearchResultAdapter.setData(rankTypeListBean.getData());
        }
    }
}
