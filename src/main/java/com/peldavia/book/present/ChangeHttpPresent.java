/*
 * Requests the alternative sources for a book, using both a book name and a url, and delivers them
 * to the source-change screen. The request is bound to the activity. A failure shows a toast and
 * closes the dialog. A success closes the dialog, writes every successful source's rules into a
 * preferences file keyed by that source's id, and then calls Load. Load receives the original
 * bean, or a copy converted to traditional script when the user chose that language.
 */
package com.peldavia.book.present;

import android.content.Context;
import android.content.SharedPreferences;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.Gson;
import com.peldavia.book.R;
import com.peldavia.book.activity.ChangeHttpActivity;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class ChangeHttpPresent extends XPresent<ChangeHttpActivity> {

    /*
    * get source list
    * */
    public void CHageHttp(String NativeBookname, final String url){

        // Unlike the detail presenter, this one sends the caller's url alongside the book name.
        Api.getBookInfoService().changeHttp(NativeBookname,url)
                .compose(XApi.<ChangeHttpWithFailedBean>getScheduler())
                .compose(XApi.<ChangeHttpWithFailedBean>getApiTransformer())
                .compose(getV().<ChangeHttpWithFailedBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeHttpWithFailedBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(R.string.Getting_source_list_failure);

                        // The dialog is dismissed on failure as well as success, so the user is
                        // not left behind a spinner.
                        getV().dismissDialog();
                    }

                    @Override
                    public void onNext(ChangeHttpWithFailedBean changeHttpBean) {
                        getV().dismissDialog();

                        //store each source's rules in its own preferences
                        SharedPreferences sourcePrefer;

                        for (int i = 0;i<changeHttpBean.getData_success().size();i++){

                            // The file name is the source id, so two entries with the same id
                            // share one file and the last one's values remain. Every key gets its
                            // own editor and apply, giving eight writes per source.
                            sourcePrefer = getV().getSharedPreferences(changeHttpBean.getData_success().get(i).getSource().getSource_id(),Context.MODE_PRIVATE);
                            sourcePrefer.edit().putString("encoding",changeHttpBean.getData_success().get(i).getSource().getEncoding()).apply();
                            sourcePrefer.edit().putString("reg_content",changeHttpBean.getData_success().get(i).getSource().getReg_content()).apply();
                            sourcePrefer.edit().putString("reg_title",changeHttpBean.getData_success().get(i).getSource().getReg_title()).apply();
                            sourcePrefer.edit().putString("replace_content",changeHttpBean.getData_success().get(i).getSource().getReplace_content()).apply();
                            sourcePrefer.edit().putString("replace_title",changeHttpBean.getData_success().get(i).getSource().getReplace_title()).apply();
                            sourcePrefer.edit().putString("sourceName",changeHttpBean.getData_success().get(i).getSource().getName()).apply();
                            sourcePrefer.edit().putString("site_url",changeHttpBean.getData_success().get(i).getSource().getSite_url()).apply();
                            sourcePrefer.edit().putString("reg_next_page",changeHttpBean.getData_success().get(i).getSource().getReg_next_page()).apply();

                        }

                        //Change from S to T
                        Gson gson;
                        ChangeHttpWithFailedBean bean;
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "traditional":
                                //Translate from S to T
                                gson = new Gson();
                                // The conversion round-trips the entire bean through JSON and
                                // StringUtils.S2T, producing a fresh object. The stored
                                // preferences above were written from the unconverted bean before
                                // this point.
                                bean = gson.fromJson(StringUtils.S2T(gson.toJson(changeHttpBean)),ChangeHttpWithFailedBean.class);
                                getV().Load(bean);
                                break;
                            case "simple":
                                // A language value other than these two cases leaves Load
                                // uncalled.
                                getV().Load(changeHttpBean);
                                break;
                        }
                    }
                });

    }
}
