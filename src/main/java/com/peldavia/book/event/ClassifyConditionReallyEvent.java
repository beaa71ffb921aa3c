/*
 * Carries a category string; getTag returns 43, shared with BookCaseRefreshEvent and
 * NightModeRefreshEvent.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ClassifyConditionReallyEvent implements IBus.IEvent {

    public String category;

    public ClassifyConditionReallyEvent(String category){
        this.category=category;
    }

    @Override
    public int getTag() {
        return 43;
    }
}
