/*
 * Password change screen. initData reads the saved user name from the "user" preferences; a stored
 * name is shown and locked, otherwise the user types one. On submit the new password must be 6 to
 * 13 characters and match the repeat, and the user name must be non-empty. A stored name goes
 * straight to changePsd, while a typed one is first sent to the presenter's isExist. All three
 * fields share one focus listener that hides the hint while a field has focus, and fin ends the
 * screen with result code 1053.
 */
package com.peldavia.book.activity.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.present.login.ChagePwdPresent;
import com.peldavia.book.utils.ToastUtils;

/**
 * 修改密码
 */
public class ChagePwdActivity extends XActivity<ChagePwdPresent> implements View.OnFocusChangeListener {
    private App global;
    /**
     * Holds the stored name or the "" default; whether it is empty decides both whether the name
     * field is locked and which submit path runs.
     */
    private String username;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.et_username)
    EditText EtUsername;
    //    新密码
    @BindView(R.id.newPwd)
    EditText newPwd;
    //    再次输入密码
    @BindView(R.id.newPwd_again)
    EditText newPwdAgain;


    @Override
    public void initData(Bundle savedInstanceState) {
        global = (App) getApplication();
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        username = sharedPreferences.getString("userName", "");
        title.setText(R.string.modify_the_password);
        rightImg.setVisibility(View.GONE);
        if (!username.equals("")) {
            EtUsername.setText(username);
            // Locked so the change applies to the stored account name and cannot be retargeted by
            // editing the field.
            EtUsername.setEnabled(false);
        }

        EtUsername.setOnFocusChangeListener(this);
        newPwd.setOnFocusChangeListener(this);
        newPwdAgain.setOnFocusChangeListener(this);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chage_pwd;
    }

    @Override
    public ChagePwdPresent newP() {
        return new ChagePwdPresent();
    }

    @OnClick({R.id.back, R.id.bt_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ChagePwdActivity.this.finish();
                break;
            case R.id.bt_sign_up:
                // Length is checked before matching: a 5 or 14 character password fails here even
                // if typed identically twice, while 6 to 13 characters move on.
                if (newPwd.getText().toString().length() < 6 || newPwd.getText().toString().length() > 13) {
                    ToastUtils.getSingleToast(getString(R.string.password_limit), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty user name falls into the same mismatch toast as differing
                    // passwords.
                    if (!EtUsername.getText().toString().isEmpty() && newPwd.getText().toString().equals(newPwdAgain.getText().toString())) {
                        if (!username.equals("")) {
                            changePsd();
                        } else {
                            getP().isExist(EtUsername.getText().toString());
                        }


                    } else {
                        ToastUtils.getSingleToast(getString(R.string.Two_input_passwords_are_not_the_same), Toast.LENGTH_SHORT).show();

                    }
                }
                break;

        }
    }

    /**
     * Sends uuid and token from App with the name and new password; the repeat field is not sent,
     * since onClick has already matched it.
     */
    public void changePsd() {

        getP().UserChangePwd(global.getUuid(), global.getToken(), EtUsername.getText().toString(), newPwd.getText().toString());
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The cast holds because initData registers this listener only on the three EditTexts.
        EditText editText = (EditText) view;
        switch (view.getId()) {
            case R.id.et_username:
                if (hasFocus) {
                    // The hint is parked in the view's tag on focus and restored from it on blur,
                    // so the tag holds a value only after the field has gained focus once.
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    editText.setHint(editText.getTag().toString());
                }
                break;
            case R.id.newPwd:
                if (hasFocus) {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    editText.setHint(editText.getTag().toString());
                }
                break;
            case R.id.newPwd_again:
                if (hasFocus) {
                    editText.setTag(editText.getHint().toString());
                    editText.setHint("");
                } else {
                    editText.setHint(editText.getTag().toString());
                }
                break;
        }
    }


    /**
     * Back finishes without setting a result, so the caller can tell a completed change by result
     * code 1053.
     */
    public void fin() {
        ChagePwdActivity.this.setResult(1053);
        ChagePwdActivity.this.finish();
    }
}
