/*
 * Lists book search results and lets the user tick books into a shared pick list held in the
 * static WriteBookListActivity.mAddBookList. setData resets a per-position tick map. Binding
 * checks each row's book id against the shared list, and a tap on the add area toggles both the
 * row's tick and the shared list entry. getAddBook then turns the tick map back into book beans.
 * setData must run before any binding or getAddBook call, since the tick map is only created
 * there.
 */
package com.peldavia.book.adapter.CircleOfBook;

import android.app.Activity;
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
import com.peldavia.book.bean.choice.ListDetailsBean;
import com.peldavia.book.bean.rank.RankTypeListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultAdapter extends SimpleRecAdapter<RankTypeListBean.DataBean,SearchResultAdapter.ViewHolder> {

    // 用来控制CheckBox的选中状况
    private  HashMap<Integer, Boolean> isSelected;
    private List<ListDetailsBean.DataBooksBean> selectDatas=new ArrayList<>();
    private Activity activity;

    public SearchResultAdapter(Context context) {
        super(context);
    }


    // 初始化isSelected的数据
    @Override
    public void setData(List<RankTypeListBean.DataBean > list) {
        super.setData(list);
        // A fresh map on every setData, so ticks from an earlier list never carry over to new
        // positions.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);

        }

    }

    @Override
    public SearchResultAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RankTypeListBean.DataBean dataBean=data.get(position);
        holder.bookName.setText(dataBean.getName());
        Glide.with(context)
                .load(dataBean.getCover())
                .placeholder(R.drawable.default_book)
                .error(R.drawable.default_book)
                .into(holder.cover);

        holder.type.setText(dataBean.getAuthor());
        holder.tv_category.setText(dataBean.getCategory());

        // Rows are recycled, so the box is cleared before the match check; otherwise a row could
        // keep the tick of the book it showed before.
        holder.tvAdd.setChecked(false);
        if(!WriteBookListActivity.mAddBookList.isEmpty()){
            for(int i=0;i<WriteBookListActivity.mAddBookList.size();i++){
                for (int j = 0; j < data.size(); j++) {
                    // Matching is by book_main_id only, and one matching entry in the shared list
                    // is enough to tick the row.
                    if(WriteBookListActivity.mAddBookList.get(i).getBook_main_id().equals(data.get(position).getBook_main_id())){
                        holder.tvAdd.setChecked(true);
                        isSelected.put(position, true);
                        break;
                    }
                }
            }

        }
        holder.llad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The box state decides the action: checked removes the book from the shared
                    // list and unchecked adds it, which keeps the list and the box in step.
                    if(holder.tvAdd.isChecked()) {
                        for(int i=0;i<WriteBookListActivity.mAddBookList.size();i++){
                            if(WriteBookListActivity.mAddBookList.get(i).getBook_main_id().equals(data.get(position).getBook_main_id())){
                                // Only the first entry with this id is removed before the loop
                                // stops, so index shifts caused by remove never affect the scan.
                                WriteBookListActivity.mAddBookList.remove(i);
                                break;
                            }
                        }
                        holder.tvAdd.setChecked(false);
                        isSelected.put(position, false);
                    }else{
                        ListDetailsBean.DataBooksBean dataBooksBean=new ListDetailsBean.DataBooksBean();
                        dataBooksBean.setAuthor(data.get(position).getAuthor());
                        dataBooksBean.setBook_main_id(data.get(position).getBook_main_id());
                        dataBooksBean.setName(data.get(position).getName());
                        dataBooksBean.setCover(data.get(position).getCover());
                        // The row's description is stored as the bean's intro.
                        dataBooksBean.setIntro(data.get(position).getDescription());
                        WriteBookListActivity.mAddBookList.add(dataBooksBean);
                        holder.tvAdd.setChecked(true);
                        isSelected.put(position, true);
                    }


            }
        });
    }
    /**
     * Rebuilds the result from scratch in the reused selectDatas list, so every call returns the
     * same list object and an earlier reference sees the new content. Example: with three books
     * and only position 1 ticked, the map is {0:false, 1:true, 2:false} and the list holds one
     * bean for the second book. A book in the shared list whose row was never bound stays false
     * here.
     */
    public List<ListDetailsBean.DataBooksBean> getAddBook(){
        selectDatas.clear();
        for(int i=0;i<data.size();i++){
            if(isSelected.get(i)){
                ListDetailsBean.DataBooksBean dataBooksBean=new ListDetailsBean.DataBooksBean();
                dataBooksBean.setAuthor(data.get(i).getAuthor());
                dataBooksBean.setBook_main_id(data.get(i).getBook_main_id());
                dataBooksBean.setName(data.get(i).getName());
                dataBooksBean.setIntro(data.get(i).getDescription());
                dataBooksBean.setCover(data.get(i).getCover());
                selectDatas.add(dataBooksBean);
            }

        }
        return selectDatas;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_img)
        ImageView cover;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.author)
        TextView type;
        @BindView(R.id.bookcase_tv_category)
        TextView tv_category;
        @BindView(R.id.tv_add)
        CheckBox tvAdd;
        @BindView(R.id.ll_add)
        LinearLayout llad;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bookshelf_list_item;
    }

}
