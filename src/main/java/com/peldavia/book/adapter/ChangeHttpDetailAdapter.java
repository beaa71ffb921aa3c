/*
 * Lists the alternative sources for one book. Each row shows the source name, its latest chapter
 * text, the update time relative to now and a speed-test result, and the row of the current source
 * is highlighted. The host must call setActivity and setRecommendBooks before rows are tapped; it
 * may call setSource_id and setCostTimeList at any time, and setCostTimeList redraws every row.
 * Tapping a row reports the switch to the server through setSourceNum, opens BookChaptersActivity
 * for the chosen source and finishes the host activity.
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
import com.peldavia.book.activity.detail.BookChaptersActivity;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeHttpDetailAdapter extends SimpleRecAdapter<ChangeHttpWithFailedBean.DataSuccessBean, ChangeHttpDetailAdapter.ViewHolder> {

    /**
     * Host screen that starts the chapter screen and is then finished; it must be set before any
     * row is clicked.
     */
    private Activity activity;
    /**
     * Book being viewed; while it is null, row clicks do nothing.
     */
    private Recommend.RecommendBooks recommendBooks;
    private String source_id; //当前的源ID
    /**
     * Speed-test times indexed by row position, parallel to the data list; while the list is
     * empty, no speed text is shown.
     */
    private List<Integer> costTimeList = new ArrayList<>();


    public ChangeHttpDetailAdapter(Context context) {
        super(context);
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }


    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setRecommendBooks(Recommend.RecommendBooks recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCostTimeList(List<Integer> costTimeList) {
        this.costTimeList = costTimeList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bookName.setText(data.get(position).getSource().getName());
        holder.fromName.setText(data.get(position).getLast_update_content());
        holder.date.setText(TimeUtils.getStandardDate(data.get(position).getLast_update_time()));
        // Rows whose source id equals source_id get the chapter_success background. Every other
        // row has its background reset to 0, so a recycled row loses an earlier highlight.
        if (data.get(position).getSource().getSource_id().equals(source_id)) {
            holder.mLinearLayout.setBackgroundResource(R.color.chapter_success);

        } else {
            holder.mLinearLayout.setBackgroundResource(0);
        }


        if (!costTimeList.isEmpty()) {
            // A negative time means the test is still running, so the label reads "testing speed"
            // in green.
            if (costTimeList.get(position) < 0) {
                holder.costTime.setText("正在测速");
                holder.costTime.setTextColor(getColor(R.color.testSpeed_green));

            } else if (costTimeList.get(position) < 500) {
                // Under 500 the time is formatted into test_speed and shown in green; 320, for
                // example, fills that string with 320.
                holder.costTime.setText(String.format(getString(R.string.test_speed), costTimeList.get(position)));
                holder.costTime.setTextColor(getColor(R.color.testSpeed_green));
            } else if (costTimeList.get(position) >= 500 && costTimeList.get(position) < 10000) {
                holder.costTime.setText(String.format(getString(R.string.test_speed), costTimeList.get(position)));
                holder.costTime.setTextColor(getColor(R.color.testSpeed_yellow));
            } else if (costTimeList.get(position) < 8888888) {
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


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BookChaptersActivity.class);
                Bundle bundle = new Bundle();
                // Without the book there is nothing to pass on, so the click is ignored before any
                // extras are filled.
                if (recommendBooks == null) {
                    return;
                }
                bundle.putString("book_id", recommendBooks._id);
                bundle.putString("book_url", data.get(position).getBook_url());
                bundle.putString("source_id", data.get(position).getSource().getSource_id());
                bundle.putString("site_url", data.get(position).getSource().getSite_url());
                bundle.putString("name", data.get(position).getSource().getName());
                bundle.putSerializable("recommendBooks", recommendBooks);
                // The switch report is sent before navigating and does not hold up the navigation.
                setSourceNum(recommendBooks._id, data.get(position).getSource().getSource_id());  //进行切源统计
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Finishing the host means going back from the chapter screen does not return to
                // this source list.
                activity.finish();
            }
        });

    }

    /**
     * 切源统计
     */
    private void setSourceNum(final String BookID, final String SourceID) {
        // Reports the chosen source for the book on an io thread, with results delivered on the
        // main thread. Both failures and the IsexistBean reply are ignored, so the report is
        // fire-and-forget.
        Api.getNoticeService()
                .setSourceNum(BookID, SourceID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {

                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.changehttp_item;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.from_name)
        TextView fromName;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.current_source)
        TextView currentSource;
        @BindView(R.id.LL)
        LinearLayout mLinearLayout;
        @BindView(R.id.costTime)
        TextView costTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
