/*
 * Drives ListDetailsActivity: it loads a list's details and sends favourite, follow and ticket
 * requests whose responses may reset the stored login. Each request is composed with the XApi
 * transformer and scheduler and the activity's lifecycle binding, then handled in an anonymous
 * ApiSubcriber. Details pass through the same simple/traditional language switch used by the other
 * presenters before reaching LoadListDetails. The three action handlers share one rule. A result
 * of "-100" clears the login entries in the "user" SharedPreferences and posts
 * UpUserInfoEvent(false) on the bus, and the server message is toasted whether or not that
 * happened.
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
import com.peldavia.book.MainActivity;
import com.peldavia.book.activity.choice.ListDetailsActivity;
import com.peldavia.book.bean.choice.ListDetailsBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.event.UpUserInfoEvent;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class ListDetailsPresent extends XPresent<ListDetailsActivity> {
    /**
     * type is sent alongside listId; on failure the activity's error() is called before the toast.
     */
    public void getInfo(String listId, final int type){
        Api.getChoiceService().getInfo(listId, type)
                .compose(XApi.<ListDetailsBean>getApiTransformer())
                .compose(XApi.<ListDetailsBean>getScheduler())
                .compose(getV().<ListDetailsBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ListDetailsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().error();
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(ListDetailsBean result) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().LoadListDetails(result);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                ListDetailsBean listDetailsBean= gson.fromJson(StringUtils.S2T(gson.toJson(result)),ListDetailsBean.class);
                                getV().LoadListDetails(listDetailsBean);
                                break;
                        }
                    }
                });
    }

    public void fav(String userId, String listId, int bookType, int flag){
        Api.getChoiceService().fav(userId, listId, bookType, flag)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>(){
                    @Override
                    public void onNext(IsexistBean ids) {
                        // The base ApiSubcriber onNext is called first here, which the other
                        // handlers in this class do not do.
                        super.onNext(ids);
                        // On "-100" three separate edits each call apply(): login_state becomes
                        // false, uuid becomes "0" and token becomes empty. UpUserInfoEvent(false)
                        // is then posted so bus subscribers receive the change. Any other result
                        // calls the activity's addFollowUser().
                        if (ids.getResult().equals("-100")){
                            SharedPreferences sharedPreferences=getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("login_state",false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }else {
                            getV().addFollowUser();
                        }
                        // The toast uses the server's message for both outcomes.
                        ToastUtils.showSingleToast(ids.getMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }

    /**
     * Uses the login service rather than the choice service; the response is handled like fav
     * apart from the super.onNext call, including calling addFollowUser() on any result other than
     * "-100".
     */
    public void addFollowUser(String userId, String token, String id){
        Api.getLoginService().addFollowUser(userId, token, id)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>(){
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(IsexistBean ids) {
                        if (ids.getResult().equals("-100")){
                            SharedPreferences sharedPreferences=getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("login_state",false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }else {
                            getV().addFollowUser();
                        }
                        ToastUtils.showSingleToast(ids.getMsg());
                    }
                });
    }
    /**
     * Sends tickets for the user. On "-100" it resets the login entries as fav does, but otherwise
     * it only shows the toast and makes no activity callback.
     */
    public void addTickects(String userId, String token, String tickets) {
        // One timestamp from FormatUtils.getSystemTime, built from MainActivity.offset, is sent as
        // the date and also fed to StringUtils.getCSRF, so both request values derive from the
        // same time string.
        String date = FormatUtils.getSystemTime(MainActivity.offset);
        // Here the scheduler is composed before the API transformer, the reverse of the other
        // requests in this file.
        Api.getLoginService().addTickets(userId, tickets, token, date, StringUtils.getCSRF(date))
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(IsexistBean ids) {
                        if (ids.getResult().equals("-100")){
                            SharedPreferences sharedPreferences=getV().getSharedPreferences("user", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putBoolean("login_state",false).apply();
                            sharedPreferences.edit().putString("uuid", "0").apply();
                            sharedPreferences.edit().putString("token", "").apply();
                            BusProvider.getBus().post(new UpUserInfoEvent(false));
                        }
                        ToastUtils.showSingleToast(ids.getMsg());
                    }
                });
    }
}
