/*
 * Sends an add-tickets request for a book through the login service, together with a timestamp and
 * a token derived from it. The request is bound to BookCaseFragment's lifecycle and uses the
 * shared scheduler and API transformer.
 */
package com.peldavia.book.present.bookcase;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.MainActivity;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.fragment.BookCase.BookCaseFragment;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;

public class BookCasePresent extends XPresent<BookCaseFragment> {
    public void addTickects(String user_id,String book_id,String token)
    {
        // The time is computed from the system clock adjusted by MainActivity.offset.
        String time = FormatUtils.getSystemTime(MainActivity.offset);
        // The CSRF value is computed from this exact time string, and both are sent in the same
        // request, so they must come from the same call.
        final String csrf = StringUtils.getCSRF(time);
        Api.getLoginService().
                addTickets(user_id, token,book_id,time, csrf)
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(IsexistBean isexistBean) {
                    }
                });
    }
}
