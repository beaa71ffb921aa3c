package com.peldavia.book.bean.read;

import com.peldavia.book.bean.base.Base;

import java.util.List;

/**
 * Chapter list of a book. ChaptersBean field names are also the keys of the chapter file (see GetUsrlsBean).
 */
public class BookMixAToc extends Base {
    private List<ChaptersBean> chapters;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public static class ChaptersBean {
        private String chapter_id;
        private String title;
        private String url;

        public String getChapter_id() {
            return chapter_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
