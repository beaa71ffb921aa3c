package com.peldavia.book.bean.bookinfo;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class BookAllDiscussBean extends Base {
    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {
        private String comment_id;
        private String uuid;
        private String nickname;
        private String avatar;
        private String content;
        private String create_date;
        private String like_num;
        private String comment_num;
        private String star;
        private String is_elite;
        private String is_like;
        private String isvip;
        private String level;

        public String getComment_id() {
            return comment_id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public String getStar() {
            return star;
        }

        public String getIs_elite() {
            return is_elite;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }
    }
}
