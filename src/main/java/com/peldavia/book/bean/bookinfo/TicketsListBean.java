package com.peldavia.book.bean.bookinfo;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class TicketsListBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String uuid;
        private String nickname;
        private String avatar;
        private String ticket;
        private String isvip;
        private String level;

        public String getUuid() {
            return uuid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTicket() {
            return ticket;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }
    }
}
