package com.peldavia.book;

import android.content.Context;

import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.net.Api;

import org.robolectric.RuntimeEnvironment;

/** A fresh user from the backend stand-in (third-party sign-in with a unique id), kept as the app keeps its session. */
public final class SignedInUser {
    public final String uuid, token, nickname;

    private SignedInUser(ThreeLoginBean.DataBean d) {
        uuid = d.getUuid();
        token = d.getToken();
        nickname = d.getNickname();
    }

    /** Signs up a new user without logging in. */
    public static SignedInUser create(String nickname) {
        TestBackend.start();
        ThreeLoginBean b = Api.getLoginService().dealAllWithOpenid("t3-" + System.nanoTime(), nickname, "", 4).toBlocking().first();
        return new SignedInUser(b.getData());
    }

    /** Signs up a new user and stores its session in SP "user" and App. */
    public static SignedInUser login(String nickname) {
        SignedInUser s = create(nickname);
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("uuid", s.uuid).putString("token", s.token)
                .putBoolean("login_state", true).putString("nickName", s.nickname).commit();
        App app = (App) c;
        app.setUuid(s.uuid);
        app.setToken(s.token);
        app.setLoginState(true);
        return s;
    }
}
