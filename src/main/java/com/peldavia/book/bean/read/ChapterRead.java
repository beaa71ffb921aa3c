package com.peldavia.book.bean.read;

/**
 * Holder of one parsed chapter.
 */
public class ChapterRead {

    public static class DataBean {
        private String title;
        private String content;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
