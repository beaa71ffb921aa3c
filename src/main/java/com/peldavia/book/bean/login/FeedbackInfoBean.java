package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class FeedbackInfoBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int isreply;
        private String description;
        private String create_date;

        public int getIsreply() {
            return isreply;
        }

        public String getDescription() {
            return description;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
