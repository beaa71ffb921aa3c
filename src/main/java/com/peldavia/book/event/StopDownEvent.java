/*
 * Has no fields; its only behaviour is returning the tag 39.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class StopDownEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 39;
    }
}
