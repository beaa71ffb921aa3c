/*
 * Carries a horizontal-screen flag set once by the constructor; getTag returns 95, the same value
 * ScreenClosingTimeEvent returns.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class IsHorizontalScreenEvent implements IBus.IEvent {
    boolean IsHorizontalScreen;

    public boolean getIsHorizontalScreen(){
        return IsHorizontalScreen;
    }

    public IsHorizontalScreenEvent(boolean IsHorizontalScreen){
        this.IsHorizontalScreen=IsHorizontalScreen;
    }

    @Override
    public int getTag() {
        return 95;
    }
}
