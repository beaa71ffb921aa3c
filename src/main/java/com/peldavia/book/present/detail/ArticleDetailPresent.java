/*
 * Presenter for the article detail screen. Each public method sends one request through the app's
 * Api services and runs it through the xdroidmvp transformers and the view's lifecycle binding. It
 * then reports the outcome to ArticleDetailActivity through getV(). Article content and comment
 * lists are converted to traditional characters when the user's language setting asks for it. The
 * follow, comment and vote calls share one rule: a result of "-100" clears the stored login in the
 * "user" preferences and broadcasts UpUserInfoEvent(false) on the bus.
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
import com.peldavia.book.activity.detail.ArticleDetailActivity;
import com.peldavia.book.bean.ArticleCommentListBean;
import com.peldavia.book.bean.ArticleDetailBean;
import com.peldavia.book.bean.booklist.BookDiscussBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class ArticleDetailPresent extends XPresent<ArticleDetailActivity> {

    public void getArticleInfo(String articleId, String BookId){
        // bindToLifecycle ties the subscription to the activity's lifecycle, so the callbacks
        // below are not delivered to a view that has already been destroyed.
        Api.getBookInfoService().getArticleInfo(articleId, BookId)
                .compose(XApi.<ArticleDetailBean>getApiTransformer())
                .compose(XApi.<ArticleDetailBean>getScheduler())
                .compose(getV().<ArticleDetailBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ArticleDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any network or parsing failure sends the view straight to its error
                        // state, and nothing is retried.
                        getV().error();
                    }

                    @Override
                    public void onNext(ArticleDetailBean articleDetailBean) {
                        // Only "simple" and "traditional" are handled; for any other setting value
                        // no case matches and showHtml is never called.
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().showHtml(articleDetailBean);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // The whole bean is converted in one pass: Gson serialises it to
                                // JSON text, S2T rewrites that text, and Gson parses it back into
                                // a new ArticleDetailBean. This converts every string field,
                                // nested ones included, without touching fields one by one.
                                ArticleDetailBean aList = gson.fromJson(StringUtils.S2T(gson.toJson(articleDetailBean)), ArticleDetailBean.class);
                                getV().showHtml(aList);
                                break;
                        }
                    }
                });
    }

    public void getArticleCommentList(String articleId, int page){
        Api.getBookInfoService().getArticleCommentList(articleId, page)
                .compose(XApi.<ArticleCommentListBean>getApiTransformer())
                .compose(XApi.<ArticleCommentListBean>getScheduler())
                .compose(getV().<ArticleCommentListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ArticleCommentListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().error();
                    }

                    @Override
                    public void onNext(ArticleCommentListBean articleCommentListBean) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                // The requested page number is handed back unchanged with the
                                // list, so the view can tell which page this result belongs to;
                                // the conversion rule is the same as in getArticleInfo.
                                getV().showComment(articleCommentListBean, page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                ArticleCommentListBean rList = gson.fromJson(StringUtils.S2T(gson.toJson(articleCommentListBean)), ArticleCommentListBean.class);
                                getV().showComment(rList, page);
                                break;
                        }
                    }
                });
    }

    public void addFollowUser(String uuid, String token, String new_uuid){
        Api.getLoginService().addFollowUser(uuid, token, new_uuid)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(IsexistBean data) {
                        // A "-100" result is handled as a logged-out session. The three keys are
                        // reset to login_state false, uuid "0" and token "", and
                        // UpUserInfoEvent(false) lets bus subscribers update; any other result
                        // tells the view the follow went through.
                        if (data.getResult().equals("-100")) {
                            // Mode 0 is Context.MODE_PRIVATE, the same "user" file that the other
                            // presenters reset.
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", 0);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else
                            getV().addFollowUser();
                        // The server message is toasted in both branches, so the user also sees a
                        // message when the login is cleared.
                        ToastUtils.showSingleToast(data.getMsg());
                    }
                });
    }

    public void getArticleComment(String aid, String uuid, String token, String content, String sort, final String bid){
        Api.getBookDiscussService().getArticleComment(aid, uuid, token, content, sort, bid)
                .compose(XApi.<BookDiscussBean>getApiTransformer())
                .compose(XApi.<BookDiscussBean>getScheduler())
                .compose(getV().<BookDiscussBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookDiscussBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BookDiscussBean data) {
                        // The login reset is the same as in addFollowUser; any other result calls
                        // the view's load() before the message toast.
                        if (data.getResult().equals("-100")) {
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", 0);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else
                            getV().load();
                        ToastUtils.showSingleToast(data.getMsg());
                    }
                });
    }

    public void addArticleLike(String articleId, String BookId, String uuid){
        Api.getBookInfoService().getArticleLike(articleId, BookId, uuid)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    // Failures are dropped silently here, whereas the follow, comment and vote
                    // calls toast the error message.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(IsexistBean data) {
                        // The result code is not checked, so every parsed response toasts its
                        // message and calls articleLike().
                        ToastUtils.showSingleToast(data.getMsg());
                        getV().articleLike();
                    }
                });
    }

    /***
     * 投票
     */
    public void addTickects(String uuid, String articleId, String ticket){
        // The same time string is sent as the timestamp and is also fed to StringUtils.getCSRF, so
        // both request values come from a single getSystemTime call.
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
                        // Only "-100" gets extra handling. Every response, that one included, ends
                        // with a toast of the server message and no view callback.
                        if (Data.getResult().equals("-100")) {
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", 0);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }
                        ToastUtils.showSingleToast(Data.getMsg());
                    }
                });
    }

}
