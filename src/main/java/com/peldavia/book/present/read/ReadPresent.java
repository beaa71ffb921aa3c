/*
 * Presenter behind ReadActivity that resolves which content source a book is read from, fetches
 * that source's chapter list, feeds per-chapter download settings to the view, and handles shelf,
 * reading-history, ticket, speech and download-count requests. The source flow is ordered:
 * getSourceList stores each source's parsing settings in a SharedPreferences file named after its
 * source id, then calls getAllChapter, and getChapterRead later reads those same keys back.
 * Several responses with result "-100" reset the "user" preferences to logged out and post
 * UpUserInfoEvent(false).
 */
package com.peldavia.book.present.read;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.MainActivity;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.bean.BaiduBean;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.bean.bookinfo.BookShelfBean;
import com.peldavia.book.bean.booklist.BookAddBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.bean.read.ReadChapterBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.page.TxtChapter;

import java.util.List;

public class ReadPresent extends XPresent<ReadActivity> {
    /**
     * Fetches every available source for book and picks one to load chapters from; SourceId is the
     * preferred source id or "" for none.
     */
    public void getSourceList(String book, String SourceId) {
        Api.getBookInfoService().changeHttp(book, null)
                .compose(XApi.<ChangeHttpWithFailedBean>getApiTransformer())
                .compose(XApi.<ChangeHttpWithFailedBean>getScheduler())
                .compose(getV().<ChangeHttpWithFailedBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeHttpWithFailedBean>() {
                    // A failed source request hands SourceId to showLocal instead of loading any
                    // chapters.
                    @Override
                    protected void onFail(NetError error) {
                        getV().showLocal(SourceId);
                    }

                    @Override
                    public void onNext(ChangeHttpWithFailedBean mixTocBean) {
                        // An empty source list only shows a fixed toast; no chapter list is
                        // requested and the view gets no other call.
                        if (mixTocBean.getData_success().size() == 0) {
                            ToastUtils.showSingleToast("获取源列表失败");
                        } else {
                            // Each source's encoding, reg_* and replace_* rules, name, site URL
                            // and next-page rule are saved in a preference file named by its
                            // source_id, so getChapterRead can read them later without the
                            // network; each put goes through its own editor applied
                            // asynchronously.
                            for (int i = 0; i < mixTocBean.getData_success().size(); i++) {
                                SharedPreferences sharedPreferences = getV().getSharedPreferences(mixTocBean.getData_success().get(i).getSource().getSource_id(), Context.MODE_PRIVATE);
                                sharedPreferences.edit().putString("encoding", mixTocBean.getData_success().get(i).getSource().getEncoding()).apply();
                                sharedPreferences.edit().putString("reg_content", mixTocBean.getData_success().get(i).getSource().getReg_content()).apply();
                                sharedPreferences.edit().putString("reg_title", mixTocBean.getData_success().get(i).getSource().getReg_title()).apply();
                                sharedPreferences.edit().putString("replace_content", mixTocBean.getData_success().get(i).getSource().getReplace_content()).apply();
                                sharedPreferences.edit().putString("replace_title", mixTocBean.getData_success().get(i).getSource().getReplace_title()).apply();
                                sharedPreferences.edit().putString("sourceName", mixTocBean.getData_success().get(i).getSource().getName()).apply();
                                sharedPreferences.edit().putString("site_url", mixTocBean.getData_success().get(i).getSource().getSite_url()).apply();
                                sharedPreferences.edit().putString("reg_next_page", mixTocBean.getData_success().get(i).getSource().getReg_next_page()).apply();
                            }
                            // Source choice, e.g. with sources [a, b, c]: SourceId "b" loads b's
                            // book_url, SourceId "z" finds no match and loads a, and SourceId ""
                            // also loads a.
                            if (!SourceId.equals("")) {
                                boolean isFind = false;
                                for (int i = 0; i < mixTocBean.getData_success().size(); i++) {
                                    // Matching is by exact source_id string, and the first match
                                    // wins and ends the loop.
                                    if (SourceId.equals(mixTocBean.getData_success().get(i).getSource().getSource_id())) {
                                        getAllChapter(mixTocBean.getData_success().get(i).getBook_url(), SourceId, mixTocBean.getData_success().get(i).getSource().getName());
                                        isFind = true;
                                        break;
                                    }
                                }
                                // No source matched, so the first entry is used with its own id
                                // and name in place of SourceId.
                                if (!isFind) {
                                    getAllChapter(mixTocBean.getData_success().get(0).getBook_url(), mixTocBean.getData_success().get(0).getSource().getSource_id(),
                                            mixTocBean.getData_success().get(0).getSource().getName());
                                }
                            } else {
                                getAllChapter(mixTocBean.getData_success().get(0).getBook_url(), mixTocBean.getData_success().get(0).getSource().getSource_id(),
                                        mixTocBean.getData_success().get(0).getSource().getName());
                            }
                        }
                    }
                });
    }

