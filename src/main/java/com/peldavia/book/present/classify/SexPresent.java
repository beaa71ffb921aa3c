/*
 * Loads the category types with covers for one gender and hands them to SexFragment. The request
 * goes through the API transformer, the scheduler and the fragment's lifecycle binding. A failure
 * calls the fragment's error method. On success the server message is logged, then the chosen
 * language decides whether the bean is converted with StringUtils.S2T before onLoaded.
 */
package com.peldavia.book.present.classify;

import android.util.Log;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.classify.SexTypeBean;
import com.peldavia.book.fragment.Classification.SexFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

/**
 * @program: PeldaVia
 * @description: 男女频分类
 */

public class SexPresent extends XPresent<SexFragment>{

    /**
     * gender is sent to getSexTypeWithCover unchanged.
     */
    public void getFeMaleTypes(String gender) {
        Api.getChoiceService().getSexTypeWithCover(gender)
                .compose(XApi.<SexTypeBean>getApiTransformer())
                .compose(XApi.<SexTypeBean>getScheduler())
                .compose(getV().<SexTypeBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<SexTypeBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        getV().error();
                    }

                    @Override
                    public void onNext(SexTypeBean response) {
                        // The log runs before any conversion, so it records the message as the
                        // server sent it.
                        Log.d("SexPresent", "onNext: "+response.getMsg());
                        String language = SettingManager.getInstance().getUserChooseLanguage();
                        switch (language) {
                            case "traditional": // 繁体
                                Gson gson = new Gson();
                                // The whole bean is converted through its JSON text, which reaches
                                // every nested string field.
                                response = gson.fromJson(StringUtils.S2T(gson.toJson(response)), SexTypeBean.class);
                                getV().onLoaded(response);
                                break;
                            case "simple": // 简体
                                getV().onLoaded(response);
                                break;
                            default:
                                // With any language other than "traditional" or "simple", onLoaded
                                // is never called and error is not called either.
                                break;
                        }

                    }
                });
    }
}
