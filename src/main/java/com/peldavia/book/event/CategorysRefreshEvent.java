/*
 * Carries a list of strings and a sex string in public fields set by the constructor; getTag
 * returns 16.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

import java.util.List;

public class CategorysRefreshEvent implements IBus.IEvent {

    public List<String> list;
    public String sex;

    public CategorysRefreshEvent(List<String> list,String sex){
        this.list=list;
        this.sex=sex;
    }

    @Override
    public int getTag() {
        return 16;
    }
}
