/*
 * Static helpers that extract chapter content, title and next-page link from HTML using per-source
 * regexes compiled with DOTALL and CASE_INSENSITIVE. They turn entities and br/p tags into text
 * and newlines, then strip the remaining tags. A pattern with a capture group yields group 1 and
 * one without yields the whole match; no match gives "".
 */
package com.peldavia.book.service;

import com.peldavia.book.bean.read.ChapterRead;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParserService {
    public static ChapterRead.DataBean getDataBeanFromHtml(String webCon, String reg_content, String reg_title, String replace_content, String replace_title) {
        // An invalid regex here throws PatternSyntaxException to the caller.
        Pattern p2 = Pattern.compile(reg_content,Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Pattern pt = Pattern.compile(reg_title, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Matcher mttitle= pt.matcher(webCon);
        String title = "";
        if (mttitle.find()) {
            // DOTALL lets '.' span line breaks. A pattern with a capture group yields group 1;
            // one without yields the whole match.
            title = mttitle.groupCount() > 0 ? mttitle.group(1) : mttitle.group();
        }
        Matcher m = p2.matcher(webCon);
        String content = "";
        if (m.find()) {
            // With no match, content stays "" and the chapter comes back empty.
            content = m.groupCount() > 0 ? m.group(1) : m.group();
        }
        ChapterRead.DataBean info = new ChapterRead.DataBean();
        // Order matters: entities and br/p tags become text and newlines first, then
        // replace_content is removed, then tags are stripped, so line breaks survive. Example:
        // "a<br/>b&amp;c" gives "a\nb&c".
        content = delHTMLTag(replaceLine(content).replaceAll(replace_content, ""));
        title = title.replaceAll(replace_title, "");
        info.setContent(content.trim());
        info.setTitle(title);
        return info;
    }
    /**
     * Same content steps as getDataBeanFromHtml, without the title, for follow-on pages.
     */
    public static String getContent(String webCon, String reg_content, String replace_content) {
        Pattern p2 = Pattern.compile(reg_content,Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Matcher m = p2.matcher(webCon);
        String content = "";
        if (m.find()) {
            content = m.groupCount() > 0 ? m.group(1) : m.group();
        }
        String contentchi = replaceLine(content);
        content = delHTMLTag(contentchi.replaceAll(replace_content, ""));
        return content.trim();
    }
    /**
     * Returns the link exactly as matched; callers prefix site_url.
     */
    public static String nextPage(String webCon, String reg_next_page) {
        Pattern pnext = Pattern.compile(reg_next_page, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Matcher mnext = pnext.matcher(webCon);
        String nextPageLink = "";
        if (mnext.find()) {
            nextPageLink = mnext.groupCount() > 0 ? mnext.group(1) : mnext.group();
        }
        return nextPageLink;
    }
    /**
     * "<br>", "<br/>" and "<br />" become newlines, as do "<p>" and "</p>", while "<p class=x>" is
     * left for delHTMLTag. After \r is removed, runs of newlines collapse to one, so "a\r\n\r\nb"
     * becomes "a\nb".
     */
    private static String replaceLine(String content) {
        return content.replace("&nbsp;", " ")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&amp;", "&")
                .replace("&lt;", "<")
                .replace("&mdash;","—")
                .replace("&gt;", ">")
                .replace("&ldquo;", "“")
                .replace("&rdquo;", "”")
                .replace("&rsquo;", "'")
                .replace("&lsquo;", "'")
                .replace("&hellip;", "…")
                .replaceAll("<br\\s*/*>", "\n")
                .replaceAll("</*p>", "\n")
                .replace("\r", "")
                .replaceAll("[\n]{2,}", "\n");
    }
    /**
     * Removes each run from a < to the first > after it, so "x<b>y</b>" becomes "xy".
     */
    public static String delHTMLTag(String htmlStr) {
        Pattern p_script = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤html标签
        return htmlStr.trim(); // 返回文本字符串
    }

}
