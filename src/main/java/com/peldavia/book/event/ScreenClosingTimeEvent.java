/*
 * Carries an int closing time fixed at construction; getTag returns 95, as IsHorizontalScreenEvent
 * does.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ScreenClosingTimeEvent implements IBus.IEvent {
    int ClosingTime;

    public int getClosingTime(){
        return ClosingTime;
    }

    public ScreenClosingTimeEvent(int screenClosingTime){
        this.ClosingTime=screenClosingTime;
    }

    @Override
    public int getTag() {
        return 95;
    }
}
