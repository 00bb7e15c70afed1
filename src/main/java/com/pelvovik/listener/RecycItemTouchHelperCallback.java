/*
 * Adapts ItemTouchHelper's drag and swipe handling to a RecyclerMoveListener. Movement flags
 * depend on the layout manager and on the horizontal flag. Drags between different view types are
 * refused. Moves, swipes, selection changes and clear-ups are forwarded with adapter positions.
 * Long-press drag and swipe are on only when the listener allows them, and swipe also needs
 * swipeEnabled; with no listener, both are off.
 */
package com.pelvovik.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RecyclerMoveListener moveListener;//recyclerview持有的实例
    private final boolean horizontal;//是否横向
    /**
     * The two-argument constructor leaves this true.
     */
    private boolean swipeEnabled = true;//item是否可滑动删除

    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean horizontal) {
        this.moveListener = listener;
        this.horizontal = horizontal;
    }

    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean swipeEnabled, boolean horizontal) {
        this.moveListener = listener;
        this.horizontal = horizontal;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super runs first so ItemTouchHelper's own view cleanup is done before the listener is
        // called.
        super.clearView(recyclerView, viewHolder);
        if (moveListener != null) {
            moveListener.onItemClear(viewHolder);
        }
    }

    //设置事件的方向和监听
    @Override
    public int getMovementFlags(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags, swipeFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A grid can drag in all four directions and never swipes.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            // When horizontal is true, drag runs up and down and swipe runs left and right; when
            // false, the axes swap. Swipe flags are zero whenever swipeEnabled is false.
            if (horizontal) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = !swipeEnabled ? 0 : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = !swipeEnabled ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe needs a listener, swipeEnabled and the listener's consent, all three.
        return moveListener != null && swipeEnabled && moveListener.isItemViewSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return moveListener != null && moveListener.isLongPressDragEnabled();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false keeps the dragged item from trading places with an item of another type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (moveListener != null) {
            return moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // With no listener, the move is reported as done even though no data changes.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (moveListener != null) {
            moveListener.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        //滑动删除
        if (moveListener != null) {
            // The boolean that onItemRemove returns is not used here.
            moveListener.onItemRemove(viewHolder.getAdapterPosition());
        }
    }
}
