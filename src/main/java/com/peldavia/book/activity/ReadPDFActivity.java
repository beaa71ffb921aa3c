package com.peldavia.book.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.R;
import com.peldavia.book.utils.ToastUtils;

import java.io.File;

/**
 * Reads a local PDF book: its pages, rendered at screen width, in a vertical list.
 */
public class ReadPDFActivity extends XActivity {
    private static final String EXTRA_PATH = "path";
    private PdfRenderer renderer;

    public static void start(Context context, String path) {
        context.startActivity(new Intent(context, ReadPDFActivity.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        File file = new File(getIntent().getStringExtra(EXTRA_PATH));
        ((TextView) findViewById(R.id.title)).setText(file.getName());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
        } catch (Exception e) {
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
            ToastUtils.showSingleToast(R.string.scr_open_file_failed);
            finish();
            return;
        }
        RecyclerView pages = findViewById(R.id.rv_pages);
        pages.setLayoutManager(new LinearLayoutManager(this));
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                image.setAdjustViewBounds(true);
                image.setPadding(0, 0, 0, 4);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(render(position));
            }

            @Override
            public int getItemCount() {
                return renderer.getPageCount();
            }
        });
    }

    /** One page as a white bitmap as wide as the screen. */
    private Bitmap render(int index) {
        PdfRenderer.Page page = renderer.openPage(index);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_pdf;
    }

    @Override
    public Object newP() {
        return null;
    }
}
