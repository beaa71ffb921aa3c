/*
 * Loads messages for SystemMsgFragment. getSystemMsg fetches one page of system messages for uuid
 * and token. A "-100" result resets the "user" preferences and posts UpUserInfoEvent(false). Any
 * other result sends the page to Loaded, converted by StringUtils.S2T through a JSON round trip
 * when the language is "traditional". getNotice requests a page from the notice service, and if
 * that fails it shows a toast with a fixed message.
 */
package com.peldavia.book.present;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.login.SystemMsgBean;
import com.peldavia.book.bean.notice.NoticeBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.fragment.BookCase.SystemMsgFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

import java.util.Objects;

public class SystemPresent extends XPresent<SystemMsgFragment> {
    public void getSystemMsg(String uuid, String token, int page) {
        Api.getLoginService().getSystemMsg(uuid, token, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<SystemMsgBean>() {

                    @Override
                    public void onNext(SystemMsgBean bean) {
                        if (bean.getResult().equals("-100")) {

                            // The view is a fragment, so the preferences are reached through its
                            // host activity. requireNonNull throws NullPointerException if the
                            // fragment has no activity when the reply arrives.
                            SharedPreferences sp = Objects.requireNonNull(getV().getActivity()).getSharedPreferences("user", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("login_state", false).apply();
                            sp.edit().putString("uuid", "0").apply();
                            sp.edit().putString("token", "0").apply();

                            //发送通知刷新主页面
                            BusProvider.getBus().post(new UpUserInfoEvent(false));

                        } else {

                            //判断语言
                            switch (SettingManager.getInstance().getUserChooseLanguage()) {
                                //简体
                                case "simple":
                                    // The page argument is handed back unchanged so that Loaded
                                    // knows which page the data is for. A language value other
                                    // than the two cases delivers nothing.
                                    getV().Loaded(bean, page);
                                    break;
                                //繁体
                                case "traditional":
                                    Gson gson = new Gson();
                                    // Serialises the message page, applies S2T to the JSON text,
                                    // and parses it into a new SystemMsgBean.
                                    getV().Loaded(gson.fromJson(StringUtils.S2T(gson.toJson(bean)), SystemMsgBean.class), page);
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void getNotice(int page) {
        Api.getNoticeService().getNotice(page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<NoticeBean>() {
                    @Override
                    public void onNext(NoticeBean noticeBean) {

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Builds and shows the toast directly from ToastUtils.getToast, instead of
                        // showing the NetError message.
                        ToastUtils.getToast("获取失败", 0).show();
                    }
                });
    }
}
