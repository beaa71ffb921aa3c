/*
 * Has no fields; returning the tag value 43 is its only behaviour.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class BookCaseRefreshEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 43;
    }
}
