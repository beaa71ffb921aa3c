package com.peldavia.book.widget.page;

/**
 * 会员类型：月会员、季会员、年会员。
 */
public enum VipType {
    mvip, qvip, yvip
}
