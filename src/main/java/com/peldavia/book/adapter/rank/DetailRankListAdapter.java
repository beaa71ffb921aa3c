/*
 * Shows ranked books, one row per RankTypeListBean.DataBean, with an add-to-bookshelf button on
 * each. onBindViewHolder fills a row from its bean and wires two listeners: a row click closes any
 * open BookDetailActivity and starts a new one with the book id and name, and a button click calls
 * getAddCase. getAddCase sends the request with the constructor's user id and token; on success it
 * marks the bean as shelved and redraws its row, while a -201 result chains into getBooktickets.
 * Both requests deliver their results on the main thread.
 */
package com.peldavia.book.adapter.rank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.booklist.BookAddBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.bean.rank.RankTypeListBean;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FileUitlity;
import com.peldavia.book.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 详细的榜单的Adapter
 */
public class DetailRankListAdapter extends SimpleRecAdapter<RankTypeListBean.DataBean, DetailRankListAdapter.ViewHolder> {
    /**
     * User id and token sent with every shelf and ticket request; set once by the constructor and
     * not changed afterwards.
     */
    private String userId;
    private String token;

    public DetailRankListAdapter(Context context,String user_id, String user_token) {
        super(context);
        this.userId = user_id;
        this.token = user_token;

    }

    /**
     * Row views, bound by ButterKnife from the annotated ids when a holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.showCheckBox)
        TextView type;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_category)
        TextView mCategory;
        @BindView(R.id.add_case)
        TextView mAddCase;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so the click listeners below can use the same bean after binding returns.
        final RankTypeListBean.DataBean bean = data.get(position);

        holder.bookName.setText(bean.getName());
        Glide.with(context).load(bean.getCover()).placeholder(R.drawable.default_book).dontAnimate().into(holder.cover); // 设置默认图
        holder.type.setText(String.format(getString(R.string.author_who), bean.getAuthor()));
        // Line breaks are stripped so the introduction reads as one line; the bean's description
        // must be non-null here.
        holder.introduction.setText(bean.getDescription().replace("\n",""));
        holder.mCategory.setText(bean.getCategory());
        // Only the string "1" selects the finished label and colors; any other value shows the
        // serializing style.
        if (bean.getFinish_type().equals("1")){
            holder.tvState.setText(R.string.have_finished);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.classify_per));
            holder.tvState.setBackgroundResource(R.drawable.tv_classify_per);
        }else {
            holder.tvState.setText(R.string.state_serialization);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.classify));
            holder.tvState.setBackgroundResource(R.drawable.tv_classify);
        }
        // 判断是否添加过书架
        if (bean.getIs_exsit_book_shelf().equals("1")){
            // Both branches set text and background because holders are reused, and a row would
            // otherwise keep the button state of the book it showed before.
            holder.mAddCase.setText(getString(R.string.already_added));
            holder.mAddCase.setBackgroundResource(R.drawable.recommend_more_shape_2);
        }else {
            holder.mAddCase.setText(getString(R.string.book_read_join_the_book_shelf));
            holder.mAddCase.setBackgroundResource(R.drawable.recommend_more_shape);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the detail screen held in the static field keeps a single detail
                // screen open when one already exists.
                if (BookDetailActivity.bookDetailActivity!=null){
                    BookDetailActivity.bookDetailActivity.finish(); // 关闭当前显示的详情
                }
                Intent intent = new Intent(context,BookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("book_id",bean.getBook_main_id());
                bundle.putString("book_name",bean.getName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.mAddCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is read again at click time, so this relies
                // on the list not having shifted since the row was bound.
                getAddCase(userId,token,data.get(position).getBook_main_id(),position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Row layout that holds every id the ViewHolder binds.
        return R.layout.book_rank_item;
    }
    /**
     * 添加书架
     * @param user_id
     * @param token
     * @param book_main_id
     * @param position
     */
    private void getAddCase(final String user_id, final String token, String book_main_id, final int position) {
        // The bean is kept rather than the position, so the success path updates this book and
        // then finds its current row with indexOf; if the list no longer holds it, indexOf gives
        // -1 and no row is redrawn.
        final RankTypeListBean.DataBean book = data.get(position);
        // The request runs on an IO thread and its callbacks on the main thread, which the toasts
        // and notifyItemChanged need.
        Api.getBookInfoService().getAddBookCase(user_id,token,book_main_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<BookAddBean>() {
                    @Override
                    public void onNext(BookAddBean bookAddBean) {
                        // The server answers with string result codes; "200" means the book was
                        // added.
                        if (bookAddBean.getResult().equals("200")){
                            ToastUtils.getSingleToast(getString(R.string.Join_the_bookshelf_success),Toast.LENGTH_SHORT).show();
                            // Tells listening bookshelf screens to reload before this row is
                            // marked as shelved.
                            BusProvider.getBus().post(new BookCaseRefreshEvent());
                            book.setIs_exsit_book_shelf("1");
                            int index = data.indexOf(book);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }else if (bookAddBean.getResult().equals("-201")){
                            // Code -201 shows the server's message and then fetches the user's
                            // ticket count.
                            ToastUtils.showSingleToast(bookAddBean.getMsg());
                            getBooktickets(user_id,token);
                        }else if (bookAddBean.getResult().equals("-100")){
                            // Code -100 records the user as logged out in the user preferences;
                            // the row is left as it was.
                            SharedPreferences preferences = context.getSharedPreferences("user",Context.MODE_PRIVATE);
                            preferences.edit().putBoolean("login_state",false).apply();
                        }
                    }
                    // Network failures and any other result code leave the row and button
                    // unchanged; a failure shows its message.
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(String.valueOf(error.getMessage()));
                    }
                });
    }
    /**
     * 判断是否需要对于阅票
     * @param user_id
     * @param token
     */
    private void getBooktickets(String user_id,String token){
        // Fetches the user's ticket count and hands it to FileUitlity.toastAddBookShelf. The count
        // must parse as an int and context must be an Activity, or onNext throws.
        Api.getLoginService().getBookTicket(user_id,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<BookTicketBean>() {
                    @Override
                    public void onNext(BookTicketBean bookTicketBean) {
                        FileUitlity.getInstance(context).toastAddBookShelf(Integer.parseInt(bookTicketBean.getNum()),(Activity) context);
                    }

                    // Failures of this follow-up request are ignored, so the user sees only the
                    // earlier message.
                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }
}
