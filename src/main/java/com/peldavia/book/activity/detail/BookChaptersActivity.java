/*
 * Shows a book's chapter list. initData reads the book and source details from the intent, fetches
 * the table of contents from book_url over HTTP, and fills the list once the JSON parses. Chapters
 * go into the activity's list and are copied into the adapter, which colours chapters that the
 * repository marks as read. The sort icon reverses both lists and flips isOverthrow, and each
 * mapping from a row position to a chapter checks that flag. Tapping a chapter saves a reading
 * record, opens ReadActivity at that chapter and closes this screen.
 */
package com.peldavia.book.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.peldavia.book.R;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.event.RefreshBookChapterEvent;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.present.detail.BookChaptersPresent;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.GifLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 书籍目录
 */

public class BookChaptersActivity extends XActivity<BookChaptersPresent> {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.back)
    LinearLayout back;

    private Gson gson;
    private String bookUrl;
    private String site_url;
    private String book_id;
    private GifLoadingDialog gifLoadingDialog;
    private ListViewAdapter listViewAdapter;
    /**
     * Chapters in the order currently shown, reversed in place whenever the sort icon is tapped,
     * so positions in it match on-screen rows.
     */
    private List<BookMixAToc.ChaptersBean> list = new ArrayList<>();
    /**
     * True while rows are shown in reverse of the source order; it is used to turn a row position
     * back into the source chapter index.
     */
    private boolean isOverthrow = false;
    private String source_id="";
    private Recommend.RecommendBooks recommendBooks;
    private Subscription refreshSubscription;
    @Override
    public int getLayoutId() {
        return R.layout.activity_book_chapters;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        gifLoadingDialog=new GifLoadingDialog(context);
        // Shown before the request starts and dismissed in the load and error paths of
        // getChapters.
        gifLoadingDialog.show();
        book_id=getIntent().getStringExtra("book_id");
        bookUrl = getIntent().getStringExtra("book_url");
        source_id = getIntent().getStringExtra("source_id");
        site_url=getIntent().getStringExtra("site_url");
        title.setText(getIntent().getStringExtra("name"));
        recommendBooks= (Recommend.RecommendBooks) getIntent().getSerializableExtra("recommendBooks");
        listViewAdapter=new ListViewAdapter(this);
        gson=new Gson();
        // The request completes through callbacks, so the adapter set below is empty until
        // onResponse adds chapters.
        getChapters(bookUrl);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,ReadActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("recommendBooks",recommendBooks);
                bundle.putString("from","chapter");
                bundle.putString("chapterUrl",bookUrl);
                bundle.putString("site_url",site_url);
                bundle.putString("sourceId",source_id);
                // An isFav of 1 tells ReadActivity the book is on the shelf; any other value
                // passes false.
                if(recommendBooks.isFav==1){
                    bundle.putBoolean("isBookShelf",true);
                }else{
                    bundle.putBoolean("isBookShelf",false);
                }
                int ptr = position;
                // When rows are reversed, the row index is mapped back to the source index: with 5
                // chapters, row 0 gives 5 - 0 - 1 = 4. The list is then reversed back to source
                // order before leaving.
                if (isOverthrow) {
                    ptr = list.size() - position - 1;
                    Collections.reverse(list);
                }
                bundle.putInt("num",ptr);
                intent.putExtras(bundle);

                //保存阅读记录。
                BookRecordBean bookRecordBean = new BookRecordBean();
                bookRecordBean.setBookId(recommendBooks._id);
                bookRecordBean.setChapter(ptr);
                bookRecordBean.setPagePos(0);
                bookRecordBean.setSourceId(source_id);
                BookRepository.getInstance().saveBookRecord(bookRecordBean);
                context.startActivity(intent);
                finish();
            }
        });
        // A RefreshBookChapterEvent only redraws the rows, which makes getView query the read
        // records again; the list itself is untouched.
        refreshSubscription = BusProvider.getBus().toObservable(RefreshBookChapterEvent.class)
                .subscribe(new Action1<RefreshBookChapterEvent>() {
                    @Override
                    public void call(RefreshBookChapterEvent switchBookReadTheme) {
                        listViewAdapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the bus from calling into this activity after it is destroyed.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Fetches the table of contents JSON from url and passes the parsed result to Loaded,
     * converting it to traditional characters first when that language is chosen.
     */
    public void getChapters(final String url){

        OkHttpUtils.get().url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(gifLoadingDialog.isShowing()){
                            gifLoadingDialog.dismiss();
                        }
                        ToastUtils.showSingleToast("获取目录失败，请重试");
                        LogUtils.d("Loaded",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BookMixAToc parsed;
                        try {
                            // Malformed JSON and a body without chapters both end in the same
                            // failure toast below instead of an exception.
                            parsed = gson.fromJson(response, BookMixAToc.class);
                        } catch (JsonParseException e) {
                            parsed = null;
                        }
                        if (parsed == null || parsed.getChapters() == null) {
                            if(gifLoadingDialog.isShowing()){
                                gifLoadingDialog.dismiss();
                            }
                            ToastUtils.showSingleToast(getString(R.string.Failed_to_get_the_directory));
                            return;
                        }
                        ReadActivity.bookMixAToc=parsed;
                        // A language value other than these two matches no case, so no chapters
                        // are added and the dialog is not dismissed here.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                        case "simple":
                            Loaded(ReadActivity.bookMixAToc);
                            break;
                        case "traditional":
                            // Converts by serialising the whole table back to JSON, running S2T
                            // over the text and parsing it again, so every title is converted
                            // while the static field keeps the unconverted table.
                            Gson gson = new Gson();
                            String str = gson.toJson(ReadActivity.bookMixAToc);
                            str = StringUtils.S2T(str);
                            BookMixAToc mixAToc = gson.fromJson(str, BookMixAToc.class);
                            Loaded(mixAToc);
                            break;
                        }
                        LogUtils.d("Loaded","Loaded="+url);
                        // A chapter array that is present but empty still reaches Loaded, which
                        // adds nothing; this check then shows the failure toast.
                        if(ReadActivity.bookMixAToc.getChapters().size()==0){
                            if(gifLoadingDialog.isShowing()){
                                gifLoadingDialog.dismiss();
                            }
                            ToastUtils.showSingleToast(getString(R.string.Failed_to_get_the_directory));
                        }
                    }
                });
    }

    public void Loaded(BookMixAToc bookMixAToc){

        // Appends rather than replaces, so each call adds to the chapters already listed.
        list.addAll(bookMixAToc.getChapters());
        // The adapter keeps its own copy, so later changes to this list show only after setList is
        // called again.
        listViewAdapter.setList(list,book_id);
        if(gifLoadingDialog.isShowing()){
            gifLoadingDialog.dismiss();
        }

    }

    @Override
    public BookChaptersPresent newP() {
        return new BookChaptersPresent();
    }

    @OnClick({R.id.back, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_img:
                // The activity list is reversed in place and the adapter copy is cleared and
                // refilled from it, which keeps both lists in the same order. The flag then flips,
                // and the icon's activated state reflects it.
                Collections.reverse(list);
                listViewAdapter.remove();
                listViewAdapter.setList(list,book_id);
                isOverthrow = !isOverthrow;
                right_img.setActivated(isOverthrow);
                break;
            default:
                break;
        }
    }

    /**
     * Holds its own copy of the chapters rather than the activity's list, so remove and setList
     * must be used together to change what is shown.
     */
    private class ListViewAdapter extends BaseAdapter{
        private List<BookMixAToc.ChaptersBean> list;
        private Context mContext;
        private String sBookID = "";


        ListViewAdapter(Context context) {
            mContext = context;
            list = new ArrayList<>();
        }

        /**
         * Adds to the existing entries instead of replacing them; callers clear first with remove
         * when they need a fresh order.
         */
        public void setList(List<BookMixAToc.ChaptersBean> list, String sBookID) {
            this.sBookID = sBookID;
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Clears without notifying, which leaves the next setList to refresh the view.
         */
        public void remove() {
            list.clear();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup p ) {
            ItemViewHolder holder;
            if ( null == convertView ) {
                // Inflates only for a new row and stores its child views in the tag, so recycled
                // rows skip findViewById.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item,null);
                holder = new ItemViewHolder();
                holder.mTextView = convertView.findViewById( R.id.text );
                holder.mIvExist = convertView.findViewById( R.id.iv_existList );
                holder.isRead = convertView.findViewById( R.id.isRead );
                convertView.setTag( holder );
            } else {
                holder = ( ItemViewHolder ) convertView.getTag();
            }

            // Read records are keyed by source chapter index, so a reversed row is mapped back:
            // with 5 chapters, row 1 checks index 3. The title still comes from the displayed
            // position, which already holds that chapter.
            int ptr = position;
            if ( isOverthrow )
                ptr = list.size() - position - 1;

            // Only the text colour differs between read and unread chapters; the isRead label is
            // set invisible in both cases.
            if ( BookRepository.getInstance().getReadChapterRecord( sBookID, ptr ) ){
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext,R.color.has_read));
                holder.isRead.setVisibility(View.INVISIBLE);
            }else {
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext,R.color.no_read));
                holder.isRead.setVisibility(View.INVISIBLE);
            }

            holder.mTextView.setText( list.get(position).getTitle());

            return convertView;
        }
    }

    private static class ItemViewHolder{
        public TextView mTextView;
        public ImageView    mIvExist;
        public TextView isRead;
    }

}
