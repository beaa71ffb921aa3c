package com.peldavia.book.bean.detail;

import java.util.List;

/**
 * A company with its dated list of timed entries.
 */
public class Company {
    private List<Dates> date_list;

    public List<Dates> getDate_list() {
        return date_list;
    }

    public void setDate_list(List<Dates> date_list) {
        this.date_list = date_list;
    }

    public static class Dates {
        private String date;
        private List<Times> time_list;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Times> getTime_list() {
            return time_list;
        }

        public void setTime_list(List<Times> time_list) {
            this.time_list = time_list;
        }

        public static class Times {
            private String time;
            private String detail;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }
        }
    }
}
