/*
 * Has no fields; its only behaviour is returning the tag 48.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class HotArticleRefreshEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 48;
    }
}
