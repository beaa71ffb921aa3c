package com.peldavia.book.bean;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class SiteBean extends Base {
}
