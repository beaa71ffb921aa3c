/*
 * Loads a page of classified books for RankingListActivity through Api.getClassifyService(). The
 * activity's dialog is closed whichever way the request ends, and results are converted to the
 * user's chosen script.
 */
package com.peldavia.book.present.choice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.choice.RankingListActivity;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class RankingListPresent extends XPresent<RankingListActivity> {
    /**
     * All six filter arguments go straight to getClassifyTypeList; page is final so the subscriber
     * can return it with the result to Loaded.
     */
    public void getClassifySexList(final String gennder, final String classify, String major, String type, String minor, final int page){
        Api.getClassifyService().getClassifyTypeList(gennder, classify, major, type, minor, page)
                .compose(XApi.<TicketListBookBean>getApiTransformer())
                .compose(XApi.<TicketListBookBean>getScheduler())
                .compose(getV().<TicketListBookBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<TicketListBookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().dismissDialog();
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(TicketListBookBean result) {
                        // dismissDialog runs before the language switch, so the dialog closes even
                        // when the language setting matches neither case and nothing is loaded.
                        getV().dismissDialog();
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().Loaded(result, page);
                                break;
                            case "traditional":
                                // For "traditional" the bean is serialized, its JSON text is run
                                // through StringUtils.S2T, and the text is parsed back into a
                                // TicketListBookBean.
                                Gson gson = new Gson();
                                TicketListBookBean ticketListBookBean = gson.fromJson(StringUtils.S2T(gson.toJson(result)),TicketListBookBean.class);
                                getV().Loaded(ticketListBookBean, page);
                                break;
                        }
                    }
                });
    }
}
