package com.peldavia.book;

import android.content.Context;

import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.StringUtils;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Fresh accounts on the backend stand-in, made through the app's own LoginService. */
public final class TestAccounts {
    private TestAccounts() {
    }

    public static String newMail() {
        return "t1_" + System.nanoTime() + "@example.com";
    }

    /** Registers and logs in a new e-mail account; returns {email, uuid, token}. */
    public static String[] register(String password) {
        String mail = newMail();
        String time = FormatUtils.getSystemTime(MainActivity.offset);
        assertEquals("200", Api.getLoginService().userRegister(mail, password, time, StringUtils.getCSRF(time))
                .toBlocking().first().getResult());
        LoginBean login = Api.getLoginService().userLogin(mail, password).toBlocking().first();
        return new String[]{mail, login.getData().getUuid(), login.getData().getToken()};
    }

    /** A new account made by a third-party login (no login name); returns {"", uuid, token}. */
    public static String[] thirdParty(int type) {
        ThreeLoginBean login = Api.getLoginService().dealAllWithOpenid("open" + System.nanoTime(), "reader", "", type)
                .toBlocking().first();
        return new String[]{"", login.getData().getUuid() + "", login.getData().getToken()};
    }

    /** Keeps the session where the app keeps it (SP user and App), as LoginActivity does. */
    public static String[] keepSession(String[] account) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user", 0).edit().putString("uuid", account[1]).putString("token", account[2])
                .putBoolean("login_state", true).putString("userName", account[0]).apply();
        ((App) app).setUuid(account[1]);
        ((App) app).setToken(account[2]);
        ((App) app).setLoginState(true);
        return account;
    }
}
