package com.peldavia.book.bean.article;

import java.util.List;

/**
 * A top-level comment row with its replies.
 */
public class GroupItemBean extends ArticleItemBean {
    private String zone_id;
    private List<CommentFollowBean> comment_follow;

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public List<CommentFollowBean> getComment_follow() {
        return comment_follow;
    }

    public void setComment_follow(List<CommentFollowBean> comment_follow) {
        this.comment_follow = comment_follow;
    }

    public static class CommentFollowBean extends ArticleItemBean {
        private String follow_id;

        public void setFollow_id(String follow_id) {
            this.follow_id = follow_id;
        }
    }
}
