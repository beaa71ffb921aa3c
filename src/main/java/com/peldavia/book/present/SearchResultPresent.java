/*
 * Fetches one page of search results for a key and type, and hands them with the page number to
 * the results screen. The loading dialog is closed on both outcomes. A failure toasts the error
 * message. A success delivers either the raw results or a copy converted to traditional script,
 * depending on the user's language setting.
 */
package com.peldavia.book.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.SearchResultActivity;
import com.peldavia.book.bean.rank.RankTypeListBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class SearchResultPresent extends XPresent<SearchResultActivity> {

    /**
     * Search by search list
     */
    public void getSearchList(String key,String type,int page){

        // The page number is passed to the service here and sent back to the view with the data,
        // so the screen knows which page the results belong to.
        Api.getBookInfoService().getBookSearchList(key,type,page)
                .compose(XApi.<RankTypeListBean>getApiTransformer())
                .compose(XApi.<RankTypeListBean>getScheduler())
                .compose(getV().<RankTypeListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<RankTypeListBean>() {
                    @Override
                    protected void onFail(NetError error) {

                        // The dialog closes before the toast, so the error message is not left
                        // behind a spinner.
                        getV().dismissDialog();
                        ToastUtils.showSingleToast(error.getMessage());

                    }

                    @Override
                    public void onNext(RankTypeListBean rankTypeListBean) {

                        getV().dismissDialog();

                        //Change from S to T
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "traditional":
                                //Translate from S to T
                                Gson gson = new Gson();
                                RankTypeListBean searchListBean = gson.fromJson(StringUtils.S2T(gson.toJson(rankTypeListBean)),RankTypeListBean.class);
                                // The converted copy, not the original, is delivered together with
                                // the same page number.
                                getV().getData(searchListBean,page);
                                break;
                            case "simple":
                                // If the language setting is neither of these two values, getData
                                // is not called, although the dialog was already dismissed.
                                getV().getData(rankTypeListBean,page);
                                break;
                        }

                    }
                });

    }
}
