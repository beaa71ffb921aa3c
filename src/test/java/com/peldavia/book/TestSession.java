package com.peldavia.book;

import android.content.Context;
import android.view.View;

import com.peldavia.book.net.Api;

import org.robolectric.shadows.ShadowLooper;

/** Logs the app in on the backend stand-in, and taps views the way ButterKnife lets them. */
public final class TestSession {
    private TestSession() {
    }

    /** Logs in as a new account; returns its uuid. */
    public static String logInNewUser(App app) {
        String[] account = TestAccounts.register("123456");
        return logIn(app, account[0], "123456");
    }

    public static String logIn(App app, String account, String password) {
        com.peldavia.book.bean.login.LoginBean.DataBean data =
                Api.getLoginService().userLogin(account, password).toBlocking().first().getData();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("login_state", true)
                .putString("uuid", data.getUuid()).putString("token", data.getToken()).apply();
        app.setUuid(data.getUuid());
        app.setToken(data.getToken());
        app.setLoginState(true);
        return data.getUuid();
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
