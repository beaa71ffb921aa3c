/*
 * Runs the password-reset screen. The user enters an account in one field and taps retrieve. That
 * tap opens a loading dialog and passes the raw text to the presenter's resetPass. showResult
 * takes the reply bean, closes the dialog, and then either shows the server message as a toast and
 * closes the screen when the result is "200", or shows the message in the inline tip view.
 */
package com.peldavia.book.activity.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.githang.statusbar.StatusBarCompat;
import com.peldavia.book.R;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.present.login.RetrievePsdPresent;
import com.peldavia.book.utils.ToastUtils;
import com.peldavia.book.widget.dialog.GifLoadingDialog;

public class RetrievePsdActivity extends XActivity<RetrievePsdPresent> {

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.tv_tip_show)
    TextView tvTipShow;

    /**
     * A new dialog is created on each retrieve tap, and showResult dismisses whichever one is
     * current; showResult therefore needs a retrieve tap before it runs.
     */
    private GifLoadingDialog gifLoadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_psd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tints the status bar white when the screen initializes.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
    }

    @Override
    public RetrievePsdPresent newP() {
        return new RetrievePsdPresent();
    }

    @OnClick({R.id.back, R.id.bt_retrieve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_retrieve:
                gifLoadingDialog = new GifLoadingDialog(context);
                gifLoadingDialog.show();
                // The text goes to the presenter untrimmed and unchecked, so an empty field is
                // sent as an empty string.
                getP().resetPass(editText.getText().toString());
                break;
        }
    }

    public void showResult(IsexistBean isexistBean) {
        gifLoadingDialog.dismiss();
        // The result code is compared as the string "200"; a null result makes this call throw.
        if (isexistBean.getResult().equals("200")) {

            ToastUtils.showSingleToast(isexistBean.getMsg());
            finish();

        } else {
            // The tip view becomes visible only on failure and stays visible for any later retry.
            tvTipShow.setVisibility(View.VISIBLE);
            tvTipShow.setText(isexistBean.getMsg());
        }
    }
}
