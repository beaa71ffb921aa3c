/*
 * Fetches the user's level for UserRankActivity and closes its waiting dialog once the request
 * ends, whether it succeeds or fails. A "-100" result clears the stored session in the "user"
 * preferences and posts UpUserInfoEvent(false). Any other result is handed to the activity through
 * Loaded.
 */
package com.peldavia.book.present.login;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.Mine.UserRankActivity;
import com.peldavia.book.bean.LevelBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.ToastUtils;

/**
 * Describe: 用户等级
 */

public class UserRankPresent extends XPresent<UserRankActivity> {

    /**
     * 获取用户等级
     */
    public void getLevel(final String user_id, String access_token
    ) {
        Api.getLoginService().getLevel(user_id, access_token)
                .compose(XApi.<LevelBean>getScheduler())
                .compose(XApi.<LevelBean>getApiTransformer())
                .compose(getV().<LevelBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<LevelBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissWaitingDialog();
                    }

                    @Override
                    public void onNext(LevelBean levelBean) {
                        // Dismissed before the result code is checked, so the dialog closes on
                        // both branches.
                        getV().dismissWaitingDialog();
                        if (levelBean.getResult().equals("-100")) {//用户没登录----退出登录
                            SharedPreferences sharedPreferences = getV().getSharedPreferences("user", Activity.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("login_state", false).apply();
                            ToastUtils.showSingleToast(levelBean.getMsg());
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            // uuid and token become "0", matching how SuggestionPresent clears the
                            // session.
                            sharedPreferences.edit().putString("token", "0").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            // Every result other than "-100", including other error codes, reaches
                            // Loaded, so the activity must check the result code itself.
                            getV().Loaded(levelBean);
                        }

                    }
                });
    }
}
