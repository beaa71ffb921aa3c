/*
 * Presenter for VipActivity that runs three server calls: loading the user's profile, creating an
 * order for a product, and checking a Google Play purchase. Each call passes its Rx stream through
 * the API transformer, the scheduler and the activity's lifecycle binding, then hands the decoded
 * bean back to the activity through getV(). createOrder and checkGooglePlay also pass their extra
 * argument (product, snapshot) back with the result, so the activity gets it together with the
 * response.
 */
package com.peldavia.book.present.Mine;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.Mine.VipActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.bean.orderBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;

public class VipPresent extends XPresent<VipActivity> {
    public void getUserInfo(String uuid, String token) {
        Api.getLoginService().getUserInfo(uuid, token).compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dismiss call runs on failure as well as in onNext, so whatever the
                        // activity shows while waiting is closed on both paths.
                        getV().dismiss();
                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        getV().dismiss();
                        // A "-100" result resets the saved login in the "user" preferences:
                        // login_state becomes false, and uuid and token become "0". It then posts
                        // a logged-out UpUserInfoEvent. In this branch the activity's getUserInfo
                        // is never called.
                        if (userInfoBean.getResult().equals("-100")) {
                            SharedPreferences pref = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            pref.edit().putBoolean("login_state", false).apply();
                            pref.edit().putBoolean("login_state", false).apply();
                            pref.edit().putString("uuid", "0").apply();
                            pref.edit().putString("token", "0").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            getV().getUserInfo(userInfoBean);
                        }
                    }
                });
    }

    public void createOrder(String uuid, String token, String product) {
        // The fourth argument is always 1. The product string is captured by the callback and
        // handed to getOrderno together with the order bean.
        Api.getBookInfoService().createOrder(uuid, token, product, 1)
                .compose(XApi.<orderBean>getApiTransformer())
                .compose(XApi.<orderBean>getScheduler())
                .compose(getV().<orderBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<orderBean>() {
                    @Override
                    public void onNext(orderBean rankTypeListBean) {
                        getV().getOrderno(rankTypeListBean, product);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void checkGooglePlay(String purchaseToken, String orderid,final String snapshot) {

        // Here the scheduler is composed before the API transformer, which is the reverse of the
        // other two calls in this class.
        Api.getBookInfoService().checkGooglePlay(purchaseToken, orderid).compose(XApi.<IsexistBean>getScheduler())
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // snapshot is not sent to the server; it is only carried through to
                        // checkResult. A failure reaches no view method at all.
                        getV().checkResult(isexistBean, snapshot);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

}
