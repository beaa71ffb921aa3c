package com.peldavia.book.bean.booklist;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class BookAddBean extends Base {
}
