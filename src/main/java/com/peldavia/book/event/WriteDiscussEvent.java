/*
 * A field-less event whose getTag returns the fixed value 19.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class WriteDiscussEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 19;
    }
}
