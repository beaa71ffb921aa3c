/*
 * Carries a public bookId set by its constructor; getTag returns the fixed value 33.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class BookCaseDeleteEvent implements IBus.IEvent {
    public String bookId;
    public BookCaseDeleteEvent(String bookId){
        this.bookId=bookId;
    }
    @Override
    public int getTag() {
        return 33;
    }
}
