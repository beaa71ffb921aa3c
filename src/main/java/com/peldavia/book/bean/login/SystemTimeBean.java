package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

public class SystemTimeBean extends Base {
    private int offset;

    public int getOffset() {
        return offset;
    }
}
