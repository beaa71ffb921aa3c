/*
 * Carries a public bookId set by the constructor; getTag returns the fixed value 46.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DownLoadDeleteEvent implements IBus.IEvent {
    public String bookId;
    public DownLoadDeleteEvent(String bookId){
        this.bookId=bookId;
    }
    @Override
    public int getTag() {
        return 46;
    }
}
