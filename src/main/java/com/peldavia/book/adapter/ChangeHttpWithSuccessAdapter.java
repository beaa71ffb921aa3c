/*
 * Shows, as RecyclerView rows, the sources that returned a book's chapter, with update time,
 * speed-test result and a downloaded tag, and highlights the source that the reading record
 * currently uses. Binding reads the book, activity and speed list given through setters, plus the
 * BookRepository record, SharedPreferences named by bookId, and Db. Tapping the current source
 * only closes the host activity. Tapping another source clears stored chapters and the record,
 * saves the new source at page 0, tells the server in the background, and reopens ReadActivity
 * with the row's chapter.
 */
package com.peldavia.book.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.peldavia.book.R;
import com.peldavia.book.activity.ReadActivity;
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

public class ChangeHttpWithSuccessAdapter extends
        SimpleRecAdapter<ChangeHttpWithFailedBean.DataSuccessBean, ChangeHttpWithSuccessAdapter.ViewHolder> {
    /**
     * Must be set before binding, since each bind and each tap reads its _id.
     */
    private Recommend.RecommendBooks recommendBooks;
    private String chapterName;
    private Activity activity;
    /**
     * Shared across rows. Every bind recomputes it from the stored record and the first data item,
     * not from position, and the click listeners compare against whatever the latest bind left
     * here.
     */
    private String source_id;
    /**
     * Indexed by the same position as the data list, so when it is not empty it needs an entry for
     * each bound row.
     */
    private List<Integer> costTimeList = new ArrayList<>();
    String bookId;
    String title;
    String author;

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);

    }

    public ChangeHttpWithSuccessAdapter(Context context, String bookId, String title, String author) {
        super(context);
        this.bookId = bookId;
        this.title = title;
        this.author = author;
    }

    public void setRecommendBooks(Recommend.RecommendBooks recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    /**
     * Passed on unchanged to ReadActivity as the "chapterName" extra when another source is
     * tapped.
     */
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself and redraws every row, so fresh speed results appear.
     */
    public void setCostTimeList(List<Integer> costTimeList) {
        this.costTimeList = costTimeList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.current_source)
        TextView currentSource;
        @BindView(R.id.costTime)
        TextView costTime;
        @BindView(R.id.date)
        TextView date;
        /**
         * Its background marks the current source, so every bind either sets it or clears it.
         */
        @BindView(R.id.LL)
        LinearLayout mLinearLayout;
        @BindView(R.id.from_name)
        TextView fromName;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.changehttp_item;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bookName.setText(data.get(position).getSource().getName());
        holder.fromName.setText(data.get(position).getLast_update_content());
        holder.date.setText(TimeUtils.getStandardDate(data.get(position).getLast_update_time()) + "更新:");
        // Expects a stored record for the book. When its source id is empty, the first row's
        // source is used instead, so with no source chosen yet the top row counts as current.
        BookRecordBean mBookRecordBean = BookRepository.getInstance().getBookRecord(recommendBooks._id);
        source_id = mBookRecordBean.getSourceId();
        if (source_id.equals("")) {
            source_id = data.get(0).getSource().getSource_id();
        } else {
            source_id = mBookRecordBean.getSourceId();
        }
        //高亮显示当前源
        if (data.get(position).getSource().getSource_id().equals(source_id)) {
            holder.mLinearLayout.setBackgroundColor(getColor(R.color.chapter_success));
        } else {
            // Resource 0 removes the background, so a recycled view that showed the current source
            // loses the highlight.
            holder.mLinearLayout.setBackgroundResource(0);
        }

        // The cost bands are: below zero, "正在测速" in green; 0 to 499, green; 500 to 9999, yellow;
        // 10000 up to 8888887, red; exactly 8888888, gray "内容错误"; above that, gray "网络超时". For
        // example, 750 prints through test_speed in yellow. An empty list leaves costTime
        // untouched.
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

        // The tag shows only when "down" is true for bookId and the row's source equals the source
        // id from Db.getData. Every other row hides it.
        if (context.getSharedPreferences(bookId, Context.MODE_PRIVATE).getBoolean("down", false)) {
            if (data.get(position).getSource().getSource_id().equals(Db.getInstance(context).getData(bookId).getSourceid())) {
                holder.currentSource.setVisibility(View.VISIBLE);
                holder.currentSource.setText(R.string.has_down);
            } else {
                holder.currentSource.setVisibility(View.GONE);
            }
        } else {
            holder.currentSource.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the source already in use changes nothing stored and only closes the
                // host.
                if (data.get(position).getSource().getSource_id().equals(source_id)) {
                    activity.finish();
                } else {
                    if (ReadActivity.readActivity != null) {
                        ReadActivity.readActivity.finish();
                    }
                    //清空数据
                    BookRepository.getInstance().deleteBookChapter(recommendBooks._id);
                    BookRepository.getInstance().deleteBookRecord(recommendBooks._id);
                    Intent intent = new Intent(activity, ReadActivity.class);
                    Bundle bundle = new Bundle();
                    // ReadActivity receives the tapped row's chapter id, the chapter name, and
                    // "from" set to "change".
                    bundle.putString("chapter_id", data.get(position).getItem().getChapter_id());
                    bundle.putString("chapterName", chapterName);
                    bundle.putString("from", "change");
                    bundle.putSerializable("recommendBooks", recommendBooks);
                    // mBookRecordBean is the instance read at bind time and captured here. After
                    // the delete above it is saved back with the new source id and page 0, and it
                    // still carries its other values, such as the chapter.
                    mBookRecordBean.setSourceId(data.get(position).getSource().getSource_id());
                    mBookRecordBean.setPagePos(0);
                    BookRepository.getInstance().saveBookRecord(mBookRecordBean);
                    setSourceNum(recommendBooks._id, data.get(position).getSource().getSource_id());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }


    /**
     * Runs on an io thread and is not awaited. Both callbacks ignore the outcome, including
     * NetError failures.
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
