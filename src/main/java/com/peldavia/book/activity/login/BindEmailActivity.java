/*
 * Screen where a signed-in user submits an email address to bind to the account. initData fills
 * the text field from the "email" intent extra and keeps the App instance. Its uuid and token are
 * sent with each submission. The retrieve button passes the typed text to the presenter's
 * modifyMail. The presenter answers through showResult, which toasts the server message and closes
 * the screen.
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
import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.present.login.BindEmailPresent;
import com.peldavia.book.utils.ToastUtils;

/**
 * 邮箱 ---------
 */

public class BindEmailActivity extends XActivity<BindEmailPresent> {

    @BindView(R.id.tv_tip_show)
    TextView tvTipShow;
    @BindView(R.id.bt_retrieve)
    TextView btRetrieve;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.title)
    TextView title;
    private String email;
    private App global;
    boolean mail_vail_ok;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        // The extra is optional; when it is absent or empty, the field keeps whatever the layout
        // gives it.
        email = getIntent().getStringExtra("email");
        if (email != null && !email.equals("")) {
            editText.setText(email);
        }

        // Kept so each click can read the current uuid and token from the App rather than a copy
        // taken at start.
        global = (App) getApplication();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public BindEmailPresent newP() {
        return new BindEmailPresent();
    }


    /**
     * Called with the server reply; the screen finishes after the toast whatever the message says,
     * so the user returns to the previous screen either way.
     */
    public void showResult(IsexistBean isexistBean) {
        ToastUtils.showSingleToast(isexistBean.getMsg());
        BindEmailActivity.this.finish();
    }

    @OnClick({R.id.back, R.id.bt_retrieve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                BindEmailActivity.this.finish();
                break;
            case R.id.bt_retrieve:
                // Sends the field text as typed, with no format check on this screen.
                getP().modifyMail(global.getUuid(), global.getToken(),editText.getText().toString());

                break;
        }
    }


}
