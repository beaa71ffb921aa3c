package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class ArticleDetailBean extends Base {
    private List<DataBean> data;
    private List<LikeListBean> like_list;
    private List<PicListBean> pic_list;

    public List<DataBean> getData() {
        return data;
    }

    public List<LikeListBean> getLike_list() {
        return like_list;
    }

    public List<PicListBean> getPic_list() {
        return pic_list;
    }

    public static class DataBean {
        private String uuid;
        private String nickname;
        private String avatar;
        private String content;
        private String create_date;
        private String like_num;
        private String comment_num;
        private String islike;
        private String followed;
        private String isvip;
        private String level;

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

        public String getIslike() {
            return islike;
        }

        public String getFollowed() {
            return followed;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }
    }

    public static class LikeListBean {
        private String uuid;
        private String avatar;

        public String getUuid() {
            return uuid;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class PicListBean {
        private String pic_thumbs;
        private String pic_url;

        public String getPic_thumbs() {
            return pic_thumbs;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
