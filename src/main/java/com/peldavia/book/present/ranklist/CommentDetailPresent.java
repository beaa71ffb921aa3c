/*
 * Presenter for the comment detail screen that loads a page of a book's comments, posts a reply to
 * a comment and likes a comment, each as one network request whose result goes back to the
 * CommentDetailActivity view. Every request is composed with XApi's API transformer and scheduler
 * and bound to the view's lifecycle before subscribing. Failed requests reach onFail, which does
 * nothing in all three methods.
 */
package com.peldavia.book.present.ranklist;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.detail.CommentDetailActivity;
import com.peldavia.book.bean.booklist.BookDiscussBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.rank.BookCommentBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class CommentDetailPresent extends XPresent<CommentDetailActivity> {

    /**
     * Requests page `page` of comments for `book` in the order named by sortType; the result
     * reaches the view through Loaded only when the saved language choice is one of the two
     * handled values.
     */
    public void getBookCommentList(String book, String sortType, int page) {
        Api.getBookInfoService().getBookCommentList(book, sortType, page)
                .compose(XApi.<BookCommentBean>getApiTransformer())
                .compose(XApi.<BookCommentBean>getScheduler())
                .compose(getV().<BookCommentBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookCommentBean>() {
                    // Failures are dropped, so the view gets no Loaded call and keeps whatever it
                    // already shows.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BookCommentBean bean) {
                        // Any language value other than "traditional" or "simple" matches no case,
                        // and the fetched page is never delivered to the view.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "traditional":
                                // The whole bean is serialized to JSON, passed through
                                // StringUtils.S2T and parsed back into a new BookCommentBean, so
                                // whatever rewrite S2T applies reaches every string field in one
                                // pass without walking the object.
                                Gson gson1 = new Gson();
                                String json1 = gson1.toJson(bean);
                                json1 = StringUtils.S2T(json1);
                                bean = gson1.fromJson(json1, BookCommentBean.class);
                                getV().Loaded(bean);
                                break;
                            case "simple":
                                getV().Loaded(bean);
                                break;
                        }
                    }
                });
    }

    /**
     * Sends the reply fields together with the caller's userId and token; the server's result code
     * decides between resetting the login and refreshing the input.
     */
    public void postCommentDiscuss(String content, String isbn, String comment_id,
                                   String replyId, String userId, String token) {
        Api.getBookDiscussService().postCommentDiscuss(content, isbn, comment_id, replyId, userId, token)
                .compose(XApi.<BookDiscussBean>getApiTransformer())
                .compose(XApi.<BookDiscussBean>getScheduler())
                .compose(getV().<BookDiscussBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookDiscussBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookDiscussBean discussBean) {
                        // Result "-100" resets the stored login in the "user" preferences to
                        // logged out (uuid "0", empty token), each key through its own editor
                        // applied asynchronously, then posts UpUserInfoEvent(false) on the bus for
                        // subscribers.
                        if (discussBean.getResult().equals("-100")) {
                            SharedPreferences editor = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            editor.edit().putBoolean("login_state", false).apply();
                            editor.edit().putString("uuid", "0").apply();
                            editor.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            // Every other result code, including server-side errors, shows the
                            // server's message and calls initWrite on the view.
                            Toast.makeText(getV(), discussBean.getMsg(), Toast.LENGTH_SHORT).show();
                            getV().initWrite();
                        }
                    }

                });

    }

    /**
     * Likes commentid; whatever result comes back, the server message is toasted and initWrite is
     * called, and there is no "-100" login reset here.
     */
    public void likeComment(String commentid, String userId, String token) {
        Api.getBookDiscussService().likeComment(commentid, userId, token)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(IsexistBean discussBean) {
                        Toast.makeText(getV(), discussBean.getMsg(), Toast.LENGTH_SHORT).show();
                        getV().initWrite();
                    }
                });
    }
}
