package com.peldavia.book.widget.page;

import java.util.List;

/**
 * 一页的内容：前 titleLines 行是标题，其余是正文。
 */
public class TxtPage {
    int position;
    String title;
    int titleLines; //当前页的标题行数
    List<String> lines;
}
