/*
 * Carries a position and a sex string, both public and set by the constructor; getTag returns 42.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class CategoryChooseEvent implements IBus.IEvent {

    public int position;
    public String sex;

    public CategoryChooseEvent(int position,String sex){
        this.position=position;
        this.sex=sex;
    }

    @Override
    public int getTag() {
        return 42;
    }
}
