/*
 * Has no fields; its only behaviour is returning the tag 100.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DiscussRefreshEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 100;
    }
}
