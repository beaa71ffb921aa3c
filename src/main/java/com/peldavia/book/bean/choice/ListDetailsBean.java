package com.peldavia.book.bean.choice;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class ListDetailsBean extends Base {
    private List<DataBean> data;
    private List<DataBooksBean> data_books;

    public List<DataBean> getData() {
        return data;
    }

    public List<DataBooksBean> getData_books() {
        return data_books;
    }

    public static class DataBean {
        private String uuid;
        private String nickname;
        private String avatar;
        private String isvip;
        private String level;
        private String followed;
        private String isfav;
        private String title;
        private String content;
        private String book_num;
        private String fav_num;
        private String create_date;

        public String getUuid() {
            return uuid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }

        public String getFollowed() {
            return followed;
        }

        public String getIsfav() {
            return isfav;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBook_num() {
            return book_num;
        }

        public String getFav_num() {
            return fav_num;
        }

        public String getCreate_date() {
            return create_date;
        }
    }

    public static class DataBooksBean {
        private String book_main_id;
        private String name;
        private String author;
        private String cover;
        private String intro;
        private String is_exsit_book_shelf;

        public String getBook_main_id() {
            return book_main_id;
        }

        public void setBook_main_id(String book_main_id) {
            this.book_main_id = book_main_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIs_exsit_book_shelf() {
            return is_exsit_book_shelf;
        }

        public void setIs_exsit_book_shelf(String is_exsit_book_shelf) {
            this.is_exsit_book_shelf = is_exsit_book_shelf;
        }
    }
}
