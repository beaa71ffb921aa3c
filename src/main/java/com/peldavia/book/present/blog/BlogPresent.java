/*
 * Fetches the article banners and passes the decoded BannersBean to BlogFragment's getBanner. A
 * failed request is silently dropped. The lifecycle binding stops delivery once the fragment's
 * lifecycle ends.
 */
package com.peldavia.book.present.blog;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.bean.choice.BannersBean;
import com.peldavia.book.fragment.CircleOfBooks.BlogFragment;
import com.peldavia.book.net.Api;

public class BlogPresent extends XPresent<BlogFragment> {

    public void getBanners() {
        Api.getChoiceService().getArticleBanners().compose(XApi.<BannersBean>getApiTransformer())
                .compose(XApi.<BannersBean>getScheduler())
                .compose(getV().<BannersBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BannersBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(BannersBean recommendListBean) {
                        getV().getBanner(recommendListBean);
                    }
                });
    }
}
