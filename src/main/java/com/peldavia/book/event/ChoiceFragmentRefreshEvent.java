/*
 * Has no fields; getTag returning 47 is its only behaviour.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ChoiceFragmentRefreshEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 47;
    }
}
