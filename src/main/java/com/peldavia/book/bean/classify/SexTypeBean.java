package com.peldavia.book.bean.classify;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class SexTypeBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String category_name;
        private String cover_url;
        private String count_num;

        public String getCategory_name() {
            return category_name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getCount_num() {
            return count_num;
        }
    }
}
