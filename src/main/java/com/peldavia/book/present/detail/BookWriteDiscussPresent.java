/*
 * Presenter for the write-discussion screen: it submits a new discussion or a reply, and it loads
 * the book's details for BookWriteDiscussActivity. The submit request ends the view's sending
 * state on every outcome. It clears the stored login on a "-100" result and otherwise closes the
 * screen after a toast. Book details go through the same simple/traditional conversion as the
 * other detail presenters.
 */
package com.peldavia.book.present.detail;

import android.content.SharedPreferences;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.detail.BookWriteDiscussActivity;
import com.peldavia.book.bean.bookinfo.BookDetailBean;
import com.peldavia.book.bean.booklist.BookDiscussBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.event.WriteDiscussEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class BookWriteDiscussPresent extends XPresent<BookWriteDiscussActivity> {

    /**
     * parent_id is not sent to the server. After a successful post it only decides whether
     * WriteDiscussEvent is posted before the screen finishes.
     */
    public void getBookWriteDiscussList(String uuid, String token, final String id, final String parent_id, String content, String earsure, final String LastChanceInChapterId) {
        Api.getBookDiscussService().getBookCommentList(uuid, token, id, content, earsure, LastChanceInChapterId)
                .compose(XApi.<BookDiscussBean>getApiTransformer())
                .compose(XApi.<BookDiscussBean>getScheduler())
                .compose(getV().<BookDiscussBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookDiscussBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // sendEnd runs on failure and in both result branches, so the view's
                        // sending state ends however the request settles.
                        getV().sendEnd();
                    }

                    @Override
                    public void onNext(BookDiscussBean data) {
                        if (data.getResult().equals("-100")) {
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", 0);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                            getV().sendEnd();
                        } else {
                            Toast.makeText(getV(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            getV().sendEnd();
                            // With parent_id "" the WriteDiscussEvent is posted before finish();
                            // with a non-empty value such as "15" only finish() runs.
                            if (parent_id.equals("")) {
                                BusProvider.getBus().post(new WriteDiscussEvent());
                            }
                            // The activity closes only after a response other than "-100"; on
                            // "-100" or on failure it stays open.
                            getV().finish();
                        }
                    }
                });
    }

    public void getBookDetail(String id) {
        Api.getBookInfoService().getBookDetail(id)
                .compose(XApi.<BookDetailBean>getApiTransformer())
                .compose(XApi.<BookDetailBean>getScheduler())
                .compose(getV().<BookDetailBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookDetailBean>() {
                    // A failed detail load is ignored, and the view keeps whatever it already
                    // shows.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookDetailBean bookDetailBean) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().Loaded(bookDetailBean);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // The same Gson round trip through S2T is used here, so every
                                // string field of the detail bean is converted.
                                BookDetailBean bDetailBeanList = gson.fromJson(StringUtils.S2T(gson.toJson(bookDetailBean)), BookDetailBean.class);
                                getV().Loaded(bDetailBeanList);
                                break;
                        }
                    }
                });
    }
}
