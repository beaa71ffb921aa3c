package com.peldavia.book.bean.rank;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class RankTypeListBean extends Base {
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
        private String is_exsit_book_shelf;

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

        public String getIs_exsit_book_shelf() {
            return is_exsit_book_shelf;
        }

        public void setIs_exsit_book_shelf(String is_exsit_book_shelf) {
            this.is_exsit_book_shelf = is_exsit_book_shelf;
        }
    }
}
