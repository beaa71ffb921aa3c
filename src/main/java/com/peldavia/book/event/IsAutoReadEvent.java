/*
 * Has no fields; getTag returns 74, shared with BeginReadEvent and TypefaceChangeEvent.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class IsAutoReadEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 74;
    }
}
