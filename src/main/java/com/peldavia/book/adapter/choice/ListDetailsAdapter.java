/*
 * Shows one list's books in a RecyclerView and lets the user open a book or add it to the
 * bookshelf. onBindViewHolder fills each row from a ListDetailsBean.DataBooksBean, loads the cover
 * with Glide and wires two click listeners. The add button either shows LoginInDialog or calls
 * getAddCase, which posts the request on an IO thread and handles the reply on the main thread. A
 * "200" reply marks the book as shelved, redraws its row and posts BookCaseRefreshEvent. A "-201"
 * reply chains into getBooktickets, and "-100" clears the login flag in this adapter and in the
 * "user" preferences.
 */
package com.peldavia.book.adapter.choice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.peldavia.book.bean.choice.ListDetailsBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FileUitlity;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The row layout comes from getLayoutId; the base adapter supplies the data list and the context.
 */
public class ListDetailsAdapter extends SimpleRecAdapter<ListDetailsBean.DataBooksBean,ListDetailsAdapter.ViewHolder> {

    /**
     * The user id and token are fixed at construction and sent with every add-to-shelf request.
     */
    private String uuid;
    private String token;
    /**
     * Decides whether tapping the add button sends a request or opens the login dialog; getAddCase
     * may set it to false.
     */
    private boolean isLoginState;

    public ListDetailsAdapter(Context context,String uuid,String token,boolean isLoginState) {
        super(context);
        this.uuid = uuid;
        this.token = token;
        this.isLoginState = isLoginState;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The same bean fills the views and is captured by the item-click listener.
        final ListDetailsBean.DataBooksBean bean = data.get(position);
        holder.bookName.setText(bean.getName());

        Glide.with(context)
                .load(bean.getCover())
                .placeholder(R.drawable.default_book)
                .dontAnimate()
                .into(holder.cover);

        // author_who is a format string, and the author's name fills its placeholder.
        holder.author.setText(String.format(getString(R.string.author_who),bean.getAuthor()));
        // Newlines are removed from the introduction, so it shows as one continuous paragraph.
        holder.introduction.setText(bean.getIntro().replace("\n",""));

        // Only the string "1" counts as already on the shelf; any other value shows the join
        // button and its other background.
        if(bean.getIs_exsit_book_shelf().equals("1")) {
            holder.mAddCase.setText(getString(R.string.already_added));
            holder.mAddCase.setBackgroundResource(R.drawable.recommend_more_shape_2);
        }else {
            holder.mAddCase.setText(getString(R.string.book_read_join_the_book_shelf));
            holder.mAddCase.setBackgroundResource(R.drawable.recommend_more_shape);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An open BookDetailActivity, reached through its static field, is finished before
                // the new one starts, so detail screens do not pile up when the user jumps from
                // book to book.
                if (BookDetailActivity.bookDetailActivity!=null){
                    BookDetailActivity.bookDetailActivity.finish();
                }
                // Both the id and the name of the book are passed in the extras bundle.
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
            public void onClick(View view) {
                if (isLoginState){
                    // The bean is read again from data at click time using the position that was
                    // bound.
                    getAddCase(uuid,token,data.get(position).getBook_main_id(),position);
                }else{
                    // The context must be an Activity here, or the cast throws.
                    LoginInDialog loginInDialog = new LoginInDialog((Activity) context);
                    loginInDialog.show();
                }
            }
        });

    }

    /**
     * 添加书籍到书架
     * @param bookId
     */
    private void getAddCase(final String user_id, final String token, String bookId, final int position){
        // The bean is captured before the request so that the reply can find its row again even if
        // the list shifted in the meantime.
        final ListDetailsBean.DataBooksBean book = data.get(position);
        Api.getBookInfoService()
                .getAddBookCase(user_id,token,bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<BookAddBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(String.valueOf(error.getMessage()));
                    }

                    @Override
                    public void onNext(BookAddBean bookAddBean) {
                        // The result codes are compared as strings; any code other than "200",
                        // "-201" or "-100" gets no handling.
                        if (bookAddBean.getResult().equals("200")){
                            ToastUtils.showSingleToast(R.string.Join_the_bookshelf_success);
                            BusProvider.getBus().post(new BookCaseRefreshEvent());
                            book.setIs_exsit_book_shelf("1");
                            // The row is located by the bean, not by the old position; if the book
                            // has left the list, indexOf gives -1 and no redraw happens.
                            int index = data.indexOf(book);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }else if(bookAddBean.getResult().equals("-201")) {
                            // For "-201" the server's own message is shown, and the user's
                            // book-ticket count is then fetched.
                            ToastUtils.showSingleToast(bookAddBean.getMsg());
                            getBooktickets(user_id,token);

                        }else if(bookAddBean.getResult().equals("-100")) {
                            // The stored login flag and isLoginState in this adapter are both
                            // cleared, so later taps show the login dialog.
                            isLoginState = false;
                            context.getSharedPreferences("user",Context.MODE_PRIVATE)
                                    .edit()
                                    .putBoolean("login_state",false)
                                    .apply();
                        }
                    }
                });
    }

    /**
     * 获取阅书券
     */
    private void getBooktickets(String userId,String token){
        // Fetches the ticket count and passes it with the Activity to
        // FileUitlity.toastAddBookShelf; failures are ignored.
        Api.getLoginService()
                .getBookTicket(userId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubcriber<BookTicketBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookTicketBean bookTicketBean) {
                        // getNum is parsed as an int, so a non-numeric value makes parseInt throw.
                        FileUitlity.getInstance(context)
                                .toastAddBookShelf(Integer.parseInt(bookTicketBean.getNum()),(Activity)context);

                    }
                });
    }


    @Override
    public int getLayoutId() {
        // Each row is inflated from list_details_item.
        return R.layout.list_details_item;
    }


    /**
     * These fields must match the ids that the ViewBinding class looks up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.add_case)
        TextView mAddCase;


        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields straight away, so they are ready before
            // the first onBindViewHolder.
            ButterKnife.bind(this,itemView);
        }
    }


}
