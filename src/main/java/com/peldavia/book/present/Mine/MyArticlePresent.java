/*
 * Lists and deletes the current user's articles for MyArticleActivity. getMyArticle fetches a page
 * sorted by the "create_date" key and passes it to Loaded with its page number. For the
 * "traditional" setting, the page is first converted by StringUtils.S2T. deleteZone removes one
 * article by info_id and then reloads the list starting at page 0. The fetch follows the same
 * steps as ArticlePresent, but it reports to this activity.
 */
package com.peldavia.book.present.Mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.Mine.MyArticleActivity;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class MyArticlePresent extends XPresent<MyArticleActivity> {
    /**
     * On failure, loadError is called before the message is toasted.
     */
    public void getMyArticle(String uuid, int page) {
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
                                // A JSON round trip: serialise, apply S2T to the whole text, then
                                // parse into a new ArticleListBean.
                                getV().Loaded(gson.fromJson(StringUtils.S2T(gson.toJson(bean)), ArticleListBean.class), page);
                                break;
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().loadError();
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }

    /**
     * Sends the caller's uuid and token together with the info_id of the article to delete.
     */
    public void deleteZone(String uuid, String token, String info_id) {
        Api.getBookInfoService().deleteArticle(uuid, token, info_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    public void onNext(IsexistBean isexistBean) {
                        // The result code is not checked, so the server's msg is toasted for any
                        // reply, and the list is then reloaded.
                        ToastUtils.showSingleToast(isexistBean.getMsg());
                        // The reload always requests page 0 with the same uuid, whichever page
                        // held the deleted article.
                        getMyArticle(uuid, 0);

                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure only the error message is shown. The list is not reloaded.
                        ToastUtils.showSingleToast(error.getMessage());
                    }
                });
    }
}
