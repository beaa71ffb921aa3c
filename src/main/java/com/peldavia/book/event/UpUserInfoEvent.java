package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Asks for the user info to be refreshed; isLogin is false when the session is no longer valid.
 */
public class UpUserInfoEvent implements IBus.IEvent {
    private boolean isLogin;

    public UpUserInfoEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public int getTag() {
        return 22;
    }
}
