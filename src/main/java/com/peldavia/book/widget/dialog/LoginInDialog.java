/*
 * Shows a small centered dialog with two choices, logging in or signing up. Each choice starts the
 * matching screen from the owning activity and then closes the dialog. Creation inflates the
 * layout, binds the two text views, sizes the window to its content, and then attaches the click
 * handlers, which use the bound views.
 */
package com.peldavia.book.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldavia.book.R;
import com.peldavia.book.activity.login.LoginActivity;
import com.peldavia.book.activity.login.SignUpActivity;

public class LoginInDialog extends Dialog {
    /**
     * Activity passed at construction, used as both the context and the launcher for the two
     * target screens.
     */
    private Activity mActivity;

    @BindView(R.id.login_in)
    TextView loginIn;

    @BindView(R.id.sign_up)
    TextView signUp;

    public LoginInDialog(@NonNull Activity activity) {
        super(activity, R.style.LoginInDialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_in_dialog);
        // Must follow setContentView, because binding looks up login_in and sign_up among the
        // inflated views and fails if either is absent.
        ButterKnife.bind(this);

        setUpWindow();
        // Runs after binding, since the listeners are set on the bound fields, which are null
        // before it.
        initClick();

    }

    private void initClick() {
        loginIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                // Closes the dialog once the login screen has been requested; the sign-up handler
                // below does the same.
                dismiss();
            }
        });

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, SignUpActivity.class));
                dismiss();
            }
        });
    }

    private void setUpWindow() {
        Window window = getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();

        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Combined flags center the window on both axes, while wrap-content keeps it only as large
        // as its layout.
        attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(attributes);
    }
}
