/*
 * Drives the classification list screen with three requests: a page of books filtered by gender,
 * major, type, sort and minor, adding books to the shelf, and fetching the user's book ticket
 * count. Each request goes through the API transformer, the scheduler and the view's lifecycle
 * binding. getClassifySexList hands the page number back with the result so the view knows which
 * page arrived, and on failure asks the view to show a reload option. addBookCase forwards its
 * response to addCaseResult. getBooktickets either marks the user logged out or shows a toast
 * built from the ticket count, and failures of these last two requests are ignored.
 */
package com.peldavia.book.present.classify;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.classify.ClassifySexListActivity;
import com.peldavia.book.bean.booklist.BookAddBean;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FileUitlity;
import com.peldavia.book.utils.StringUtils;

/**
 * @program: PeldaVia
 * @description: 分类列表
 */

public class ClassifySexListPresent extends XPresent<ClassifySexListActivity> {

    /**
     * page is final so the anonymous subscriber can pass it back to Loaded along with the
     * response.
     */
    public void getClassifySexList(String gender, String major, String type, String sort, String minor, final int page) {
        Api.getClassifyService().getClassifyTypeList(gender, major, type, sort, minor, page)
                .compose(XApi.<TicketListBookBean>getApiTransformer())
                .compose(XApi.<TicketListBookBean>getScheduler())
                .compose(getV().<TicketListBookBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<TicketListBookBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        // Any failure, on any page, asks the view for its reload state; the page
                        // number is not passed.
                        getV().showReload();
                    }

                    @Override
                    public void onNext(TicketListBookBean response) {
                        String language = SettingManager.getInstance().getUserChooseLanguage();
                        switch (language) {
                            case "traditional": // 繁体
                                Gson gson = new Gson();
                                // The bean is serialised to JSON, run through S2T and parsed back,
                                // so all its string values are converted in one step.
                                response = gson.fromJson(StringUtils.S2T(gson.toJson(response)), TicketListBookBean.class);
                                getV().Loaded(response, page);
                                break;
                            case "simple": // 简体
                                getV().Loaded(response, page);
                                break;
                            // Any other language value means Loaded is never called for this page.
                            default:
                                break;
                        }

                    }
                });
    }

    public void addBookCase(String uuid, String token, String books) {
        Api.getBookInfoService().getAddBookCase(uuid, token, books)
                .compose(XApi.<BookAddBean>getApiTransformer())
                .compose(XApi.<BookAddBean>getScheduler())
                .compose(getV().<BookAddBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookAddBean>() {
                    @Override
                    public void onNext(BookAddBean response) {
                        // The view receives the raw response and decides how to read its result.
                        getV().addCaseResult(response);
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    public void getBooktickets(String uuid, final String token) {
        Api.getLoginService().getBookTicket(uuid, token)
                .compose(XApi.<BookTicketBean>getApiTransformer())
                .compose(XApi.<BookTicketBean>getScheduler())
                .compose(getV().<BookTicketBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookTicketBean>() {

                    @Override
                    public void onNext(BookTicketBean response) {
                        // Only login_state is cleared here; the stored uuid and token remain.
                        if (response.getResult().equals("-100")) {
                            getV().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("login_state", false).apply();
                        } else {
                            FileUitlity util = FileUitlity.getInstance(getV());
                            // getNum is parsed as an int before FileUitlity builds the toast, so a
                            // non-numeric value throws NumberFormatException inside onNext.
                            util.toastAddBookShelf(Integer.parseInt(response.getNum()), getV());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
