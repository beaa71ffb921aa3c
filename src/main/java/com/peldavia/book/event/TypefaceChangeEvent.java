/*
 * Carries a typeface name string; getTag returns 74, shared with BeginReadEvent and
 * IsAutoReadEvent.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class TypefaceChangeEvent implements IBus.IEvent {
    public String typename;

    public TypefaceChangeEvent(String typename){
        this.typename=typename;
    }

    @Override
    public int getTag() {
        return 74;
    }
}
