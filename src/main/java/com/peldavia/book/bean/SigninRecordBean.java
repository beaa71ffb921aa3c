package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class SigninRecordBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String last_date;
        private String days;

        public String getLast_date() {
            return last_date;
        }

        public String getDays() {
            return days;
        }
    }
}
