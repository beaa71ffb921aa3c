package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class NoticeCountBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count_book_comments;
        private String count_article_comments;
        private String count_feedback;

        public String getCount_book_comments() {
            return count_book_comments;
        }

        public String getCount_article_comments() {
            return count_article_comments;
        }

        public String getCount_feedback() {
            return count_feedback;
        }
    }
}
