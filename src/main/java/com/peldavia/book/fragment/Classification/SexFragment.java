/*
 * Loads and shows a two-column grid of classification entries for one "sex" value taken from the
 * fragment's arguments. onCreateView reads that value before the base class builds the view.
 * initData shows a GIF loading dialog and asks the presenter for the types, and the answer arrives
 * in onLoaded or error, both of which close the dialog. The status view set up in init covers the
 * empty and error results, and its retry asks again with the same value.
 */
package com.peldavia.book.fragment.Classification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.peldavia.book.R;
import com.peldavia.book.adapter.classify.ClassifyAdapter;
import com.peldavia.book.bean.classify.SexTypeBean;
import com.peldavia.book.present.classify.SexPresent;
import com.peldavia.book.utils.SnackbarUtil;
import com.peldavia.book.view.loadding.CustomDialog;
import com.peldavia.book.widget.LoadingState;
import com.peldavia.book.widget.XHLoadingView;
import com.peldavia.book.widget.dialog.GifLoadingDialog;

import java.util.Objects;

public class SexFragment extends XFragment<SexPresent> {

    @BindView(R.id.xRecyclerContentLayout)
    XRecyclerContentLayout mXRecyclerContentLayout;
    @BindView(R.id.lv_loading)
    XHLoadingView mLoadingView;

    private GifLoadingDialog gifLoadingDialog;

    private String sex;
    private XRecyclerView mXRecyclerView;

    private ClassifyAdapter adapter;

    private CustomDialog dialog;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Read here, before initData, because initData and the retry action pass it to the
        // presenter; requireNonNull throws if the fragment was created without arguments.
        sex = Objects.requireNonNull(getArguments()).getString("sex");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void init() {
        mLoadingView
                .withLoadEmptyText(getString(R.string.tip1))
                .withEmptyIcon(R.drawable.ic_chat_empty)
                .withBtnEmptyEnnable(false)
                .withErrorIco(R.drawable.ic_chat_empty)
                .withLoadErrorText(getString(R.string.tip2))
                .withBtnErrorText(getString(R.string.tip3))
                .withLoadNoNetworkText(getString(R.string.tip4))
                .withNoNetIcon(R.drawable.ic_chat_empty)
                .withBtnNoNetText(getString(R.string.net_good_retry))
                .withLoadingIcon(R.drawable.loading_animation)
                .withLoadingText(getString(R.string.loading))
                .withOnRetryListener(new XHLoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        getP().getFeMaleTypes(sex);
                        SnackbarUtil.show(mLoadingView, getString(R.string.has_retrying), 0);
                    }
                })
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mXRecyclerView = mXRecyclerContentLayout.getRecyclerView();
        // The dialog is created and shown only when none exists yet; onLoaded and error rely on it
        // having been set here.
        if (gifLoadingDialog == null) {
            gifLoadingDialog = new GifLoadingDialog(context);
            gifLoadingDialog.show();
        }
        getP().getFeMaleTypes(sex);
        adapter = new ClassifyAdapter(getActivity(), sex);
        mXRecyclerView.setRefreshEnabled(false);
        mXRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        init();
    }

    public void onLoaded(SexTypeBean feMaleTypesBean) {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }

        // An empty list shows the empty state but leaves the content layout's visibility
        // unchanged.
        if (feMaleTypesBean.getData().isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setState(LoadingState.STATE_EMPTY);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mXRecyclerContentLayout.setVisibility(View.VISIBLE);
            // The adapter is attached only once data exists, so an empty or failed result leaves
            // the grid without one.
            mXRecyclerView.setAdapter(adapter);
            adapter.setList(feMaleTypesBean);
        }
    }

    @Override
    public SexPresent newP() {
        return new SexPresent();
    }

    /**
     * Hides the grid and shows the error state, whose button retries with the same sex value.
     */
    public void error() {
        if (gifLoadingDialog.isShowing()) {
            gifLoadingDialog.dismiss();
        }
        mXRecyclerContentLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setState(LoadingState.STATE_ERROR);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sex;
    }
}
