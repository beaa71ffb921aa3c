/*
 * Runs the search screen. It shows past queries from a local SQLite "records" table, a flow of
 * hot-word tags fetched through the presenter, and a dropdown of suggestions while the user types.
 * The presenter delivers results back through getHotWord and getKeyWord. Pressing Enter, tapping a
 * hot word, tapping a suggestion or tapping a history entry each opens SearchResultActivity with
 * the term in the "word" extra. The first three of these also store the term in history when it is
 * not already there. The cursor and list fields hold the last history query, and history clicks
 * read list by position.
 */
package com.peldavia.book.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.R;
import com.peldavia.book.adapter.search.SearchAdapter;
import com.peldavia.book.bean.HotWordBean;
import com.peldavia.book.bean.KeyWordBean;
import com.peldavia.book.present.SearchPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.NewSQLiteHelper;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.view.LkxFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends XActivity<SearchPresent> {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.flowLayout_search)
    LkxFlowLayout flowLayoutSearch;
    @BindView(R.id.ivSearchSug)
    ImageView ivSearchSug;
    @BindView(R.id.tv_refresh)
    ImageView refersh;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.listView)
    ListView mListViewHis;

    /**
     * Suggestion dropdown, created once in initData and reused for every suggestion result;
     * mListView is the list inside it.
     */
    private PopupWindow popupWindow;
    private ListView mListView;
    private SearchAdapter mSearchAdapter;
    /**
     * Built at field initialisation with the activity as context; insertData, queryData, hasData
     * and deleteData each open their own database from it.
     */
    private NewSQLiteHelper helper = new NewSQLiteHelper(this);
    private SQLiteDatabase db;
    /**
     * Result of the latest history query, left open until the next queryData call or onDestroy
     * closes it.
     */
    private Cursor cursor;
    /**
     * Latest non-blank typed text with apostrophes removed, set in afterTextChanged and passed to
     * StringUtils.matcherSearchTitle in getKeyWord.
     */
    private String tempName;
    private ViewGroup.MarginLayoutParams layoutParams;
    /**
     * History terms in the same order handed to mSearchAdapter; queryData replaces it each time,
     * and history item clicks index into it by position.
     */
    private List<String> list;

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        mSearchAdapter = new SearchAdapter( context );
        mListViewHis.setAdapter( mSearchAdapter );

        //设置热门搜索标签
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One margin set shared by every hot-word tag that getHotWord adds: 25 px left and right,
        // 10 px top and bottom.
        layoutParams = new ViewGroup.MarginLayoutParams(params);
        layoutParams.leftMargin = 25;
        layoutParams.rightMargin = 25;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;


        //popWindow
        View view = View.inflate(SearchActivity.this,R.layout.search_popwindow,null);
        mListView = (ListView) view.findViewById(R.id.listView);
        // The constructor passes focusable true, then the next line turns it off, so keyboard
        // focus stays in editSearch and typing continues while the dropdown is open. A background
        // drawable (transparent color 0) plus outside-touchable lets a touch outside dismiss it,
        // and INPUT_METHOD_NEEDED lets it sit alongside the open keyboard.
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //获取热搜列表
        getP().getHotWords();
        // Installs the key and text listeners and loads the full history; the hot words requested
        // just above arrive later in getHotWord.
        search();
        //实现点击输入框输入文字之后文字消失问题
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              // On focus the hint is saved in the view's tag and cleared; on focus loss it is
              // restored from that tag, which was set by the earlier focus gain.
              EditText editText = (EditText)view;
              if(hasFocus){
                  editText.setTag(editText.getHint().toString());
                  editText.setHint("");
              }else  {
                 editText.setHint(editText.getTag().toString());
              }
            }
        });
        //点击取消按钮
        tvSearch.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
        mListViewHis.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//                    点击列表中历史搜索关键词，跳转到搜索结果页面
                Intent intent = new Intent( SearchActivity.this, SearchResultActivity.class );
                Bundle bundle = new Bundle();
                // Works only while list matches the adapter's contents, which holds because
                // queryData sets both from the same list.
                bundle.putString( "word", list.get( position ) );
                intent.putExtras( bundle );
                startActivity( intent );
            }
        } );

    }

    //搜索热词
    public void getHotWord(final HotWordBean hotWordBean) {
        //先清理，防止换一批多次叠加
        flowLayoutSearch.removeAllViews();
        // Presenter callback that builds one clickable TextView tag per hot word; the
        // removeAllViews above makes a refresh replace the previous batch instead of appending to
        // it.
        for (int i = 0; i < hotWordBean.getData().size(); i++) {
            TextView hotWordView = new TextView(this);
            hotWordView.setText(hotWordBean.getData().get( i ).getSearchkey());
            hotWordView.setPadding(12, 5, 12, 5);
            hotWordView.setTextColor(ContextCompat.getColor(this,R.color.blacker));
            // setBackground exists from API 16, so older devices keep the default background.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                hotWordView.setBackground(ContextCompat.getDrawable(this,R.drawable.search_shape));
            }
            hotWordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped word is stored only when no identical row exists, then the full
                    // history is reloaded so it appears first. The "word" extra below uses the
                    // untrimmed text, while history stores the trimmed text.
                    if (!hasData( hotWordView.getText().toString().trim() )) {
                        insertData( hotWordView.getText().toString().trim() );
                        queryData( "" );
                    }
                    Intent intent =new Intent(SearchActivity.this,SearchResultActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putString("word", hotWordView.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
            flowLayoutSearch.addView(hotWordView, layoutParams);

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the held cursor and dismisses the dropdown before super.onDestroy, so the popup
        // window is not left attached to a destroyed activity.
        if (cursor != null) {
            cursor.close();
        }
        popError();
        super.onDestroy();
    }


    public void search() {
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the Enter key's down event. Returning false below lets the key
                // event carry on to default handling.
                if(keyCode== KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN  ){
                    //hidden inputMethod
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Apostrophes are removed before storage. A blank entry is never stored
                    // because insertData skips it, and onSearch then shows the empty-input toast.
                    String name = editSearch.getText().toString().trim().replace("'", "");
                    boolean hasData = hasData( name );
                    LogUtils.d("SearchActivity","search"+hasData);
                    if (!hasData) {
                        insertData( name );
                        // History is reloaded filtered to the new term. For example, with "season"
                        // at id 1, entering "sea" inserts id 2, and the query with %sea% shows
                        // ["sea", "season"], newest first.
                        queryData( name );
                    }

                    //页面跳转
                    onSearch();

                }
                return false;
            }
        });
        editSearch.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().trim().isEmpty()){
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Blank text resets the tip label and closes the dropdown. Otherwise every text
                // change asks the presenter for suggestions, which come back through getKeyWord.
                if (editable.toString().trim().isEmpty()) {
                    tvTip.setText( "搜索记录" );
                    if (popupWindow !=null){
                        popupWindow.dismiss();
                    }

                }else {
                    tempName = editSearch.getText().toString().replace("'", "");
                    //查询出所有相关联想词
                    getP().getKeyWordPacakge(tempName);


                }
            }
        } );
        // An empty filter matches every row, so the screen opens with the whole history.
        queryData("");
    }
    /**
     * 根据输入框中的值查询书籍
     */
    public void onSearch() {
        // Rereads the box itself: the "word" extra is trimmed but keeps apostrophes, unlike the
        // stored history entry.
        String name = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty( name.trim() )) {
            Toast.makeText(this, R.string.The_input_box_is_empty, Toast.LENGTH_LONG).show();
        } else {
            //页面跳转
            Intent intent = new Intent(this, SearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("word", name);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public SearchPresent newP() {
        return new SearchPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @OnClick({R.id.tv_clear, R.id.ll_refresh})
    public void onClick(View view) {
        // Clear deletes every history row and reloads, leaving an empty list. Refresh spins the
        // icon one full turn over 500 ms and requests a new hot-word batch, which getHotWord swaps
        // in.
        switch (view.getId()) {
            case R.id.tv_clear:
                //清空搜索历史记录
                deleteData();
                queryData( "" );
                break;
            case R.id.ll_refresh:
                //换一批热词
                refersh.startAnimation( getRotateAnimation( 0, 360, 500 ) );
                getP().getHotWords();
                break;
        }
    }

    /**
     * 增
     *
     * @param name
     */
    private void insertData(String name) {
        // Blank names are skipped. The value goes in as a bound argument, and the database held in
        // db is closed after each insert.
        if(!"".equals(name.trim())){
            LogUtils.d("SearchActivity","insertData"+name);
            db = helper.getWritableDatabase();
            db.execSQL( "insert into records(name) values(?)", new Object[]{name} );
            db.close();
        }


    }

    /**
     * 查
     *
     * @param name
     */
    private void queryData(String name) {
        // Closes the previous cursor before replacing it. The LIKE pattern wraps the name in %, so
        // "" matches all rows, and ORDER BY id DESC puts the newest entries first.
        LogUtils.d("SearchActivity","queryData"+name);
        SQLiteDatabase db = helper.getReadableDatabase();
        if (cursor != null) {
            cursor.close();
        }
        cursor = db.rawQuery( "select id as _id,name from records where name like ? order by id desc ", new String[]{"%" + name + "%"} );
        // The adapter is emptied and then given a fresh list, so rows from the previous query
        // never remain.
        mSearchAdapter.remove();
        list = new ArrayList<String>();
        if (cursor.moveToFirst()) {
            do {
                String name1 = cursor.getString( cursor.getColumnIndex( "name" ) );
                list.add( name1 );
            } while (cursor.moveToNext());
        }
        mSearchAdapter.setList( list );
    }

    /**
     * 判断数据是否存在
     *
     * @param name
     */
    private boolean hasData(String name) {
        // Exact match on name; returns true when at least one row exists. The finally block closes
        // the cursor after moveToNext has produced the result.
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery( "select id as _id,name from records where name =?", new String[]{name} );
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes every history row, with no filter.
     */
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL( "delete from records" );
        db.close();
    }

    //搜索联想词
    public void getKeyWord(final KeyWordBean keyWordBean) {
        // Shows the suggestion icon and builds the display entries by passing each keyword with
        // tempName through StringUtils.matcherSearchTitle. The dropdown opens directly under
        // editSearch. When getData() is null, no new list is shown but the dismiss listener is
        // still set.
        ivSearchSug.setVisibility(View.VISIBLE);
        List list=new ArrayList<>();
        if (keyWordBean.getData() != null) {
            for (int i=0;i<keyWordBean.getData().size();i++){
                list.add(StringUtils.matcherSearchTitle(keyWordBean.getData().get(i).getKeyword(),tempName));
            }
            ArrayAdapter adapter = new ArrayAdapter<>( this, R.layout.search_popwindow_item, list );

            mListView.setAdapter(adapter);
            popupWindow.showAsDropDown(editSearch,0,0);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Same history rule as the hot words, except that history is then filtered to
                    // the chosen keyword. The raw keyword, not the displayed entry, is stored and
                    // sent.
                    if (!hasData( keyWordBean.getData().get( position ).getKeyword() )) {
                        insertData( keyWordBean.getData().get( position ).getKeyword() );
                        queryData( keyWordBean.getData().get( position ).getKeyword() );
                    }

                    Intent intent =new Intent(SearchActivity.this,SearchResultActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putString("word",keyWordBean.getData().get(position).getKeyword() );
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });

        }
        // Any dismissal, whether by outside touch, blank text or popError, hides the suggestion
        // icon again. Each callback replaces this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSearchSug.setVisibility(View.GONE);
            }
        });
    }

    //关闭弹框
    public void popError() {
        // Guards the call, since popupWindow is assigned only in initData.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 旋转动画
     *
     * @param fromDegrees
     * @param toDegrees
     * @param durationMillis
     * @return
     */
    public Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis) {
        // Pivots at half the view's own width and height, so it spins about its centre.
        // setFillAfter keeps the end angle; with 0 to 360 that is the starting orientation.
        RotateAnimation rotate = new RotateAnimation( fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f );
        rotate.setDuration( durationMillis );
        rotate.setFillAfter( true );
        return rotate;
    }
}
