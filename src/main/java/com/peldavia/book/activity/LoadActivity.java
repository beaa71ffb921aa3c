/*
 * Lists the book download records held in the local database and keeps each row in step with
 * progress and error events from the shared event bus. initData fills the adapter from Db and
 * subscribes to DownloadProgress and LoadErrorEvent. Each handler finds the matching rows, changes
 * their state and refreshes only those rows. The top-right image asks the presenter for each
 * book's chapter list, and the results come back through showCategory, which saves them, updates
 * the book's record and reloads the adapter from Db.
 */
package com.peldavia.book.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.bean.support.DownloadProgress;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.present.LoadPresent;
import com.peldavia.book.service.Chpterbean;
import com.peldavia.book.service.Db;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.service.LoadAdapter;
import com.peldavia.book.service.LoadErrorEvent;
import com.peldavia.book.utils.AvoidDoubleClickListener;
import com.peldavia.book.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LoadActivity extends XActivity<LoadPresent> {
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout xRecyclerContentLayout;
    XRecyclerView mXRecyclerView;
    private LoadAdapter loadAdapter;
    /**
     * Starts empty so the size check in initData still works when reading the database throws; the
     * update check later points it at the adapter's own data source.
     */
    List<DownloadData> list = new ArrayList<>();
    private Subscription progressSubscription;
    private Subscription errorSubscription;
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(LoadActivity.this, ContextCompat.getColor(this,R.color.nor1),true);
        loadAdapter = new LoadAdapter(this);
        mXRecyclerView = xRecyclerContentLayout.getRecyclerView();
        // With a zero change duration, each notifyItemChanged redraws the row at once, without a
        // change animation.
        mXRecyclerView.getItemAnimator().setChangeDuration(0);
        mXRecyclerView.setAdapter(loadAdapter);
        mXRecyclerView.setRefreshEnabled(false);
        mXRecyclerView.verticalLayoutManager(this);
        // If the read fails, the stack trace is printed, the list stays empty and the adapter gets
        // no data.
        try {
            list = Db.getInstance(this).getAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            loadAdapter.setData(list);
        }
        // Every row whose source id and book id both match the event is updated; the loop does not
        // stop at the first match.
        progressSubscription = BusProvider.getBus().toObservable(DownloadProgress.class)
                .subscribe(new Action1<DownloadProgress>() {
                    @Override
                    public void call(DownloadProgress downloadProgress) {
                        for (int i = 0; i < loadAdapter.getDataSource().size(); i++) {
                            if (loadAdapter.getDataSource().get(i).getSourceid().equals(downloadProgress.sourceId) && loadAdapter.getDataSource().get(i).getBookid().equals(downloadProgress.bookId)) {
                                if (loadAdapter.getDataSource().get(i) != null && downloadProgress.bookId != null) {
                                    loadAdapter.getDataSource().get(i).setStart(downloadProgress.curchapter);
                                    loadAdapter.getDataSource().get(i).setProgessstate(downloadProgress.progressstate);
                                    loadAdapter.getDataSource().get(i).setDownstate("down");
                                    // Example: with end 120, curchapter 120 moves the row from
                                    // down to finished, sets isfinish to yes and shows the
                                    // completion toast; curchapter 80 leaves it at down.
                                    if (downloadProgress.curchapter >= loadAdapter.getDataSource().get(i).getEnd()) {
                                        loadAdapter.getDataSource().get(i).setDownstate("finished");
                                        loadAdapter.getDataSource().get(i).setIsfinish("yes");
                                        ToastUtils.showSingleToast(String.format(getString(R.string.download_complete), loadAdapter.getDataSource().get(i).getName()));
                                    }
                                    loadAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
        // Matching uses the book id alone and stops at the first hit. That row is paused, its
        // progress text becomes ev.Info, the app-wide down flag is cleared, and pause is written
        // to Db using the event's source id.
        errorSubscription = BusProvider.getBus().toObservable(LoadErrorEvent.class)
                .subscribe(new Action1<LoadErrorEvent>() {
                    @Override
                    public void call(LoadErrorEvent ev) {
                        // Stops at the first entry without a book id
                        for (int i = 0; i < loadAdapter.getDataSource().size() && ev.bookID != null && loadAdapter.getDataSource().get(i).getBookid() != null; i++) {
                            if (loadAdapter.getDataSource().get(i).getBookid().equals(ev.bookID)) {
                                App.getsInstance().setIsDown(false);
                                loadAdapter.getDataSource().get(i).setDownstate("pause");
                                loadAdapter.getDataSource().get(i).setProgessstate(ev.Info);
                                Db.getInstance(LoadActivity.this).upLoadState("pause", "no", ev.bookID, ev.sourceId);
                                loadAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });
        // For each row with a chapter URL, a presenter request is sent along with the row's
        // current state; rows without a URL only get a toast naming the book.
        rightImg.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!loadAdapter.getDataSource().isEmpty()) {
                    list = loadAdapter.getDataSource();
                    int al = loadAdapter.getDataSource().size();
                    for (int i = 0; i < al; i++) {
                        String statue = loadAdapter.getDataSource().get(i).getDownstate();
                        if (list.get(i).getChapterUrl() != null) {
                            // The state is read before the request, so showCategory sees it as it
                            // was when the check began, even if bus events change the row
                            // meanwhile.
                            getP().getAllChapter(list.get(i).getChapterUrl(),list.get(i),statue);
                        } else {
                            ToastUtils.showSingleToast(list.get(i).getName() + "丢失可检测网址");
                        }
                    }
                    // Shown once, after every request has been sent, not when they finish.
                    ToastUtils.showSingleToast( "检测更新章节");
                } else {
                    ToastUtils.showSingleToast( "没有书籍可检测更新");
                }
            }
        });
    }

    @Override
    public LoadPresent newP() {
        return new LoadPresent();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_load2;
    }
    /**
     * Gets one book's fetched chapters. The list goes into the Chpterbean singleton, is serialized
     * with UpperCamelCase field names, and is saved through BookRepository whatever branch
     * follows.
     */
    public void showCategory(List<BookMixAToc.ChaptersBean> lists, DownloadData data,String statue) {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        Chpterbean.getInstance().setList(lists);
        String list_json = gson.toJson(Chpterbean.getInstance());
        BookRepository.getInstance().saveChapterUrl(data.getBookid(), list_json, data.getSourceid());
        // Example with end 100: 105 chapters sets the record to wait with count 105 and the last
        // chapter's title. Exactly 100 keeps a finished row finished. 90 moves a pause row to
        // wait, and moves an update row only if statue was pause.
        if (lists.size() >= data.getEnd()) {
            if (lists.size() > data.getEnd()) {
                Db.getInstance(this).updateNewDown(lists.size(),list_json,"wait","no",data.getBookid(),lists.get(lists.size()-1).getTitle());
            }else {
                if (data.getDownstate().equals("finished")) {
                    Db.getInstance(context).upLoadState("finished", "yes", data.getBookid(), data.getSourceid());
                }
            }
        }else {
            if (data.getDownstate().equals("pause")) {
                Db.getInstance(context).upLoadState("wait", "no", data.getBookid(), data.getSourceid());
            } else if (data.getDownstate().equals("update")){
                if (statue.equals("pause")) {
                    Db.getInstance(context).upLoadState("wait", "no", data.getBookid(), data.getSourceid());
                }
            }
        }
        // Every branch ends here, so the rows in memory are replaced by the stored records.
        loadAdapter.setData(Db.getInstance(this).getAllData());
    }
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * Unsubscribes before super.onDestroy, so no later bus event touches the adapter or Db through
     * this activity.
     */
    @Override
    protected void onDestroy() {
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        if (errorSubscription != null && !errorSubscription.isUnsubscribed()) {
            errorSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
