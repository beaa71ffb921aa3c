package com.peldavia.book.bean.choice;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class BannersBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String img_url;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getUrl() {
            return url;
        }
    }
}
