/*
 * Carries a book name and a pause state held as a String, both public; getTag returns 85.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class PauseDownloadEvent implements IBus.IEvent {
    public String bookName;
    public String isPause;

    public PauseDownloadEvent(String bookName,String isPause){
        this.bookName=bookName;
        this.isPause=isPause;
    }

    @Override
    public int getTag() {
        return 85;
    }
}
