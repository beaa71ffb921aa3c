/*
 * Packages a list of book entries with a has-book flag so they can travel together as one IBus
 * event. The constructor sets both values, and the getter and setter pairs read or replace them
 * later. getTag returns 222.
 */
package com.peldavia.book.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.peldavia.book.bean.choice.ListDetailsBean;

import java.util.List;

public class AddBookForWriteEvent implements IBus.IEvent{

    private boolean hasBook;

    private List<ListDetailsBean.DataBooksBean> mAddBookList;

    public AddBookForWriteEvent(List<ListDetailsBean.DataBooksBean> list,boolean hasBook){
        this.mAddBookList=list;
        this.hasBook=hasBook;
    }


    public  boolean getIsbook(){
        return hasBook;
    }

    public void setHasBook(boolean hasBook){
        this.hasBook=hasBook;
    }


    public List<ListDetailsBean.DataBooksBean> getAddBookList(){
        return mAddBookList;
    }

    /**
     * Takes a raw List, so getAddBookList returns whatever list was last assigned here, with no
     * element type check.
     */
    public void setNum(List mAddBookList){
        this.mAddBookList=mAddBookList;
    }



    @Override
    public int getTag() {
        return 222;
    }
}
