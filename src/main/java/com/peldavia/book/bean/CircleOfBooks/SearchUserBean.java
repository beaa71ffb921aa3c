package com.peldavia.book.bean.CircleOfBooks;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class SearchUserBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String nickname;
        private String avatar;
        private String intro;
        private String followed;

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

        public String getFollowed() {
            return followed;
        }

        public void setFollowed(String followed) {
            this.followed = followed;
        }
    }
}
