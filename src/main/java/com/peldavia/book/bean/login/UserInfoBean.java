package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class UserInfoBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String token;
        private String username;
        private String nickname;
        private String avatar;
        private String phone;
        private String birth;
        private String intro;
        private String sex;
        private String email;
        private String mail_vail_ok;
        private String bookshelf_num;
        private String follow_num;
        private String followed_num;
        private String article_like_num;
        private String isvip;
        private String vip_end_date;
        private String level;
        private String openid_line_nickname;
        private String openid_facebook_nickname;
        private String openid_google_nickname;
        private String openid_twitter_nickname;

        public String getUuid() {
            return uuid;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getBirth() {
            return birth;
        }

        public String getIntro() {
            return intro;
        }

        public String getSex() {
            return sex;
        }

        public String getEmail() {
            return email;
        }

        public String getMail_vail_ok() {
            return mail_vail_ok;
        }

        public String getBookshelf_num() {
            return bookshelf_num;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String getFollowed_num() {
            return followed_num;
        }

        public String getArticle_like_num() {
            return article_like_num;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getVip_end_date() {
            return vip_end_date;
        }

        public String getLevel() {
            return level;
        }

        public String getOpenid_line_nickname() {
            return openid_line_nickname;
        }

        public String getOpenid_facebook_nickname() {
            return openid_facebook_nickname;
        }

        public String getOpenid_google_nickname() {
            return openid_google_nickname;
        }

        public String getOpenid_twitter_nickname() {
            return openid_twitter_nickname;
        }
    }
}
