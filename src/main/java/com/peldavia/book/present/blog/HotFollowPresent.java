/*
 * Presenter for HotFollowActivity that makes two requests, both returning a SearchUserBean.
 * getHotFollowedUser starts from a given index and feeds load. searchUser feeds LoadUser. Both
 * results are converted to traditional characters when that language is chosen, and both requests
 * ignore failures.
 */
package com.peldavia.book.present.blog;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.circle.HotFollowActivity;
import com.peldavia.book.bean.CircleOfBooks.SearchUserBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class HotFollowPresent extends XPresent<HotFollowActivity> {

    public void getHotFollowedUser(String startIndex) {
        // startIndex is passed to the service as a string, exactly as given.
        Api.getBookInfoService().getHotFollowedUser(startIndex)
                .compose(XApi.<SearchUserBean>getApiTransformer())
                .compose(XApi.<SearchUserBean>getScheduler())
                .compose(getV().<SearchUserBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SearchUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(SearchUserBean searchUserBean) {
                        // For "traditional", the bean is rebuilt from S2T-converted JSON. For
                        // "simple", it is passed through unchanged. Any other value leaves load
                        // uncalled.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "traditional":    //繁体版
                                Gson gson = new Gson();
                                String json = gson.toJson(searchUserBean);
                                String jsonTW = StringUtils.S2T(json);
                                SearchUserBean feedArticle = gson.fromJson(jsonTW, SearchUserBean.class);

                                getV().load(feedArticle);
                                break;
                            case "simple":
                                getV().load(searchUserBean);
                                break;
                        }
                    }
                });
    }

    public void searchUser(String almsSearch, String show) {
        // In this chain the scheduler is composed before the API transformer. Both arguments are
        // forwarded to the search service unchanged.
        Api.getBookInfoService().search(almsSearch, show)
                .compose(XApi.<SearchUserBean>getScheduler())
                .compose(XApi.<SearchUserBean>getApiTransformer())
                .compose(getV().<SearchUserBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SearchUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(SearchUserBean searchUserBean) {
                        // The language handling matches getHotFollowedUser: JSON round trip with
                        // S2T for "traditional", the bean unchanged for "simple", and nothing for
                        // any other value.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "traditional":    //繁体版
                                Gson gson = new Gson();
                                String json = gson.toJson(searchUserBean);
                                String jsonTW = StringUtils.S2T(json);
                                SearchUserBean feedArticle = gson.fromJson(jsonTW, SearchUserBean.class);
                                getV().LoadUser(feedArticle);
                                break;
                            case "simple":
                                getV().LoadUser(searchUserBean);
                                break;
                        }
                    }
                });
    }
}
