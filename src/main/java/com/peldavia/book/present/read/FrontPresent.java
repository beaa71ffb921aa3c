/*
 * Presenter for FrontActivity that fetches a paged result for a content string and reports a
 * finished download to the server. getFront subscribes with a plain RxJava Subscriber, so errors
 * arrive in onError and are shown as a toast, while downloadSuccess uses ApiSubcriber and ignores
 * both outcomes.
 */
package com.peldavia.book.present.read;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.setting.FrontActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.read.FrontBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

import rx.Subscriber;

public class FrontPresent extends XPresent<FrontActivity> {

    /**
     * Loads page pag for content; pag is passed back unchanged to onLoad alongside the data.
     */
    public void getFront(String content, int pag) {
        Api.getBookInfoService().getFront(content, pag)
                .compose(XApi.<FrontBean>getApiTransformer())
                .compose(XApi.<FrontBean>getScheduler())
                .compose(getV().<FrontBean>bindToLifecycle())
                .subscribe(new Subscriber<FrontBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows Throwable.toString(), so the user sees the exception's
                        // class name followed by its message.
                        ToastUtils.showSingleToast(e.toString());
                    }

                    @Override
                    public void onNext(FrontBean bookMixAToc) {
                        // Same language switch as the other presenters: "traditional" round-trips
                        // the bean through JSON and StringUtils.S2T before onLoad, "simple" passes
                        // it as is, and any other value delivers nothing.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "traditional":
                                Gson gson = new Gson();
                                String json = gson.toJson(bookMixAToc);
                                json = StringUtils.S2T(json);
                                bookMixAToc = gson.fromJson(json, FrontBean.class);
                                getV().onLoad(bookMixAToc, pag);
                                break;
                            case "simple":
                                getV().onLoad(bookMixAToc, pag);
                                break;
                        }
                    }
                });

    }

    /**
     * Tells the server that bookId and bookName finished downloading; neither success nor failure
     * touches the view.
     */
    public void downloadSuccess(String bookId, String bookName) {
        Api.getBookInfoService().downSuccess(bookId, bookName)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {


                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                    }
                });
    }
}
