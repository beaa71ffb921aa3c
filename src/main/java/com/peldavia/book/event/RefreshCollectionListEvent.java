/*
 * A field-less event whose getTag returns the fixed value 24.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class RefreshCollectionListEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 24;
    }
}
