/*
 * Loads pages of ticket-ranked books for RecommendMoreActivity through Api.getChoiceService(),
 * handing each page to LoadTicketList after the language conversion shared by these presenters.
 */
package com.peldavia.book.present.choice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.choice.RecommendMoreActivity;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class RecommendMorePresent extends XPresent<RecommendMoreActivity> {
    /**
     * gender, type and timeType go to getTicketList unchanged; page is final so it can be passed
     * back with the result.
     */
    public void getTicketList(String gender, String type, String timeType, final int page){
        Api.getChoiceService().getTicketList(gender, type, timeType, page)
                .compose(XApi.<TicketListBookBean>getApiTransformer())
                .compose(XApi.<TicketListBookBean>getScheduler())
                .compose(getV().<TicketListBookBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<TicketListBookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure only calls dismissRefresh; no message is shown to the user.
                        getV().dismissRefresh();
                    }

                    @Override
                    public void onNext(TicketListBookBean result) {
                        // "simple" loads the bean as received and "traditional" loads a copy
                        // rebuilt from the S2T-converted JSON. Any other setting loads nothing and
                        // leaves the refresh state untouched.
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().LoadTicketList(result, page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                TicketListBookBean ticketListBookBean = gson.fromJson(StringUtils.S2T(gson.toJson(result)),TicketListBookBean.class);
                                getV().LoadTicketList(ticketListBookBean, page);
                                break;
                        }
                    }
                });
    }
}
