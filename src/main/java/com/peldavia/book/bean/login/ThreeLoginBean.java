package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class ThreeLoginBean extends Base {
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
        private String sex;
        private String intro;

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

        public String getSex() {
            return sex;
        }

        public String getIntro() {
            return intro;
        }
    }
}
