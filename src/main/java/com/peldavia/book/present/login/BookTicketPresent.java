/*
 * Presenter for BookTicketActivity that loads one page of book tickets of a given type. A "-100"
 * result clears login_state, uuid and token in the "user" preferences and posts
 * UpUserInfoEvent(false). Any other result is shown through Loaded together with the requested
 * page. Before that, the ticket bean is either sent through StringUtils.S2T or used as is,
 * depending on the language chosen in SettingManager.
 */
package com.peldavia.book.present.login;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.login.BookTicketActivity;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class BookTicketPresent extends XPresent<BookTicketActivity> {
	public void getBookies(String userid,String type,final int page) {
		// This is the paged three-argument getBookTicket. MissionPresent calls the version without
		// a page.
		Api.getLoginService().getBookTicket(userid,type,page)
				.compose(XApi.<BookTicketBean>getApiTransformer())
				.compose(XApi.<BookTicketBean>getScheduler())
				.compose(getV().<BookTicketBean>bindToLifecycle())
				.subscribe(new ApiSubcriber<BookTicketBean>() {
					@Override
					protected void onFail(NetError error) {
					}

					@Override
					public void onNext(BookTicketBean object) {
						// "-100" stops the flow here. The tickets are never shown and only the
						// local session is reset.
						if(object.getResult().equals("-100"))
						{
							SharedPreferences sharedPreferences
									= getV().getSharedPreferences("user", Context.MODE_PRIVATE);
							sharedPreferences.edit().putBoolean("login_state", false).apply();
							sharedPreferences.edit().putString("uuid", "0").apply();
							sharedPreferences.edit().putString("token", "").apply();
							BusProvider.getBus().post(new UpUserInfoEvent(false));
						}
						else {
							// Only "traditional" (0) and "simple" (1) lead to Loaded. Any other
							// language value leaves -1, and the next switch skips both cases.
							int language_flag = -1;
							switch (SettingManager.getInstance().getUserChooseLanguage()){
								case "traditional":
									language_flag = 0;
									break;
								case "simple":
									language_flag = 1;
									break;
							}
							switch (language_flag){
								case 0:
									//繁体
									Gson gson = new Gson();
									// A JSON round trip lets S2T rewrite every string in the bean
									// at once. The rebuilt BookTicketBean is a new object, and the
									// received one is left unchanged.
									String lang_type = gson.toJson(object);
									String finals = StringUtils.S2T(lang_type);
									BookTicketBean bookTicketBean=
											gson.fromJson(finals, BookTicketBean.class);
									getV().Loaded(bookTicketBean,page);
									break;
								case 1:
									//简体
									getV().Loaded(object,page);
									break;
							}
						}
					}
				});
	}
}
