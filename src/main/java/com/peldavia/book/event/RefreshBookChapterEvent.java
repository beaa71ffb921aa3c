/*
 * Has no fields; its only behaviour is returning the tag 25.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class RefreshBookChapterEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 25;
    }
}
