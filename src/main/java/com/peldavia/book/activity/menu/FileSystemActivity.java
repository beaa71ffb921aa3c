package com.peldavia.book.activity.menu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.event.RefreshCollectionListEvent;
import com.peldavia.book.manager.CollectionsManager;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.IOUtils;
import com.peldavia.book.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Imports books from the device: the .txt, .epub and .pdf files found on the storage are listed,
 * and a tap adds one to the local books. "Other" picks a file with the system picker; it is copied
 * into the app's local book folder first.
 */
public class FileSystemActivity extends XActivity {
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_PICK = 2;
    private static final int MAX_DEPTH = 6;
    private final List<File> files = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private TextView tvEmpty;

    /** True for the file types the local bookcase can open. */
    static boolean isBook(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".txt") || n.endsWith(".epub") || n.endsWith(".pdf");
    }

    /** The folder that holds books copied or uploaded into the app. */
    static File localDir() {
        File dir = new File(Constant.PATH_DATA, "local");
        dir.mkdirs();
        return dir;
    }

    /** Adds a book file to the local books and refreshes the bookcase; call on the main thread. */
    static void addLocalBook(File file) {
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        book._id = file.getAbsolutePath();
        String name = file.getName();
        book.title = name.substring(0, name.lastIndexOf('.'));
        book.isFromSD = true;
        book.updated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        CollectionsManager.getInstance().add(book);
        BusProvider.getBus().post(new RefreshCollectionListEvent());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/plain", "application/epub+zip", "application/pdf"});
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        RecyclerView rvFiles = findViewById(R.id.rv_files);
        rvFiles.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileAdapter();
        rvFiles.setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            tvEmpty.setText(R.string.scr_no_book_file);
        }
    }

    /** Looks for book files on the external storage on a worker thread. */
    private void scan() {
        tvEmpty.setText(R.string.scr_scanning);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> found = new ArrayList<>();
                find(Environment.getExternalStorageDirectory(), 0, found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        files.clear();
                        files.addAll(found);
                        adapter.notifyDataSetChanged();
                        tvEmpty.setText(R.string.scr_no_book_file);
                        tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private static void find(File dir, int depth, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                find(child, depth + 1, found);
            } else if (isBook(child.getName()) && child.length() > 0) {
                found.add(child);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = copy(data.getData());
            if (file == null) {
                ToastUtils.showSingleToast(R.string.scr_unsupported_file);
            } else {
                addLocalBook(file);
                ToastUtils.showSingleToast(R.string.scr_book_added);
            }
        }
    }

    /** Copies a picked book into localDir(); null when it is not a book file or cannot be read. */
    private File copy(Uri uri) {
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (name == null || !isBook(name)) {
            return null;
        }
        File file = new File(localDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_system;
    }

    @Override
    public Object newP() {
        return null;
    }

    /** Rows of found files: name, then size and folder. */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_book_file, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final File file = files.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(file.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(
                    FileUtils.formatFileSizeToString(file.length()) + "  " + file.getParent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addLocalBook(file);
                    ToastUtils.showSingleToast(R.string.scr_book_added);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
