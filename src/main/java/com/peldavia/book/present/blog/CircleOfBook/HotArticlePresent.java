/*
 * Loads one page of articles ordered by "comment_num", sending an empty user id, and passes the
 * page to HotArticleFragment.load. It uses the same pipeline as the other article presenters: API
 * transformer, scheduler, lifecycle binding, then language-dependent delivery. On failure, the
 * fragment shows its reload control.
 */
package com.peldavia.book.present.blog.CircleOfBook;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.fragment.CircleOfBooks.HotArticleFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;

public class HotArticlePresent extends XPresent<HotArticleFragment> {
    public void getArticleList(int page)
    {
        Api.getBookInfoService()
                .getArticleListNew("","comment_num",page)
                .compose(XApi.<ArticleListBean>getApiTransformer())
                .compose(XApi.<ArticleListBean>getScheduler())
                .compose(getV().<ArticleListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ArticleListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // No error detail is shown to the user; only the retry state is triggered.
                        getV().showReload();
                    }

                    @Override
                    public void onNext(ArticleListBean articleListBean) {
                        // The language value is read on every response, so a setting changed
                        // between pages affects later pages only.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().load(articleListBean, page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                // Serialize, convert the JSON text with StringUtils.S2T, and
                                // deserialize back, replacing the received bean before load is
                                // called.
                                articleListBean = gson.fromJson(StringUtils.S2T(gson.toJson(articleListBean)), ArticleListBean.class);
                                getV().load(articleListBean, page);
                                break;
                        }
                    }
                });
    }
}
