package com.peldavia.book.bean.support;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Progress of a book download: chapter curchapter of end is done; progressstate is the text shown.
 */
public class DownloadProgress implements IBus.IEvent {
    public String bookId;
    public String sourceId;
    public int curchapter;
    public int end;
    public String progressstate;

    public DownloadProgress(String bookId, String sourceId, int curchapter, int end, String progressstate) {
        this.bookId = bookId;
        this.sourceId = sourceId;
        this.curchapter = curchapter;
        this.end = end;
        this.progressstate = progressstate;
    }

    @Override
    public int getTag() {
        return 37;
    }
}
