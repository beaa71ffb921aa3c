package com.peldavia.book.bean.notice;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class NoticeResultBean extends Base {
}
