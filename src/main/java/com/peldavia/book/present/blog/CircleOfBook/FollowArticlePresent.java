/*
 * Requests one page of the article list filtered by "followed" for the given user and hands it to
 * FollowArticleFragment.load along with the page number. A failed request switches the fragment to
 * its reload state instead. A successful response is delivered as received or rewritten first,
 * depending on the stored language choice.
 */
package com.peldavia.book.present.blog.CircleOfBook;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.fragment.CircleOfBooks.FollowArticleFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class FollowArticlePresent extends XPresent<FollowArticleFragment> {
    public void getArticleList(String userId,int page)
    {
        Api.getBookInfoService()
                .getArticleListNew(userId,"followed",page)
                .compose(XApi.<ArticleListBean>getApiTransformer())
                .compose(XApi.<ArticleListBean>getScheduler())
                .compose(getV().<ArticleListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ArticleListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any network or API error leaves the list empty and asks the fragment to
                        // offer a retry.
                        getV().showReload();
                    }

                    @Override
                    public void onNext(ArticleListBean articleListBean) {
                        // Settings other than "simple" and "traditional" match no case, so load is
                        // not called.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().load(articleListBean,page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // The JSON round trip lets StringUtils.S2T convert all text fields
                                // of the nested article list at once, then Gson rebuilds a fresh
                                // ArticleListBean from the converted text.
                                articleListBean = gson.fromJson(StringUtils.S2T(gson.toJson(articleListBean)), ArticleListBean.class);
                                getV().load(articleListBean,page);
                                break;
                        }
                    }
                });
    }
}
