package com.peldavia.book.bean.rank;

import com.peldavia.book.bean.base.Base;

import java.util.List;

public class BookCommentBean extends Base {
    private CommentBean comment;
    private List<LikeBean> like;
    private List<DataBean> data;

    public CommentBean getComment() {
        return comment;
    }

    public List<LikeBean> getLike() {
        return like;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class CommentBean {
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
        private String name;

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

        public String getName() {
            return name;
        }
    }

    public static class LikeBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    public static class DataBean {
        private String follow_id;
        private String uuid;
        private String nickname;
        private String avatar;
        private String content;
        private String create_date;
        private String isvip;
        private String level;
        private List<ParentCommentsBean> parent_comments;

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

        public String getCreate_date() {
            return create_date;
        }

        public String getIsvip() {
            return isvip;
        }

        public String getLevel() {
            return level;
        }

        public List<ParentCommentsBean> getParent_comments() {
            return parent_comments;
        }

        public static class ParentCommentsBean {
            private String uuid;
            private String nickname;
            private String at_uuid;
            private String at_nickname;
            private String content;

            public String getUuid() {
                return uuid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAt_uuid() {
                return at_uuid;
            }

            public String getAt_nickname() {
                return at_nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
