/*
 * Callbacks through which RecycItemTouchHelperCallback forwards moves, swipes, selection changes
 * and clear-ups, and asks whether drag and swipe are allowed.
 */
package com.pelvovik.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的移动、拖拽、等接口
 */
public interface RecyclerMoveListener {

    /**
     * Returning true tells ItemTouchHelper the move between adapter positions was applied.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemRemove(int pos);

    boolean isItemViewSwipeEnabled();

    boolean isLongPressDragEnabled();

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
