/*
 * Sends a password-reset request for an email address through the login service and hands the
 * response to the bound RetrievePsdActivity through showResult. The request goes through the XApi
 * transformer and scheduler and is bound to the activity lifecycle.
 */
package com.peldavia.book.present.login;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.login.RetrievePsdActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;

/**
 * Describe:找回密码
 */

public class RetrievePsdPresent extends XPresent<RetrievePsdActivity> {
    public void resetPass(String EMAIL) {
        Api.getLoginService().resetPass(EMAIL)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean bean) {
                        // Every response reaches the activity whatever its result code, so the
                        // activity has to interpret the code itself.
                        getV().showResult(bean);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
