package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class NoticeListBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String level;
        private String isvip;
        private String beread;
        private String content;
        private String about_content;
        private String create_date;
        private String args_id;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel() {
            return level;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getBeread() {
            return beread;
        }

        public void setBeread(String beread) {
            this.beread = beread;
        }

        public String getContent() {
            return content;
        }

        public String getAbout_content() {
            return about_content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getArgs_id() {
            return args_id;
        }
    }
}
