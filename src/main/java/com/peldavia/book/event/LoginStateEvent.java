package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Login or logout: the user id and token now in force and whether the user is logged in.
 */
public class LoginStateEvent implements IBus.IEvent {
    private String user_id;
    private String token;
    private boolean loginState;

    public LoginStateEvent(String user_id, String token, boolean loginState) {
        this.user_id = user_id;
        this.token = token;
        this.loginState = loginState;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public boolean isLoginState() {
        return loginState;
    }

    @Override
    public int getTag() {
        return 20;
    }
}
