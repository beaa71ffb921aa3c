/*
 * Loads one page of articles ordered by "create_date" with an empty user id and passes it to
 * NewestArticleFragment.load with the page number. The call is bound to the fragment lifecycle, so
 * results are only delivered while the fragment is alive. Failures are logged and switch the
 * fragment to its reload state.
 */
package com.peldavia.book.present.blog.CircleOfBook;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.fragment.CircleOfBooks.NewestArticleFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.StringUtils;

public class NewestArticlePresent extends XPresent<NewestArticleFragment> {
    public void getArticleList(String userId,int page)
    {
        Api.getBookInfoService()
                .getArticleListNew("","create_date",page)
                .compose(XApi.<ArticleListBean>getApiTransformer())
                .compose(XApi.<ArticleListBean>getScheduler())
                .compose(getV().<ArticleListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ArticleListBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        // The error message is logged under the "getArticleList" tag before the
                        // retry state is shown.
                        LogUtils.d("getArticleList",error.getMessage());
                        getV().showReload();
                    }

                    @Override
                    public void onNext(ArticleListBean articleListBean) {
                        // Only "simple" and "traditional" are handled; any other stored value
                        // results in no load call.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().load(articleListBean,page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // Gson converts the bean to JSON, StringUtils.S2T rewrites that
                                // text, and Gson parses it back into a new ArticleListBean that
                                // replaces the original.
                                articleListBean = gson.fromJson(StringUtils.S2T(gson.toJson(articleListBean)), ArticleListBean.class);
                                getV().load(articleListBean,page);
                                break;
                        }
                    }
                });
    }
}
