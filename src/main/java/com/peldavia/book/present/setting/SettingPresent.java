/*
 * Backs the settings screen: it reads and writes two notification switches, sends device info
 * through updateFcmInfo and checks the app version. Each method builds one request from Api,
 * applies XApi's scheduler and API transformer, binds it to the SettingActivity lifecycle and
 * reports the reply through getV(). The two read calls feed setChooseSwitch2 and setChooseSwitch1
 * respectively. On a "-100" result, both reset the stored session in the "user" preferences and
 * post UpUserInfoEvent(false). The two write calls and the version check do nothing when a request
 * fails.
 */
package com.peldavia.book.present.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.setting.SettingActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.VersionCodeBean;
import com.peldavia.book.bean.notice.NoticeFollowStateBean;
import com.peldavia.book.bean.notice.NoticeResultBean;
import com.peldavia.book.bean.notice.NoticeStateBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.StringUtils;

public class SettingPresent extends XPresent<SettingActivity> {

    /**
     * Reads the notice setting for uuid and type and mirrors it in the second switch.
     */
    public void getNoticeState(String uuid, String type) {
        Api.getNoticeService()
                .getNoticeState(uuid, type)
                .compose(XApi.<NoticeStateBean>getScheduler())
                .compose(XApi.<NoticeStateBean>getApiTransformer())
                .compose(getV().<NoticeStateBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<NoticeStateBean>() {
                    @Override
                    public void onNext(NoticeStateBean result) {
                        // A "-100" result sets login_state to false, uuid to "0" and token to
                        // empty, each through its own editor, then posts UpUserInfoEvent(false) so
                        // listeners refresh; the switch is left unchanged.
                        if (result.getResult().equals("-100")) {
                            SharedPreferences user = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            user.edit().putBoolean("login_state", false).apply();
                            user.edit().putString("uuid", "0").apply();
                            user.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            // Any other result must carry at least one data entry whose
                            // send_notice is a numeric string; only the first entry is read.
                            LogUtils.d("NoticeStateBean", result.getData().get(0).getSend_notice());
                            // Only exactly 1 turns the switch on: "1" gives true, while "0" or "2"
                            // give false.
                            if (Integer.parseInt(result.getData().get(0).getSend_notice()) == 1) {
                                getV().setChooseSwitch2(true);
                            } else {
                                getV().setChooseSwitch2(false);
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Sends uuid and device to the notice service; the outcome is only logged under the
     * SettingActivity tag, as either the reply message or the error message.
     */
    public void updateFcmInfo(String uuid, String device) {
        Api.getNoticeService().updateFcmInfo(uuid, device)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean result) {
                        Log.d("SettingActivity", "updateFcmInfo" + result.getMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        Log.d("SettingActivity", "updateFcmInfo" + error.getMessage());
                    }
                });
    }

    /**
     * Same flow as getNoticeState, but it reads send_notice_follow and drives the first switch
     * instead of the second.
     */
    public void getNoticeFollowState(String uuid, String type) {
        Api.getNoticeService()
                .getNoticeFollowState(uuid, type)
                .compose(XApi.<NoticeFollowStateBean>getApiTransformer())
                .compose(XApi.<NoticeFollowStateBean>getScheduler())
                .compose(getV().<NoticeFollowStateBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<NoticeFollowStateBean>() {
                    @Override
                    public void onNext(NoticeFollowStateBean result) {
                        if (result.getResult().equals("-100")) {
                            SharedPreferences user = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            user.edit().putBoolean("login_state", false).apply();
                            user.edit().putString("uuid", "0").apply();
                            user.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            LogUtils.d("NoticeStateBean", result.getData().get(0).getSend_notice_follow());
                            if (Integer.parseInt(result.getData().get(0).getSend_notice_follow()) == 1) {
                                getV().setChooseSwitch1(true);
                            } else {
                                getV().setChooseSwitch1(false);
                            }
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Posts the new notice state with the user's token; both the reply and any failure are
     * discarded, so nothing here updates the view.
     */
    public void setNoticeState(String uuid, String token, int state) {
        Api.getNoticeService()
                .setNoticeState(uuid, token, state)
                .compose(XApi.<NoticeResultBean>getScheduler())
                .compose(XApi.<NoticeResultBean>getApiTransformer())
                .compose(getV().<NoticeResultBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<NoticeResultBean>() {
                    @Override
                    public void onNext(NoticeResultBean result) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * Follow-notice counterpart of setNoticeState, with the same discarded reply.
     */
    public void setNoticefollowState(String uuid, String token, int state) {
        Api.getNoticeService()
                .setNoticefollowState(uuid, token, state)
                .compose(XApi.<NoticeResultBean>getScheduler())
                .compose(XApi.<NoticeResultBean>getApiTransformer())
                .compose(getV().<NoticeResultBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<NoticeResultBean>() {
                    @Override
                    public void onNext(NoticeResultBean result) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * 获取版本号
     */
    public void getVersion(String temp) {
        // Asks the login service for the version, sending the fixed platform string "ANDROID2"
        // along with temp.
        Api.getLoginService().getVersion("ANDROID2", temp + "")
                .compose(XApi.<VersionCodeBean>getScheduler())
                .compose(XApi.<VersionCodeBean>getApiTransformer())
                .compose(getV().<VersionCodeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<VersionCodeBean>() {
                    @Override
                    public void onNext(VersionCodeBean result) {
                        // The reply reaches the view only for the "traditional" and "simple"
                        // language settings; any other value falls to default and the view gets no
                        // callback.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "traditional":
                                Gson gsonTraditional = new Gson();
                                // For "traditional", the whole bean is serialized to JSON, the
                                // text is passed through StringUtils.S2T and then parsed back, so
                                // every string field, the URL included, goes through that
                                // conversion before reaching the view.
                                String content = gsonTraditional.toJson(result);
                                VersionCodeBean bean = gsonTraditional.fromJson(StringUtils.S2T(content), VersionCodeBean.class);
                                getV().getVersionResult(bean.getData().getArgs(), bean.getData().getContent(),bean.getData().getUrl());
                                break;
                            case "simple":
                                getV().getVersionResult(result.getData().getArgs(), result.getData().getContent(),result.getData().getUrl());
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
