package com.peldavia.book.service;

import com.peldavia.book.bean.read.ChapterRead;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The per-source rules the download service applies to a chapter page. */
public class ParserServiceTest {
    private static final String PAGE = "<h1 class=\"t\">第一章 雪夜</h1><div id=\"c\">风&nbsp;很大<br/>雪也大<span class=\"ad\">广告</span></div>"
            + "<a class=\"next\" href=\"1_2.html\">下一页</a>";

    @Test
    public void rulesWithOrWithoutACaptureGroupGiveTheTextAndTheNextPage() {
        ChapterRead.DataBean grouped = ParserService.getDataBeanFromHtml(PAGE, "<div id=\"c\">(.*?)</div>",
                "<h1 class=\"t\">(.*?)</h1>", "<span class=\"ad\">.*?</span>", "^第一章 ");
        assertEquals("风 很大\n雪也大", grouped.getContent());
        assertEquals("1_2.html", ParserService.nextPage(PAGE, "href=\"([^\"]+)\">下一页"));

        // a source whose rules match the whole element, with no group
        ChapterRead.DataBean whole = ParserService.getDataBeanFromHtml(PAGE, "<div id=\"c\">.*?</div>",
                "第一章 \\S+", "<span class=\"ad\">.*?</span>", "");
        assertEquals("风 很大\n雪也大", whole.getContent());
        assertEquals("1_2.html", ParserService.nextPage(PAGE, "\\d+_\\d+\\.html"));
    }
}
