package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class FeedbackBean extends Base {
    private int newcount;

    public int getNewcount() {
        return newcount;
    }
}
