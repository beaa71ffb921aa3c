package com.peldavia.book.bean.classify;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class ClassifyHomeBean extends Base {
}
