package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class InviteBean extends Base {
    private String invite_month;
    private List<DataMonthBean> data_month;

    public String getInvite_month() {
        return invite_month;
    }

    public List<DataMonthBean> getData_month() {
        return data_month;
    }

    public static class DataMonthBean {
        private String uuid;
        private String nickname;
        private String avatar;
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

        public String getCreate_date() {
            return create_date;
        }
    }
}
