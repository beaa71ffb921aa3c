/*
 * Screen where the user rates one book with stars and writes a review of it. The book id arrives
 * as an intent extra. initData asks the presenter for the book's details, and the presenter calls
 * Loaded to fill the header. Tapping send with non-blank text disables the button and hands the
 * uuid, token, book id, doubled star mark and trimmed text to the presenter; sendEnd makes the
 * button clickable again. A text watcher keeps a remaining-characters counter and the button's
 * activated look in step with the text.
 */
package com.peldavia.book.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.bean.bookinfo.BookDetailBean;
import com.peldavia.book.present.detail.BookWriteDiscussPresent;
import com.peldavia.book.utils.glide.GlideRoundTransform;
import com.peldavia.book.view.ChangeStarView;

public class BookWriteDiscussActivity extends XActivity<BookWriteDiscussPresent> implements TextWatcher, View.OnFocusChangeListener{

    private App global;
    private String bookId;
    /**
     * Intent-extra key, written by startBookWriteDiscussActivity and read back in initData.
     */
    private static final String WRITE_DISCUSS = "write_discuss";

    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.book_name)
    TextView mBookName;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_category)
    TextView mTvCategory;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_intro)
    TextView mTvIntro;
    @BindView(R.id.leftNum)
    TextView leftNum;
    @BindView(R.id.starBar1)
    ChangeStarView starBar1;
    @BindView(R.id.score1)
    TextView score1;
    @BindView(R.id.write_content)
    EditText writeContent;
    @BindView(R.id.sendWord)
    Button sendWord;

    /**
     * Used only for the counter label; nothing here stops the text from growing longer than this.
     */
    private final int maxNum = 300;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_discuss;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.nor1), true);
        // The bar starts at zero stars; score1 is not set here, only when the listener fires.
        starBar1.setStarMark(0);
        starBar1.setOnStarChangeListener(new ChangeStarView.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // mark + mark is float addition done before the string joins, so 3.5 stars shows
                // 7.0 followed by the score suffix.
                score1.setText(mark + mark + getString(R.string.score));
            }
        });
        // If the activity was started without this extra, bookId is null and that null goes to the
        // presenter and into any later send.
        bookId = getIntent().getStringExtra(WRITE_DISCUSS);
        getP().getBookDetail(bookId);
        writeContent.addTextChangedListener(this);
        writeContent.setOnFocusChangeListener(this);
    }

    /**
     * Builds the intent with the book id under the shared key and starts the activity from the
     * given context.
     */
    public static void startBookWriteDiscussActivity(Context context, String book_id){
        Intent intent = new Intent(context, BookWriteDiscussActivity.class);
        intent.putExtra(WRITE_DISCUSS, book_id);
        context.startActivity(intent);
    }

    /**
     * Counterpart of the disable in onClick; the send button stays unclickable until this runs.
     */
    public void sendEnd(){
        sendWord.setClickable(true);
    }

    @OnClick({R.id.back, R.id.sendWord})
    public void onClick(View view){
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.sendWord:
                // Empty or whitespace-only text is ignored without any message.
                if (!writeContent.getText().toString().trim().equals("")){
                    // Disabled before the request, so repeat taps cannot post the same review
                    // twice while the first is pending.
                    sendWord.setClickable(false);
                    // The score is sent as twice the star mark, the same doubling the score label
                    // uses; the text is trimmed the same way as in the check above.
                    getP().getBookWriteDiscussList(global.getUuid(), global.getToken(), bookId, "", String.valueOf(starBar1.getStarMark() * 2), "", writeContent.getText().toString().trim());
                }
                break;
        }
    }

    public void Loaded(BookDetailBean bookDetailBean){
        // Only the first entry of the data list is shown; an empty list throws here.
        BookDetailBean.DataBean bookDetailBeans = bookDetailBean.getData().get(0);
        mBookName.setText(bookDetailBeans.getName());
        mTvIntro.setText(bookDetailBeans.getDescription());
        // The finish type is parsed as an integer, so a non-numeric value throws; 0 means
        // serializing, and any other number means finished.
        if(Integer.parseInt(bookDetailBeans.getFinish_type()) == 0) {
            mTvState.setText(getString(R.string.state_serialization));
        } else {
            mTvState.setText(getString(R.string.state_have_finished));
        }
        mTvCategory.setText(bookDetailBeans.getCategory());
        mTvAuthor.setText(bookDetailBeans.getAuthor());
        //加载图片
        String cover = bookDetailBeans.getCover();
        //Glide.with集成圆角图片的方法
        Glide.with(this)
                .load(cover)
                .bitmapTransform(new GlideRoundTransform(this,4))
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存源资源和转换后的资源
                .crossFade()//交叉淡入
                .error(R.drawable.default_book)//出现错误的占位图
                .into(mCover);

    }




    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The button is deactivated before every edit, and afterTextChanged reactivates it only
        // when text remains, so clearing the box leaves it inactive.
        sendWord.setActivated(false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the remaining count, for example 12 characters gives 288/300; past 300 characters
        // the number goes negative.
        leftNum.setText(maxNum-editable.length() +"/"+maxNum);
        if(editable.length()>0){
            sendWord.setActivated(true);
        }
    }



    @Override
    public void onFocusChange(View view, boolean b) {
        // The cast holds because writeContent is the only view registered for focus changes.
        EditText editText = (EditText) view;
        if (b) {
            // The hint is stored in the tag and hidden while the field has focus, then put back
            // from the tag when focus leaves; the restore depends on focus having been gained
            // first.
            editText.setTag(editText.getHint().toString());
            editText.setHint("");
        } else {
            editText.setHint(editText.getTag().toString());
        }
    }


    @Override
    public BookWriteDiscussPresent newP() {
        return new BookWriteDiscussPresent();
    }
}
