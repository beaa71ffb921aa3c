package com.peldavia.book.widget.page;

/**
 * 目录中的一章。网络书籍用 link 找缓存文件；本地书籍用 start/end 表示正文在全文中的位置。
 */
public class TxtChapter {
    private String bookId;
    private String link;
    private String title;
    private long start;
    private long end;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
