/*
 * Holds one checked flag, set by the constructor and read or replaced through isShow and setShow;
 * getTag returns the fixed value 124.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class AllCheckedEvent implements IBus.IEvent {

    private boolean isChecked;

    public AllCheckedEvent(boolean checked){
        this.isChecked=checked;
    }

    public boolean isShow(){
        return isChecked;
    }

    public void setShow(boolean checked){
        this.isChecked=checked;
    }

    @Override
    public int getTag() {
        return 124;
    }
}
