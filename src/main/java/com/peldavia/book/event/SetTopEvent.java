/*
 * Pairs a top flag with a public book id. The constructor sets both, isTop reads the flag and
 * setShow replaces it, and getTag returns 321.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class SetTopEvent implements IBus.IEvent {
    private boolean isTop;
    public String bookId;

    public SetTopEvent(boolean checked,String bookId){
        this.isTop=checked;
        this.bookId=bookId;
    }

    public boolean isTop(){
        return isTop;
    }

    public void setShow(boolean checked){
        this.isTop=checked;
    }

    @Override
    public int getTag() {
        return 321;
    }
}