    /**
     * Loads the chapter list from url; sourceId and sourceName are not sent, only carried through
     * to showCategory and, on failure, sourceId to showLocal.
     */
    public void getAllChapter(String url, String sourceId, String sourceName) {
        Api.getBookInfoService().getAllChapters(url)
                .compose(XApi.<BookMixAToc>getApiTransformer())
                .compose(XApi.<BookMixAToc>getScheduler())
                .compose(getV().<BookMixAToc>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookMixAToc>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showLocal(sourceId);
                    }

                    @Override
                    public void onNext(BookMixAToc bookMixAToc) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            // For "traditional" the bean is rebuilt through JSON and
                            // StringUtils.S2T before use, so both the view and the static field
                            // get the converted bean; any other language value leaves the view and
                            // ReadActivity.bookMixAToc unchanged.
                            case "traditional":
                                Gson gson = new Gson();
                                String json = gson.toJson(bookMixAToc);
                                json = StringUtils.S2T(json);
                                bookMixAToc = gson.fromJson(json, BookMixAToc.class);
                                getV().showCategory(bookMixAToc.getChapters(), sourceId, url, sourceName);
                                // ReadActivity.bookMixAToc is a static field read by the activity;
                                // it is set from StringUtils.modelAconvertoB applied to the bean.
                                ReadActivity.bookMixAToc = StringUtils.modelAconvertoB(bookMixAToc, BookMixAToc.class);
                                break;
                            case "simple":
                                ReadActivity.bookMixAToc = StringUtils.modelAconvertoB(bookMixAToc, BookMixAToc.class);
                                getV().showCategory(bookMixAToc.getChapters(), sourceId, url, sourceName);
                                break;
                        }

                    }
                });
    }

    /**
     * Asks whether isbn is on the user's shelf and hands the bean to getIsFav; failures are
     * ignored.
     */
    public void isBookShelf(String isbn, String userId, String token) {
        Api.getBookInfoService().isBookShelf(isbn, userId, token)
                .compose(XApi.<BookShelfBean>getApiTransformer())
                .compose(XApi.<BookShelfBean>getScheduler())
                .compose(getV().<BookShelfBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookShelfBean>() {
                    @Override
                    public void onNext(BookShelfBean bookShelfBean) {
                        getV().getIsFav(bookShelfBean);
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    /**
     * Adds isbn to the user's shelf; isFind and chapterId are not sent, only passed back to
     * setAddCase on success. This chain has no bindToLifecycle step.
     */
    public void addBookCase(String isbn, String userId, String token, boolean isFind, int chapterId) {
        Api.getBookInfoService().getAddBookCase(isbn, userId, token)
                .compose(XApi.<BookAddBean>getApiTransformer())
                .compose(XApi.<BookAddBean>getScheduler())
                .subscribe(new ApiSubcriber<BookAddBean>() {
                    @Override
                    public void onNext(BookAddBean bookAddBean) {
                        // Outcomes by result: "200" calls setAddCase, "-201" has the view show its
                        // shelf toast, "-100" toasts the message and resets the login (token
                        // stored as "0" here), and any other code does nothing.
                        if (bookAddBean.getResult().equals("200")) {
                            getV().setAddCase(isFind, chapterId);
                        } else if (bookAddBean.getResult().equals("-201")) {
                            getV().toastAddBookShelf();
                        } else if (bookAddBean.getResult().equals("-100")) {
                            ToastUtils.showSingleToast(bookAddBean.getMsg());
                            SharedPreferences editor = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            editor.edit().putBoolean("login_state", false).apply();
                            editor.edit().putString("uuid", "0").apply();
                            editor.edit().putString("token", "0").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    /**
     * Makes no request: it reads seven of the settings getSourceList saved (all but sourceName)
     * from the preference file named bookId, each missing key defaulting to an empty string, then
     * calls chapterInfo once per chapter in list order.
     */
    public void getChapterRead(List<TxtChapter> txtChapterList, String bookId, String sourceNameShared) {
        SharedPreferences sharedPreferences = getV().getSharedPreferences(bookId, Context.MODE_PRIVATE);
        String encoding = sharedPreferences.getString("encoding", "");
        String reg_content = sharedPreferences.getString("reg_content", "");
        String reg_title = sharedPreferences.getString("reg_title", "");
        String replace_content = sharedPreferences.getString("replace_content", "");
        String replace_title = sharedPreferences.getString("replace_title", "");
        String site_url = sharedPreferences.getString("site_url", "");
        String reg_next_page = sharedPreferences.getString("reg_next_page", "");
        for (int i = 0; i < txtChapterList.size(); i++) {
            // i == 0 flags only the first chapter, e.g. a list of three gives true, false, false;
            // an empty list makes no calls.
            getV().chapterInfo(i == 0, txtChapterList.get(i), sourceNameShared, encoding, reg_content, reg_title, replace_content, replace_title,
                    bookId, reg_next_page, site_url);
        }
    }

    /**
     * Uploads the current reading position; the response is ignored on both success and failure.
     */
    public void saveHistoryToNet(String bookName, String bookId, String bookCover, String chapterName, String name, String time, String bookSourceName) {
        Api.getBookInfoService().saveHistoryToNet(bookName, bookId, bookCover, chapterName, name, time, bookSourceName)
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(XApi.<ReadChapterBean>getScheduler())
                .compose(getV().<ReadChapterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ReadChapterBean chapterBean) {

                    }
                });
    }

    /**
     * Asks the server for the saved reading position; success goes to getNetHistory and failure to
     * getNetHistoryError.
     */
    public void getHistoryFromNet(String bookName, String bookId, String chapterName, String name) {
        Api.getBookInfoService().getHistoryFromNet(bookName, bookId, chapterName, name)
                .compose(XApi.<ReadChapterBean>getApiTransformer())
                .compose(XApi.<ReadChapterBean>getScheduler())
                .compose(getV().<ReadChapterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ReadChapterBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getNetHistoryError();
                    }

                    @Override
                    public void onNext(ReadChapterBean chapterBean) {

                        getV().getNetHistory(chapterBean);
                    }
                });
    }

    /**
     * Requests the download address of the speech package and passes data.url to downloadBaiDuTts;
     * failure shows a fixed toast.
     */
    public void getBAIDUTTS() {
        Api.getLoginService().getBAIDUTTS()
                .compose(XApi.<BaiduBean>getScheduler())
                .compose(XApi.<BaiduBean>getApiTransformer())
                .compose(getV().<BaiduBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BaiduBean>() {
                    @Override
                    public void onNext(BaiduBean baiduBean) {
                        getV().downloadBaiDuTts(baiduBean.getData().getUrl());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("请求语音下载地址失败");
                    }
                });
    }

    /**
     * Loads the ticket state for bookId and userId; "-100" resets the login as elsewhere, any
     * other result goes to LoadTicket, and a failed request shows a fixed toast.
     */
    public void getBookTickets(String bookId, String userId) {
        Api.getLoginService().getBookTicket(bookId, userId)
                .compose(XApi.<BookTicketBean>getApiTransformer())
                .compose(XApi.<BookTicketBean>getScheduler())
                .compose(getV().<BookTicketBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookTicketBean>() {
                    @Override
                    public void onNext(BookTicketBean bookTicketBean) {
                        if (bookTicketBean.getResult().equals("-100")) {
                            SharedPreferences editor = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            editor.edit().putBoolean("login_state", false).apply();
                            editor.edit().putString("uuid", "0").apply();
                            editor.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            getV().LoadTicket(bookTicketBean);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("获取书票信息");
                    }
                });

    }

    /**
     * Sends result to the notice service and tells the view through addOff whether the server
     * answered "200".
     */
    public void adOff(String result) {
        Api.getNoticeService().adOff(result)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean baiduBean) {
                        getV().addOff(baiduBean.getResult().equals("200"));
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });

    }

    /**
     * Asks the server to count a download of bookId; addDown is called for any delivered response,
     * whatever its result code.
     */
    public void addDownNum(String bookId) {
        Api.getBookInfoService().addDownNum(bookId)
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        getV().addDown();
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }


    /**
     * Checks download of bookId for sourceType; the bean and chapterStart go unchanged to
     * popDownLoad, and failures are ignored.
     */
    public void checkDownload(String bookId, String sourceType, int chapterStart) {
        Api.getBookInfoService().checkDownload(bookId, sourceType)
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        getV().popDownLoad(isexistBean, chapterStart);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }


    /**
     * Spends a ticket on bookId: ticket is the time string from FormatUtils.getSystemTime with
     * MainActivity.offset, and CSRF is computed from that same string, so both are sent as a pair.
     */
    public void cutTicket(String bookId, String result, String userId) {
        final String ticket = FormatUtils.getSystemTime(MainActivity.offset);
        String CSRF = StringUtils.getCSRF(ticket);
        Api.getBookInfoService().cutTicket(bookId, result, userId, ticket, CSRF)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean isexistBean) {

                        // The server message is shown for every result; on "-100" only login_state
                        // is set to false, leaving uuid and token as stored.
                        ToastUtils.getSingleToast(isexistBean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (isexistBean.getResult().equals("-100")) {
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                        ToastUtils.showSingleToast("扣取书票失败");
                    }
                });
    }
}
