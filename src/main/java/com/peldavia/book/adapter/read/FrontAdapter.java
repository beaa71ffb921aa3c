/*
 * Lists reading fonts, one row per FrontBean.DataBean, and lets the user download, select or
 * delete them. Row 0 is always shown as the built-in system font; for other rows fontFile locates
 * a .ttf under Constant.PATH_FRONT, and an existing file of over 100 bytes shows the select
 * checkbox instead of the download label. downFile streams a font into that file on a new thread
 * while driving a ProgressDialog, and the shared isStop flag lets the dialog's cancel button end
 * the loop. Deletion and finished downloads send message 0 to mHandler, which redraws the list;
 * selecting a font stores it in SettingManager, posts TypefaceChangeEvent and finishes the
 * Activity given to setActivity.
 */
package com.peldavia.book.adapter.read;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.bean.read.FrontBean;
import com.peldavia.book.event.DownSuccessEvent;
import com.peldavia.book.event.TypefaceChangeEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 字体的使用以及下载adapter
 */
public class FrontAdapter extends SimpleRecAdapter<FrontBean.DataBean,FrontAdapter.ViewHolder> {


    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_example)
        TextView tvExample;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.cb_state)
        CheckBox cbState;
        @BindView(R.id.tv_size)
        TextView tvSize;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Dialog of the download in progress; each downFile call replaces it, and both the cancel
     * button and the download thread use this field.
     */
    private ProgressDialog pBar;
    /**
     * Written by the cancel button on the main thread and read by the download loop; each download
     * resets it to false when its thread starts.
     */
    private boolean isStop = false; // 判断是否需要取消下载
    private int mSelectedPos = -1; // 选中的position

    private Activity activity;

    /**
     * 设置当前的Activity
     *
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created with the adapter, so it runs on the thread that built the adapter; message 0 from
     * the delete dialog or the download thread redraws the whole list there.
     */
    Handler mHandler = new Handler(
            new Handler.Callback() {
                @Override public boolean handleMessage(Message msg) {
                    switch (msg.what){
                        case 0:
                            notifyDataSetChanged();
                    }

                    // Returning false lets the Handler's own handleMessage run as well.
                    return false;
                }
            }
    );

    public FrontAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FrontBean.DataBean dataBean = data.get(position);

        // The preview becomes tvType's background, requested at 200 by 100 pixels; setBackground
        // needs API 16, hence the annotation.
        Glide.with(context).load(dataBean.getPreview_img()).dontAnimate().into(new SimpleTarget<GlideDrawable>(200,100) {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                holder.tvType.setBackground(resource);
            }
        });
        holder.tvExample.setText(dataBean.getFont_name());

        // Size must be a decimal byte count, or parsing throws.
        holder.tvSize.setText(FileUtils.sizeFormatNum2String(Long.parseLong(dataBean.getSize())));
        // 判断当前的文件有没有被下载

        if (position == 0){ // 第一条是系统内置字体
            holder.cbState.setActivated(false);
            holder.tvState.setVisibility(View.GONE);
            holder.cbState.setVisibility(View.VISIBLE);
            holder.tvType.setText(R.string.system_front);
            // Resource 0 removes any background, so the system row shows its label without a
            // preview image.
            holder.tvType.setBackgroundResource(0);
            holder.tvSize.setText("内置");
        }else {
            File file = fontFile(dataBean.getFont_name());
            // A file counts as downloaded only if it exists and holds more than 100 bytes; for
            // example, an empty file left by a failed download shows the download button again.
            if (file != null && file.exists() && file.length()>100){
                holder.cbState.setActivated(false);
                holder.tvState.setVisibility(View.GONE);
                holder.cbState.setVisibility(View.VISIBLE);
            }else {
                holder.tvState.setText("下载");
                holder.cbState.setVisibility(View.GONE);
                holder.tvState.setVisibility(View.VISIBLE);
            }
        }
        // 判断当前的字体是否在使用当中
        if (dataBean.getFont_name().equals(SettingManager.getInstance().getReadTypeface(context.getString(R.string.system_front)))){
            // Activated marks the font in use; the long-click handler reads this to refuse
            // deletion.
            holder.cbState.setActivated(true);
        }

        holder.tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads start only from the download label, which is visible only when no
                // usable file exists.
                downFile(dataBean.getDown_url(),dataBean.getFont_name(),position);
            }
        });
        holder.cbState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.size()>0){
                    for (int i = 0; i < data.size(); i++) {
                        holder.tvState.setActivated(false);
                    }
                }
                holder.tvState.setActivated(true);
                // The choice is stored, announced with a TypefaceChangeEvent and the screen
                // closed; setActivity must have been called before, since activity is used here
                // without a check.
                SettingManager.getInstance().setReadTypeface(dataBean.getFont_name());
                BusProvider.getBus().post(new TypefaceChangeEvent(dataBean.getFont_name()));
                activity.finish();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Row 0, the built-in font, and the font in use cannot be deleted.
                if (position != 0){
                    if (holder.cbState.isActivated()){
                        ToastUtils.showSingleToast("字体正在使用中");
                    }else {
                        final File file = fontFile(dataBean.getFont_name());
                        if (file != null && file.exists()){
                            new AlertDialog.Builder(context)
                                    .setTitle("删除字体").setMessage("确定要删除么？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            // After deleting, message 0 redraws the list so this
                                            // row shows the download label again.
                                            file.delete();
                                            dialog.cancel();
                                            mHandler.sendEmptyMessage(0);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.cancel();
                                }
                            }).create().show();
                        }else{
                            ToastUtils.showSingleToast("字体不存在");
                        }
                    }
                }else {
                    ToastUtils.showSingleToast("系统字体无法删除");
                }
                return false;
            }
        });
    }
    /**
     * Returns the .ttf file for a font name only if it lies directly in the font directory, else
     * null. For example, a name of "../x" resolves one level up, its canonical parent differs, and
     * null is returned.
     */
    private File fontFile(String name) {
        File file = new File(Constant.PATH_FRONT + name + ".ttf");
        // The parent of the path built with an empty name is the directory every accepted name
        // must resolve into.
        File dir = new File(Constant.PATH_FRONT + ".ttf").getAbsoluteFile().getParentFile();
        try {
            File parent = file.getCanonicalFile().getParentFile();
            if (dir != null && parent != null && parent.equals(dir.getCanonicalFile())) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void downFile(final String path, final String name, final int position){
        final File target = fontFile(name);
        // A name rejected by fontFile aborts before any dialog or thread starts.
        if (target == null) {
            ToastUtils.showSingleToast("字体不存在");
            return;
        }
        pBar = new ProgressDialog(context);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable by back, so the cancel button is the only way to stop a download.
        pBar.setCancelable(false);
        pBar.setTitle(getString(R.string.downloading));
        pBar.setMessage(getString(R.string.waiting));
        pBar.setProgress(0);
        pBar.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download loop checks the flag before each read, so it stops within one chunk
                // of this click.
                pBar.dismiss();
                //终止文件下载的操作
                isStop = true;
            }
        });
        pBar.show();

        // The network and file work run off the main thread.
        new Thread(){
            @Override
            public void run() {
                try {
                    // Reset here so a cancel from an earlier download does not stop this one.
                    isStop = false;
                    URL url = new URL(path);
                    HttpURLConnection connect = (HttpURLConnection) url.openConnection();
                    connect.setReadTimeout(5000);
                    connect.setConnectTimeout(5000);
                    connect.setRequestProperty("Charset","UTF-8");
                    connect.setRequestMethod("GET");
                    // Only HTTP 200 is accepted; any other status closes the dialog and shows the
                    // tip2 message.
                    if (connect.getResponseCode() == HttpURLConnection.HTTP_OK){
                        // Progress is counted in bytes against the reported content length.
                        int maxSize = connect.getContentLength();
                        InputStream is = connect.getInputStream();
                        pBar.setMax(maxSize);
                        FileOutputStream fos = null;
                        LogUtils.d("frontadapter",is==null);
                        if (is != null){
                            File file = target;
                            if (!file.exists()){
                                // mkdir creates only the last missing directory level.
                                file.getParentFile().mkdir(); // 创建文件夹
                                file.createNewFile(); //创建文件
                            }
                            fos = new FileOutputStream(file);
                            // Reads in 4 KB chunks; after three full chunks the bar shows 12288
                            // bytes.
                            byte[] buff = new byte[1024 * 4];
                            int downSize = 0;
                            while (true){
                                if (isStop)
                                    break;
                                int len = is.read(buff);
                                if (len == -1)
                                    break;
                                fos.write(buff,0,len);
                                downSize += len;
                                pBar.setProgress(downSize);
                            }
                        }
                        if (fos != null){
                            fos.flush();
                            fos.close();
                            //如果下载停止则删除文件，否则刷新列表
                            if (isStop) {
                                target.delete();
                            } else {
                                mHandler.sendEmptyMessage(0);
                                // DownSuccessEvent carries the row position as a string.
                                BusProvider.getBus().post(new DownSuccessEvent(position+""));
                            }
                        }
                        // Closes the dialog whether the download finished or was cancelled.
                        pBar.cancel();
                    } else {
                        pBar.cancel();
                        ToastUtils.showSingleToast(R.string.tip2);
                    }
                } catch (Exception e) {
                    // Any exception, such as a bad URL or a read failure, deletes the partly
                    // written file and shows the tip2 message.
                    target.delete();
                    e.printStackTrace();
                    pBar.cancel();
                    ToastUtils.showSingleToast(R.string.tip2);
                }
            }
        }.start();
    }
    @Override
    public int getLayoutId() {
        // Row layout that holds every id the ViewHolder binds.
        return R.layout.front_item;
    }
}
