package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

public class BaiduBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
