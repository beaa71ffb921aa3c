package com.peldavia.book.bean.article;

/**
 * One row of the article comment list: a comment (itemType 0) or a reply (itemType 1).
 */
public class ArticleItemBean {
    private int itemType;
    private String comment_id;
    private String uuid;
    private String nickname;
    private String avatar;
    private String content;
    private String create_date;
    private String isvip;
    private String level;
    private String at_uuid;
    private String at_nickname;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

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

    public String getAt_uuid() {
        return at_uuid;
    }

    public void setAt_uuid(String at_uuid) {
        this.at_uuid = at_uuid;
    }

    public String getAt_nickname() {
        return at_nickname;
    }

    public void setAt_nickname(String at_nickname) {
        this.at_nickname = at_nickname;
    }
}
