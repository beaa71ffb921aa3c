package com.peldavia.book.activity.login;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.peldavia.book.App;
import com.peldavia.book.R;
import com.peldavia.book.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        TestBackend.start();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    private void logIn(String account, String password) {
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.pwd_edit)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void logsInAgainstTheBackendAndKeepsTheSession() {
        final LoginActivity activity = controller.get();
        logIn("xiaoman@example.com", "123456");
        TestBackend.waitFor("login", () -> activity.isFinishing());

        SharedPreferences user = activity.getSharedPreferences("user", 0);
        assertTrue(user.getBoolean("login_state", false));
        App app = (App) activity.getApplication();
        assertTrue(app.isLoginState());
        assertEquals(user.getString("uuid", ""), app.getUuid());
        assertEquals(user.getString("token", ""), app.getToken());
        assertFalse("0".equals(app.getUuid()));
    }

    @Test
    public void aWrongPasswordKeepsTheUserLoggedOut() {
        final LoginActivity activity = controller.get();
        logIn("xiaoman@example.com", "wrong-password");
        TestBackend.waitFor("the reply", () -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertFalse(activity.getSharedPreferences("user", 0).getBoolean("login_state", false));
        assertFalse(((App) activity.getApplication()).isLoginState());
    }
}
