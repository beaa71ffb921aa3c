package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

import java.io.Serializable;
import java.util.List;

public class SystemMsgBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        private String create_date;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
