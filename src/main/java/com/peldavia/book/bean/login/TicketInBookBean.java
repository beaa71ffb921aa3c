package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class TicketInBookBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ticket_num;
        private String book_ticket_num;

        public String getTicket_num() {
            return ticket_num;
        }

        public String getBook_ticket_num() {
            return book_ticket_num;
        }
    }
}
