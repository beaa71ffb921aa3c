/*
 * Has no fields; getTag returns 43, the same as BookCaseRefreshEvent.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class NightModeRefreshEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 43;
    }
}
