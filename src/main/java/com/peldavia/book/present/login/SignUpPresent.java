/*
 * Drives sign-up as a chain of requests. isExist checks the account name, and only a "-200" result
 * goes on to userRegister with a timestamp and a CSRF token derived from it. A "200" registration
 * result then goes on to userLogin, whose response is handed to SignUpActivity. Separately,
 * upUserInfo mirrors the server profile into the "user" SharedPreferences and posts an
 * UpUserInfoEvent, and threeLogin passes a third-party login result to the activity. Every request
 * is bound to the activity lifecycle.
 */
package com.peldavia.book.present.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.MainActivity;
import com.peldavia.book.activity.login.SignUpActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.bean.login.RegisterBean;
import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.DeviceUtils;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

/**
 * Describe: 注册
 */

public class SignUpPresent extends XPresent<SignUpActivity> {
    /**
     * Holds the timestamp most recently computed for registration. It is written in isExist just
     * before being passed to userRegister.
     */
    private String timeStamp;
    private String getPhone = "";

    /**
     * 验证账号是否存在，可用时继续注册
     */
    public void isExist(final String USERNAME, final String psd) {
        // Registration starts only from this request's success callback, so it always follows a
        // completed account check.
        Api.getLoginService().getMailIsexist(USERNAME)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean bean) {
                        // Only "-200" continues to registration. Any other result ends the flow
                        // here: the loading animation is dismissed and the server message is
                        // shown.
                        if (bean.getResult().equals("-200")) {
                            LogUtils.d("WelActivity", "offset==" + MainActivity.offset);
                            LogUtils.d("WelActivity", "csof校验码==" + StringUtils.getCSRF(System.currentTimeMillis() + ""));
                            // The timestamp is built by FormatUtils from MainActivity.offset, and
                            // the CSRF token is computed from this exact string, so the pair sent
                            // together matches. The token logged just above uses a raw millisecond
                            // time and is only for the log.
                            timeStamp = FormatUtils.getSystemTime(MainActivity.offset);
                            userRegister(USERNAME, psd, timeStamp, StringUtils.getCSRF(timeStamp));
                        } else {
                            getV().dismissAnim();
                            ToastUtils.showSingleToast(bean.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissAnim();
                        ToastUtils.showSingleToast("注册失败");
                    }
                });
    }

    /**
     * 注册
     */
    public void userRegister(final String phoneNum, final String pwd, String timeStamp, String csrfToken) {
        Api.getLoginService().userRegister(phoneNum, pwd, timeStamp, csrfToken)
                .compose(XApi.<RegisterBean>getApiTransformer())
                .compose(XApi.<RegisterBean>getScheduler())
                .compose(getV().<RegisterBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<RegisterBean>() {
                    @Override
                    public void onNext(RegisterBean bean) {
                        // A "200" result logs in straight away with the same phone number and
                        // password. The server message is toasted for every result.
                        if (bean.getResult().equals("200")) {//注册成功
                            userLogin(phoneNum, pwd);
                        }
                        ToastUtils.showSingleToast(bean.getMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissAnim();
                        ToastUtils.showSingleToast("注册失败");
                    }
                });
    }

    /**
     * 登录
     */
    public void userLogin(final String phoneNum, final String pwd) {
        Api.getLoginService().userLogin(phoneNum, pwd)
                .compose(XApi.<LoginBean>getApiTransformer())
                .compose(XApi.<LoginBean>getScheduler())
                .compose(getV().<LoginBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean bean) {
                        // The plain password is passed along with the response so the activity has
                        // both together.
                        getV().LoginResult(bean, pwd);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissAnim();
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }

    /**
     * 上传用户信息
     */
    public void upUserInfo(String token, String user_id, String nickname, String username,
                           String phone, String birth, String intro, String avatar, String sex, String email, int type) {
        // The presenter appends the device SDK value and a brand_device-name model string, so
        // callers supply only profile fields. Email is passed to the service before sex, the
        // reverse of this method's parameter order.
        Api.getLoginService().upUserInfo(token, user_id, nickname, username
                , phone, birth, intro, avatar, email, sex, DeviceUtils.getDeviceSDK(), Build.BRAND + "_" + DeviceUtils.getDeviceName(), type)
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        // The activity itself serves as the Context for the "user" preferences
                        // file.
                        SharedPreferences sp_user = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                        // On "200", each profile field from the response data is stored and
                        // login_state is set to true. UpUserInfoEvent(true) is then posted so
                        // subscribers can refresh. Each put uses its own editor and apply call.
                        if (bean.getResult().equals("200")) {
                            sp_user.edit().putString("uuid", bean.getData().getUuid()).apply();
                            sp_user.edit().putString("phone", bean.getData().getPhone()).apply();
                            sp_user.edit().putString("avatar", bean.getData().getAvatar()).apply();
                            sp_user.edit().putString("nickName", bean.getData().getNickname()).apply();
                            sp_user.edit().putString("userName", bean.getData().getUsername()).apply();
                            sp_user.edit().putString("birth", bean.getData().getBirth()).apply();
                            sp_user.edit().putString("intro", bean.getData().getIntro()).apply();
                            sp_user.edit().putBoolean("login_state", true).apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(true));
                        } else if (bean.getResult().equals("-100")) {
                            sp_user.edit().putBoolean("login_state", false).apply();
                            sp_user.edit().putString("uuid", "0").apply();
                            sp_user.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }
                        ToastUtils.showSingleToast(bean.getMsg());
                    }
                });
    }

    /**
     * 第三方登录
     */
    public void threeLogin(final String id, final String access_token, final String name, final int type) {
        // Exchanges a third-party id, access token, name and type through dealAllWithOpenid. The
        // activity decides what to do with the result, and a failure only shows a toast.
        Api.getLoginService().dealAllWithOpenid(id, access_token, name, type)
                .compose(XApi.<ThreeLoginBean>getApiTransformer())
                .compose(XApi.<ThreeLoginBean>getScheduler())
                .compose(getV().<ThreeLoginBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ThreeLoginBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast("获取信息失败");

                    }

                    @Override
                    public void onNext(ThreeLoginBean threeLoginBean) {
                        getV().threeLoginResult(threeLoginBean);
                    }
                });
    }
}
