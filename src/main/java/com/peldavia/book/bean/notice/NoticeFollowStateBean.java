package com.peldavia.book.bean.notice;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class NoticeFollowStateBean extends Base {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String send_notice_follow;

        public String getSend_notice_follow() {
            return send_notice_follow;
        }
    }
}
