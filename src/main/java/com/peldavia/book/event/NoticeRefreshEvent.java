/*
 * A field-less event whose getTag returns the fixed value 66.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class NoticeRefreshEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 66;
    }
}
