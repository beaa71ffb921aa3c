package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class MyBookdiscussBean extends Base {
    private int total_page;
    private List<DataBean> data;

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String comment_id;
        private String name;
        private String cover;
        private String content;
        private String create_date;
        private String comment_num;
        private String like_num;

        public String getComment_id() {
            return comment_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getLike_num() {
            return like_num;
        }
    }
}
