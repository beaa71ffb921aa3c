package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

public class MinVersionBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String args;

        public String getArgs() {
            return args;
        }
    }
}
