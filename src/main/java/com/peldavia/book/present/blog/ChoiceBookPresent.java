/*
 * Presenter for ChoiceBookActivity that makes three independent requests: a paged book list, a
 * keyword package and a search list. The book list handles a "-100" result by resetting the saved
 * login and posting a logged-out event. The keyword package is converted to traditional characters
 * when that language is chosen. The search list passes back the requested page number with the
 * data.
 */
package com.peldavia.book.present.blog;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.circle.ChoiceBookActivity;
import com.peldavia.book.bean.KeyWordBean;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.bean.rank.RankTypeListBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class ChoiceBookPresent extends XPresent<ChoiceBookActivity> {

    public void getBookList(int pageIndex, String gender, String type,
                            final int page) {
        // The fourth argument is always "0". Both pageIndex and page are sent to the server
        // unchanged.
        Api.getBookInfoService().getBookList(pageIndex, gender, type, "0", page)
                .compose(XApi.<BookListBean>getApiTransformer())
                .compose(XApi.<BookListBean>getScheduler())
                .compose(getV().<BookListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // dismissDialog runs on failure, on "-100" and on success, so the
                        // activity's dialog is closed on every outcome of this request.
                        getV().dismissDialog();
                    }

                    @Override
                    public void onNext(BookListBean bookListBean) {
                        // On "-100" the saved login is cleared and a logged-out event is posted.
                        if (bookListBean.getResult().equals("-100")) {
                            getV().dismissDialog();
                            SharedPreferences pref = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            pref.edit().putBoolean("login_state", false).apply();
                            pref.edit().putString("uuid", "0").apply();
                            pref.edit().putString("token", "0").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            getV().dismissDialog();
                            // Loaded is only reached when the result is not "-100".
                            getV().Loaded(bookListBean);
                        }
                    }
                });
    }

    public void getKeyWordPacakge(String youarep) {

        Api.getBookInfoService().getKeyWordPacakge(youarep)
                .compose(XApi.<KeyWordBean>getApiTransformer())
                .compose(XApi.<KeyWordBean>getScheduler())
                .compose(getV().<KeyWordBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<KeyWordBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure here calls popError instead of dismissDialog, unlike the other
                        // two requests.
                        getV().popError();
                    }

                    @Override
                    public void onNext(KeyWordBean rankTypeListBean) {
                        // Only "traditional" and "simple" reach getKeyWord; any other language
                        // value drops the result. In the traditional case the bean goes through a
                        // JSON round trip: Gson turns it into JSON, S2T converts the text, and
                        // Gson parses it back.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "traditional":    //繁体版
                                Gson gson = new Gson();
                                String json = gson.toJson(rankTypeListBean);
                                String jsonTW = StringUtils.S2T(json);
                                KeyWordBean rankTypeListBeanNew = gson.fromJson(jsonTW, KeyWordBean.class);
                                getV().getKeyWord(rankTypeListBeanNew);
                                break;
                            case "simple":   //中文版版
                                getV().getKeyWord(rankTypeListBean);
                                break;
                        }
                    }
                });
    }

    public void getSearchList(String rewrite, String name, final int page) {

        // page is final so the callback can hand it to getData. For example, a call with page 3
        // delivers its result as getData(bean, 3).
        Api.getBookInfoService().getBookSearchList(rewrite, name, page)
                .compose(XApi.<RankTypeListBean>getApiTransformer())
                .compose(XApi.<RankTypeListBean>getScheduler())
                .compose(getV().<RankTypeListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<RankTypeListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissDialog();
                    }

                    @Override
                    public void onNext(RankTypeListBean rankTypeListBean) {
                        getV().dismissDialog();
                        getV().getData(rankTypeListBean, page);
                    }
                });
    }
}
