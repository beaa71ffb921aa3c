/*
 * Presenter for SelfActivity's notices. getNoticeCount fetches the notice counts. It passes them
 * to showDot, or on a "-100" result resets the stored login and posts UpUserInfoEvent(false).
 * setNoticeAll calls the service's setNoticeAll, then asks the view to refresh. Both calls apply
 * the scheduler transformer before the API transformer, and the failure handlers of both are
 * empty.
 */
package com.peldavia.book.present;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.bookcase.SelfActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.NoticeCountBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;

public class SelfActivityPresent extends XPresent<SelfActivity> {
    public void getNoticeCount(String uuid, String token) {
        Api.getLoginService().getNoticeCount(uuid, token)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<NoticeCountBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(NoticeCountBean noticeCountBean) {
                        // getResult must be non-null. "-100" resets login_state, uuid and token in
                        // the private "user" preferences.
                        if (noticeCountBean.getResult().equals("-100")) {

                            SharedPreferences sp = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("login_state", false).apply();
                            sp.edit().putString("uuid", "0").apply();
                            sp.edit().putString("token", "0").apply();

                            //发送通知刷新主页面
                            BusProvider.getBus().post(new UpUserInfoEvent(false));

                        } else {
                            // The whole count bean goes to showDot.
                            getV().showDot(noticeCountBean);
                        }
                    }
                });
    }

    public void setNoticeAll(String uuid, String token) {
        Api.getLoginService().setNoticeAll(uuid, token)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {

                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // refresh runs before the base onNext and for any reply, because the
                        // bean's result is not read here.
                        getV().refresh();
                        super.onNext(isexistBean);
                    }
                });
    }
}
