/*
 * Loads one page of a book's discussion list, filtered by type and ordered by sort, for
 * BookDiscussListFragment. The response reaches the fragment unchanged, with no language
 * conversion or result-code check, and failures are dropped.
 */
package com.peldavia.book.present.detail;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.bean.bookinfo.BookAllDiscussBean;
import com.peldavia.book.fragment.BookDiscussListFragment;
import com.peldavia.book.net.Api;

public class BookDiscussPresent extends XPresent<BookDiscussListFragment> {
    public void getBookDiscussList(String book, String type, String sort,final int page) {
        Api.getBookInfoService().getBookDiscussList(book, type, sort, page)
                .compose(XApi.<BookAllDiscussBean>getApiTransformer())
                .compose(XApi.<BookAllDiscussBean>getScheduler())
                .compose(getV().<BookAllDiscussBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookAllDiscussBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookAllDiscussBean data) {
                        // The page number is passed along with the data so the fragment knows
                        // which page it received.
                        getV().Loaded(data, page);
                    }
                });
    }
}
