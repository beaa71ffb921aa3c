/*
 * Loads the user's profile for MyInfoFragment and reads the fragment's host activity to reach the
 * "user" preferences. A "-100" result logs the user out locally: it clears the saved login, tells
 * the fragment through notLoggedIn and posts a logged-out event. Any other result goes to the
 * fragment, converted to traditional characters when that language is chosen.
 */
package com.peldavia.book.present.MyInfo;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.fragment.Mine.MyInfoFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class MyInfoPresent extends XPresent<MyInfoFragment> {

    public void getUserInfo(String uuid, String token) {
        Api.getLoginService().getUserInfo(uuid, token).compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoBean>() {
                    // Failures are ignored, so the fragment gets no callback when the request
                    // fails.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (userInfoBean.getResult().equals("-100")) {
                            SharedPreferences pref = getV().getActivity().
                                    getSharedPreferences("user", Context.MODE_PRIVATE);
                            pref.edit().putBoolean("login_state", false).apply();
                            pref.edit().putString("uuid", "0").apply();
                            // In this presenter the token is cleared to an empty string, while
                            // uuid is still set to "0".
                            pref.edit().putString("token", "").apply();
                            getV().notLoggedIn();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            // A language value other than "simple" or "traditional" matches no
                            // case, and the fragment then receives nothing.
                            switch (SettingManager.getInstance().getUserChooseLanguage()) {
                                case "simple":   //简体，不处理
                                    getV().getUserInfo(userInfoBean);
                                    break;
                                case "traditional":    //繁体版
                                    // The bean is serialized to JSON, the whole text is run
                                    // through S2T, and the result is parsed back into a new bean.
                                    // This converts every string field in one pass without
                                    // touching each field by hand.
                                    Gson gson = new Gson();
                                    String json = gson.toJson(userInfoBean);
                                    String jsonTW = StringUtils.S2T(json);
                                    UserInfoBean userInfoBeanNew = gson.fromJson(jsonTW, UserInfoBean.class);

                                    getV().getUserInfo(userInfoBeanNew);
                                    break;
                            }
                        }
                    }
                });
    }

}
