package com.peldavia.book.bean.choice;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class ChocieListBean extends Base {
}
