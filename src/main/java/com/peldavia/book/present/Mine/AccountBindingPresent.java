/*
 * Presenter for the account-binding screen. It binds or unbinds a third-party account through the
 * login service, then reloads the user's profile into the view. Each request passes through the
 * shared API and scheduler transformers and is bound to the activity's lifecycle. If any of the
 * three calls returns the result "-100", the "user" preferences are reset to logged-out values and
 * UpUserInfoEvent(false) is posted on the bus, and the view is not updated. After a bind or
 * unbind, on success or on failure, getUserInfo runs again with the same uid and token, so the
 * view is reloaded from the server.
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
import com.peldavia.book.activity.Mine.AccountBindingActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class AccountBindingPresent extends XPresent<AccountBindingActivity> {

    //获取用户信息并刷新
    public void getUserInfo(String uuid, String token) {
        // Fetches the profile for uuid and token and passes it to the view's getUserInfo. For the
        // "traditional" language setting it converts the profile first.
        Api.getLoginService().getUserInfo(uuid, token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        // getResult must be non-null here, since equals is called on it directly.
                        // "-100" is the only code that takes the logged-out branch.
                        if (bean.getResult().equals("-100")) {

                            // Puts login_state to false, uuid to "0" and token to "" in the
                            // private "user" preferences. Each put is applied as its own edit.
                            SharedPreferences sp = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("login_state", false).apply();
                            sp.edit().putString("uuid", "0").apply();
                            sp.edit().putString("token", "").apply();

                            //发送通知刷新主页面
                            BusProvider.getBus().post(new UpUserInfoEvent(false));

                        } else {

                            //判断语言
                            switch (SettingManager.getInstance().getUserChooseLanguage()) {
                                //简体
                                case "simple":
                                    // The bean goes to the view unchanged. A language value other
                                    // than "simple" or "traditional" matches no case, so the view
                                    // gets nothing.
                                    getV().getUserInfo(bean);
                                    break;
                                //繁体
                                case "traditional":
                                    Gson gson = new Gson();
                                    // Serialises the whole bean to JSON, runs StringUtils.S2T over
                                    // that single text, and parses the result into a new
                                    // UserInfoBean. In this way every string in the bean, nested
                                    // ones included, is converted in one pass.
                                    getV().getUserInfo(gson.fromJson(StringUtils.S2T(gson.toJson(bean)), UserInfoBean.class));
                                    break;
                            }
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Sends the account uid, token, open_id, head_url, nick_name and the from code to the binding
     * endpoint. Unlike the other two methods, here the scheduler transformer is applied before the
     * API transformer.
     */
    public void threeBinding(String api_uid, String user_token, String open_id, String head_url, String nick_name, int from) {
        Api.getLoginService().threeBinding(api_uid, user_token, open_id, head_url, nick_name, from)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean bean) {
                        if (bean.getResult().equals("-100")) {

                            SharedPreferences sp = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("login_state", false).apply();
                            sp.edit().putString("uuid", "0").apply();
                            sp.edit().putString("token", "0").apply();

                            //发送通知刷新主页面
                            BusProvider.getBus().post(new UpUserInfoEvent(false));


                        } else {
                            // On any result other than "-100", the profile is requested again with
                            // the same uid and token, and then the server's msg is toasted.
                            getUserInfo(api_uid, user_token);
                            ToastUtils.showSingleToast(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failed bind still shows the error message and reloads the profile, so
                        // the view is refreshed from the server either way.
                        ToastUtils.showSingleToast(error.getMessage());
                        getUserInfo(api_uid, user_token);
                    }
                });
    }

    /**
     * Same flow as threeBinding, but against the unbind endpoint. The from code selects which
     * binding is removed.
     */
    public void unBinding(String api_uid, String user_token, int from) {
        Api.getLoginService().unbind(api_uid, user_token, from)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean bean) {
                        if (bean.getResult().equals("-100")) {

                            SharedPreferences sp = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sp.edit().putBoolean("login_state", false).apply();
                            sp.edit().putString("uuid", "0").apply();
                            sp.edit().putString("token", "").apply();


                            //发送通知刷新主页面
                            BusProvider.getBus().post(new UpUserInfoEvent(false));

                        } else {
                            getUserInfo(api_uid, user_token);
                            ToastUtils.showSingleToast(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                        getUserInfo(api_uid, user_token);
                    }
                });
    }
}
