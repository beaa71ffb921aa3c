package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

public class MissionCountBean extends Base {
    private String unfinished;

    public String getUnfinished() {
        return unfinished;
    }
}
