/*
 * Carries a public bookId taken from its constructor; getTag returns 45.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DeleteAdapterMsgEvent implements IBus.IEvent {

    public String bookId;

    public DeleteAdapterMsgEvent(String bookId){
        this.bookId=bookId;
    }

    @Override
    public int getTag() {
        return 45;
    }
}
