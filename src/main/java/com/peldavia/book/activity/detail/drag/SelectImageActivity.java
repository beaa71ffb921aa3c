package com.peldavia.book.activity.detail.drag;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.peldavia.book.R;
import com.peldavia.book.adapter.drag.adapter.ImageFolderAdapter;
import com.peldavia.book.adapter.drag.adapter.SelectedImageAdapter;
import com.peldavia.book.view.dragrecyclerview.model.Image;
import com.peldavia.book.view.dragrecyclerview.model.ImageFolder;
import com.peldavia.book.view.dragrecyclerview.widget.ImageFolderView;
import com.peldavia.book.view.dragrecyclerview.widget.recyclerview.CommonViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to EXTRA_MAX pictures from the device's gallery. The folder button opens the list of
 * album folders; the chosen pictures are shown in a strip. "OK" returns their file paths in
 * EXTRA_IMAGES; "preview" shows them full size.
 */
public class SelectImageActivity extends XActivity {
    public static final String EXTRA_MAX = "max";
    public static final String EXTRA_IMAGES = "images";
    private static final int REQUEST_PERMISSION = 1;

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_ok)
    TextView mTvSelectCount;
    @BindView(R.id.rv)
    RecyclerView mRvImage;
    @BindView(R.id.tv_photo)
    TextView mTvPhoto;
    @BindView(R.id.tv_preview)
    TextView mTvPreview;
    @BindView(R.id.image_folder_view)
    ImageFolderView mImageFolderView;

    /** The album folders; the first holds all pictures. */
    private final List<ImageFolder> folders = new ArrayList<>();
    private final List<Image> shown = new ArrayList<>();
    private final ArrayList<Image> selected = new ArrayList<>();
    private ImageAdapter adapter;
    private RecyclerView.Adapter folderAdapter;
    private RecyclerView.Adapter selectedAdapter;
    private int max;

    @Override
    public void initData(Bundle savedInstanceState) {
        max = getIntent().getIntExtra(EXTRA_MAX, 9);
        adapter = new ImageAdapter();
        mRvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mRvImage.setAdapter(adapter);

        RecyclerView rvSelected = findViewById(R.id.rv_selected);
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedImageAdapter(this, selected, R.layout.item_selected_image);
        rvSelected.setAdapter(selectedAdapter);

        RecyclerView folderList = new RecyclerView(this);
        folderList.setBackgroundColor(Color.WHITE);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new ImageFolderAdapter(this, folders, R.layout.item_image_folder) {
            @Override
            public void onBindViewHolder(final CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFolder(folders.get(holder.getAdapterPosition()));
                        mImageFolderView.setVisibility(View.GONE);
                    }
                });
            }
        };
        folderList.setAdapter(folderAdapter);
        mImageFolderView.addView(folderList);
        mImageFolderView.setVisibility(View.GONE);

        updateCount();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** Reads the gallery's pictures, newest first, grouped by folder, on a worker thread. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> paths = new ArrayList<>();
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(0);
                            if (path != null && new File(path).exists()) {
                                paths.add(path);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                final List<ImageFolder> found = new ArrayList<>();
                ImageFolder all = new ImageFolder(getString(R.string.scr_all_pictures), paths.isEmpty() ? null : paths.get(0));
                found.add(all);
                Map<String, ImageFolder> byDir = new LinkedHashMap<>();
                for (String path : paths) {
                    String dir = new File(path).getParent();
                    ImageFolder folder = byDir.get(dir);
                    if (folder == null) {
                        folder = new ImageFolder(new File(dir).getName(), path);
                        byDir.put(dir, folder);
                    }
                    folder.getImages().add(new Image(path));
                    all.getImages().add(new Image(path));
                }
                found.addAll(byDir.values());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        folders.clear();
                        folders.addAll(found);
                        folderAdapter.notifyDataSetChanged();
                        showFolder(folders.get(0));
                    }
                });
            }
        }).start();
    }

    private void showFolder(ImageFolder folder) {
        mTvPhoto.setText(folder.getName());
        shown.clear();
        shown.addAll(folder.getImages());
        adapter.notifyDataSetChanged();
    }

    private int indexOfSelected(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : selected) {
            paths.add(image.getPath());
        }
        return paths;
    }

    private void updateCount() {
        mTvSelectCount.setText(getString(R.string.scr_select_ok, selected.size(), max));
        selectedAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_back, R.id.tv_ok, R.id.tv_photo, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_ok:
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_IMAGES, selectedPaths()));
                finish();
                break;
            case R.id.tv_photo:
                mImageFolderView.setVisibility(mImageFolderView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_preview:
                if (!selected.isEmpty()) {
                    startActivity(new Intent(this, PreviewImageActivity.class)
                            .putStringArrayListExtra(EXTRA_IMAGES, selectedPaths()));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mImageFolderView.getVisibility() == View.VISIBLE) {
            mImageFolderView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_image;
    }

    @Override
    public Object newP() {
        return null;
    }

    /** Picture cells; a tap toggles the picture's selection. */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_select_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Image image = shown.get(position);
            final CheckBox check = holder.itemView.findViewById(R.id.cb_select);
            Glide.with(SelectImageActivity.this).load(new File(image.getPath())).centerCrop()
                    .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
            check.setChecked(indexOfSelected(image.getPath()) >= 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = indexOfSelected(image.getPath());
                    if (index >= 0) {
                        selected.remove(index);
                        check.setChecked(false);
                    } else if (selected.size() < max) {
                        selected.add(image);
                        check.setChecked(true);
                    }
                    updateCount();
                }
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
