package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class VersionCodeBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String args;
        private String content;
        private String url;

        public String getArgs() {
            return args;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
