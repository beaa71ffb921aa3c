/*
 * Shows download entries as RecyclerView rows; a tap changes an entry's download state and a long
 * press deletes the book. onBindViewHolder maps each entry's downstate string to an icon and a
 * status text. A tap moves the state on: down or wait go to pause, finished goes to update, and
 * pause or any other state goes to wait. The row is then redrawn. From finished, the tap also
 * calls getAllChapters, which either queues newly found chapters or puts the earlier state back
 * when the reply arrives. The DownloadData objects in the adapter's data list are changed in
 * place, and some changes are also written to Db or posted on the bus as LoadStopEvent.
 */
package com.peldavia.book.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldavia.book.App;
import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.LoadStopEvent;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.AvoidDoubleClickListener;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.view.CircleTextProgressbar;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadAdapter extends SimpleRecAdapter<DownloadData, LoadAdapter.ViewHolder> {

    public LoadAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.download_item;
    }

    private CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {

        }
    };

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Row texts are the source name, the progress as start/end (start 12 and end 340 show
        // "12/340"), and name/author.
        final DownloadData downloadData = data.get(position);
        holder.sourceName.setText(downloadData.getSourcename());
        holder.numProgressbar.setText(downloadData.getStart() + "/" +  downloadData.getEnd());
        holder.bookName.setText(downloadData.getName() + "/" + downloadData.getAuthor());
        // Any downstate besides the four listed, "pause" included, gets the jixu icon and the
        // pause text. "finished" also uses jixu, while down, wait and update use zanting.
        switch (downloadData.getDownstate()) {
            case "down":
                holder.btImg.setBackgroundResource(R.drawable.zanting);
                holder.progressstate.setText(downloadData.getProgessstate());
                break;

            case "finished":
                holder.btImg.setBackgroundResource(R.drawable.jixu);
                holder.progressstate.setText(R.string.download_completion);
                break;
            case "wait":
                holder.btImg.setBackgroundResource(R.drawable.zanting);
                holder.progressstate.setText(R.string.wait_for_download);
                break;
            case "update":
                holder.btImg.setBackgroundResource(R.drawable.zanting);
                holder.progressstate.setText("检测更新章节");
                break;
            default:
                holder.btImg.setBackgroundResource(R.drawable.jixu);
                holder.progressstate.setText(R.string.pause);
        }


        holder.itemView.setOnClickListener(new AvoidDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {

                // Reads the state at tap time from the shared entry, so a second tap acts on the
                // state the first tap set.
                switch (downloadData.getDownstate()) {
                    case "down":
                        // Stopping an active download clears the app-wide down flag and posts
                        // LoadStopEvent with the book and source ids. No Db call is made in this
                        // case.
                        App.getsInstance().setIsDown(false);
                        downloadData.setDownstate("pause");
                        downloadData.setProgessstate(getString(R.string.pause));
                        BusProvider.getBus().post(new LoadStopEvent(downloadData.getBookid(), downloadData.getSourceid()));
                        break;
                    case "wait":
                        downloadData.setDownstate("pause");
                        downloadData.setProgessstate(getString(R.string.pause));
                        // A waiting entry has not started, so pausing it only stores "pause" and
                        // "no" for this book and source through Db.
                        Db.getInstance(context).upLoadState("pause", "no", downloadData.getBookid(), downloadData.getSourceid());
                        break;
                    case "finished":
                        // Always "finished" in this case. It is passed on so getAllChapters can
                        // restore it on failure or when nothing new is found.
                        final String downstate =downloadData.getDownstate();
                        downloadData.setProgessstate("检测更新章节");
                        downloadData.setDownstate("update");
                        getAllChapters(downloadData.getChapterUrl(),downloadData,downstate,position);
                        break;
                    case "update":
                        // A check is already running, so only the status text changes and no
                        // second request starts.
                        downloadData.setProgessstate("检测中，请稍候");
                        break;
                    default:

                        // Pause and any other state queue the entry as wait, both in memory and
                        // through Db.
                        downloadData.setDownstate("wait");
                        downloadData.setProgessstate(getString(R.string.wait_for_download));
                        Db.getInstance(context).upLoadState("wait", "no", downloadData.getBookid(), downloadData.getSourceid());
                }

                // Rebinds just this row so the switch in onBindViewHolder shows the new icon and
                // text.
                notifyItemChanged(position);

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // After confirmation, removes the book's cache directory, its down flag, its list
                // entry and its Db row.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.delete_book)
                        .setNegativeButton(R.string.nb_common_cancel, null)
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BusProvider.getBus().post(new BookCaseRefreshEvent());
                                try {
                                    // Waits 350 ms on the UI thread after posting
                                    // BookCaseRefreshEvent, then deletes BOOK_CACHE_PATH +
                                    // sourceId/bookId. An exception from either step is printed,
                                    // and the removal carries on.
                                    Thread.sleep(350);
                                    FileUtils.deleteFileOrDirectory(new File(Constant.BOOK_CACHE_PATH + downloadData.getSourceid() + File.separator + downloadData.getBookid()));
                                } catch (Exception e)
                                {e.printStackTrace();}

                                BusProvider.getBus().post(new LoadStopEvent(downloadData.getBookid(),downloadData.getSourceid()));
                                // The SharedPreferences file named by the book id gets down set to
                                // false.
                                context.getSharedPreferences(downloadData.getBookid(), Context.MODE_PRIVATE).edit().putBoolean("down", false).apply();
                                // Removes the entry at this row's bound position, then redraws
                                // every row because later rows move up one place.
                                data.remove(position);
                                Db.getInstance(context).deleteData(downloadData.getBookid());
                                notifyDataSetChanged();
                            }
                        }).create().show();
                return true;
            }
        });
    }


    /**
     * Checks the chapter list at chapterurl for chapters beyond the entry's end. downstate is the
     * state to restore when no new chapters are queued.
     */
    private void getAllChapters(String chapterurl, final DownloadData downloadData, final String downstate,final int position) {
        // With no url, no request is made. The entry returns to finished with a fixed status text
        // and a toast, and the tap handler's notifyItemChanged redraws it.
        if (chapterurl == null) {
            downloadData.setProgessstate("檢測失敗");
            downloadData.setDownstate("finished");
            ToastUtils.showSingleToast("檢測最新章節失敗，請嘗試進入閱讀頁更新最新章節");
        } else {
            // Fetches on the io scheduler and delivers on the Android main thread, so the
            // callbacks below can change the entry and call notifyDataSetChanged.
            Api.getBookInfoService().getAllChapters(chapterurl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubcriber<BookMixAToc>() {
                        @Override
                        protected void onFail(NetError error) {
                            // On a network failure the earlier state is restored and all rows are
                            // redrawn.
                            downloadData.setDownstate(downstate);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(final BookMixAToc bookMixAToc) {
                            // New chapters exist only when the fetched count is larger than the
                            // stored end. With end 340, a list of 350 chapters takes this branch,
                            // while 340 or fewer do not.
                            if (bookMixAToc.getChapters().size() > downloadData.getEnd() ) {

                                // Serializes the shared Chpterbean holder, now carrying the
                                // fetched list, with upper-camel-case field names. The same JSON
                                // string is saved through BookRepository and Db.
                                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
                                Chpterbean.getInstance().setList(bookMixAToc.getChapters());
                                String chapter = gson.toJson(Chpterbean.getInstance());
                                BookRepository.getInstance().saveChapterUrl(downloadData.getBookid(), chapter, downloadData.getSourceid());
                                // For the example, Db receives count 350, the JSON, "wait", "no",
                                // the book id and the title of the last chapter, at index 349.
                                Db.getInstance(context).updateNewDown(bookMixAToc.getChapters().size(), chapter, "wait", "no", downloadData.getBookid(), bookMixAToc.getChapters().get(bookMixAToc.getChapters().size() - 1).getTitle());
                                downloadData.setDownstate("wait");
                                downloadData.setProgessstate("");
                                // The entry is queued with end raised to the new count, so its row
                                // then shows, for example, "12/350".
                                downloadData.setEnd(bookMixAToc.getChapters().size());
                                ToastUtils.showSingleToast("有更新章节");
                            } else {
                                // With nothing new, an entry in pause when the reply arrives is
                                // queued as wait in Db and in memory. One still in update gets the
                                // passed-in state back, along with a toast. Any other state is
                                // left as it is.
                                if(downloadData.getDownstate().equals("pause")){
                                    Db.getInstance(context).upLoadState("wait", "no", downloadData.getBookid(), downloadData.getSourceid());
                                    downloadData.setDownstate("wait");
                                }else if(downloadData.getDownstate().equals("update")){
                                    downloadData.setDownstate(downstate);
                                    ToastUtils.showSingleToast("暂无更新章节");
                                }

                            }

                            // Both branches end by redrawing every row.
                            notifyDataSetChanged();

                        }
                    });
        }
    }


    /**
     * Holds the views of one download_item row, filled by ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.progress_state)
        TextView progressstate;
        @BindView(R.id.source_name)
        TextView sourceName;
        @BindView(R.id.num_progressbar)
        TextView numProgressbar;
        @BindView(R.id.top_linear)
        LinearLayout topLinear;
        @BindView(R.id.bt_img)
        ImageView btImg;
        @BindView(R.id.bt_control)
        FrameLayout btControl;




        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds LoadAdapter$ViewHolder_ViewBinding for this class, and that
            // binding fills the fields marked with BindView.
            ButterKnife.bind(this, itemView);

        }


    }


}
