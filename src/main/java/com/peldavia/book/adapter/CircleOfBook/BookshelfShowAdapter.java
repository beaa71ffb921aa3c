/*
 * Shows book entries in a RecyclerView with a checkbox per row, so the user can add books to, or
 * remove them from, the shared static list WriteBookListActivity.mAddBookList. setData replaces
 * the rows and resets isSelected to false for each position. onBindViewHolder fills the cover,
 * name, author and category, checks the box when the row's book is already in mAddBookList, and
 * makes a row tap toggle both that list and isSelected. getAddBook builds copies of the books
 * whose positions are flagged in isSelected, so setData must run first, since the map is created
 * there.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.choice.WriteBookListActivity;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.bean.choice.ListDetailsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookshelfShowAdapter extends SimpleRecAdapter<BookListBean.DataBean, BookshelfShowAdapter.ViewHolder> {
    /**
     * Reused by getAddBook, which clears it on each call, so every call returns this same list
     * object with new contents.
     */
    private List<ListDetailsBean.DataBooksBean> selectDatas = new ArrayList<>();
    /**
     * Maps row position (0 to size-1) to a selected flag. Only row taps change it; a row checked
     * on bind because its book is already in mAddBookList stays false here.
     */
    private HashMap<Integer, Boolean> isSelected;

    public BookshelfShowAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<BookListBean.DataBean> data) {
        super.setData(data);
        // A fresh map drops the flags of the previous data, so selections never carry over to a
        // new list.
        isSelected = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i, false); //最初，设为全部不选
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context)
                .load(data.get(position).getCover())
                .placeholder(R.drawable.default_book)
                .error(R.drawable.default_book)
                .into(holder.bookImg);
        holder.bookName.setText(data.get(position).getName());
        holder.author.setText(data.get(position).getAuthor());
        holder.tv_category.setText(data.get(position).getCategory());
        // 复用的条目先清除旧的选中状态
        holder.tvAdd.setChecked(false);
        // A row is checked when any entry in mAddBookList has the same book_main_id as this row's
        // book; the labeled break stops both loops at the first match.
        if (!WriteBookListActivity.mAddBookList.isEmpty()) {
            //选中已有的书
            all:
            for (int i = 0; i < WriteBookListActivity.mAddBookList.size(); i++) {
                for (int j = 0; j < data.size(); j++) {
                    if (WriteBookListActivity.mAddBookList.get(i).getBook_main_id().equals(data.get(position).getBook_main_id())) {
                        holder.tvAdd.setChecked(true);
                        break all;
                    }
                }
            }
        }
        // The whole row layout takes the tap, and the listener keeps the position passed to this
        // bind.
        holder.llad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking removes only the first entry with this book_main_id; e.g. with list
                // [A, B], tapping checked row B leaves [A] and sets its flag to false.
                if (holder.tvAdd.isChecked()) {  //选中状态，取消
                    for (int i = 0; i < WriteBookListActivity.mAddBookList.size(); i++) {
                        if (WriteBookListActivity.mAddBookList.get(i).getBook_main_id().equals(data.get(position).getBook_main_id())) {
                            WriteBookListActivity.mAddBookList.remove(i);
                            break;
                        }
                    }
                    holder.tvAdd.setChecked(false);
                    isSelected.put(position, false);
                    return;
                } else {  // 未选中状态，添加
                    // Adding copies author, id, name, cover and intro into a new DataBooksBean and
                    // appends it; because taps alternate, the same row does not append its book
                    // twice in a row.
                    ListDetailsBean.DataBooksBean dataBooksBean = new ListDetailsBean.DataBooksBean();
                    dataBooksBean.setAuthor(data.get(position).getAuthor());
                    dataBooksBean.setBook_main_id(data.get(position).getBook_main_id());
                    dataBooksBean.setName(data.get(position).getName());
                    dataBooksBean.setCover(data.get(position).getCover());
                    dataBooksBean.setIntro(data.get(position).getIntro());
                    WriteBookListActivity.mAddBookList.add(dataBooksBean);
                    holder.tvAdd.setChecked(true);
                    isSelected.put(position, true);
                    return;
                }
            }
        });
    }


    public List<ListDetailsBean.DataBooksBean> getAddBook() {
        selectDatas.clear();
        for (int i = 0; i < data.size(); i++) {
            // Only books switched on by a row tap since the last setData are returned, in row
            // order.
            if (isSelected.get(i)) {
                ListDetailsBean.DataBooksBean dataBooksBean = new ListDetailsBean.DataBooksBean();
                dataBooksBean.setAuthor(data.get(i).getAuthor());
                dataBooksBean.setBook_main_id(data.get(i).getBook_main_id());
                dataBooksBean.setName(data.get(i).getName());
                dataBooksBean.setCover(data.get(i).getCover());
                dataBooksBean.setIntro(data.get(i).getIntro());
                selectDatas.add(dataBooksBean);
            }
        }
        return selectDatas;
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count follows data directly, so it changes as soon as setData replaces the list.
        return data.size();
    }

    /**
     * Fields are filled by ButterKnife.bind through BookshelfShowAdapter$ViewHolder_ViewBinding,
     * using the ids in the annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.book_img)
        ImageView bookImg;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.tv_add)
        CheckBox tvAdd;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.bookcase_tv_category)
        TextView tv_category;
        @BindView(R.id.ll_add)
        LinearLayout llad;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getLayoutId() {
        // Each row is inflated from this layout, which must hold all six ids bound in ViewHolder.
        return R.layout.bookshelf_list_item;
    }
}
