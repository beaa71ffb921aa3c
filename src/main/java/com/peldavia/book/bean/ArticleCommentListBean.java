package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class ArticleCommentListBean extends Base {
    private int total_page;
    private List<DataBean> data;

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String comment_id;
        private String zone_id;
        private String uuid;
        private String nickname;
        private String avatar;
        private String content;
        private String create_date;
        private String isvip;
        private String level;
        private List<CommentFollowBean> comment_follow;

        public String getComment_id() {
            return comment_id;
        }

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

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }

        public List<CommentFollowBean> getComment_follow() {
            return comment_follow;
        }

        public static class CommentFollowBean {
            private String follow_id;
            private String uuid;
            private String nickname;
            private String avatar;
            private String content;
            private String at_uuid;
            private String at_nickname;
            private String create_date;

            public String getFollow_id() {
                return follow_id;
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

            public String getAt_uuid() {
                return at_uuid;
            }

            public String getAt_nickname() {
                return at_nickname;
            }

            public String getCreate_date() {
                return create_date;
            }
        }
    }
}
