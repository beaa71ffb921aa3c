/*
 * Carries a book name and a chapter number in public fields; getTag returns 51, as
 * DownloadQueueDeleteEvent does.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DownItemRefreshEvent implements IBus.IEvent {
    public String bookName;
    public int chapter;

    public DownItemRefreshEvent(String bookName,int chapter){
        this.bookName=bookName;
        this.chapter=chapter;
    }

    @Override
    public int getTag() {
        return 51;
    }
}
