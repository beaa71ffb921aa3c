/*
 * Backs the book-list writing screen with two requests: creating a book list and loading an
 * existing list's details. createBookList branches on the result code in its response: "-100"
 * clears the stored login in the "user" preferences and posts UpUserInfoEvent(false), "200" tells
 * the view it succeeded, and any other code toasts the server's message. getInfo loads list
 * details and, like the other presenters, converts them with StringUtils.S2T when the chosen
 * language is "traditional". Both calls go through the same transformer, scheduler and lifecycle
 * binding.
 */
package com.peldavia.book.present.choice;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.choice.WriteBookListActivity;
import com.peldavia.book.bean.choice.ListDetailsBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

/**
 * @program: PeldaVia
 * @description: 写作书单
 */

public class WriteBookListPresent extends XPresent<WriteBookListActivity>{
    /**
     * isPrivate and books are sent as strings exactly as given; the caller builds their format.
     */
    public void createBookList(String uuid, final String token, String title, String desc, String isPrivate, String books) {
        Api.getChoiceService().createBookList(uuid, token, title, desc, isPrivate, books)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only transport or transformer failures reach here; a server reply with
                        // an error code arrives in onNext instead.
                        getV().getResultFail();
                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // A "-100" result signs the user out locally by setting login_state to
                        // false, uuid to "0" and token to empty. Each value is written by its own
                        // edit and apply, so there are three separate asynchronous writes. The bus
                        // event lets other subscribers refresh their user info, and the view gets
                        // no success or failure callback on this path.
                        if (isexistBean.getResult().equals("-100")) {
                            SharedPreferences userSharedPreferences = getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            userSharedPreferences.edit().putBoolean("login_state", false).apply();
                            userSharedPreferences.edit().putString("uuid", "0").apply();
                            userSharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }else if(isexistBean.getResult().equals("200")){
                            getV().getResult();
                        }else {
                            // Any code other than "-100" and "200" only shows the server's msg;
                            // getResult is not called.
                            ToastUtils.showSingleToast(isexistBean.getMsg());
                        }
                    }
                });
    }

    /**
     * The list id and limit are passed to the service unchanged.
     */
    public void getInfo(String id, int limit) {
        Api.getChoiceService().getInfo(id,limit)
                .compose(XApi.<ListDetailsBean>getApiTransformer())
                .compose(XApi.<ListDetailsBean>getScheduler())
                .compose(getV().<ListDetailsBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ListDetailsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure is only toasted, so LoadListDetails is not called and the view
                        // keeps its current content.
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(ListDetailsBean response) {
                        String language = SettingManager.getInstance().getUserChooseLanguage();
                        switch (language) {
                            case "traditional": // 繁体
                                Gson gson = new Gson();
                                response = gson.fromJson(StringUtils.S2T(gson.toJson(response)), ListDetailsBean.class);
                                getV().LoadListDetails(response);
                                break;
                            case "simple": // 简体
                                getV().LoadListDetails(response);
                                break;
                            // An unrecognised language leaves the details unloaded.
                            default:
                                break;
                        }
                    }
                });
    }
}
