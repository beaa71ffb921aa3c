package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class UpImageBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image_url;

        public String getImage_url() {
            return image_url;
        }
    }
}
