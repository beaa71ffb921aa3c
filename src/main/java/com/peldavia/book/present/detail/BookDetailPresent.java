/*
 * Presenter for the book detail screen: it sends the book, ticket, shelf, comment, ad and vote
 * requests and passes each response to BookDetailActivity. Every request uses the same chain of
 * xdroidmvp transformers plus the view's lifecycle binding. Book details, ticket lists and short
 * comments are converted to traditional characters through a Gson round trip when the language
 * setting is "traditional". The shelf-add, addBookTicket and getMyTicketInfo calls treat a "-100"
 * result as a lost login: they reset the "user" preferences and post UpUserInfoEvent(false). Most
 * failures are ignored; only the detail load, the shelf add and addTickects react to them.
 */
package com.peldavia.book.present.detail;

import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.MainActivity;
import com.peldavia.book.activity.detail.BookDetailActivity;
import com.peldavia.book.bean.bookinfo.BookDetailBean;
import com.peldavia.book.bean.bookinfo.BookShelfBean;
import com.peldavia.book.bean.bookinfo.SimpleCommentsBean;
import com.peldavia.book.bean.bookinfo.TicketsListBean;
import com.peldavia.book.bean.booklist.BookAddBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.TicketInBookBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

import rx.Subscriber;

public class BookDetailPresent extends XPresent<BookDetailActivity> {
    public void getBookDetail(String id) {
        Api.getBookInfoService().getBookDetail(id)
                .compose(XApi.<BookDetailBean>getApiTransformer())
                .compose(XApi.<BookDetailBean>getScheduler())
                .compose(getV().<BookDetailBean>bindToLifecycle())
                .subscribe(new Subscriber<BookDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getV().showReload();
                    }

                    @Override
                    public void onNext(BookDetailBean bookDetailBean) {
                        // A language value other than "simple" or "traditional" matches no case,
                        // and then Loaded is never called.
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().Loaded(bookDetailBean);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // The bean is serialised, its JSON text is converted with S2T, and
                                // the text is parsed back, so one pass converts every string field
                                // of the detail bean.
                                BookDetailBean bDetailBeanList = gson.fromJson(StringUtils.S2T(gson.toJson(bookDetailBean)), BookDetailBean.class);
                                getV().Loaded(bDetailBeanList);
                                break;
                        }
                    }
                });
    }

    public void adOff(String adBeanId){
        Api.getNoticeService().adOff(adBeanId)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(IsexistBean data) {
                        // Only the exact code "200" maps to true and any other code passes false;
                        // a failed request calls nothing on the view.
                        boolean isSuccess = data.getResult().equals("200");
                        getV().addOff(isSuccess);
                    }
                });
    }

    public void getBookTicketList(final String id, final int page) {
        // page is only used in the request; the view receives the list through getHead without it.
        Api.getBookInfoService().getBookTicketList(id, page)
                .compose(XApi.<TicketsListBean>getApiTransformer())
                .compose(XApi.<TicketsListBean>getScheduler())
                .compose(getV().<TicketsListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<TicketsListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(TicketsListBean data) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().getHead(data);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                TicketsListBean tList = gson.fromJson(StringUtils.S2T(gson.toJson(data)), TicketsListBean.class);
                                getV().getHead(tList);
                                break;
                        }
                    }
                });
    }

    public void isBookShelf(String uuid, String token, String id) {
        Api.getBookInfoService().isBookShelf(uuid, token, id)
                .compose(XApi.<BookShelfBean>getApiTransformer())
                .compose(XApi.<BookShelfBean>getScheduler())
                .compose(getV().<BookShelfBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookShelfBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BookShelfBean bookShelfBean) {

                        // The shelf state is passed on exactly as received, with no result-code
                        // check and no login reset.
                        getV().getIsFav(bookShelfBean);
                    }
                });
    }

    public void getSimpleComments(String id, String sort) {
        Api.getBookInfoService().getSimpleComments(id, sort)
                .compose(XApi.<SimpleCommentsBean>getApiTransformer())
                .compose(XApi.<SimpleCommentsBean>getScheduler())
                .compose(getV().<SimpleCommentsBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SimpleCommentsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(SimpleCommentsBean commentBean) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().getComment(commentBean);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // This is the same Gson and S2T round trip as getBookDetail,
                                // applied to the short comment list.
                                SimpleCommentsBean sList = gson.fromJson(StringUtils.S2T(gson.toJson(commentBean)), SimpleCommentsBean.class);
                                getV().getComment(sList);
                                break;
                        }
                    }
                });
    }

    /**
     * 添加书籍到书架
     */
    public void getAddCase(String uuid, String token, String id) {
        Api.getBookInfoService().getAddBookCase(uuid, token, id)
                .compose(XApi.<BookAddBean>getApiTransformer())
                .compose(XApi.<BookAddBean>getScheduler())
                .compose(getV().<BookAddBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookAddBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BookAddBean bookAddBean) {
                        // Three codes are handled: "200" calls setAddCase, "-201" calls
                        // toastAddBookShelf, and "-100" resets the login. Any other code gets no
                        // view call and no message.
                        if (bookAddBean.getResult().equals("200"))
                            getV().setAddCase();
                        else if (bookAddBean.getResult().equals("-201"))
                            getV().toastAddBookShelf();
                        else if (bookAddBean.getResult().equals("-100")){
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", 0);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }
                    }
                });
    }

    /**
     * 投票
     */
    public void addBookTicket(String uuid, String token, String articleId, int ticket) {
        Api.getBookInfoService().addBookTicket(uuid, token, articleId, ticket)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(IsexistBean Data) {
                        // On "-100" the login is reset without a toast; any other result refreshes
                        // the view and then shows the server message.
                        if (Data.getResult().equals("-100")) {
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", 0);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            getV().refresh();
                            ToastUtils.showSingleToast(Data.getMsg());
                        }
                    }
                });
    }

    /***
     * 投票
     */
    public void addTickects(String uuid, String articleId, String ticket){
        // One time string serves as both the timestamp argument and the input to getCSRF, so the
        // two values sent in a request come from the same reading.
        String time = FormatUtils.getSystemTime(MainActivity.offset);
        Api.getLoginService().addTickets(uuid, ticket, articleId, time, StringUtils.getCSRF(time))
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(IsexistBean Data) {
                        // Unlike ArticleDetailPresent.addTickects, this version does not inspect
                        // the result code; every parsed response only toasts its message.
                        ToastUtils.showSingleToast(Data.getMsg());
                    }
                });
    }


    public void getMyTicketInfo(String uuid, String bookId){
        Api.getLoginService().getMyTicketInfo(uuid, bookId)
                .compose(XApi.<TicketInBookBean>getApiTransformer())
                .compose(XApi.<TicketInBookBean>getScheduler())
                .compose(getV().<TicketInBookBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<TicketInBookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(TicketInBookBean Data) {
                        // A "-100" result resets the login instead of loading; any other code
                        // hands the ticket info to LoadTicket.
                        if (Data.getResult().equals("-100")) {
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", 0);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            getV().LoadTicket(Data);
                        }
                    }
                });
    }
}
