package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

public class orderBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderno;

        public String getOrderno() {
            return orderno;
        }
    }
}
