/*
 * Fetches the list of alternative sources for a book and hands it to the detail screen. The
 * request runs through the scheduler and API transformers and is bound to the activity. On failure
 * it shows a toast and closes the loading dialog. On success it closes the dialog, stores each
 * successful source's parsing rules in a preferences file named after that source's id, and then
 * passes the result to the view. When the user language is traditional, the result is converted
 * first.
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
import com.peldavia.book.activity.ChangeHttpDetailActivity;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

public class ChangeHttpDetailPresent extends XPresent<ChangeHttpDetailActivity> {

    /*
    * get source list
    * */
    public void CHageHttp(final String NativeBookname){

        // The request carries only the book name; null goes in the url slot.
        Api.getBookInfoService().changeHttp(NativeBookname,null)
                .compose(XApi.<ChangeHttpWithFailedBean>getScheduler())
                .compose(XApi.<ChangeHttpWithFailedBean>getApiTransformer())
                .compose(getV().<ChangeHttpWithFailedBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<ChangeHttpWithFailedBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showSingleToast(R.string.Getting_source_list_failure);

                        // Both outcomes close the dialog, so the loading state ends however the
                        // request finishes.
                        getV().dismissDialog();
                    }

                    @Override
                    public void onNext(ChangeHttpWithFailedBean changeHttpBean) {
                        getV().dismissDialog();

                        SharedPreferences sourcePrefer;

                        // Each source id names its own private preferences file, so a repeated id
                        // rewrites the same file and the later entry wins. Each of the eight keys
                        // is written through a separate edit and apply.
                        for (int i = 0;i<changeHttpBean.getData_success().size();i++){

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
                        switch (SettingManager.getInstance().getUserChooseLanguage()){
                            case "traditional":
                                //Translate from S to T
                                Gson gson = new Gson();
                                // The whole bean is serialized to JSON, passed through
                                // StringUtils.S2T and parsed back into a new bean, so every text
                                // field is converted in one pass. The preferences above keep the
                                // unconverted values because they were written from the original
                                // bean first.
                                ChangeHttpWithFailedBean bean = gson.fromJson(StringUtils.S2T(gson.toJson(changeHttpBean)),ChangeHttpWithFailedBean.class);
                                getV().Load(bean);
                                break;
                            case "simple":
                                // Only "traditional" and "simple" are matched; for any other
                                // language setting Load is not called, although the dialog is
                                // already closed.
                                getV().Load(changeHttpBean);
                                break;
                        }

                    }
                });

    }
}
