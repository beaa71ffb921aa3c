package com.peldavia.book.bean.login;

import com.peldavia.book.bean.base.Base;

/**
 * Reply with only the result/msg envelope of Base.
 */
public class IsexistBean extends Base {
}
