/*
 * Shows a book's sources as RecyclerView rows, each with the source name, its latest update text
 * and time, a speed-test result and a downloaded tag, and on a tap switches the book to that
 * source. The owner passes in the book, the host activity and later the speed list through
 * setters. onBindViewHolder reads these together with BookRepository, the SharedPreferences file
 * named by bookId, and Db. A tap clears stored chapters and the reading record, saves a record
 * that points at the tapped source, reports the choice to the server in the background, and opens
 * BookChaptersActivity in place of the host.
 */
package com.peldavia.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.peldavia.book.R;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.activity.detail.BookChaptersActivity;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.bean.change.BookRecordBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.net.Api;
import com.peldavia.book.service.Db;
import com.peldavia.book.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeHttpWithFailedAdapter extends
        SimpleRecAdapter<ChangeHttpWithFailedBean.DataFailureBean, ChangeHttpWithFailedAdapter.ViewHolder> {
    /**
     * Must be set before the first bind, since every bind and every tap reads its _id.
     */
    private Recommend.RecommendBooks recommendBooks;
    private String chapterName;
    /**
     * Must be set before a row is tapped; it starts the next screen and is then finished.
     */
    private Activity activity;
    /**
     * Read by the same position as the data list, so when it is not empty it needs an entry for
     * every row that gets bound.
     */
    private List<Integer> costTimeList = new ArrayList<>();
    /**
     * Reassigned on every bind to the preferences file named after bookId.
     */
    SharedPreferences sp;
    String bookId;
    String title;
    String author;

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);

    }

    public ChangeHttpWithFailedAdapter(Context context, String bookId, String title, String author) {
        super(context);
        this.bookId = bookId;
        this.title = title;
        this.author = author;
    }

    public void setRecommendBooks(Recommend.RecommendBooks recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself and redraws all rows, so new speed results show without changing
     * the data list.
     */
    public void setCostTimeList(List<Integer> costTimeList) {
        this.costTimeList = costTimeList;
        notifyDataSetChanged();
    }

    /**
     * Its fields stay package-private because ButterKnife.bind fills them through the matching
     * _ViewBinding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.current_source)
        TextView currentSource;
        @BindView(R.id.costTime)
        TextView costTime;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.from_name)
        TextView fromName;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getLayoutId() {
        // Both adapters in this package use changehttp_item, which must hold every id the holder
        // binds.
        return R.layout.changehttp_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bookName.setText(data.get(position).getSource().getName());
        holder.fromName.setText(data.get(position).getLast_update_content());
        holder.date.setText(TimeUtils.getStandardDate(data.get(position).getLast_update_time()));
        // Reuses the record stored for the book, or makes a blank one. The click listener captures
        // this object, so a tap edits the instance seen at bind time.
        final BookRecordBean storedRecord = BookRepository.getInstance().getBookRecord(recommendBooks._id);
        final BookRecordBean mBookRecordBean = storedRecord != null ? storedRecord : new BookRecordBean();
        mBookRecordBean.getSourceId();
        // With an empty list the costTime view is left untouched. The branches go by cost: a
        // negative value shows "正在测速" in green. 300 is below 500, so it prints through test_speed
        // in green. 2000 is yellow. 20000 is below 8888888, so red. Exactly 8888888 shows gray
        // "内容错误". Anything larger, such as 9000000, shows gray "网络超时".
        if (!costTimeList.isEmpty()) {
            if (costTimeList.get(position) < 0) {
                holder.costTime.setText("正在测速");
                holder.costTime.setTextColor(getColor(R.color.testSpeed_green));
            } else if (costTimeList.get(position) < 500) {
                holder.costTime.setText(String.format(getString(R.string.test_speed), costTimeList.get(position)));
                holder.costTime.setTextColor(getColor(R.color.testSpeed_green));
            } else if (costTimeList.get(position) >= 500 && costTimeList.get(position) < 10000) {
                holder.costTime.setText(String.format(getString(R.string.test_speed), costTimeList.get(position)));
                holder.costTime.setTextColor(getColor(R.color.testSpeed_yellow));
            } else if ((costTimeList.get(position) < 8888888)) {
                holder.costTime.setText(String.format(getString(R.string.test_speed), costTimeList.get(position)));
                holder.costTime.setTextColor(getColor(R.color.testSpeed_red));
            } else if (costTimeList.get(position) == 8888888) {
                holder.costTime.setText("内容错误");
                holder.costTime.setTextColor(getColor(R.color.testSpeed_gray));
            } else {
                holder.costTime.setText("网络超时");
                holder.costTime.setTextColor(getColor(R.color.testSpeed_gray));
            }

        }

        // The "down" flag, false by default, decides whether any row can show has_down. With it
        // set, only the row whose source id equals the one Db stores for bookId shows the tag.
        // Every other path hides the view, so a recycled row does not keep it.
        sp = context.getSharedPreferences(bookId, Context.MODE_PRIVATE);
        if (sp.getBoolean("down", false)) {
            if (data.get(position).getSource().getSource_id().equals(Db.getInstance(context).getDataByID(bookId).getSourceid())) {
                holder.currentSource.setText(R.string.has_down);
                holder.currentSource.setVisibility(View.VISIBLE);
            } else {
                holder.currentSource.setVisibility(View.GONE);
            }
        } else {
            holder.currentSource.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes a reading screen still held by the static ReadActivity.readActivity
                // reference, if there is one.
                if (ReadActivity.readActivity != null) {
                    ReadActivity.readActivity.finish();
                }
                //清空数据
                BookRepository.getInstance().deleteBookChapter(recommendBooks._id);
                BookRepository.getInstance().deleteBookRecord(recommendBooks._id);
                Intent intent = new Intent(activity, BookChaptersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("book_id", recommendBooks._id);
                bundle.putString("book_url", data.get(position).getBook_url());
                bundle.putString("source_id", data.get(position).getSource().getSource_id());
                bundle.putString("site_url", data.get(position).getSource().getSite_url());
                bundle.putString("name", data.get(position).getSource().getName());
                bundle.putSerializable("recommendBooks", recommendBooks);
                // If the repository still returns a record for the book, only its source id is
                // replaced. Otherwise the captured record gets the book id and starts at chapter
                // 0, page 0.
                if (BookRepository.getInstance().getBookRecord(recommendBooks._id) != null) {
                    mBookRecordBean.setSourceId(data.get(position).getSource().getSource_id());
                    BookRepository.getInstance().saveBookRecord(mBookRecordBean);
                } else {
                    mBookRecordBean.setBookId(recommendBooks._id);
                    mBookRecordBean.setSourceId(data.get(position).getSource().getSource_id());
                    mBookRecordBean.setPagePos(0);
                    mBookRecordBean.setChapter(0);
                    BookRepository.getInstance().saveBookRecord(mBookRecordBean);
                }
                // The server call runs on an io thread and is not awaited, so the screen switch
                // below goes ahead at once.
                setSourceNum(recommendBooks._id, data.get(position).getSource().getSource_id());
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Finishing the host after starting the intent leaves BookChaptersActivity in its
                // place.
                activity.finish();
            }
        });
    }


    /**
     * Both callbacks are empty, so success and NetError failures alike are dropped, and the
     * subscription is not stored.
     */
    private void setSourceNum(String _id, String source_id) {
        Api.getNoticeService().setSourceNum(_id, source_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubcriber<IsexistBean>() {
            @Override
            protected void onFail(NetError error) {
            }

            @Override
            public void onNext(IsexistBean isexistBean) {
            }
        });
    }


}
