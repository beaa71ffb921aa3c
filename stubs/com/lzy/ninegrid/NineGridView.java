// Stand-in for the NineGridView library (com.lzy.ninegrid, not served by any registry), written
// from this project's callers: shows up to nine thumbnails in a grid (2 columns for four images,
// else 3); a single image is shown larger with the width/height ratio set by
// setSingleImageRatio. Images are loaded with Glide unless setImageLoader gives another loader.
package com.lzy.ninegrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static ImageLoader imageLoader;
    private final int gap;
    private float singleImageRatio = 1f;
    private int columns = 3;
    private int cell;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setAdapter(final NineGridViewClickAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        int count = Math.min(9, infos.size());
        columns = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(image);
            String url = infos.get(i).getThumbnailUrl();
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), image, url);
            } else {
                Glide.with(getContext()).load(url).into(image);
            }
        }
        requestLayout();
    }

    /** Width divided by height of a single image, e.g. 1.333 for 800x600. */
    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int total = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int width = 0;
        int height = 0;
        if (count == 1) {
            // One image gets two thirds of the width on its longer side.
            int size = total * 2 / 3;
            float ratio = singleImageRatio > 0 ? singleImageRatio : 1f;
            width = ratio >= 1 ? size : (int) (size * ratio);
            height = ratio >= 1 ? (int) (size / ratio) : size;
            measureCell(getChildAt(0), width, height);
        } else if (count > 1) {
            cell = (total - 2 * gap) / 3;
            int rows = (count + columns - 1) / columns;
            width = total;
            height = rows * cell + (rows - 1) * gap;
            for (int i = 0; i < count; i++) {
                measureCell(getChildAt(i), cell, cell);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    private static void measureCell(View child, int width, int height) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** Loads a thumbnail into its cell. */
    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);
    }
}
