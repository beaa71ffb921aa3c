/*
 * Downloads book chapters in the background. onCreate starts one endless worker loop. The loop
 * takes each task returned by getWaitData and reads the book's chapter list from a JSON file whose
 * path comes from BookRepository. It then fetches chapters start..end one by one over HTTP, parses
 * each page with ParserService using regexes stored per source in SharedPreferences, and saves the
 * text through BookRepository. download waits by polling a one-element result array, which the
 * HTTP callbacks (or the getNextPage chain, for paged chapters) finally set. The static canceled
 * flag is shared with a LoadStopEvent subscriber, and bStart keeps a second loop from starting.
 */
package com.peldavia.book.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.google.gson.Gson;
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.bean.read.ChapterRead;
import com.peldavia.book.bean.support.DownloadProgress;
import com.peldavia.book.event.LoadStopEvent;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.NetworkUtils;
import com.peldavia.book.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import rx.functions.Action1;

public class LoadService extends IntentService {

    /**
     * GetNewTask resets this to false at the start of each task. A matching LoadStopEvent, or
     * three failed attempts on one chapter, sets it to true. The chapter loop checks it before
     * each chapter, and progress events are not posted while it is true.
     */
    public static boolean canceled;
    /**
     * Static, so it spans service instances in the process: the first worker sets it, and any
     * later worker returns -2 at once.
     */
    private static boolean bStart;
    /**
     * GetNewTask reloads this and the other regex and replacement settings, plus encoding and
     * site_url, for each task. They come from the SharedPreferences file named by the task's
     * source id, with "" as the default.
     */
    private String reg_title;
    private String reg_content;
    private String reg_next_page;
    /**
     * Points at the same array the current download call is polling, so the last page of a paged
     * chapter can report the result there.
     */
    private int[] pageResult;
    /**
     * Also read by the LoadStopEvent subscriber to match a stop request to the running book.
     */
    private DownloadData downloadData;//当前下载的task
    /**
     * Charset name used to decode every response body, instead of any charset the response
     * declares.
     */
    private String encoding;
    private String replace_title;
    private String replace_content;
    /**
     * Prefix joined to the relative chapter links and next-page links.
     */
    private String site_url;
    AsyncTask<Integer, Integer, Integer> downloadTask;
    /**
     * Built only on API 26+, in onCreate; onStartCommand reposts it under the same id.
     */
    Notification notification;

    public LoadService() {
        super("LoadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26+ the channel and a foreground notification are set up before the worker
        // starts; on older versions the service runs without them.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = "123";
            String channelName = "主服务";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            //设置闪光灯
            channel.enableLights(true);
            //设置灯光颜色
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true); //显示logo
            channel.setDescription("youyue");//设置描述
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//设置锁屏可见 VISIBILITY_PRIVATE=隐藏
            manager.createNotificationChannel(channel);
            notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(channelName)
                    .setContentText("运行中...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .build();
            // Uses the same id 2 as onStartCommand, so both calls show one notification.
            startForeground(2, notification);
        }
        // Started from onCreate, so the loop runs once per service instance, whatever intents
        // arrive later.
        downloadBook();
    }

