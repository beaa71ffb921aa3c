package com.peldavia.book.adapter;

/**
 * Callbacks for moving and dismissing items, given by adapter position.
 */
public interface ItemTouchHelperAdapter {
    /**
     * item移动数量变化
     *
     * @param fromPosition 开始下标
     * @param toPosition   结束下标
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * item移除数据变化
     *
     * @param position 移除item的下标
     */
    void onItemDismiss(int position);
}
