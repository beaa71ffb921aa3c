package com.peldavia.book.bean.change;

/**
 * One chapter of a book in the reader.
 */
public class BookChapterBean {
    private String bookId;
    private String link;
    private String title;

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
}
