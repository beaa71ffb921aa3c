/*
 * Presenter for BookCircleFragment. getNoticeList asks the shared notice-list endpoint for type 2
 * and, unless the result is "-100", hands the list and page to Loaded. A "-100" result clears the
 * stored login and posts UpUserInfoEvent(false) instead. getArticleComments makes its request, but
 * its response is not passed to the fragment.
 */
package com.peldavia.book.present.login;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.bean.BookCircleBean;
import com.peldavia.book.bean.login.NoticeListBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.fragment.BookCase.BookCircleFragment;
import com.peldavia.book.net.Api;

import java.util.Objects;

public class BookCirclePresent extends XPresent<BookCircleFragment> {
	public void getArticleComments(String user_id,String book_id,final int page) {
		Api.getLoginService().getArticleComments(user_id,book_id,page)
				.compose(XApi.<BookCircleBean>getApiTransformer())
				.compose(XApi.<BookCircleBean>getScheduler())
				.compose(getV().<BookCircleBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<BookCircleBean>() {
					@Override
					protected void onFail(NetError error) {

					}

					@Override
					public void onNext(BookCircleBean object) {
					}
				});
	}

	public void getNoticeList(String user_id,String token,final int page) {
		// The literal 2 selects the notice-list type for this screen. MsgPresent calls the same
		// endpoint with 1.
		Api.getLoginService().getNoticeList(user_id,token,2,page)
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
							// The view is a Fragment, so preferences come from its host activity.
							// requireNonNull throws at once if the fragment is no longer attached
							// to an activity.
							SharedPreferences sharedPreferences
									= Objects.requireNonNull(getV().getActivity()).getSharedPreferences("user", Context.MODE_PRIVATE);
							// Same logout reset as the other presenters: login_state false, uuid
							// "0" and an empty token, each written by its own apply().
							sharedPreferences.edit().putBoolean("login_state",false).apply();
							sharedPreferences.edit().putString("uuid","0").apply();
							sharedPreferences.edit().putString("token","").apply();
							BusProvider.getBus().post(new UpUserInfoEvent(false));
						}
						else {
							// page was captured as final when the request was made, so it travels
							// back with the list.
							getV().Loaded(object,page);
						}
					}
				});
	}
}