    /**
     * On API 26+, creates channel "my_channel_01" with lights and vibration, then enters the
     * foreground with id 1 and a notification on that channel.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Create the NotificationChannel
            CharSequence name = getString(R.string.view_the_details);
            String description = getString(R.string.detail);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("my_channel_01", name, importance);
            channel.setDescription(description);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Android reads this as alternating off and on durations in milliseconds, starting
            // with a 100 ms pause.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);

            startForeground(1, new Notification.Builder(this)
                    .setContentTitle("New Message")
                    .setContentText("You've received new messages.")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId("my_channel_01")
                    .build());

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started.
        return null;
    }

    /**
     * Intents reach this method but carry no work; the loop takes chapters from getWaitData
     * instead.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("download", "onStartCommand ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+, every start command re-enters the foreground with id 2. The notification
            // it shows was built in onCreate, which runs before this.
            startForeground(2, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loop runs on a fresh single-thread executor, so it blocks neither the main thread nor
     * AsyncTask's shared serial executor. doInBackground returns only in the -2 case.
     */
    public synchronized void downloadBook() {
        downloadTask = new AsyncTask<Integer, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Integer... params) {
                if (bStart) {
                    //防止多开
                    return -2;
                } else {
                    bStart = true;
                }
                // Subscribed once per loop. A stop event for the running book passes "pause" to
                // upLoadState and sets canceled. The chapter in progress still finishes, and the
                // loop breaks before the next one. Stop events for other books are ignored.
                BusProvider.getBus().toObservable(LoadStopEvent.class).subscribe(new Action1<LoadStopEvent>() {
                    @Override
                    public void call(LoadStopEvent o) {
                        if (downloadData != null && o.bookID.equals(downloadData.getBookid())) {
                            Db.getInstance(getApplicationContext()).upLoadState("pause", "no", o.bookID, o.sourceID);
                            canceled = true;
                            //剩余的取消掉
                            App.getsInstance().setIsDown(false);
                        }
                    }
                });
                // GetNewTask blocks, polling every second, until a task is available, so the loop
                // idles instead of ending.
                while (true) {
                    //不停的取任务并下载
                    downloadData = GetNewTask();
                    Gson gson = new Gson();
                    String bookid = downloadData.getBookid();
                    String title = downloadData.getName();
                    String author = downloadData.getAuthor();
                    String sourceid = downloadData.getSourceid();
                    int load_start = downloadData.getStart();
                    int load_end = downloadData.getEnd();
                    String fileName = null;
                    // getChapterUrl gives a file path whose content is the chapter-list JSON.
                    // Without a path, fileName stays null and Gson returns null for it.
                    if (BookRepository.getInstance().getChapterUrl(bookid, sourceid) != null) {
                        fileName = BookRepository.getInstance().getChapterUrl(bookid, sourceid);
                        fileName = FileUtils.getFileContent(fileName);
                    }
                    GetUsrlsBean getUrlsBean = gson.fromJson(fileName, GetUsrlsBean.class);
                    // A task without a readable list is marked paused, and the loop moves on to
                    // the next task from GetNewTask.
                    if (getUrlsBean == null) {
                        Db.getInstance(getApplicationContext()).upLoadState("pause", "no", bookid, sourceid);
                        continue;
                    }
                    List<GetUsrlsBean.ListBean> urlsList = getUrlsBean.getList();
                    // i is a 1-based chapter number and the list index is i - 1. For start 3 and
                    // end 5, the loop visits indexes 2, 3 and 4.
                    for (int i = load_start; i <= load_end; i++) {
                        // If any of these three checks fails, this task's pass ends: the index is
                        // past the list, a stop was requested, or the network is down.
                        if (i <= urlsList.size() && !canceled && NetworkUtils.isAvailable(AppUtils.getAppContext())) {
                            // Chapters are fetched only while the task's isfinish value is "no";
                            // otherwise the loop walks the range without doing any work.
                            if (downloadData.getIsfinish().equals("no")) {
                                //下载状态
                                String chapterUrl = site_url + urlsList.get(i - 1).getUrl();
                                String chapterTitle = urlsList.get(i - 1).getTitle();
                                // Chapters are cached under the MD5 of the full URL. download and
                                // getNextPage save with the same key, so a cached chapter is not
                                // fetched again.
                                if (BookRepository.getInstance().getChapterInfo(bookid, StringUtils.getMd5Value(chapterUrl), sourceid) == null) {
                                    int state = -1;
                                    int times = 0;

                                    // Up to 3 attempts with 1 s between them. setStart(i) runs
                                    // only after a successful attempt.
                                    while (times < 3) {
                                        // download blocks until a callback reports 1 (saved) or 0
                                        // (error or empty reply); i - 1 passes the list index.
                                        state = download(bookid, chapterUrl, chapterTitle, i - 1, sourceid);
                                        if (state == 1) {
                                            //下载成功
                                            downloadData.setStart(i);
                                            break;
                                        }
                                        times++;
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // times reaches 3 only when no attempt succeeded, because a
                                    // success breaks out while times is still below 3. Example:
                                    // fail, fail, fail leaves times at 3 after about three seconds
                                    // of pauses. The task is then paused, and canceled stops the
                                    // rest of the range.
                                    if (times >= 3) {
                                        //下载失败
                                        App.getsInstance().setIsDown(false);
                                        Db.getInstance(getApplicationContext()).upLoadState("pause", "no", bookid, sourceid);
                                        canceled = true;
                                        break;
                                    }

                                } else {
                                    // A cached chapter only advances start and the stored
                                    // progress.
                                    downloadData.setStart(i);
                                    Db.getInstance(getApplicationContext()).updateProgress(i, "no", bookid, sourceid);
                                }
                            }
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }

                    // The task is finished once start has reached end. For start 1 and end 10 with
                    // all ten chapters saved, start ends at 10. A failure at chapter 4 leaves
                    // start at 3, so the task is paused instead.
                    if (downloadData.getStart() >= downloadData.getEnd()) {
                        Db.getInstance(getApplicationContext()).upLoadState("finished", "yes", downloadData.getBookid(), downloadData.getSourceid());
                    } else {
                        Db.getInstance(getApplicationContext()).upLoadState("pause", "no", downloadData.getBookid(), downloadData.getSourceid());
                    }
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
            @Override
            protected void onPostExecute(Integer result) {

            }

        };
        downloadTask.executeOnExecutor(Executors.newSingleThreadExecutor());

    }

    /**
     * Polls getWaitData once a second until it returns a task. It then clears canceled and loads
     * that source's parsing settings. Clearing canceled here limits a stop or failure to the task
     * it hit.
     */
    private DownloadData GetNewTask() {
        DownloadData item = null;
        while (item == null) {
            item = Db.getInstance(getApplicationContext()).getWaitData();//item是单条下载书籍信息，以及下载进度
            if (item != null) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        canceled = false;
        SharedPreferences sharedPreferences = getSharedPreferences(item.getSourceid(), Context.MODE_PRIVATE);
        encoding = sharedPreferences.getString("encoding", "");
        reg_content = sharedPreferences.getString("reg_content", "");
        reg_next_page = sharedPreferences.getString("reg_next_page", "");
        reg_title = sharedPreferences.getString("reg_title", "");
        replace_content = sharedPreferences.getString("replace_content", "");
        replace_title = sharedPreferences.getString("replace_title", "");
        site_url = sharedPreferences.getString("site_url", "");

        LogUtils.d("download", "BusProvider " + item.getName());

        return item;
    }

    /**
     * Starts an asynchronous GET, then waits on the calling thread by polling result, which starts
     * at -1. onError and an empty reply write 0, and a single-page save writes 1. A paged chapter
     * hands the array to getNextPage, which writes the final value. i is the 0-based list index.
     */
    private int download(final String bookid, final String chapterUrl, final String chapterTitle, final int i, final String sourceId) {
        final int[] result = {-1};
        LogUtils.d("download", "download " + i);

        // Set before the request; onError sets it back to false.
        App.getsInstance().setIsDown(true);

        OkHttpUtils.get().url(chapterUrl)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        LogUtils.d("LoadServiceparseNetworkResponse",response);
                        byte[] bytes = response.body().bytes();
                        // Bytes are decoded with the source's configured charset, not one taken
                        // from the response.
                        String string = new String(bytes, encoding);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result[0] = 0;
                        App.getsInstance().setIsDown(false);
                        BusProvider.getBus().post(new LoadErrorEvent(bookid, sourceId, "下载出错了:" + e.getLocalizedMessage()));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtils.d("LoadServiceonResponse",response);
                        // An empty body counts as a failure, so the caller retries.
                        if (!response.equals("")) {
                            String webCon = (String) response;
                            //下载到内容
                            ChapterRead.DataBean info = ParserService.getDataBeanFromHtml(webCon, reg_content, reg_title, replace_content, replace_title);


                            // When the next-page regex finds a next link, the remaining pages are
                            // fetched by getNextPage, which saves the joined text after the last page.
                            if (!reg_next_page.equals("") && !ParserService.nextPage(webCon, reg_next_page).equals("")) {

                                String nextUrl = site_url + ParserService.nextPage(webCon, reg_next_page);
                                LogUtils.d("loadservice", "nextPageLink:" + nextUrl);
                                if (!nextUrl.equals("")) {
                                    pageResult = result;
                                    getNextPage(chapterUrl, info.getContent(), nextUrl, bookid, sourceId, reg_next_page, chapterTitle, i);
                                }
                            } else {
                                //不分页
                                if (!canceled)
                                    BusProvider.getBus().post(new DownloadProgress(bookid, sourceId,
                                            i + 1, downloadData.getEnd(),
                                            "正在下载：" + chapterTitle + "[" + FileUtils.sizeFormatNum2String(info.getContent().length()) + "]"));

                                // i + 1 turns the index into the chapter number: index 4 stores
                                // progress 5, matching setStart(5) in the loop.
                                Db.getInstance(getApplicationContext()).updateProgress(i + 1, "no", bookid, sourceId);
                                // Saved under the MD5 of chapterUrl, the key the loop checks
                                // before fetching.
                                BookRepository.getInstance().saveChapterInfo(bookid, StringUtils.getMd5Value(chapterUrl), info.getContent(), sourceId);
                                result[0] = 1;

                            }
                        } else {
                            //返回为空
                            BusProvider.getBus().post(new DownloadProgress(bookid, sourceId, i + 1, downloadData.getEnd(), "返回为空：" + chapterTitle));
                            result[0] = 0;
                        }

                    }
                });

        // Waits in 50 ms steps until a callback changes result from -1.
        while (result[0] == -1) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result[0];
    }

