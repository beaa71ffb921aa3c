package com.peldavia.book.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.activity.detail.drag.SelectImageActivity;
import com.peldavia.book.bean.login.UpImageBean;
import com.peldavia.book.event.HotArticleRefreshEvent;
import com.peldavia.book.present.blog.WriteArticlePresent;
import com.peldavia.book.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a book-circle post: text plus up to MAX pictures. Each picked picture is uploaded at once
 * and its URL kept; publishing sends the text and the URLs (comma-joined). On success the caller
 * gets result 1001.
 */
public class WriteArticleActivity extends XActivity<WriteArticlePresent> {
    private static final int MAX = 9;
    private static final int REQUEST_IMAGES = 1;
    private final List<String> urls = new ArrayList<>();
    private ImageAdapter adapter;
    private EditText etContent;
    private App global;

    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        etContent = findViewById(R.id.et_content);
        RecyclerView rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter();
        rvImages.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etContent.getText().toString().trim();
                if (text.isEmpty() && urls.isEmpty()) {
                    ToastUtils.showSingleToast(R.string.The_input_box_is_empty);
                    return;
                }
                getP().createArticle(global.getUuid(), global.getToken(), text, TextUtils.join(",", urls));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_article;
    }

    @Override
    public WriteArticlePresent newP() {
        return new WriteArticlePresent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(SelectImageActivity.EXTRA_IMAGES);
        if (paths == null) {
            return;
        }
        boolean first = urls.isEmpty();
        for (String path : paths) {
            Bitmap bitmap = decode(path);
            if (bitmap != null) {
                // The first picture of an empty post is the cover.
                getP().upImage(bitmap, global.getUuid(), global.getToken(), first);
                first = false;
            }
        }
    }

    /** Decodes a picture scaled down to at most about 1280 pixels a side. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** An uploaded picture's URL; the cover goes first. */
    public void getImage(UpImageBean bean, boolean cover) {
        if (bean.getData() == null || urls.size() >= MAX) {
            return;
        }
        if (cover) {
            urls.add(0, bean.getData().getImage_url());
        } else {
            urls.add(bean.getData().getImage_url());
        }
        adapter.notifyDataSetChanged();
    }

    public void getResult() {
        ToastUtils.showSingleToast(R.string.scr_publish_success);
        BusProvider.getBus().post(new HotArticleRefreshEvent());
        setResult(1001);
        finish();
    }

    public void getResultFail() {
        ToastUtils.showSingleToast(R.string.scr_publish_fail);
    }

    /** The pictures, then one "add" cell while there is room. */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.write_article_item, parent, false);
            view.findViewById(R.id.tv_progress).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.book_img);
            View delete = holder.itemView.findViewById(R.id.delete);
            if (position < urls.size()) {
                final String url = urls.get(position);
                Glide.with(WriteArticleActivity.this).load(url).centerCrop().into(image);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urls.remove(url);
                        notifyDataSetChanged();
                    }
                });
                holder.itemView.setOnClickListener(null);
            } else {
                Glide.clear(image);
                image.setImageResource(R.drawable.shujiatianjia);
                delete.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(WriteArticleActivity.this, SelectImageActivity.class);
                        intent.putExtra(SelectImageActivity.EXTRA_MAX, MAX - urls.size());
                        startActivityForResult(intent, REQUEST_IMAGES);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return urls.size() < MAX ? urls.size() + 1 : MAX;
        }
    }
}
