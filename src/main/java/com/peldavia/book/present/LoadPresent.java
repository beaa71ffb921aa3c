/*
 * Loads a book's chapter list by id and shows it in the loading screen. The caller's download data
 * and state are carried through unchanged. When the user language is traditional, the response is
 * converted before showCategory is called.
 */
package com.peldavia.book.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.activity.LoadActivity;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.service.DownloadData;
import com.peldavia.book.utils.StringUtils;

public class LoadPresent extends XPresent<LoadActivity> {

    /*
    * get all chapter
    * */
    public void getAllChapter(String bookId, final DownloadData downloadData, final String downstate){

        // Here the API transformer is composed before the scheduler, the reverse of the
        // source-list presenters.
        Api.getBookInfoService().getAllChapters(bookId)
                .compose(XApi.<BookMixAToc>getApiTransformer())
                .compose(XApi.<BookMixAToc>getScheduler())
                .compose(getV().<BookMixAToc>bindToLifecycle())
                .subscribe(new ApiSubcriber<BookMixAToc>() {
                    // A failure is dropped silently: showCategory is not called, and the view gets
                    // no signal for this download.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BookMixAToc bookMixAToc) {
                        //Change from S to T
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "traditional":
                                //Translate from S to T
                                Gson gson = new Gson();
                                BookMixAToc bean = gson.fromJson(StringUtils.S2T(gson.toJson(bookMixAToc)),BookMixAToc.class);
                                // downloadData and downstate are not read here, only handed on
                                // with the chapters. In this branch the chapters come from the
                                // converted copy.
                                getV().showCategory(bean.getChapters(),downloadData,downstate);
                                break;
                            case "simple":
                                getV().showCategory(bookMixAToc.getChapters(),downloadData,downstate);
                                // Any language value other than these two cases skips showCategory
                                // entirely.
                                break;
                        }

                    }
                });

    }
}
