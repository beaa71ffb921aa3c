/*
 * Fetches one page of a user's book discussions from the login service and passes it, with the
 * requested page number, to CommentFragment.Loaded. The request goes through the shared API
 * transformer and scheduler and is bound to the fragment's lifecycle. Before delivery, the
 * response may be rewritten to match the user's chosen language setting.
 */
package com.peldavia.book.present.blog.CircleOfBook;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.login.MyBookdiscussBean;
import com.peldavia.book.fragment.Mine.CommentFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class CommentPresent extends XPresent<CommentFragment> {
    public void getUserDiscuss(String user_id,int page)
    {
        Api.getLoginService()
                .getMyBookDiscuss(user_id,page)
                .compose(XApi.<MyBookdiscussBean>getApiTransformer())
                .compose(XApi.<MyBookdiscussBean>getScheduler())
                .compose(getV().<MyBookdiscussBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<MyBookdiscussBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(MyBookdiscussBean myBookdiscussBean) {
                        // Only the "simple" and "traditional" settings reach the view; for any
                        // other value, onNext hands nothing to the fragment.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().Loaded(myBookdiscussBean,page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // The bean is serialized to JSON, the whole text goes through
                                // StringUtils.S2T, and the result is parsed back into a new
                                // MyBookdiscussBean, so every string field is converted in one
                                // pass.
                                myBookdiscussBean = gson.fromJson(StringUtils.S2T(gson.toJson(myBookdiscussBean)), MyBookdiscussBean.class);
                                getV().Loaded(myBookdiscussBean,page);
                                break;
                        }
                    }
                });
    }
}
