/*
 * Pages through two user lists for FollowUserListActivity. getFollowUser and getFollowedUser call
 * the login-service endpoints of the same names. Both pass the list from
 * FollowedUserBean.getData() and the requested page to the same Loaded method. No language
 * conversion and no "-100" check happen here.
 */
package com.peldavia.book.present.Mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.activity.Mine.FollowUserListActivity;
import com.peldavia.book.bean.mine.FollowedUserBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;

public class FollowUserListPresent extends XPresent<FollowUserListActivity> {
    public void getFollowUser(String uuid, int page) {
        Api.getLoginService().getFollowUser(uuid, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<FollowedUserBean>() {
                    @Override
                    public void onNext(FollowedUserBean followedUserBean) {
                        // Only the data list reaches the view. No other field of the bean is read.
                        getV().Loaded(followedUserBean.getData(), page);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure is only written to the debug log. The view gets no Loaded call
                        // for that page and no error callback.
                        LogUtils.d(error.getMessage());
                    }
                });
    }

    /**
     * Same flow as getFollowUser, but with the other endpoint. Loaded receives the same arguments
     * for both, so which list a result belongs to is not passed to it.
     */
    public void getFollowedUser(String uuid, int page) {
        Api.getLoginService().getFollowedUser(uuid, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<FollowedUserBean>() {
                    @Override
                    public void onNext(FollowedUserBean followedUserBean) {
                        getV().Loaded(followedUserBean.getData(), page);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.d(error.getMessage());
                    }
                });
    }
}
