/*
 * Fills each row of an image-folder list from an ImageFolder. The base CommonRecycleAdapter holds
 * the data and layout id and calls convert for each item. convert sets the folder name and the
 * image count, then loads a cover from the album path with Glide.
 */
package com.peldavia.book.adapter.drag.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.view.dragrecyclerview.model.ImageFolder;
import com.peldavia.book.view.dragrecyclerview.widget.recyclerview.CommonRecycleAdapter;
import com.peldavia.book.view.dragrecyclerview.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class ImageFolderAdapter extends CommonRecycleAdapter<ImageFolder> {

    private Context mContext;

    public ImageFolderAdapter(Context context, List<ImageFolder> data, int mLayoutId) {
        super(context, data, mLayoutId);
        this.mContext = context;
    }

    @Override
    protected void convert(CommonViewHolder holder, ImageFolder folder, int position) {
        holder.setText(R.id.tv_folder_name, folder.getName());
        // The count is the size of the folder's image list; for example, 12 images show "12张".
        holder.setText(R.id.tv_size, folder.getImages().size() + "张");
        ImageView imageView = (ImageView) holder.getView(R.id.iv_folder);
        // Glide loads the cover asynchronously into the view, tied to this context.
        Glide.with(mContext).load(folder.getAlbumPath()).into(imageView);
    }
}
