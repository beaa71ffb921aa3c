/*
 * Displays the selected images. The base CommonRecycleAdapter holds the list and layout id and
 * calls convert for each item. convert loads the image from its path into the row's ImageView with
 * Glide.
 */
package com.peldavia.book.adapter.drag.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.view.dragrecyclerview.model.Image;
import com.peldavia.book.view.dragrecyclerview.widget.recyclerview.CommonRecycleAdapter;
import com.peldavia.book.view.dragrecyclerview.widget.recyclerview.CommonViewHolder;

import java.util.ArrayList;

public class SelectedImageAdapter extends CommonRecycleAdapter<Image> {

    private Context mContext;

    public SelectedImageAdapter(Context mContext, ArrayList<Image> dataList, int layoutId) {
        super(mContext, dataList, layoutId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(CommonViewHolder holder, Image image, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_selected_image);
        // centerCrop scales the image to fill the view and trims the overflow, so every thumbnail
        // fills its cell whatever its aspect ratio.
        Glide.with(mContext).load(image.getPath()).centerCrop().into(imageView);
    }
}
