/*
 * Holds one process-wide chapter list. getInstance creates the single instance on first use,
 * testing for null both before and inside a lock, and callers store and fetch the list through
 * that instance.
 */
package com.peldavia.book.service;

import com.peldavia.book.bean.DownloadBean;
import com.peldavia.book.bean.base.Base;
import com.peldavia.book.bean.read.BookMixAToc;

import java.util.List;

public class Chpterbean extends Base {
    /**
     * Null until setList is called; the reference is kept exactly as passed in.
     */
    private List<BookMixAToc.ChaptersBean> list;

    private static Chpterbean chpterbean;

    public static Chpterbean getInstance() {
        if(chpterbean == null){
            synchronized (DownloadBean.class) {
                if(chpterbean == null)
                    chpterbean = new Chpterbean();

            }
        }
        return chpterbean;
    }

    public List<BookMixAToc.ChaptersBean> getList() {
        return list;
    }

    public void setList(List<BookMixAToc.ChaptersBean> list) {
        this.list = list;
    }
}
