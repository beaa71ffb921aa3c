/*
 * Carries a public bookId; getTag returns 51, the same value DownItemRefreshEvent returns.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DownloadQueueDeleteEvent implements IBus.IEvent {

    public String bookId;

    public DownloadQueueDeleteEvent(String bookId){
        this.bookId=bookId;
    }

    @Override
    public int getTag() {
        return 51;
    }
}
