package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

public class LevelBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String level;
        private String total_num;
        private String today_num;

        public String getLevel() {
            return level;
        }

        public String getTotal_num() {
            return total_num;
        }

        public String getToday_num() {
            return today_num;
        }
    }
}
