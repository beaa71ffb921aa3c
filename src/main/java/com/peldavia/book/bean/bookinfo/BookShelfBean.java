package com.peldavia.book.bean.bookinfo;

import com.peldavia.book.bean.base.Base;

public class BookShelfBean extends Base {
    private int is_exsit;

    public int getIs_exsit() {
        return is_exsit;
    }
}
