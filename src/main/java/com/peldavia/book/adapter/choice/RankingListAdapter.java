/*
 * Shows a ranked book list in a RecyclerView and lets the user open a book or add it to the
 * bookshelf. onBindViewHolder colours and numbers the rank from the adapter position, then fills
 * the ticket, favourite, star and read counts from a TicketListBookBean.DataBean. Tapping the add
 * button checks isLoginState. A logged-out user gets the login dialog; otherwise getAddCase sends
 * the request on an IO thread and handles the result on the main thread. A successful add marks
 * the bean as shelved, redraws its row and posts BookCaseRefreshEvent. A "-201" reply fetches the
 * ticket count through getBooktickets, and "-100" clears the stored login flag.
 */
package com.peldavia.book.adapter.choice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FileUitlity;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.LoginInDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The rank shown on each row comes from its index in data, so the list must already be in ranking
 * order.
 */
public class RankingListAdapter extends SimpleRecAdapter<TicketListBookBean.DataBean,RankingListAdapter.ViewHolder> {

    /**
     * Sent with every add-to-shelf request; they are set only in the constructor.
     */
    private String userId;
    private String token;
    /**
     * Starts from the caller's value and becomes false after a "-100" reply, after which taps open
     * the login dialog.
     */
    private boolean isLoginState;

    public RankingListAdapter(Context context,String userId,String token,boolean isLoginState) {
        super(context);
        this.userId = userId;
        this.token = token;
        this.isLoginState = isLoginState;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TicketListBookBean.DataBean bean = data.get(position);
        // The default_book drawable shows while the cover loads and also when loading fails.
        Glide.with(context)
                .load(data.get(position).getCover())
                .placeholder(R.drawable.default_book)
                .error(R.drawable.default_book)
                .into(holder.mCover);

        // Ranks 1 to 3 (positions 0, 1 and 2) each get their own accent colour, and every later
        // rank gets a grey.
        switch (position){
            case 0:
                holder.mPosition.setTextColor(Color.parseColor("#F7453B"));
                break;
            case 1:
                holder.mPosition.setTextColor(Color.parseColor("#FD9728"));
                break;
            case 2:
                holder.mPosition.setTextColor(Color.parseColor("#F5C259"));
                break;
            default:
                holder.mPosition.setTextColor(Color.parseColor("#787878"));
                break;
        }


        // The rank number is position + 1; for example, position 0 formats as rank 1 through the
        // ranking string.
        holder.mPosition.setText(String.format(getString(R.string.ranking),(position+1)));
        // Each count is followed directly by its label with no separator; an all_ticket value of
        // 12 shows 12 and then the tickets string.
        holder.allTicket.setText(String.format("%s%s",bean.getAll_ticket(),getString(R.string.tickets)));
        holder.favNum.setText(String.format("%s%s",bean.getFav_num(),getString(R.string.collection)));
        holder.star.setText(String.format("%s%s",bean.getStar(),getString(R.string.score_sort)));
        holder.readNum.setText(String.format("%s%s",bean.getRead_num(),getString(R.string.discuss_click)));
        holder.mNickName.setText(data.get(position).getName());
        holder.mAuthor.setText(String.format(getString(R.string.author_who),data.get(position).getAuthor()));
        holder.mIntroduction.setText(data.get(position).getDescription());

        // Only "1" marks the book as already on the shelf; any other value shows the join button.
        if(bean.getIs_exsit_book_shelf().equals("1")) {
            holder.mAddCase.setText(getString(R.string.already_added));
            holder.mAddCase.setBackgroundResource(R.drawable.recommend_more_shape_2);
        }else {
            holder.mAddCase.setText(getString(R.string.book_read_join_the_book_shelf));
            holder.mAddCase.setBackgroundResource(R.drawable.recommend_more_shape);
        }

        // Unlike the list-details adapter, this listener does not finish an open detail screen and
        // passes only book_id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,BookDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("book_id",data.get(position).getBook_main_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        holder.mAddCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoginState){
                    // The book id is read from data at click time, using the position captured at
                    // bind.
                    getAddCase(userId,token,data.get(position).getBook_main_id(),position);
                }else{
                    // The cast requires the adapter to be created with an Activity context.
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
        // The bean is kept so that the success branch can find its current row with indexOf
        // instead of trusting the old position.
        final TicketListBookBean.DataBean book = data.get(position);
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
                        if (bookAddBean.getResult().equals("200")){
                            // This branch builds the toast from the string resource through
                            // getSingleToast and then shows it with a short duration.
                            ToastUtils.getSingleToast(getString(R.string.Join_the_bookshelf_success),Toast.LENGTH_SHORT).show();
                            BusProvider.getBus().post(new BookCaseRefreshEvent());
                            book.setIs_exsit_book_shelf("1");
                            // If the book is no longer in data, index is -1 and no row is redrawn.
                            int index = data.indexOf(book);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }else if(bookAddBean.getResult().equals("-201")) {
                            ToastUtils.showSingleToast(bookAddBean.getMsg());
                            // The ticket lookup uses the same user id and token as the failed add.
                            getBooktickets(user_id,token);

                        }else if(bookAddBean.getResult().equals("-100")) {
                            // The stored login flag and isLoginState here are both cleared, so
                            // later taps show the login dialog.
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
    private void getBooktickets(String userId, String token){
        // Errors from this lookup are swallowed; only a successful reply reaches
        // toastAddBookShelf.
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
                        // The ticket count arrives as a string and must parse as an int; the
                        // context is cast to Activity for the toast helper.
                        FileUitlity.getInstance(context)
                                .toastAddBookShelf(Integer.parseInt(bookTicketBean.getNum()),(Activity)context);

                    }
                });
    }


    @Override
    public int getLayoutId() {
        // Rows come from rank_list_item, which must contain all ten bound ids.
        return R.layout.rank_list_item;
    }

    /**
     * Field ids must stay in step with the lookups in RankingListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_img)
        ImageView mCover;
        @BindView(R.id.position)
        TextView mPosition;
        @BindView(R.id.nick_name)
        TextView mNickName;
        @BindView(R.id.author)
        TextView mAuthor;
        @BindView(R.id.introduction)
        TextView mIntroduction;
        @BindView(R.id.add_case)
        TextView mAddCase;
        @BindView(R.id.all_ticket)
        TextView allTicket;
        @BindView(R.id.fav_num)
        TextView favNum;
        @BindView(R.id.star)
        TextView star;
        @BindView(R.id.read_num)
        TextView readNum;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are bound once per holder; RecyclerView reuses the holder for other
            // positions.
            ButterKnife.bind(this,itemView);
        }
    }
}
