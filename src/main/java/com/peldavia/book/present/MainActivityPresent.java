/*
 * Runs the main screen's background requests: the version check, server time, minimum version,
 * notice counts, feedback count and the FCM info update. Each request is bound to the activity and
 * reports back through a view callback. Most failures are ignored, and the FCM update only logs.
 * The notice-count and feedback requests share the left badge dot, so whichever response arrives
 * last decides it. A notice-count result of "-100" logs the user out by rewriting the "user"
 * preferences and posting an UpUserInfoEvent.
 */
package com.peldavia.book.present;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.MainActivity;
import com.peldavia.book.bean.MinVersionBean;
import com.peldavia.book.bean.login.FeedbackBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.NoticeCountBean;
import com.peldavia.book.bean.login.SystemTimeBean;
import com.peldavia.book.bean.login.VersionCodeBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class MainActivityPresent extends XPresent<MainActivity> {

    /*
    * get ver code
    * */
    public void getVersion(String thisVersionCode){

        // "" + thisVersionCode yields the text "null" when the argument is null, so the service
        // always receives a string.
        Api.getLoginService().getVersion("ANDROID2","" + thisVersionCode)
                .compose(XApi.<VersionCodeBean>getScheduler())
                .compose(XApi.<VersionCodeBean>getApiTransformer())
                .compose(getV().<VersionCodeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<VersionCodeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(VersionCodeBean versionCodeBean) {
                        //Change from S to T
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "traditional":
                                //Translate from S to T
                                Gson gson = new Gson();
                                VersionCodeBean bean = gson.fromJson(StringUtils.S2T(gson.toJson(versionCodeBean)),VersionCodeBean.class);
                                // All three version fields (args, content and url) are read from
                                // the converted copy, so the update text shown matches the chosen
                                // script.
                                getV().getVersionResult(bean.getData().getArgs(),bean.getData().getContent(),bean.getData().getUrl());
                                break;
                            case "simple":
                                // For a language value outside these two cases, getVersionResult
                                // is not called.
                                getV().getVersionResult(versionCodeBean.getData().getArgs(),versionCodeBean.getData().getContent(),versionCodeBean.getData().getUrl());
                                break;
                        }

                    }
                });

    }


    /**
     * 获得当前时间
     */
    public void getSysTime(String supportTime) {
        Api.getLoginService()
                .getSysTime(supportTime)
                .compose(XApi.<SystemTimeBean>getScheduler())
                .compose(XApi.<SystemTimeBean>getApiTransformer())
                .compose(getV().<SystemTimeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SystemTimeBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(SystemTimeBean systemTimeBean) {

                        // The time bean goes to the view as received, with no script conversion
                        // and no unpacking.
                        getV().getSysTime(systemTimeBean);

                    }
                });

    }

    /*
    * get min ver
    * */
    public void getMinVerison(){

        Api.getLoginService().getMinVersion()
                .compose(XApi.<MinVersionBean>getScheduler())
                .compose(XApi.<MinVersionBean>getApiTransformer())
                .compose(getV().<MinVersionBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<MinVersionBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(MinVersionBean minVersionBean) {

                        // Only data.args is passed on, and it is not converted.
                        getV().getMinVersionResult(minVersionBean.getData().getArgs());

                    }
                });

    }

    /**
     * notice count
     */
    public void getNoticeCount(final String uuid, String token){

        Api.getLoginService().getNoticeCount(uuid,token)
                .compose(XApi.<NoticeCountBean>getScheduler())
                .compose(XApi.<NoticeCountBean>getApiTransformer())
                .compose(getV().<NoticeCountBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<NoticeCountBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        
                    }

                    @Override
                    public void onNext(NoticeCountBean noticeCountBean) {
                        // The result is compared as a string, and the value "-100" is handled as a
                        // lost session instead of as counts.
                        if (noticeCountBean.getResult().equals("-100")){

                            // uuid and token are overwritten with "0" rather than removed, each
                            // with its own apply. Because apply updates the in-memory preferences
                            // at once, listeners of the event below already read the logged-out
                            // values.
                            SharedPreferences preferences = getV().getSharedPreferences("user",Context.MODE_PRIVATE);
                            preferences.edit().putBoolean("login_state",false).apply();
                            preferences.edit().putString("uuid","0").apply();
                            preferences.edit().putString("token","0").apply();
                            // The event is posted after the writes, with false, so subscribers
                            // refresh as signed out.
                            BusProvider.getBus().post(new UpUserInfoEvent(false));

                        }else {
                            // Counts arrive as strings, and a non-numeric value makes parseInt
                            // throw. The left dot follows the comment counts and the right dot
                            // follows the feedback count, each set independently.
                            if (Integer.parseInt(noticeCountBean.getData().getCount_book_comments()) > 0 ||
                                    Integer.parseInt(noticeCountBean.getData().getCount_article_comments()) > 0) {
                                getV().showIconDotLeft(true);
                            } else {
                                getV().showIconDotLeft(false);
                            }
                            if (Integer.parseInt(noticeCountBean.getData().getCount_feedback()) > 0) {
                                getV().showIconDotRight(true);
                            } else {
                                getV().showIconDotRight(false);
                            }
                        }

                    }
                });
    }

    /**
     * Check for new feedback
     */
    public void getFeedback(String uuid,String token){

        Api.getLoginService().getFeedback(uuid,token)
                .compose(XApi.<FeedbackBean>getScheduler())
                .compose(XApi.<FeedbackBean>getApiTransformer())
                .compose(getV().<FeedbackBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<FeedbackBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(FeedbackBean feedbackBean) {
                        // newcount drives the left dot, the same one that getNoticeCount sets from
                        // comment counts, so the later response overrides the earlier one.
                        if (feedbackBean.getNewcount() > 0){

                            getV().showIconDotLeft(true);

                        }else {

                            getV().showIconDotLeft(false);

                        }
                    }
                });

    }


    /*
    * Update Fcm info
    * */
    public void updateFcmInfo(String mUuid,String mToken){

        // Both outcomes only log, with the result message on success and the error message on
        // failure, and the view is not updated.
        Api.getNoticeService().updateFcmInfo(mUuid,mToken)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {

                        Log.d("MainActivity", "updateFcmInfo" + error.getMessage());

                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {

                        Log.d("MainActivity", "updateFcmInfo" + isexistBean.getMsg());

                    }
                });


    }

}
