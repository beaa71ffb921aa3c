/*
 * A field-less event whose getTag returns the fixed value 254.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ReadStopEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 254;
    }
}
