package com.peldavia.book.bean.mine;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class FollowedUserBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String nickname;
        private String avatar;
        private String intro;
        private String isvip;
        private String level;
        private String followme;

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

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }

        public String getFollowme() {
            return followme;
        }
    }
}
