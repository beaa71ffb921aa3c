/*
 * Presenter for MsgFragment. getNoticeList asks the shared notice-list endpoint for type 1 and
 * either hands the list and page to Loaded or, on "-100", clears the stored login and posts
 * UpUserInfoEvent(false). getUserFollowMsg makes its request, but its response is not passed to
 * the fragment.
 */
package com.peldavia.book.present.login;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.bean.login.NoticeListBean;
import com.peldavia.book.bean.login.UserFollowMsgBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.fragment.BookCase.MsgFragment;
import com.peldavia.book.net.Api;

import java.util.Objects;

public class MsgPresent extends XPresent<MsgFragment> {
	public void getUserFollowMsg(String user_id,String type,final int page) {
		// The follow-message response is received, but neither callback forwards anything to the
		// view.
		Api.getLoginService().getUserFollowMsg(user_id,type,page)
				.compose(XApi.<UserFollowMsgBean>getApiTransformer())
				.compose(XApi.<UserFollowMsgBean>getScheduler())
				.compose(getV().<UserFollowMsgBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<UserFollowMsgBean>() {
					@Override
					protected void onFail(NetError error) {

					}

					@Override
					public void onNext(UserFollowMsgBean object) {
					}
				});
	}

	public void getNoticeList(String user_id,String token,final int page) {
		// The literal 1 selects this screen's notice type. BookCirclePresent uses 2 on the same
		// endpoint.
		Api.getLoginService().getNoticeList(user_id,token,1,page)
				.compose(XApi.<NoticeListBean>getScheduler())
				.compose(XApi.<NoticeListBean>getApiTransformer())
				.compose(getV().<NoticeListBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<NoticeListBean>() {
					@Override
					protected void onFail(NetError error) {
					}

					@Override
					public void onNext(NoticeListBean object) {
						if(object.getResult().equals("-100"))
						{
							// MsgFragment is a Fragment, so its host activity supplies the
							// preferences. requireNonNull throws if the fragment has been
							// detached.
							SharedPreferences sharedPreferences =
									Objects.requireNonNull(getV().getActivity())
											.getSharedPreferences("user", Context.MODE_PRIVATE);
							sharedPreferences.edit().putBoolean("login_state",false).apply();
							sharedPreferences.edit().putString("uuid","0").apply();
							// This branch stores "0" as the token, while the other logout branches
							// in these presenters store an empty string.
							sharedPreferences.edit().putString("token","0").apply();
							BusProvider.getBus().post(new UpUserInfoEvent(false));
						}
						else {
							// page is final so it can be returned to Loaded with the list it
							// belongs to.
							getV().Loaded(object,page);
						}
					}
				});
	}
}
