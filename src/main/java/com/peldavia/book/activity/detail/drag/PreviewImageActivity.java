package com.peldavia.book.activity.detail.drag;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pictures given in SelectImageActivity.EXTRA_IMAGES full size, one page each, with
 * "position/count" above. A tap on a picture closes the preview.
 */
public class PreviewImageActivity extends XActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_count)
    TextView mCount;

    private List<String> images;

    @Override
    public void initData(Bundle savedInstanceState) {
        images = getIntent().getStringArrayListExtra(SelectImageActivity.EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(PreviewImageActivity.this).load(new File(images.get(position))).fitCenter().into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount(position);
            }
        });
        showCount(0);
    }

    private void showCount(int position) {
        mCount.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public Object newP() {
        return null;
    }
}
