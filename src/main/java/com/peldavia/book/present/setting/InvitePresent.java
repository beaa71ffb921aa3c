/*
 * Sends two invite requests for the InviteActivity view: info fetches an InviteBean for a uuid and
 * hands it to the view's info method, and addTickects posts a ticket grant whose reply is not
 * passed on. Both chains run through XApi's API transformer and scheduler and are bound to the
 * view's lifecycle through getV().
 */
package com.peldavia.book.present.setting;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.MainActivity;
import com.peldavia.book.activity.setting.InviteActivity;
import com.peldavia.book.bean.InviteBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;

public class InvitePresent extends XPresent<InviteActivity> {

    public void info(String uuid) {
        com.peldavia.book.net.Api.getNoticeService()
                .info(uuid)
                .compose(XApi.<InviteBean>getApiTransformer())
                .compose(XApi.<InviteBean>getScheduler())
                .compose(getV().<InviteBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<InviteBean>() {
                    @Override
                    public void onNext(InviteBean bean) {
                        getV().info(bean);
                    }

                    @Override
                    protected void onFail(NetError error) {
                    }
                });
    }

    public void addTickects(String uuid, String days, String ticketID) {
        // The timestamp is computed once, shifted by MainActivity.offset, because the same value
        // is sent as a request field and as the input to StringUtils.getCSRF; computing it twice
        // could make the two disagree.
        String sysTime = FormatUtils.getSystemTime(MainActivity.offset);
        // ticketID is passed before days, the reverse of this method's parameter order.
        Api.getLoginService().addTickets(uuid, ticketID, days, sysTime, StringUtils.getCSRF(sysTime))
                .compose(XApi.<IsexistBean>getScheduler())
                .compose(XApi.<IsexistBean>getApiTransformer())
                .compose(getV().<IsexistBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<IsexistBean>() {

                    @Override
                    public void onNext(IsexistBean result) {

                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
