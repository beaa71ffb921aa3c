/*
 * A field-less event whose getTag returns the fixed value 130.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class JumpFragmentEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 130;
    }
}
