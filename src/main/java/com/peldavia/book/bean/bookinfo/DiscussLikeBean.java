package com.peldavia.book.bean.bookinfo;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class DiscussLikeBean extends Base {
}
