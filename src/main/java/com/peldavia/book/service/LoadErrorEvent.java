/*
 * Bus event carrying a book id, a source id and an info string, identified by tag 73.
 */
package com.peldavia.book.service;

import cn.droidlover.xdroidmvp.event.IBus;

public class LoadErrorEvent implements IBus.IEvent {

    public String bookID;
    public String sourceId;
    public String Info;

    public LoadErrorEvent(String bookID,String sourceId,String Info) {
        this.bookID = bookID;
        this.sourceId = sourceId;
        this.Info = Info;
    }

    @Override
    public int getTag() {
        return 73;
    }
}
