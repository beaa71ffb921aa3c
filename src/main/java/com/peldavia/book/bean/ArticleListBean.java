package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class ArticleListBean extends Base {
    private int total_page;
    private List<DataBean> data;

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String zone_id;
        private String uuid;
        private String nickname;
        private String avatar;
        private String intro;
        private String create_date;
        private String like_num;
        private String comment_num;
        private String iselite;
        private String isvip;
        private List<PicListBean> pic_list;

        public String getZone_id() {
            return zone_id;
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

        public String getIntro() {
            return intro;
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

        public String getIselite() {
            return iselite;
        }

        public String getIsvip() {
            return isvip;
        }

        public List<PicListBean> getPic_list() {
            return pic_list;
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
}
