package com.peldavia.book.bean.mine;

import com.peldavia.book.bean.base.Base;

public class UserInfoGeneralBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String nickname;
        private String avatar;
        private String intro;
        private String level;
        private String isvip;
        private String followed;
        private String read_time;
        private String follow_num;
        private String followed_num;
        private String article_like_num;

        public String getUuid() {
            return uuid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntro() {
            return intro;
        }

        public String getLevel() {
            return level;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getFollowed() {
            return followed;
        }

        public String getRead_time() {
            return read_time;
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
    }
}
