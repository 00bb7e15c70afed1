package com.dalrivio.publik.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose items can be dragged into another order (through RecycItemTouchHelperCallback).
 */
public interface RecyclerMoveListener {
    /**
     * @return whether the items were swapped
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A drag ended on viewHolder.
     */
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
