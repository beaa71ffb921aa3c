/*
 * A field-less event whose getTag returns the fixed value 44.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ClassfiyEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 44;
    }
}
