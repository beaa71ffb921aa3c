/*
 * Fills one list row per saved bookmark with its title, date and a compacted excerpt, and lets the
 * user delete a bookmark from its row. Deleting removes the mark from SettingManager's store for
 * this book and source first, and then from the shown list.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.bean.support.BookMark;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.abslistview.EasyLVAdapter;
import com.peldavia.book.utils.abslistview.EasyLVHolder;

import java.util.List;

public class BookMarkAdapter extends EasyLVAdapter<BookMark> {
    /**
     * Book and source ids that tell SettingManager which book's bookmarks a delete applies to.
     */
    String BookId;
    String SourceId;

    public BookMarkAdapter(Context mContext, List<BookMark> mList, String BookId, String SourceId) {
        super(mContext, mList, R.layout.item_read_mark);
        this.BookId = BookId;
        this.SourceId = SourceId;
    }


    @Override
    public void convert(EasyLVHolder viewHolder, int position, final BookMark item) {
        TextView tvName = viewHolder.getView(R.id.tvMarkItem);
        TextView tvDate = viewHolder.getView(R.id.tvMarkDate);
        TextView tvDesc = viewHolder.getView(R.id.tvMarkDes);
        ImageView delete = viewHolder.getView(R.id.delete);

        tvName.setText(item.title);
        tvDate.setText(item.date);
        if (item.desc != null) {
            // Full-width spaces, ASCII spaces and line breaks are all stripped so the excerpt
            // reads as one unbroken line; a null desc leaves the text view as it was.
            tvDesc.setText(item.desc.replaceAll("　", "").replaceAll(" ", "").replaceAll("\n", ""));
        }
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingManager.getInstance().removeBookMark(BookId, SourceId, item);


                // After the stored mark is removed, the same item leaves the adapter's list and
                // every row is redrawn.
                mList.remove(item);
                notifyDataSetChanged();

            }
        });
    }

}
