/*
 * A field-less event whose getTag returns the fixed value 17.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class FollowUserEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 17;
    }
}
