/*
 * Drives the user profile screen: it loads the profile, uploads an avatar image, checks a mail
 * address and saves edited fields. Each request comes from the login service, passes through
 * XApi's scheduler and API transformer, and is bound to the UserInfoSettingActivity lifecycle.
 * Replies with result "-100" reset the stored session in the "user" preferences and post
 * UpUserInfoEvent(false). A "200" from upUserInfo stores the returned profile, posts
 * LoginStateEvent, sets result 102 and closes the screen.
 */
package com.peldavia.book.present.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.UserInfoSettingActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.UpImageBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.event.LoginStateEvent;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.BitmapFileUtil;
import com.peldavia.book.utils.DeviceUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoSettingPresent extends XPresent<UserInfoSettingActivity> {
    /**
     * Fetches the profile for uuid and token; both callbacks close the dialog first, so it does
     * not stay open once the request ends either way.
     */
    public void getUserInfo(String uuid, String token) {
        Api.getLoginService().getUserInfo(uuid, token)
                .compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissDialog();
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        getV().dismissDialog();
                        if (bean.getResult().equals("-100")) {
                            SharedPreferences user = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            user.edit().putBoolean("login_state", false).apply();
                            user.edit().putString("uuid", "0").apply();
                            user.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            // Only "traditional" and "simple" reach the view. "traditional"
                            // round-trips the bean through JSON and StringUtils.S2T so every
                            // string field is converted, and any other language value leaves the
                            // view without data.
                            switch (SettingManager.getInstance().getUserChooseLanguage()) {
                                case "traditional":
                                    Gson gsonTraditional = new Gson();
                                    String content = gsonTraditional.toJson(bean);
                                    UserInfoBean bean2 = gsonTraditional.fromJson(StringUtils.S2T(content), UserInfoBean.class);
                                    getV().getUserInfo(bean2);
                                    break;
                                case "simple":
                                    getV().getUserInfo(bean);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 压缩图片并上传至服务器
     */
    public void upImage(Bitmap bitmap, String uuid, String token) {
        // A null bitmap returns before any file is written or request sent, and the view gets no
        // callback.
        if (bitmap == null) {
            return;
        }
        //压缩图片
        File file = BitmapFileUtil.compressImage(bitmap);
        //构造multipart-form请求体
        MediaType MEDIA_TYPE_JPG = MediaType.parse("multipart/form-data");
        // The compressed file becomes a part named "UPLOAD_IMAGE" that carries the file's own name
        // and is sent as multipart/form-data.
        RequestBody image = RequestBody.create(MEDIA_TYPE_JPG, file);
        final MultipartBody.Part part = MultipartBody.Part.createFormData("UPLOAD_IMAGE", file.getName(), image);


        Api.getLoginService().upImage(uuid, token, part)
                .compose(XApi.<UpImageBean>getScheduler())
                .compose(XApi.<UpImageBean>getApiTransformer())
                .compose(getV().<UpImageBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UpImageBean>() {
                    @Override
                    public void onNext(UpImageBean result) {
                        if (result.getResult().equals("-100")) {
                            SharedPreferences user = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            user.edit().putBoolean("login_state", false).apply();
                            user.edit().putString("uuid", "0").apply();
                            user.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            // Any result other than "-100" goes to the view as it came; a failure
                            // only shows a toast with the error message.
                            getV().getImage(result);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                });
    }

    /**
     * Hands the server's answer for mail to the view unaltered. A failure closes the dialog and shows its message.
     */
    public void vailMail(String mail) {
        Api.getLoginService().vailMail(mail)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean result) {
                        getV().showVailMailResult(result);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissDialog();
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }

    /**
     * Saves the edited profile; the device SDK and a label built from Build.BRAND, an underscore
     * and DeviceUtils.getDeviceName() are added to the request along with gender, so brand "b" and
     * name "n" give "b_n".
     */
    public void upUserInfo(final String user_id, final String token, String nickName, String username, String email, String avatar,
                           String birth, String intro, String address, String city, int gender) {
        // city is passed before address, the reverse of this method's parameter order.
        Api.getLoginService().upUserInfo(user_id, token, nickName, username, email, avatar, birth, intro,
                city, address, DeviceUtils.getDeviceSDK(), Build.BRAND + "_" + DeviceUtils.getDeviceName(), gender)
                .compose(XApi.<UserInfoBean>getScheduler())
                .compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        SharedPreferences user = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                        // On "200" the returned profile fields are written to the "user"
                        // preferences, one editor each; the token is not among them, and the event
                        // carries the user_id and token given to this method rather than values
                        // from the reply.
                        if (bean.getResult().equals("200")) {
                            user.edit().putString("uuid", bean.getData().getUuid()).apply();
                            user.edit().putString("phone", bean.getData().getPhone()).apply();
                            user.edit().putString("avatar", bean.getData().getAvatar()).apply();
                            user.edit().putString("nickName", bean.getData().getNickname()).apply();
                            user.edit().putString("userName", bean.getData().getUsername()).apply();
                            user.edit().putString("birth", bean.getData().getBirth()).apply();
                            user.edit().putString("intro", bean.getData().getIntro()).apply();
                            BusProvider.getBus().post(new LoginStateEvent(user_id, token, true));
                            // 102 is set as the activity result before finish, so the caller
                            // receives it when the screen closes.
                            getV().setResult(102);
                            getV().finish();
                        } else if (bean.getResult().equals("-100")) {
                            user.edit().putBoolean("login_state", false).apply();
                            user.edit().putString("uuid", "0").apply();
                            user.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }
                        // The server message is shown as a toast for every result: after finish on
                        // success, and also for results that are neither "200" nor "-100", which
                        // otherwise change nothing.
                        ToastUtils.showSingleToast(bean.getMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }
}
