/*
 * Requests the welcome data for WelActivity from the login service's getWel endpoint. It applies
 * the scheduler transformer before the API transformer and binds the request to the activity's
 * lifecycle.
 */
package com.peldavia.book.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.WelActivity;
import com.peldavia.book.bean.Welbean;
import com.peldavia.book.net.Api;

public class Welpresent extends XPresent<WelActivity> {
    public void getWel() {
        Api.getLoginService().getWel()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<Welbean>() {
                    @Override
                    public void onNext(Welbean welbean) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
