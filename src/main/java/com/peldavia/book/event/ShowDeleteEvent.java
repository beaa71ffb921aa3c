package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Shows or hides the bookcase delete bar.
 */
public class ShowDeleteEvent implements IBus.IEvent {
    private boolean isShow;

    public ShowDeleteEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public int getTag() {
        return 21;
    }
}
