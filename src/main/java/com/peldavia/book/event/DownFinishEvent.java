/*
 * Has no fields; its only behaviour is returning the tag 53.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DownFinishEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 53;
    }
}
