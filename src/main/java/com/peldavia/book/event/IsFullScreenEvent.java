/*
 * Carries a full-screen flag fixed at construction and read through getIsFullScreen; getTag
 * returns 94.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class IsFullScreenEvent implements IBus.IEvent {
    boolean isFullScreen;

    public boolean getIsFullScreen(){
        return isFullScreen;
    }

    public IsFullScreenEvent(boolean isFullScreen){
        this.isFullScreen=isFullScreen;
    }

    @Override
    public int getTag() {
        return 94;
    }
}
