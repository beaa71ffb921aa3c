/*
 * Lets a RecyclerView reorder rows by long-press drag in any direction and forwards each move and
 * dismissal to an ItemTouchHelperAdapter by adapter position. getMovementFlags decides which
 * gestures are allowed, and onMove and onSwiped pass the results to the adapter.
 */
package com.peldavia.book.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

//自定义的Callback
//TODO 重写ItemTouchHelper.CallBack(),在此处处理拖拽事件和滑动事件
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback{

    /**
     * Receives every move and dismiss event; it must keep its data in step with the positions it
     * is given.
     */
    private ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter){
        this.adapter= adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 上下左右都可以拖拽调换位置
        //dragFlags是拖拽标志如果是0的话就不执行拖拽，swipeFlags是侧滑的标志如果是0就不执行侧滑，
        //swipeFlags应该是ItemTouchHelper.START(左滑) | ItemTouchHelper.END(右滑)
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // All four directions are drag flags. The swipe flag is 0, so no swipe direction is
        // allowed for any row.
        return makeMovementFlags(dragFlags, 0);
    }

    //TODO 拖动item要执行的方法,如果这个方法返回false-那么drag不了
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //拖拽的时候交换位置
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        viewHolder.getAdapterPosition();
        target.getAdapterPosition();
        // Returning true tells ItemTouchHelper the move happened, so dragging continues from the
        // new position.
        return true;
    }
    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //侧滑的时候删除数据源中的数据
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any row starts a drag without extra setup.
        return true;
    }
}
