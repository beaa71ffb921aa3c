/*
 * Loads the data blocks of ChoiceFragment (book lists, user lists, elite comments and ticket
 * lists). Each block comes from one Api.getChoiceService() call composed with the XApi
 * transformer, the XApi scheduler and the fragment's lifecycle binding. Each success handler reads
 * the user's chosen language from SettingManager at the moment the response arrives. For "simple"
 * the bean goes straight to the matching Load method. For "traditional" the bean is serialized to
 * JSON with Gson, the JSON text is passed through StringUtils.S2T, and the result is parsed back
 * into the same bean class before being loaded. Each failure handler ends in showReload.
 */
package com.peldavia.book.present.choice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.bean.choice.CommentsListBean;
import com.peldavia.book.bean.choice.GetListBean;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.bean.choice.UserListBean;
import com.peldavia.book.fragment.HotList.ChoiceFragment;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class ChoicePresent extends XPresent<ChoiceFragment> {
    /**
     * The size argument is sent only in the request; unlike BookListPresent, the page is not
     * handed back to the view with the result.
     */
    public void getBookList(final String gender, final String type, final int page, int size) {
        Api.getChoiceService().getList(gender, type, page, size)
                .compose(XApi.<GetListBean>getApiTransformer())
                .compose(XApi.<GetListBean>getScheduler())
                .compose(getV().<GetListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showReload();
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(GetListBean result) {
                        // Any language value other than "simple" or "traditional" matches no case,
                        // so LoadBookList is not called for this response.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().LoadBookList(result);
                                break;
                            case "traditional":
                                // S2T is applied to the complete JSON text, keys included, and the
                                // converted text must still parse as a GetListBean for the load to
                                // happen; a fresh Gson instance is built for each response.
                                Gson gson=new Gson();
                                GetListBean getListBean =gson.fromJson(StringUtils.S2T(gson.toJson(result)),GetListBean.class);
                                getV().LoadBookList(getListBean);
                                break;
                        }
                    }
                });
    }

    /**
     * duration is forwarded to the endpoint unchanged; the success path follows the same language
     * switch as getBookList, ending in LoadUserList.
     */
    public void getUserList(final String gender, final String duration) {
        Api.getChoiceService().getUserList(gender, duration)
                .compose(XApi.<UserListBean>getApiTransformer())
                .compose(XApi.<UserListBean>getScheduler())
                .compose(getV().<UserListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<UserListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.d( "ChoiceFragment", error.getMessage());
                        ToastUtils.showSingleToast(error.getMessage());
                        getV().showReload();
                    }

                    @Override
                    public void onNext(UserListBean result) {
                        // The language is read again for each response, so a setting changed while
                        // the request was in flight applies to this result.
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().LoadUserList(result);
                                break;
                            case "traditional":
                                Gson gson=new Gson();
                                UserListBean textListBebn=gson.fromJson(StringUtils.S2T(gson.toJson(result)),UserListBean.class);
                                getV().LoadUserList(textListBebn);
                                break;
                        }

                    }
                });
    }

    /**
     * Requests comments with the filter fixed to "is_elite" and the page size fixed to 3. gender
     * goes in the first argument position and type fills the position that CommentListPresent uses
     * for sort.
     */
    public void getCommentsList(final String gender, String type, final int page) {
        Api.getChoiceService().getCommentsList(gender, "is_elite", type, page, 3)
                .compose(XApi.<CommentsListBean>getApiTransformer())
                .compose(XApi.<CommentsListBean>getScheduler())
                .compose(getV().<CommentsListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CommentsListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed comment request shows the reload state without a toast or log
                        // entry.
                        getV().showReload();
                    }

                    @Override
                    public void onNext(CommentsListBean result) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "simple":
                                getV().LoadCommentList(result);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                CommentsListBean commentsListBean = gson.fromJson(StringUtils.S2T(gson.toJson(result)), CommentsListBean.class);
                                getV().LoadCommentList(commentsListBean);
                                break;
                        }
                    }
                });
    }

    /**
     * chiose and duration are forwarded unchanged to the ticket-list endpoint, and a result
     * reaches LoadEveryDayTicketList after the same language switch.
     */
    public void getTicketList(final String gender, String chiose, String duration, final int page) {
        Api.getChoiceService().getTicketList(gender, chiose, duration, page)
                .compose(XApi.<TicketListBookBean>getApiTransformer())
                .compose(XApi.<TicketListBookBean>getScheduler())
                .compose(getV().<TicketListBookBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<TicketListBookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.d( "ChoiceFragment", error.getMessage());
                        ToastUtils.showSingleToast(error.getMessage());
                        getV().showReload();
                    }

                    @Override
                    public void onNext(TicketListBookBean result) {
                        switch (SettingManager.getInstance().getUserChooseLanguage()) {
                            case "simple":
                                getV().LoadEveryDayTicketList(result);
                                break;
                            case "traditional":
                                Gson gson = new Gson();
                                TicketListBookBean ticketListBookBean = gson.fromJson(StringUtils.S2T(gson.toJson(result)),TicketListBookBean.class);
                                getV().LoadEveryDayTicketList(ticketListBookBean);
                                break;
                        }
                    }
                });
    }
}
