/*
 * Loads one page of a user's articles for ArticleFragment. The book-info service is asked to sort
 * them by the "create_date" key. The page goes to the fragment's Loaded along with the page number
 * it was requested for. For the "traditional" language setting, the list first passes through
 * StringUtils.S2T by a JSON round trip. On failure, loadError is called and the message is
 * toasted.
 */
package com.peldavia.book.present.Mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.fragment.Mine.ArticleFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class ArticlePresent extends XPresent<ArticleFragment> {
    public void getMyArticle(String uuid, int page) {
        // The page argument is captured by the subscriber and handed back to Loaded unchanged with
        // the result.
        Api.getBookInfoService().getArticleList(uuid, "create_date", page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<ArticleListBean>() {
                    @Override
                    public void onNext(ArticleListBean bean) {
                        //判断语言
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            //简体
                            case "simple":
                                getV().Loaded(bean, page);
                                break;
                            //繁体
                            case "traditional":
                                Gson gson = new Gson();
                                // Converts the whole bean to JSON, applies S2T to the text, and
                                // parses it back, so every string in the list is converted
                                // together.
                                getV().Loaded(gson.fromJson(StringUtils.S2T(gson.toJson(bean)), ArticleListBean.class), page);
                                break;
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // loadError runs before the toast, so the fragment can leave its loading
                        // state even if the toast fails.
                        getV().loadError();
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }
}
