/*
 * Presenter for LoginActivity covering password login, login through an external account id,
 * push-token upload and profile upload. Login responses are handed back to the activity unchanged
 * through LoginResult and threeLoginResult. upUserInfo is the only method that writes to the
 * "user" preferences. A "200" result stores the returned profile and sets login_state true. A
 * "-100" result clears the login instead. Each outcome posts an UpUserInfoEvent with the matching
 * flag, so other screens can refresh. updateFcmInfo goes through the notice service, and its
 * result is only logged.
 */
package com.peldavia.book.present.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.login.LoginActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.DeviceUtils;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;

public class LoginPresent extends XPresent<LoginActivity> {
	/**
	 * upwd is final so the entered password can be passed to LoginResult together with the server
	 * response.
	 */
	public void userLogin(final String uname,final String upwd) {
		Api.getLoginService().userLogin(uname,upwd)
				.compose(XApi.<LoginBean>getApiTransformer())
				.compose(XApi.<LoginBean>getScheduler())
				.compose(getV().<LoginBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<LoginBean>() {
					@Override
					protected void onFail(NetError error) {
						// Failures go to the view's fail handler instead of a toast, so the
						// activity decides how to report them.
						getV().fail(error);
					}

					@Override
					public void onNext(LoginBean object) {
						getV().LoginResult(object, upwd);
					}
				});
	}

	/**
	 * type is forwarded unchanged to dealAllWithOpenid. Its meaning is defined by the caller and
	 * the server.
	 */
	public void threeLogin(String openid,String nickname,String avatar,int type) {
		Api.getLoginService().dealAllWithOpenid(openid,nickname,avatar,type)
				.compose(XApi.<ThreeLoginBean>getApiTransformer())
				.compose(XApi.<ThreeLoginBean>getScheduler())
				.compose(getV().<ThreeLoginBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<ThreeLoginBean>() {
					@Override
					protected void onFail(NetError error) {
						ToastUtils.showSingleToast(error.getMessage());
						LogUtils.d("login",error.getMessage());
					}

					@Override
					public void onNext(ThreeLoginBean object) {
						getV().threeLoginResult(object);
					}
				});
	}

	public void updateFcmInfo(String userId, String fcmToken) {
		// Uses Api.getNoticeService(), not the login service. Success and failure are both only
		// logged under the "LoginActivity" tag, and nothing reaches the view.
		Api.getNoticeService().updateFcmInfo(userId, fcmToken)
				.compose(XApi.<IsexistBean>getApiTransformer())
				.compose(XApi.<IsexistBean>getScheduler())
				.compose(getV().<IsexistBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<IsexistBean>() {
					@Override
					protected void onFail(NetError error) {
						Log.d("LoginActivity", "updateFcmInfo" + error.getMessage());
					}

					@Override
					public void onNext(IsexistBean object) {
						Log.d("LoginActivity", "updateFcmInfo" + object.getMsg());
					}
				});
	}

	public void upUserInfo(String mUuid,String mPhone,String mAvatar,String mNickname,String mUsername,String mBirth,
			String mIntro,String mSex,String mProvince,String mCity,int type) {
		// mCity is sent before mProvince, the reverse of the parameter order. The device SDK and a
		// string of the form BRAND_deviceName are appended. For brand B and device D, that string
		// becomes "B_D".
		Api.getLoginService().upUserInfo(mUuid,mPhone,mAvatar,mNickname,mUsername,mBirth,mIntro,mSex,mCity,mProvince,
				DeviceUtils.getDeviceSDK(),Build.BRAND+"_"+DeviceUtils.getDeviceName(),type)
				.compose(XApi.<UserInfoBean>getScheduler())
				.compose(XApi.<UserInfoBean>getApiTransformer())
				.compose(getV().<UserInfoBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<UserInfoBean>() {
					@Override
					protected void onFail(NetError error) {
					}

					@Override
					public void onNext(UserInfoBean object) {
						// The preferences are fetched before branching because both the "200" and
						// "-100" branches write to them.
						SharedPreferences sharedPreferences = getV().getSharedPreferences("user",Context.MODE_PRIVATE);
						// On "200" the returned profile fields (uuid, phone, avatar, nickname,
						// username, birth and intro) are stored, and login_state is set true. The
						// token is not touched here.
						if(object.getResult().equals("200")){
							sharedPreferences.edit().putString("uuid", object.getData().getUuid())
									.apply();
							sharedPreferences.edit().putString("phone", object.getData().getPhone())
									.apply();
							sharedPreferences.edit().putString("avatar", object.getData().getAvatar())
									.apply();
							sharedPreferences.edit().putString("nickName", object.getData().getNickname())
									.apply();
							sharedPreferences.edit().putString("userName", object.getData().getUsername())
									.apply();
							sharedPreferences.edit().putString("birth", object.getData().getBirth())
									.apply();
							sharedPreferences.edit().putString("intro", object.getData().getIntro())
									.apply();
							sharedPreferences.edit().putBoolean("login_state", true).apply();
							BusProvider.getBus().post(new UpUserInfoEvent(true));
						}else if(object.getResult().equals("-100")){
							sharedPreferences.edit().putBoolean("login_state", false).apply();
							sharedPreferences.edit().putString("uuid", "0").apply();
							sharedPreferences.edit().putString("token","").apply();
							BusProvider.getBus().post(new UpUserInfoEvent(false));
						}
						// The server message is toasted for every result. Results other than "200"
						// and "-100" change nothing else.
						ToastUtils.showSingleToast(object.getMsg());
					}
				});
	}
}
