package com.peldavia.book.bean.mine;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class BookDetailListBean extends Base {
}
