package com.peldavia.book.bean.bookinfo;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class BookDetailBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String book_main_id;
        private String name;
        private String author;
        private String cover;
        private String description;
        private String category;
        private String finish_type;
        private String star;
        private String down_num;
        private String fav_num;
        private String all_ticket;
        private String read_num;
        private String last_update_content;
        private String last_update_time;

        public String getBook_main_id() {
            return book_main_id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getCategory() {
            return category;
        }

        public String getFinish_type() {
            return finish_type;
        }

        public String getStar() {
            return star;
        }

        public String getDown_num() {
            return down_num;
        }

        public String getFav_num() {
            return fav_num;
        }

        public String getAll_ticket() {
            return all_ticket;
        }

        public String getRead_num() {
            return read_num;
        }

        public String getLast_update_content() {
            return last_update_content;
        }

        public String getLast_update_time() {
            return last_update_time;
        }
    }
}
