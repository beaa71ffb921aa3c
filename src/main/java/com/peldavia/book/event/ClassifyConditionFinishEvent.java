/*
 * Carries a finish_type string; getTag returns 33, the same value BookCaseDeleteEvent returns.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ClassifyConditionFinishEvent implements IBus.IEvent {

    public String finish_type;
    public ClassifyConditionFinishEvent(String finish_type){
        this.finish_type=finish_type;
    }

    @Override
    public int getTag() {
        return 33;
    }
}
