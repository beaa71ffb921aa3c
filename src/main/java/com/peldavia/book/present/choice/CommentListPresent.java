/*
 * Fetches a page of comments for CommentListFragment through Api.getChoiceService() and converts
 * them to the user's chosen script before display.
 */
package com.peldavia.book.present.choice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.choice.CommentsListBean;
import com.peldavia.book.fragment.HotList.CommentListFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class CommentListPresent extends XPresent<CommentListFragment> {
    /**
     * All five arguments go to the endpoint in order; page is final so the subscriber can return
     * it with the result to LoadCommentList.
     */
    public void getCommentsList(String book, String filter, final String sort, final int page, int size){
        Api.getChoiceService().getCommentsList(book, filter, sort, page, size)
                .compose(XApi.<CommentsListBean>getApiTransformer())
                .compose(XApi.<CommentsListBean>getScheduler())
                .compose(getV().<CommentsListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentsListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the fragment is put in its reload state and the error message
                        // is toasted; no page number is passed back.
                        getV().showReload();
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(CommentsListBean result) {
                        // "simple" loads the bean as received, "traditional" round-trips it
                        // through Gson with StringUtils.S2T applied to the JSON text, and any
                        // other value loads nothing.
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().LoadCommentList(result, page);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                CommentsListBean commentsListBean = gson.fromJson(StringUtils.S2T(gson.toJson(result)), CommentsListBean.class);
                                getV().LoadCommentList(commentsListBean, page);
                                break;
                        }
                    }
                });
    }
}
