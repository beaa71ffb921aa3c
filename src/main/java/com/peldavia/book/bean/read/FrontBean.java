package com.peldavia.book.bean.read;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class FrontBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String font_name;
        private String preview_img;
        private String size;
        private String down_url;

        public String getFont_name() {
            return font_name;
        }

        public void setFont_name(String font_name) {
            this.font_name = font_name;
        }

        public String getPreview_img() {
            return preview_img;
        }

        public void setPreview_img(String preview_img) {
            this.preview_img = preview_img;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }
    }
}
