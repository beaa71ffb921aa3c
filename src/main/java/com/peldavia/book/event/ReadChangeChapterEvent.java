/*
 * Has no fields; its only behaviour is returning the tag 255.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ReadChangeChapterEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 255;
    }
}
