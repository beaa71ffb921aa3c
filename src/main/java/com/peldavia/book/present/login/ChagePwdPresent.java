/*
 * Presenter for ChagePwdActivity. UserChangePwd submits the old and new password and always shows
 * the server's message. It then either resets the local session on "-100" or closes the screen
 * through fin(). isExist checks a user name and calls changePsd only when the server answers
 * "-200". Otherwise it shows a toast, and a failed request is only logged.
 */
package com.peldavia.book.present.login;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.login.ChagePwdActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;

public class ChagePwdPresent extends XPresent<ChagePwdActivity> {
	public void UserChangePwd(String user_id, String token, String oldpw, String newpw) {
		Api.getLoginService().changePwd(user_id,token,oldpw,newpw)
				.compose(XApi.<IsexistBean>getApiTransformer())
				.compose(XApi.<IsexistBean>getScheduler())
				.compose(getV().<IsexistBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<IsexistBean>() {
					@Override
					protected void onFail(NetError error) {
						ToastUtils.showSingleToast(error.getMessage());
					}

					@Override
					public void onNext(IsexistBean object) {
						// The message toast comes before the result check, so it appears for an
						// expired session as well as for any other result.
						ToastUtils.getSingleToast(object.getMsg(),0).show();
						// "-100" clears login_state, uuid and token and posts
						// UpUserInfoEvent(false). The screen stays open in that case.
						if(object.getResult().equals("-100")){
							SharedPreferences sharedPreferences
									= getV().getSharedPreferences("user", Context.MODE_PRIVATE);
							sharedPreferences.edit().putBoolean("login_state", false).apply();
							sharedPreferences.edit().putString("uuid", "0").apply();
							sharedPreferences.edit().putString("token","").apply();
							BusProvider.getBus().post(new UpUserInfoEvent(false));
						}else {
							// Every result other than "-100" reaches this branch and closes the
							// screen.
							getV().fin();//成功就关闭当前界面
						}

					}
				});
	}
	public void isExist(final String userName) {
		Api.getLoginService().getIsexist(userName)
				.compose(XApi.<IsexistBean>getApiTransformer())
				.compose(XApi.<IsexistBean>getScheduler())
				.compose(getV().<IsexistBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<IsexistBean>() {
					@Override
					protected void onFail(NetError error) {
						LogUtils.d(error.getMessage());
					}

					@Override
					public void onNext(IsexistBean object) {
						// Only "-200" lets the flow continue to changePsd. Every other result,
						// including success codes, shows the fixed toast.
						if(object.getResult().equals("-200")){
							getV().changePsd();
						}else {
							ToastUtils.showSingleToast("该用户名已经存在");
						}
					}
				});
	}
}
