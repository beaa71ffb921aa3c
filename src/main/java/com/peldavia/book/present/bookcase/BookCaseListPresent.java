/*
 * Drives the bookshelf list fragment: loading pages of shelved books, pinning a book, updating a
 * book's link, and fetching the task badge count and the system message. Each request passes
 * through the shared API transformer and scheduler and is bound to the fragment lifecycle. A
 * result code of "-100" from the book list or pin request clears the stored login in the "user"
 * preferences and posts UpUserInfoEvent(false). Pinning and link updates refresh the shelf
 * indirectly: setTop posts BookCaseRefreshEvent, while changeBookCase calls getBookList again for
 * page 0.
 */
package com.peldavia.book.present.bookcase;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.MissionCountBean;
import com.peldavia.book.bean.Welbean;
import com.peldavia.book.bean.booklist.BookCaseDeleteBean;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.event.BookCaseRefreshEvent;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.fragment.BookCase.BookCaseListFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

import java.util.Objects;

public class BookCaseListPresent extends XPresent<BookCaseListFragment> {

    /**
     * 正常的书籍列表
     * @param order
     * @param user_id
     * @param token
     * @param page
     */
    public void getBookList(int order, final String user_id, final String token, final int page) {
        // The fourth argument is always the literal "0"; order, user, token and page come straight
        // from the caller.
        Api.getBookInfoService()
                .getBookList(order, user_id, token,"0", page)
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(XApi.<BookListBean>getScheduler())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // When the request fails, the fragment falls back to its local cache, then
                        // the refresh indicator is dismissed.
                        getV().localCache();
                        getV().dismissRefresh();
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        // This check runs before the language handling, so a "-100" response is
                        // never passed to Loaded.
                        if (bookListBean.getResult().equals("-100")) {
                            // requireNonNull throws if the fragment is no longer attached to an
                            // activity when the response arrives.
                            SharedPreferences userInfo = Objects.requireNonNull(getV().getActivity()).getSharedPreferences("user", Context.MODE_PRIVATE);
                            userInfo.edit().putBoolean("login_state", false).apply();
                            // The uuid is reset to "0" and the token is emptied, so later requests
                            // from this device carry no stored credentials.
                            userInfo.edit().putString("uuid", "0").apply();
                            userInfo.edit().putString("token", "").apply();
                            // Subscribers to the bus are told that the user is now logged out.
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                            ToastUtils.showSingleToast(bookListBean.getMsg());
                            getV().dismissRefresh();
                            return;
                        }
                        // Both the plain and the converted bean are passed to Loaded with the same
                        // page number; any other language setting delivers nothing and leaves the
                        // refresh indicator as it is.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().Loaded(bookListBean, page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                bookListBean = gson.fromJson(StringUtils.S2T(gson.toJson(bookListBean)), BookListBean.class);
                                getV().Loaded(bookListBean, page);
                                break;
                        }
                    }
                });
    }

    /**
     * 置顶书籍
     * @param user_id
     * @param token
     * @param book_id
     * @param is_tops
     */
    public void setTop(String user_id,String  token,String book_id,int is_tops)
    {
        Api.getBookInfoService()
                .setTop(user_id, token, book_id, is_tops)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("setTop"+error.getMessage());
                        // A refresh event is posted even on failure, so the shelf reloads and
                        // shows the server's actual pin state.
                        BusProvider.getBus().post(new BookCaseRefreshEvent());
                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // In the "-100" case, the login is cleared the same way as in getBookList,
                        // but no refresh event or toast follows.
                        if (isexistBean.getResult().equals("-100")) {
                            SharedPreferences userInfo = Objects.requireNonNull(getV().getActivity()).getSharedPreferences("user", Context.MODE_PRIVATE);
                            userInfo.edit().putBoolean("login_state", false).apply();
                            userInfo.edit().putString("uuid", "0").apply();
                            userInfo.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                            return;
                        }
                        BusProvider.getBus().post(new BookCaseRefreshEvent());
                    }
                });
    }

    /**
     * 更行书架中某条书籍故事点的超链接
     * @param use_id
     * @param token
     * @param br_url
     */
    public void changeBookCase(final int order, final String use_id, final String token,String br_url)
    {
        Api.getBookInfoService()
                .changeBookCase(use_id,token,br_url)
                .compose(XApi.<BookCaseDeleteBean>getApiTransformer())
                .compose(XApi.<BookCaseDeleteBean>getScheduler())
                .compose(getV().<BookCaseDeleteBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookCaseDeleteBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookCaseDeleteBean bookCaseDeleteBean) {
                        // The response content is not inspected; any successful reply reloads the
                        // first page with the same order, user and token.
                        getBookList(order, use_id, token, 0);
                    }
                });
    }

    /**
     * 获取签到和任务按钮的红色小圆点
     * @param user_id
     */
    public void getTaskCount(final String user_id)
    {
        Api.getLoginService()
                .getTaskCount(user_id)
                .compose(XApi.<MissionCountBean>getScheduler())
                .compose(XApi.<MissionCountBean>getApiTransformer())
                .compose(getV().<MissionCountBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<MissionCountBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("getTaskCount"+error.getMessage());
                    }

                    @Override
                    public void onNext(MissionCountBean missionCountBean) {
                        // The mission count goes to the fragment without language conversion.
                        getV().getMissionCount(missionCountBean);
                    }
                });
    }

    /**
     * 获取系统消息提醒
     */
    public void getSystemMsg(){
        Api.getLoginService()
                .oneMsg()
                .compose(XApi.<Welbean>getApiTransformer())
                .compose(XApi.<Welbean>getScheduler())
                .compose(getV().<Welbean>bindToLifecycle())
                .subscribe(new ApiSubcriber<Welbean>() {

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("getSystemMsg"+error.getMessage());
                    }

                    @Override
                    public void onNext(Welbean welbean) {
                        // The message bean is converted the same way as the book list, via a JSON
                        // round trip through StringUtils.S2T, before Loaded(Welbean) is called.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().Loaded(welbean);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                welbean = gson.fromJson(StringUtils.S2T(gson.toJson(welbean)), Welbean.class);
                                getV().Loaded(welbean);
                                break;
                        }
                    }
                });
    }
}
