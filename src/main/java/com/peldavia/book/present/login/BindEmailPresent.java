/*
 * Presenter for BindEmailActivity with two login-service calls. modifyMail passes the server
 * response to showResult and shows any failure message as a short Toast. vailMail sends its
 * request, but the outcome is not passed to the view.
 */
package com.peldavia.book.present.login;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.login.BindEmailActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;

import android.widget.Toast;

public class BindEmailPresent extends XPresent<BindEmailActivity>{
	//绑定邮箱
	public void modifyMail(String userid,String email,String token) {
		Api.getLoginService().modifyMail(userid,email,token)
				.compose(XApi.<IsexistBean>getApiTransformer())
				.compose(XApi.<IsexistBean>getScheduler())
				.compose(getV().<IsexistBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<IsexistBean>() {
					@Override
					protected void onFail(NetError error) {
						// getV() is the activity, so it serves as the Toast's Context. Here a
						// plain Toast is used instead of ToastUtils.
						Toast.makeText(getV(), error.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(IsexistBean isexistBean) {
						// The whole bean goes to the view, which interprets the result code.
						getV().showResult(isexistBean);
					}
				});
	}
	//验证邮箱
	public void vailMail(String email) {
		Api.getLoginService().vailMail(email)
				.compose(XApi.<IsexistBean>getApiTransformer())
				.compose(XApi.<IsexistBean>getScheduler())
				.compose(getV().<IsexistBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<IsexistBean>() {
					@Override
					protected void onFail(NetError error) {
					}

					@Override
					public void onNext(IsexistBean isexistBean) {
					}
				});
	}
}
