package com.peldavia.book.bean.support;

import java.io.Serializable;

/**
 * A bookmark: chapter index, page positions, chapter title, the page's first line and the time.
 */
public class BookMark implements Serializable {
    public int chapter;
    public String title;
    public int startPos;
    public int endPos;
    public String desc;
    public String date;
}
