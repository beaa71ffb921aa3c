package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class BookTicketBean extends Base {
    private String num;
    private int total_page;
    private List<DataBean> data;

    public String getNum() {
        return num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String content;
        private String ticket;
        private String create_date;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getTicket() {
            return ticket;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
