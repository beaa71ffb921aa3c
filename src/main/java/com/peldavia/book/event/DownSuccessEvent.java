/*
 * Holds one string, read back through getFrontId; getTag returns 84.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class DownSuccessEvent implements IBus.IEvent {
    String frontId;
    public String getFrontId(){
        return frontId;
    }
    /**
     * The isFollow parameter is stored as frontId, so getFrontId returns it unchanged.
     */
    public DownSuccessEvent(String isFollow){
        this.frontId=isFollow;
    }
    @Override
    public int getTag() {
        return 84;
    }
}
