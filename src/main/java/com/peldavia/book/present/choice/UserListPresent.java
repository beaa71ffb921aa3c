/*
 * Fetches a user's recommended book lists for a uuid and token and hands them to UserListActivity.
 * The request passes through the API transformer, the scheduler and the view's lifecycle binding
 * before the subscriber runs. On success the chosen language decides whether the bean is converted
 * with StringUtils.S2T first, and a failure is logged and shown as a toast.
 */
package com.peldavia.book.present.choice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.choice.UserListActivity;
import com.peldavia.book.bean.choice.UserListBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

/**
 * @program: PeldaVia
 * @description: 用户推荐书单
 */

public class UserListPresent extends XPresent<UserListActivity> {

    public void getUserList(String uuid, final String token) {
        Api.getChoiceService().getUserList(uuid, token)
                .compose(XApi.<UserListBean>getApiTransformer())
                .compose(XApi.<UserListBean>getScheduler())
                .compose(getV().<UserListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserListBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        // The error message is both logged under the "ChoiceFragment" tag and
                        // toasted, and the view gets no callback, so its own loading state is left
                        // as it was.
                        LogUtils.d("ChoiceFragment",error.getMessage());
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(UserListBean response) {
                        String language = SettingManager.getInstance().getUserChooseLanguage();
                        switch (language) {
                            case "traditional": // 繁体
                                Gson gson = new Gson();
                                // S2T runs over the whole JSON text, so every string in the bean,
                                // nested ones included, is converted without per-field code;
                                // parsing it back gives a fresh UserListBean.
                                response = gson.fromJson(StringUtils.S2T(gson.toJson(response)), UserListBean.class);
                                getV().LoadUserList(response);
                                break;
                            case "simple": // 简体
                                getV().LoadUserList(response);
                                break;
                            // For a language value other than "traditional" or "simple",
                            // LoadUserList is never called and the response is dropped.
                            default:
                                break;
                        }
                    }
                });
    }

}
