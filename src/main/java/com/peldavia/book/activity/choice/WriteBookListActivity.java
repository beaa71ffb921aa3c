/*
 * Creates or edits a book list made of a title, a description and chosen books. With the
 * "List_id_edit" extra it loads that list's details into the form. Books are picked in
 * ChoiceBookActivity and read back from the static mAddBookList, which is cleared after a
 * successful publish and on destroy. Publishing sends the title, the content, the adapter's book
 * ids and listID, which stays empty for a new list.
 */
package com.peldavia.book.activity.choice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.circle.ChoiceBookActivity;
import com.peldavia.book.adapter.choice.AddBookListAdapter;
import com.peldavia.book.bean.choice.ListDetailsBean;
import com.peldavia.book.present.choice.WriteBookListPresent;
import com.peldavia.book.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WriteBookListActivity extends XActivity<WriteBookListPresent> {
    static String TAG="WriteBookListActivity";
    /**
     * Static, so its contents outlive this activity instance. It is read after the book picker
     * returns and is cleared in getResult and onDestroy.
     */
    public static List<ListDetailsBean.DataBooksBean> mAddBookList = new ArrayList<>();
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.leftNum)
    TextView leftNum;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.addBook)
    TextView addBook;


    private AddBookListAdapter adapter;
    private App global;
    /**
     * Stays an empty string for a new list. It is set only from the edit extra and sent unchanged
     * to createBookList.
     */
    private String listID="";

    private final int maxNum=1000;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white),true);
        global= (App) getApplication();
        // The extra must be numeric text, because Integer.parseInt throws NumberFormatException
        // otherwise.
        if (getIntent().getStringExtra("List_id_edit")!=null){
            listID= getIntent().getStringExtra("List_id_edit");
            getP().getInfo(global.getUuid(),Integer.parseInt(listID));
            title.setText("修改书单");
        }
        adapter=new AddBookListAdapter(this);
         xRecyclerView.verticalLayoutManager(this);
         xRecyclerView.setAdapter(adapter);
         etContent.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void afterTextChanged(Editable editable) {
                 // Remaining count is maxNum minus the current length: 250 characters show
                 // "750/1000". Past 1000 characters the number goes negative.
                 leftNum.setText(maxNum-editable.length()+"/1000");
             }
         });
        // Whenever the adapter fires onCancel, the label is recomputed from the static list's
        // current size.
        adapter.setCancelListener(new AddBookListAdapter.OnCancelListener() {
            @Override
            public void onCancel() {
                addBook.setText(String.format(getString(R.string.has_been_added),mAddBookList.size()));
            }

        });

    }
    /**
     * Success path: the static list is cleared before finishing so the next form starts empty.
     * Result code 12 is returned, the same as on the back button.
     */
    public void getResult() {
        ToastUtils.showSingleToast("发布成功");
        mAddBookList.clear();
        setResult(12);
        finish();
    }
    public void getResultFail(){
        ToastUtils.showSingleToast("发布失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAddBookList.clear();
    }

    @Override
    public WriteBookListPresent newP() {
        return new WriteBookListPresent();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_write_book_list;
    }


    @OnClick({R.id.back, R.id.ll_home,R.id.addBook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Returns the same code 12 as a successful publish, so a caller cannot tell the
                // two apart by result code alone.
                setResult(12);
                finish();
                break;
            case R.id.ll_home:
                    // Only the title is required; an empty description is sent as an empty string.
                    if (etTitle.getText().length()>0){
                        getP().createBookList(global.getUuid(),global.getToken(),listID,etTitle.getText().toString(),etContent.getText().toString(),adapter.getBookId());
                    }else {
                        ToastUtils.showSingleToast("标题不能为空");
                    }

                break;
            case R.id.addBook:
                Intent intent=new Intent(this,ChoiceBookActivity.class);
                // Request code 2 is the one checked in onActivityResult.
                startActivityForResult(intent,2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned Intent is not read; the chosen books come from the static mAddBookList.
        // Nothing changes unless the result is RESULT_OK.
        if (requestCode==2){
            if (resultCode== RESULT_OK){
                adapter.setData(mAddBookList);
                addBook.setText(String.format(getString(R.string.has_been_added),mAddBookList.size()));
            }

        }
    }

    /**
     * getData() must have at least one entry, because get(0) throws on an empty list. The loaded
     * books are appended to the static list, so any entries already there stay and are counted in
     * the label. The adapter, however, receives only the loaded books.
     */
    public void LoadListDetails(ListDetailsBean datum) {

        ListDetailsBean.DataBean dataBean = datum.getData().get(0);
        etTitle.setText(dataBean.getTitle());
        etContent.setText(dataBean.getContent());
        mAddBookList.addAll(datum.getData_books());
        addBook.setText(String.format(getString(R.string.has_been_added),mAddBookList.size()));
        adapter.setData(datum.getData_books());

    }
}
