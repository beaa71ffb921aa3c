/*
 * Serves MyBookCircleActivity. getUserInfo loads a user's general profile for the view's load
 * method. addFollowUser and deleteFollowUser send f_uuid together with the caller's uuid and
 * token. The profile passes through StringUtils.S2T by a JSON round trip when the language is
 * "traditional". A follow call that returns "-100" clears the stored login and posts
 * UpUserInfoEvent(false). Otherwise the view updates through changeFollow or cancelFollow. In both
 * cases the server's message is toasted.
 */
package com.peldavia.book.present.Mine;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.mine.UserInfoGeneralBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class MyBookCirclePresent extends XPresent<MyBookCircleActivity> {
    /**
     * Uses the general-profile endpoint. This call makes no "-100" check, and any failure is shown
     * as a toast.
     */
    public void getUserInfo(String uuid, String token) {
        Api.getLoginService().getUserInfoGeneral(uuid, token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoGeneralBean>() {
                    @Override
                    public void onNext(UserInfoGeneralBean userInfoGeneralBean) {
                        //判断语言
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            //简体
                            case "simple":
                                getV().load(userInfoGeneralBean);
                                break;
                            //繁体
                            case "traditional":
                                Gson gson = new Gson();
                                // Serialises the profile, applies S2T to the JSON text, and parses
                                // it back into a new UserInfoGeneralBean.
                                getV().load(gson.fromJson(StringUtils.S2T(gson.toJson(userInfoGeneralBean)), UserInfoGeneralBean.class));
                                break;
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }

    public void addFollowUser(String uuid, String token, String f_uuid) {
        Api.getLoginService().addFollowUser(uuid, token, f_uuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // getResult must be non-null. "-100" resets login_state, uuid and token in
                        // the private "user" preferences.
                        if (isexistBean.getResult().equals("-100")) {

                            SharedPreferences sp = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("login_state", false).apply();
                            sp.edit().putString("uuid", "0").apply();
                            sp.edit().putString("token", "").apply();

                            //发送通知刷新主页面
                            BusProvider.getBus().post(new UpUserInfoEvent(false));

                        } else {
                            // Any result other than "-100" calls changeFollow, including codes
                            // other than success.
                            getV().changeFollow();
                        }
                        // This sits outside the if, so the message is toasted in both branches.
                        ToastUtils.showSingleToast(isexistBean.getMsg());

                    }

                    // A network failure changes neither the view's follow state nor the stored
                    // login.
                    @Override
                    protected void onFail(NetError error) {

                    }
                });

    }

    /**
     * Mirrors addFollowUser, but against the delete-follow endpoint, calling cancelFollow for any
     * result except "-100".
     */
    public void deleteFollowUser(String uuid, String token, String f_uuid) {
        Api.getLoginService().deleteFollowUser(uuid, token, f_uuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        if (isexistBean.getResult().equals("-100")) {

                            SharedPreferences sp = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("login_state", false).apply();
                            sp.edit().putString("uuid", "0").apply();
                            sp.edit().putString("token", "").apply();

                            //发送通知刷新主页面
                            BusProvider.getBus().post(new UpUserInfoEvent(false));

                        } else {
                            getV().cancelFollow();
                        }
                        ToastUtils.showSingleToast(isexistBean.getMsg());
                        ToastUtils.showSingleToast(isexistBean.getMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });

    }
}
