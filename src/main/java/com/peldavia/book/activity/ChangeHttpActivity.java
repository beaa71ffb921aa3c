/*
 * Shows the candidate sources for a book chapter in two lists, matched and failed, and times a
 * request to each source's site. initData reads the book and chapter details from the Intent,
 * gives them to both adapters, shows a blocking dialog and asks the presenter to fetch the
 * sources. Load takes a fetch result, sets the headers and list data, and starts one timing
 * request per entry. Each timing lands in list or list2 at the entry's index, and the whole list
 * is pushed to the matching adapter. Callbacks left over from an earlier Load are dropped because
 * Load replaces both lists.
 */
package com.peldavia.book.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.R;
import com.peldavia.book.adapter.ChangeHttpWithFailedAdapter;
import com.peldavia.book.adapter.ChangeHttpWithSuccessAdapter;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.present.ChangeHttpPresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.XHLoadingView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChangeHttpActivity extends XActivity<ChangeHttpPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.LL)
    LinearLayout mLinearLayout;
    @BindView(R.id.loading_view)
    XHLoadingView mLoadingView;
    private ChangeHttpWithSuccessAdapter adapter;
    private ChangeHttpWithFailedAdapter adapter2;
    private String bookId;
    private String chapterName;
    private String BookTitle;
    private String author;
    private CustomDialog dialog;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.xRecyclerView2)
    XRecyclerView xRecyclerView2;
    @BindView(R.id.tv_success)
    TextView tv_success;
    @BindView(R.id.tv_failed)
    TextView tv_failed;
    /**
     * Per-entry timings for the success list, matched to its data by index; each slot holds -1
     * until its timing request finishes.
     */
    List<Integer> list = new ArrayList<>();
    /**
     * Same as list, but for the failure entries shown in xRecyclerView2.
     */
    List<Integer> list2 = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.nor1),true);
        // Orientation follows the saved screen setting: true locks landscape, false locks
        // portrait.
        if(SettingManager.getInstance().getScreenType()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The loading view is configured before the fetch starts, so its texts and retry listener
        // are in place whenever it is shown.
        init();
        chapterName = getIntent().getStringExtra("chapterName");
        // recommendBooks is null if the extra is absent, and it is handed to both adapters
        // unchanged.
        Recommend.RecommendBooks recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooks");
        bookId = getIntent().getStringExtra("bookId");
        BookTitle = getIntent().getStringExtra("title");
        author = getIntent().getStringExtra("author");
        title.setText(R.string.change_the_source);

        // getDialog makes the dialog non-cancelable, so it stays up until hideDialog or
        // dismissDialog is called.
        showDialog();

        adapter = new ChangeHttpWithSuccessAdapter(this,bookId,BookTitle,author);
        adapter2 = new ChangeHttpWithFailedAdapter(this,bookId,BookTitle,author);
        adapter.setRecommendBooks(recommendBooks);
        adapter.setChapterName(chapterName);
        adapter.setActivity(this);
        adapter2.setRecommendBooks(recommendBooks);
        adapter2.setChapterName(chapterName);
        adapter2.setActivity(this);

        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView2.verticalLayoutManager(this);
        xRecyclerView2.setAdapter(adapter2);
        // Starts the source fetch for this book and chapter; the loading view's retry repeats the
        // same call.
        getP().CHageHttp(bookId,chapterName);
    }

    /**
     * Sets the two headers from the list sizes and shows the lists only when the result code is
     * the string "200". Timing of every entry in both lists starts whatever the result code is.
     */
    public void Load(ChangeHttpWithFailedBean worktype) {

        // An empty success list hides its header; otherwise the header shows a fixed label
        // followed by the chapter name.
        if(worktype.getData_success().size() == 0){
            tv_success.setVisibility(View.GONE);
        }else {
            tv_success.setText("章节匹配成功（智能切换）"+chapterName);
            tv_success.setVisibility(View.VISIBLE);

        }

        if(worktype.getData_failure().size() == 0){
            tv_failed.setVisibility(View.GONE);
        }else {
            tv_failed.setVisibility(View.VISIBLE);
        }

        // Any result other than "200" hides the lists and shows the loading view instead, and
        // leaves the adapter data unchanged.
        if(worktype.getResult().equals("200")){
            mLoadingView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
            adapter.setData(worktype.getData_success());
            adapter2.setData(worktype.getData_failure());
        }else {
            mLinearLayout.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }

        // New list objects let speedTest callbacks tell whether they belong to this call;
        // callbacks started by an earlier Load still hold the old list and return early.
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        for (int i = 0; i < worktype.getData_success().size(); i++) {

            // The -1 placeholder is added before the request starts, so the callback's set(i, ...)
            // finds a slot at index i.
            list.add(-1);
            speedTest(i,worktype.getData_success().get(i).getSource().getSite_url(),true);

        }

        for (int i = 0; i < worktype.getData_failure().size(); i++) {

            list2.add(-1);
            speedTest(i,worktype.getData_failure().get(i).getSource().getSite_url(),false);

        }
    }

    private void init() {
        // Sets texts and icons for the loading view's empty, error, no-network and loading states;
        // the retry action is the only one wired to code.
        mLoadingView.withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.ic_chat_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.ic_chat_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.ic_chat_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry repeats the fetch with the bookId and chapterName read in initData
                        // and shows a short snackbar.
                        getP().CHageHttp(bookId,chapterName);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    @Override
    public ChangeHttpPresent newP() {
        return new ChangeHttpPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_http;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Times one GET of url and stores the outcome at index i of list (isSuccess true) or list2.
     * The current time is appended as a query parameter, e.g. url?time=1000. An error stores
     * 9999999, a body under 10000 characters stores 8888888, and any other response stores the
     * elapsed milliseconds.
     */
    public void speedTest(int i,String url,boolean isSuccess){
        Long current = System.currentTimeMillis();
        // Records which list instance was current when the request started; the callbacks compare
        // it with the live field to detect a newer Load.
        final List<Integer> costList = isSuccess ? list : list2;
        OkHttpUtils
                .get()
                .url(url + "?time=" + current)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (costList != (isSuccess ? list : list2)) return;
                        if(isSuccess){
                            list.set(i,9999999);
                            adapter.setCostTimeList(list);
                        }else {
                            list2.set(i,9999999);
                            adapter2.setCostTimeList(list2);
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (costList != (isSuccess ? list : list2)) return;
                        // Bodies shorter than 10000 characters get the 8888888 value instead of a
                        // time, so only longer pages are timed.
                        if( response.length() < 10000 ){
                            if(isSuccess){
                                list.set(i,8888888);
                                adapter.setCostTimeList(list);
                            }else {
                                list2.set(i,8888888);
                                adapter2.setCostTimeList(list2);
                            }
                            return;
                        }
                        // Elapsed milliseconds since the request was sent, e.g. sent at 1000 and
                        // answered at 1350 gives 350.
                        long costTime = System.currentTimeMillis() - current;
                        if(isSuccess){
                            list.set(i,(int)costTime);
                            adapter.setCostTimeList(list);

                        }else {
                            list2.set(i,(int)costTime);
                            adapter2.setCostTimeList(list2);

                        }

                    }
                });
    }
    /**
     * The dialog is created lazily and only while the activity is not finishing; if it is
     * finishing and no dialog exists yet, this returns null.
     */
    public CustomDialog getDialog() {
        if (dialog == null && !isFinishing()) {
            dialog = CustomDialog.instance(this);
            dialog.setCancelable(false);
        }
        return dialog;
    }
    /**
     * 隐藏dialog
     */
    public void hideDialog() {
        // hide keeps the instance, so the next showDialog reuses it.
        if (dialog != null) {
            dialog.hide();
        }
    }
    /**
     * 展示对话框
     */
    public void showDialog() {
        getDialog().show();
    }
    /**
     * 取消
     */
    public void dismissDialog() {
        // The field is cleared after dismiss so the next getDialog builds a new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
