/*
 * Pager adapter that shows banner images in a loop that behaves as endless. getCount reports
 * Integer.MAX_VALUE, and every position is mapped into the list with p % list.size(), so the list
 * must be non-empty. instantiateItem creates an ImageView, loads the banner image with Glide, adds
 * the view to the container and returns it as the page key. Tapping it opens a web page or an
 * article. destroyItem and isViewFromObject both rely on that view being the key.
 */
package com.peldavia.book.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldavia.book.activity.SimpleWebActivity;
import com.peldavia.book.activity.detail.ArticleDetailActivity;
import com.peldavia.book.bean.choice.BannersBean;

import java.util.List;

public class ArticleViewpagerAdapter extends PagerAdapter {
    
    private List<BannersBean.DataBean> list;
    private String                     uuid;
    private Context                    context;
    
    public ArticleViewpagerAdapter(Context context, String uuid, List<BannersBean.DataBean> list) {
        this.list = list;
        this.uuid = uuid;
        this.context = context;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, final int p) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Example: with 3 banners, position 7 maps to 7 % 3 = 1, the second banner; this url
        // decides which screen a tap opens.
        final String url = list.get(p % list.size()).getUrl();
        Glide.with(context)
                .load(list.get(p % list.size()).getImg_url())
                .into(imageView);
        container.addView(imageView);
        // 点击跳转网页或文章详情
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any url containing "http" anywhere is opened as a web page; any other value is
                // passed on as an article id.
                if (url.contains("http")) {
                    Intent intent = new Intent(context, SimpleWebActivity.class);
                    Bundle bundle = new Bundle();
                    String url = list.get(p % list.size()).getUrl()
                            // 在页面的url中有 {UUID}字样 需要替换为uuid
                            .replace("{UUID}", uuid);
                    bundle.putString("title", list.get(p % list.size()).getTitle());
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // In this branch the banner's url field carries the article id itself.
                    bundle.putString("Article_id", list.get(p % list.size()).getUrl());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return imageView;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int p, Object view) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) view);
    }
    
    @Override
    public int getCount() {
        // The count is effectively unbounded, so swiping never hits an end; the modulo in
        // instantiateItem picks the real banner.
        return Integer.MAX_VALUE;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == object;
    }
}
