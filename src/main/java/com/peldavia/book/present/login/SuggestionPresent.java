/*
 * Submits user feedback and loads the feedback list for SuggestionActivity. SendFeedBack adds the
 * device SDK and a brand_device-name model string to the request. On any result other than "-100",
 * it calls setSend, reloads page "0" of the list with the same credentials and calls
 * showNewFeedback. Both methods treat "-100" as a lost session: they clear login_state, uuid and
 * token in the "user" preferences and post UpUserInfoEvent(false).
 */
package com.peldavia.book.present.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.login.SuggestionActivity;
import com.peldavia.book.bean.login.FeedbackInfoBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.DeviceUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;

public class SuggestionPresent extends XPresent<SuggestionActivity> {
    /**
     * 提交意见反馈
     */
    public void SendFeedBack(final String user_id, final String token, String content, String audio, int type) {
        // Uses the same brand_device-name format that SignUpPresent sends with profile updates.
        final String deviceModel = Build.BRAND + "_" + DeviceUtils.getDeviceName();

        Api.getLoginService().SendFeedBack(user_id, token, content, audio, DeviceUtils.getDeviceSDK(), deviceModel, type)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // setSend also runs on failure, so the activity is called back whether or
                        // not the request got through.
                        getV().setSend();
                        LogUtils.d("SuggestionPresent", "111111111111111111111111111111111" + error.getMessage());
                    }

                    @Override
                    public void onNext(IsexistBean bean) {
                        if (bean.getResult().equals("-100")) {//用户没登录----退出登录
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", Activity.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            // The session is cleared by overwriting uuid and token with "0" rather
                            // than removing the keys.
                            sharedPreferences.edit().putString("token", "0").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            getV().setSend();
                            // 发布成功后再查列表
                            getFeedbackList(user_id, token, "0");
                            // Called without waiting for the list request's response.
                            getV().showNewFeedback();

                        }

                    }
                });
    }

    /**
     * 获取意见反馈列表
     */
    public void getFeedbackList(final String user_id, final String token, String page) {
        // The page is passed through as a string. Only "200" delivers the list to the activity,
        // and "-100" clears the session and toasts. Any other result, or a failure, changes
        // nothing on screen; a failure is only logged.
        Api.getLoginService().getFeedbackList(user_id, token, page)
                .compose(XApi.<FeedbackInfoBean>getScheduler())
                .compose(XApi.<FeedbackInfoBean>getApiTransformer())
                .compose(getV().<FeedbackInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<FeedbackInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.d("SuggestionPresent", "2222222222222222222222222222222222" + error.getMessage());
                    }

                    @Override
                    public void onNext(FeedbackInfoBean bean) {
                        if (bean.getResult().equals("200")) {//请求成功
                            getV().getList(bean);
                        } else if (bean.getResult().equals("-100")) {//用户没登录----退出登录
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", Activity.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "0").apply();
                            ToastUtils.showSingleToast(bean.getMsg());
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }

                    }
                });
    }
}
