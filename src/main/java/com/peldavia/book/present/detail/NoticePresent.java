/*
 * Loads one page of system messages for NoticeActivity. A "-100" result clears the stored login in
 * the "user" preferences and posts UpUserInfoEvent(false). Otherwise the user's chosen language
 * decides whether the bean is first converted through StringUtils.S2T or passed unchanged to
 * Loaded together with the requested page.
 */
package com.peldavia.book.present.detail;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.detail.NoticeActivity;
import com.peldavia.book.bean.login.SystemMsgBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

import java.util.Objects;

public class NoticePresent extends XPresent<NoticeActivity> {
  /**
   * page is final so the callback can return it to Loaded alongside the data.
   */
  public void getSystemMsg(String user_id,String token,final int page){
    Api.getLoginService()
        .getSystemMsg(user_id,token,page)
        .compose(XApi.<SystemMsgBean>getApiTransformer())
        .compose(XApi.<SystemMsgBean>getScheduler())
        .compose(getV().<SystemMsgBean>bindToLifecycle())
        .subscribe(new ApiSubcriber<SystemMsgBean>() {
          @Override
          protected void onFail(NetError error) {
          }

          @Override
          public void onNext(SystemMsgBean object) {
            if(object.getResult().equals("-100")){
              // requireNonNull makes a missing view fail immediately with a NullPointerException
              // rather than later inside getSharedPreferences.
              SharedPreferences sharedPreferences
                  = Objects.requireNonNull(getV())
                  .getSharedPreferences("user", Context.MODE_PRIVATE);
              sharedPreferences.edit().putBoolean("login_state", false).apply();
              sharedPreferences.edit().putString("uuid", "0").apply();
              sharedPreferences.edit().putString("token","").apply();
              BusProvider.getBus().post(new UpUserInfoEvent(false));
            }else {
              // "traditional" maps to 0 and "simple" maps to 1. Any other setting leaves -1, which
              // matches no case below, so Loaded is not called.
              int language_flag = -1;
              switch (SettingManager.getInstance().getUserChooseLanguage()) {
                case "traditional":
                  language_flag = 0;
                  break;
                case "simple":
                  language_flag = 1;
                  break;
              }
              switch (language_flag) {
                case 0:
                  // The bean is serialised to JSON, the whole text goes through S2T, and it is
                  // parsed back into a new SystemMsgBean. This converts every string field in one
                  // pass instead of field by field.
                  Gson gson = new Gson();
                  String lang_type1 = gson.toJson(object);
                  String lang_fina1 = StringUtils.S2T(lang_type1);
                  SystemMsgBean b = gson.fromJson(lang_fina1, SystemMsgBean.class);
                  getV().Loaded(b,page);
                  break;
                case 1:
                  getV().Loaded(object,page);
                  break;
              }
            }
          }
        });
  }
}
