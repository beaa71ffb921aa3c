package com.peldavia.book.bean.read;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class ReadChapterBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String source_id;
        private String current_chapter;
        private int current_chapter_page;

        public String getSource_id() {
            return source_id;
        }

        public String getCurrent_chapter() {
            return current_chapter;
        }

        public int getCurrent_chapter_page() {
            return current_chapter_page;
        }
    }
}
