/*
 * Carries book and source ids set by the constructor; getTag returns 61.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class LoadStopEvent implements IBus.IEvent {
    public String bookID;
    public String sourceID;
    /**
     * The constructor does not set this field, so it stays 0 unless a caller assigns it.
     */
    public int chapter;

    public LoadStopEvent(String bookID, String sourceID) {
        this.bookID = bookID;
        this.sourceID = sourceID;
    }

    @Override
    public int getTag() {
        return 61;
    }


}
