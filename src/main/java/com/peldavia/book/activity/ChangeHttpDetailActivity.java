/*
 * Shows one list of sources for a book, marks which source is selected, and times a request to
 * each source's site. initData reads the book id and book details from the Intent, sets up the
 * adapter, shows a blocking dialog and asks the presenter to fetch sources. Load picks the
 * selected source id, taking it from the book's saved record or, when there is none, from the
 * first fetched entry. It then fills the adapter and starts one timing request per entry, storing
 * each result by index in list.
 */
package com.peldavia.book.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.R;
import com.peldavia.book.adapter.ChangeHttpDetailAdapter;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.present.ChangeHttpDetailPresent;
import com.peldavia.book.view.loadding.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChangeHttpDetailActivity extends XActivity<ChangeHttpDetailPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    private ChangeHttpDetailAdapter adapter;
    private String bookId;
    private CustomDialog dialog;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * Per-entry timings matched to the adapter's data by index, starting at -1 for each entry.
     */
    List<Integer> list = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.nor1),true);
        Recommend.RecommendBooks recommendBooks = (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooks");
        bookId = getIntent().getStringExtra("book_id");
        title.setText(R.string.choose_the_source);

        showDialog();

        adapter = new ChangeHttpDetailAdapter(this);
        adapter.setRecommendBooks(recommendBooks);
        adapter.setActivity(this);

        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setAdapter(adapter);
        getP().CHageHttp(bookId);
    }

    public void Load(ChangeHttpWithFailedBean worktype) {

        String org_id;

        // With no saved record the id falls back to empty, which sends selection to the first
        // fetched source.
        BookRecordBean bookRecordBean = BookRepository.getInstance().getBookRecord(bookId);
        if(bookRecordBean == null){
            org_id = "";
        }else {
            org_id = bookRecordBean.getSourceId();
        }

        String source_id;
        // An empty saved id picks the first success entry; e.g. entries [A, B] with no record
        // select A's source id.
        if(org_id.equals("")){
            source_id = worktype.getData_success().get(0).getSource().getSource_id();
        }else {
            source_id = org_id;

        }
        adapter.setSource_id(source_id);

        adapter.setData(worktype.getData_success());

        for (int i = 0; i < worktype.getData_success().size(); i++) {

            // The -1 placeholder at index i exists before the request starts, so the callback's
            // set(i, ...) has a slot to write.
            list.add(-1);
            speedTest(i,worktype.getData_success().get(i).getSource().getSite_url(),true);

        }

    }

    @Override
    public ChangeHttpDetailPresent newP() {
        return new ChangeHttpDetailPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_detail_http;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Uses the same timing scheme as the source-list screen: a time query parameter, then 9999999
     * on error, 8888888 for bodies under 10000 characters, and elapsed milliseconds otherwise.
     * isSuccess is not read here, and every result goes to list.
     */
    public void speedTest(int i,String url,boolean isSuccess){
        Long current = System.currentTimeMillis();
        OkHttpUtils
                .get()
                .url(url + "?time=" + current)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        list.set(i,9999999);
                        adapter.setCostTimeList(list);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if( response.length() < 10000 ){
                            list.set(i,8888888);
                            adapter.setCostTimeList(list);
                            return;
                        }
                        // Elapsed milliseconds since sending, e.g. 1000 to 1350 gives 350.
                        long costTime = System.currentTimeMillis() - current;
                        list.set(i,(int)costTime);
                        adapter.setCostTimeList(list);


                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public CustomDialog getDialog() {
        // Creates the dialog lazily and only while the activity is not finishing; otherwise it may
        // return null.
        if (dialog == null && !isFinishing()) {
            dialog = CustomDialog.instance(this);
            dialog.setCancelable(false);
        }
        return dialog;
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
        // Clearing the field after dismiss makes the next getDialog build a fresh dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
