/*
 * Carries a success flag fixed at construction; getTag returns 74, the same value IsAutoReadEvent
 * and TypefaceChangeEvent return.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class BeginReadEvent implements IBus.IEvent {
    boolean isSuccess;

    public boolean getIsSuccess(){
        return isSuccess;
    }

    public BeginReadEvent(boolean isSuccess){
        this.isSuccess=isSuccess;
    }

    @Override
    public int getTag() {
        return 74;
    }
}
