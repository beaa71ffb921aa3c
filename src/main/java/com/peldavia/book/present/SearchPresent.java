/*
 * Serves the search screen with two requests: the hot-word list and a keyword lookup. Both are
 * bound to the activity, and their results are converted to traditional script when the user chose
 * it. A failed hot-word request is ignored. A failed or empty keyword lookup calls popError on the
 * view.
 */
package com.peldavia.book.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.SearchActivity;
import com.peldavia.book.bean.HotWordBean;
import com.peldavia.book.bean.KeyWordBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class SearchPresent extends XPresent<SearchActivity> {

    /**
     * Search hot words
     */
    public void getHotWords(){

        Api.getBookInfoService().getHotWords()
                .compose(XApi.<HotWordBean>getApiTransformer())
                .compose(XApi.<HotWordBean>getScheduler())
                .compose(getV().<HotWordBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<HotWordBean>() {
                    // A failure leaves the hot-word list as it was, and no error is shown.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(HotWordBean hotWordBean) {

                        //Change from S to T
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "traditional":
                                //Translate from S to T
                                Gson gson = new Gson();
                                // Re-parsing the converted JSON produces a new bean, so the hot
                                // words reach the view in the chosen script.
                                HotWordBean bean = gson.fromJson(StringUtils.S2T(gson.toJson(hotWordBean)),HotWordBean.class);
                                getV().getHotWord(bean);
                                break;
                            case "simple":
                                getV().getHotWord(hotWordBean);
                                // Any other language setting means getHotWord is never called.
                                break;
                        }

                    }
                });

    }

    /**
     * key word search
     */
    public void getKeyWordPacakge(String word){

        Api.getBookInfoService().getKeyWordPacakge(word)
                .compose(XApi.<KeyWordBean>getApiTransformer())
                .compose(XApi.<KeyWordBean>getScheduler())
                .compose(getV().<KeyWordBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<KeyWordBean>() {
                    @Override
                    protected void onFail(NetError error) {

                        // A network failure and an empty result both end in popError, so the view
                        // cannot tell them apart.
                        getV().popError();

                    }

                    @Override
                    public void onNext(KeyWordBean keyWordBean) {

                        // An empty data list counts as no match; only a list with at least one
                        // entry reaches getKeyWord.
                        if (keyWordBean.getData().size() > 0){

                            //Change from S to T
                            switch (SettingManager.getInstance().getUserChooseLanguage()){
                                case "traditional":
                                    //Translate from S to T
                                    Gson gson = new Gson();
                                    // The whole keyword bean is serialized, converted by
                                    // StringUtils.S2T and parsed back before being shown.
                                    KeyWordBean bean = gson.fromJson(StringUtils.S2T(gson.toJson(keyWordBean)),KeyWordBean.class);
                                    getV().getKeyWord(bean);
                                    break;
                                case "simple":
                                    getV().getKeyWord(keyWordBean);
                                    break;
                            }

                        }else {

                            getV().popError();

                        }

                    }
                });

    }
}
