package com.peldavia.book.bean.mine;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class MissionBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type_id;
        private String type_name;
        private String isfinished;
        private String create_date;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getIsfinished() {
            return isfinished;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
