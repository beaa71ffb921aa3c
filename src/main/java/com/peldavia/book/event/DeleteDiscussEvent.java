/*
 * A field-less event whose getTag returns the fixed value 49.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DeleteDiscussEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 49;
    }
}
