/*
 * RecyclerView adapter for a shelf of local book files, with one row per Recommend.RecommendBooks
 * plus a trailing "add book" row that opens WifiBookActivity. A book row shows the cover, the
 * title, the size of the file whose path is the book's _id, and the update time. Tapping a row
 * opens a reader chosen by file extension, and a long press asks for confirmation, then removes
 * the book through CollectionsManager and posts RefreshCollectionListEvent. After
 * setShowCheckBox(true), taps toggle checkboxes instead, and checked ids collect in bookIds until
 * getBookIds hands them out.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.activity.ReadEPubActivity;
import com.peldavia.book.activity.ReadPDFActivity;
import com.peldavia.book.activity.menu.WifiBookActivity;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.event.RefreshCollectionListEvent;
import com.peldavia.book.manager.CollectionsManager;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.TimeUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BooCaseTestListAdapter extends SimpleRecAdapter<Recommend.RecommendBooks, BooCaseTestListAdapter.ViewHolder> {

    /**
     * Selection mode: when true, rows show a checkbox and taps toggle it instead of opening the
     * book.
     */
    private boolean isShowCheckBox = false;
    /**
     * State every checkbox is set to on its next bind, so true checks all visible rows and false
     * unchecks them.
     */
    private boolean isclearCheckBox = false;

    /**
     * Ids of rows the user checked, added and removed by the checkbox listener.
     */
    private List<String> bookIds;

    public BooCaseTestListAdapter(Context context) {
        super(context);
        bookIds = new ArrayList<>();
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
        notifyDataSetChanged();
    }

    public void setClearCheckBox(boolean clearCheckBox) {
        isclearCheckBox = clearCheckBox;
        notifyDataSetChanged();
    }

    public boolean getClearCheckBox(){
        return isclearCheckBox;
    }

    /**
     * Returns a copy and empties the list, so each collected id is handed out once; a second call
     * right after returns an empty list.
     */
    public List<String> getBookIds(){
        List<String> list = new ArrayList<>();
        list.addAll(bookIds);
        bookIds.clear();
        return list;
    }

    @Override
    public int getItemCount() {
        // One extra item for the "add book" row at the end; with no books the count is 1 and only
        // that row shows.
        return data.size() + 1;
    }

    private int isTop;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcase_list_test_item;
    }

    @Override
    public BooCaseTestListAdapter.ViewHolder newViewHolder(View root) {
        return new BooCaseTestListAdapter.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(BooCaseTestListAdapter.ViewHolder holder, int position) {
        // Example: with 3 books, positions 0 to 2 are book rows and position 3 is the add row;
        // with 0 books, position 0 falls to the else branch.
        if (position <= data.size() - 1 && data.size() != 0) {
            holder.normal.setVisibility(View.VISIBLE);
            holder.addBook.setVisibility(View.GONE);
            Glide.with(context).load(data.get(position).cover).placeholder(R.drawable.default_book).error(R.drawable.default_book).into(holder.bookImg);
            holder.bookName.setText(data.get(position).title);
            // The _id is treated as a file path; File.length gives 0 when the file does not exist.
            holder.tvLatestChapters.setText(FileUtils.formatFileSizeToString(new File(data.get(position)._id).length()));
            holder.tvTime.setText(TimeUtils.getStandardDate(data.get(position).updated));
            // The listener is removed before setChecked, so a recycled holder's old listener,
            // which captured another position, does not fire; the bulk state from setClearCheckBox
            // therefore never changes bookIds.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(isclearCheckBox);
            if (isShowCheckBox) {
                holder.checkbox.setVisibility(View.VISIBLE);
                // The listener captures this bind's position, and only a user toggle after this
                // point updates bookIds.
                holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            bookIds.add(data.get(position)._id);
                        }else{
                            // List.remove drops only the first matching id.
                            if (!bookIds.isEmpty()){
                                bookIds.remove(data.get(position)._id);
                            }
                        }
                    }
                });
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
        }else {
            holder.addBook.setVisibility(View.VISIBLE);
            holder.normal.setVisibility(View.GONE);
        }
        //添加书籍
        holder.addBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WifiBookActivity.class));
            }
        });
        //点击事件
        holder.normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode the tap only flips the checkbox, which fires the listener
                // above and updates bookIds.
                if (isShowCheckBox) {
                    if (holder.checkbox.isChecked()) {
                        holder.checkbox.setChecked(false);
                    } else {
                        holder.checkbox.setChecked(true);
                    }
                } else {
                    // The extension picks the reader: .txt goes to ReadActivity with the
                    // serialized book and from = "wifi", .epub and .pdf use their start helpers,
                    // and any other extension does nothing.
                    if (data.get(position)._id.endsWith(".txt")) {
                        holder.ivIsLatest.setVisibility(View.GONE);
                        Intent intent = new Intent(context, ReadActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("recommendBooks", (Serializable) data.get(position));
                        bundle.putString("from", "wifi");
                        bundle.putBoolean("isBookShelf", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if(data.get(position)._id.endsWith(".epub")){
                        ReadEPubActivity.start(context, data.get(position)._id);
                    }else if(data.get(position)._id.endsWith(".pdf")){
                        ReadPDFActivity.start(context, data.get(position)._id);
                    }
                }
            }
        });
        //长按删除
        holder.normal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除?");
                builder.setIcon(R.mipmap.ic_launcher_round);
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter's own data is not changed here; the posted event is what
                        // gets the list rebuilt.
                        CollectionsManager.getInstance().remove(data.get(position)._id);
                        BusProvider.getBus().post(new RefreshCollectionListEvent());
                    }
                });
                // The negative button has no action beyond the dialog's default dismissal.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
                // Consumed, so lifting the finger does not also open the book.
                return true;
            }
        });
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, which throws if a bound id is
     * missing from the row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_img)
        ImageView bookImg;
        @BindView(R.id.book_name)
        TextView  bookName;
        @BindView(R.id.tv_top)
        TextView  tvTop;
        @BindView(R.id.tv_has_read)
        TextView  tvHasRead;
        @BindView(R.id.tv_Latest_chapters)
        TextView  tvLatestChapters;
        @BindView(R.id.tv_time)
        TextView  tvTime;
        @BindView(R.id.tv_is_latest)
        TextView  ivIsLatest;
        @BindView(R.id.checkbox)
        CheckBox  checkbox;
        @BindView(R.id.addBook)
        LinearLayout addBook;
        @BindView(R.id.normal)
        LinearLayout normal;

        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
