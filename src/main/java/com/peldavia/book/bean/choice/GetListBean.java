package com.peldavia.book.bean.choice;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class GetListBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String list_id;
        private String title;
        private String content;
        private String cover_url;
        private String book_num;
        private String read_num;
        private String fav_num;

        public String getList_id() {
            return list_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getBook_num() {
            return book_num;
        }

        public String getRead_num() {
            return read_num;
        }

        public String getFav_num() {
            return fav_num;
        }
    }
}
