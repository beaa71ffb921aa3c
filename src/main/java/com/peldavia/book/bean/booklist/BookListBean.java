package com.peldavia.book.bean.booklist;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class BookListBean extends Base {
    private int total_page;
    private List<DataBean> data;
    private List<DataCommendBean> data_commend;

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<DataCommendBean> getData_commend() {
        return data_commend;
    }

    public static class DataBean {
        private String book_main_id;
        private String name;
        private String author;
        private String cover;
        private String category;
        private String intro;
        private String last_update_content;
        private String last_update_time;
        private String last_read_chapter;
        private String istop;
        private String has_new;
        private String source_id;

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

        public String getCategory() {
            return category;
        }

        public String getIntro() {
            return intro;
        }

        public String getLast_update_content() {
            return last_update_content;
        }

        public String getLast_update_time() {
            return last_update_time;
        }

        public String getLast_read_chapter() {
            return last_read_chapter;
        }

        public String getIstop() {
            return istop;
        }

        public String getHas_new() {
            return has_new;
        }

        public String getSource_id() {
            return source_id;
        }
    }

    public static class DataCommendBean {
        private String book_main_id;
        private String name;
        private String author;
        private String cover;
        private String category;
        private String star;
        private String description;
        private String finish_type;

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

        public String getCategory() {
            return category;
        }

        public String getStar() {
            return star;
        }

        public String getDescription() {
            return description;
        }

        public String getFinish_type() {
            return finish_type;
        }
    }
}
