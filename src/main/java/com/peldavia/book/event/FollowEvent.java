/*
 * Pairs a follow id with a follow flag. The constructor sets both, the getters read them and the
 * setters replace them, and getTag returns 224.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class FollowEvent implements IBus.IEvent {
    String followId;
    boolean follow;
    public String getFollowId(){
        return followId;
    }
    public  boolean getIsFollow(){
        return follow;
    }
    public void setFollowId(String followId){
        this.followId=followId;
    }
    public void setIsfollow(boolean follow){
        this.follow=follow;
    }
    public FollowEvent(String followId,boolean follow){
        this.followId=followId;
        this.follow=follow;
    }
    @Override
    public int getTag() {
        return 224;
    }
}
