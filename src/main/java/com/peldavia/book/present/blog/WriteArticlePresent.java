/*
 * Presenter for WriteArticleActivity that uploads an image and creates an article. upImage
 * compresses the bitmap into a file and sends it as a multipart part. The cover flag is echoed
 * back to getImage along with the server's reply. createArticle splits its reply three ways:
 * "-100" resets the saved login, "200" reports success, and any other result shows the server's
 * message.
 */
package com.peldavia.book.present.blog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.circle.WriteArticleActivity;
import com.peldavia.book.bean.bookinfo.DiscussLikeBean;
import com.peldavia.book.bean.login.UpImageBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.BitmapFileUtil;
import com.peldavia.book.utils.ToastUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WriteArticlePresent extends XPresent<WriteArticleActivity> {

    public void upImage(Bitmap bitmap, String uuid, String token, final boolean cover) {
        // BitmapFileUtil turns the bitmap into a File. That file's name becomes the filename of
        // the uploaded part.
        File file = BitmapFileUtil.compressImage(bitmap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file body is sent under the form field name "UPLOAD_IMAGE".
        MultipartBody.Part body = MultipartBody.Part.createFormData("UPLOAD_IMAGE", file.getName(), requestBody);

        Api.getLoginService().upImage(uuid, token, body)
                .compose(XApi.<UpImageBean>getScheduler())
                .compose(XApi.<UpImageBean>getApiTransformer())
                .compose(getV().<UpImageBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UpImageBean>() {
                    @Override
                    public void onNext(UpImageBean upImageBean) {
                        // A "-100" reply sets login_state to false, uuid to "0" and token to "".
                        // It then posts a logged-out event, and getImage is skipped.
                        if (upImageBean.getResult().equals("-100")) {
                            SharedPreferences pref = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            pref.edit().putBoolean("login_state", false).apply();
                            pref.edit().putString("uuid", "0").apply();
                            pref.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else {
                            getV().getImage(upImageBean, cover);
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A network failure shows the error message as a single toast, and the
                        // activity gets no callback.
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }

    public void createArticle(String uuid, String token, String title, String content) {

        Api.getBookInfoService().createArticle(uuid, token, title, content)
                .compose(XApi.<DiscussLikeBean>getApiTransformer())
                .compose(XApi.<DiscussLikeBean>getScheduler())
                .compose(getV().<DiscussLikeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<DiscussLikeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A network failure calls getResultFail. A server reply other than "-100"
                        // or "200" only shows a toast.
                        getV().getResultFail();
                    }

                    @Override
                    public void onNext(DiscussLikeBean likeBean) {
                        if (likeBean.getResult().equals("-100")) {
                            SharedPreferences pref = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            pref.edit().putBoolean("login_state", false).apply();
                            pref.edit().putString("uuid", "0").apply();
                            pref.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        } else if (likeBean.getResult().equals("200")) {
                            getV().getResult();
                        } else {
                            ToastUtils.showSingleToast(likeBean.getMsg());
                        }
                    }
                });
    }


}
