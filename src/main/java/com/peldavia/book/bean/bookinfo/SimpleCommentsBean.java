package com.peldavia.book.bean.bookinfo;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class SimpleCommentsBean extends Base {
    private List<CommentsNumBean> comments_num;
    private List<CommentsTimeBean> comments_time;

    public List<CommentsNumBean> getComments_num() {
        return comments_num;
    }

    public List<CommentsTimeBean> getComments_time() {
        return comments_time;
    }

    public static class CommentsNumBean {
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

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getIs_elite() {
            return is_elite;
        }

        public void setIs_elite(String is_elite) {
            this.is_elite = is_elite;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIsvip() {
            return isvip;
        }

        public void setIsvip(String isvip) {
            this.isvip = isvip;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }

    public static class CommentsTimeBean {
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

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }
    }
}