    /**
     * Fetches one follow-on page, appends its cleaned content to allcontent, and recurses with the
     * next link until a page has none. The last step posts progress, stores progress i + 1 and
     * saves the joined text. Example: pages A, B and C are saved once, after C, as A+B+C. download
     * ignores the return value and waits on pageResult instead.
     */
    private int getNextPage(final String chapterUrl, final String allcontent, final String nextPageLink, final String bookid, final String SourceId, final String reg_next_page, final String title1, final int i) {
        // This is the same array download is polling, so writing 0 or 1 here ends its wait.
        final int[] result = pageResult;
        OkHttpUtils.get().url(nextPageLink)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        byte[] bytes = response.body().bytes();
                        String string = new String(bytes, encoding);
                        return string;

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        result[0] = 0;
                        App.getsInstance().setIsDown(false);
                        BusProvider.getBus().post(new LoadErrorEvent(bookid, SourceId, "下载出错了:" + e.getLocalizedMessage()));

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtils.d("LoadServiceonResponse ====getNextPage",response);
                        if (!response.equals("")) {
                            String webCon = (String) response;
                            String nextlink = ParserService.nextPage(webCon, reg_next_page);
                            // Later pages need only content, so the title pattern is not applied.
                            String content = ParserService.getContent(webCon, reg_content, replace_content);
                            String contentAll = allcontent + content;
                            if (!nextlink.equals("")) {
                                //不加域名的话就是相对路径，nextPageLink
                                String url = site_url + nextlink;
                                // The chain ends only when a page has no next link or a request
                                // fails.
                                getNextPage(chapterUrl, contentAll, url, bookid, SourceId, reg_next_page, title1, i);
                            } else {
                                //最后一页了
                                if (!canceled)
                                    BusProvider.getBus().post(new DownloadProgress(bookid, SourceId,
                                            i + 1, downloadData.getEnd(),
                                            "正在下载：" + title1 + "[" + FileUtils.sizeFormatNum2String(contentAll.length()) + "]"));

                                Db.getInstance(getApplicationContext()).updateProgress(i + 1, "no", bookid, SourceId);
                                // Keyed by the first page's URL, not nextPageLink, so the loop's
                                // cache check finds the chapter.
                                BookRepository.getInstance().saveChapterInfo(bookid, StringUtils.getMd5Value(chapterUrl), contentAll, SourceId);
                                result[0] = 1;

                            }
                        } else {
                            BusProvider.getBus().post(new DownloadProgress(bookid, SourceId, i + 1, downloadData.getEnd(), "返回为空：" + title1));
                            // An empty page fails the whole chapter, and the text joined so far is
                            // not saved.
                            result[0] = 0;
                        }
                    }
                });

        return result[0];
    }

}
