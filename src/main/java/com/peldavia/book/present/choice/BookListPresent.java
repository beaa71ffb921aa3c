/*
 * Requests book lists and deletes list entries for BookListFragment, each method sending one call
 * through Api.getChoiceService() and returning the outcome to the fragment through getV(). Every
 * request is composed the same way: the XApi response transformer, then the XApi scheduler, then
 * the fragment's bindToLifecycle, so the subscription is tied to the fragment's lifecycle. The
 * three list requests share one handling. On success the GetListBean and the requested page go to
 * LoadBookList. On failure the error is logged, shown as a toast, and the fragment is put in its
 * reload state.
 */
package com.peldavia.book.present.choice;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.bean.choice.GetListBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.fragment.HotList.BookListFragment;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.LogUtils;
import com.peldavia.book.utils.ToastUtils;

public class BookListPresent extends XPresent<BookListFragment> {
    /**
     * page is final so the anonymous subscriber can hand the same page number back to LoadBookList
     * along with the result; size is only sent in the request and is not needed afterwards.
     */
    public void getBookList(final String sex, final String type, final int page, int size) {
        Api.getChoiceService().getList(sex, type, page, size)
                .compose(XApi.<GetListBean>getApiTransformer())
                .compose(XApi.<GetListBean>getScheduler())
                .compose(getV().<GetListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the error message is both logged under the BookListPresent
                        // tag and shown as a single toast before the fragment switches to its
                        // reload view.
                        LogUtils.d("BookListPresent",error.getMessage());
                        ToastUtils.showSingleToast(error.getMessage());
                        getV().showReload();
                    }

                    @Override
                    public void onNext(GetListBean result) {
                        getV().LoadBookList(result, page);
                    }
                });
    }

    /**
     * Same flow as getBookList, but the follow-list endpoint takes only sex and page, and the
     * result goes to the same LoadBookList callback.
     */
    public void getFollowList(final String sex, final int page) {
        Api.getChoiceService().getFollowList(sex, page)
                .compose(XApi.<GetListBean>getApiTransformer())
                .compose(XApi.<GetListBean>getScheduler())
                .compose(getV().<GetListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.d("BookListPresent",error.getMessage());
                        ToastUtils.showSingleToast(error.getMessage());
                        getV().showReload();
                    }

                    @Override
                    public void onNext(GetListBean result) {
                        getV().LoadBookList(result, page);
                    }
                });
    }

    /**
     * Uses the favourites endpoint with sex and page; success and failure are handled as in
     * getFollowList.
     */
    public void getMyFavList(final String sex, final int page) {
        Api.getChoiceService().getMyFavList(sex, page)
                .compose(XApi.<GetListBean>getApiTransformer())
                .compose(XApi.<GetListBean>getScheduler())
                .compose(getV().<GetListBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.d("BookListPresent",error.getMessage());
                        ToastUtils.showSingleToast(error.getMessage());
                        getV().showReload();
                    }

                    @Override
                    public void onNext(GetListBean result) {
                        getV().LoadBookList(result, page);
                    }
                });
    }

    /**
     * Unlike the list requests, a failed delete only logs and toasts and does not call showReload;
     * a response is passed unchanged to the fragment's deleteInfo.
     */
    public void deleteInfo(final String id, String master, String token) {
        Api.getChoiceService().deleteInfo(id, master, token)
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.d("BookListPresent",error.getMessage());
                        ToastUtils.showSingleToast(error.getMessage());
                    }

                    @Override
                    public void onNext(IsexistBean result) {
                        getV().deleteInfo(result);
                    }
                });
    }
}
