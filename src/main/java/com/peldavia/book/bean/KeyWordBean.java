package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class KeyWordBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
