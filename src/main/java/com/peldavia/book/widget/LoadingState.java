package com.peldavia.book.widget;

/**
 * XHLoadingView 的状态。
 */
public class LoadingState {
    public static final int STATE_LOADING = 1; //加载中
    public static final int STATE_EMPTY = 2; //暂无数据
    public static final int STATE_ERROR = 3; //加载失败
    public static final int STATE_NO_NET = 4; //无网络
}
