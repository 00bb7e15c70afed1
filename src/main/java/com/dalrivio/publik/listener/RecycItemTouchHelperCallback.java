/*
 * Decides for each item which drags are allowed and forwards each accepted move to a
 * RecyclerMoveListener, which reorders its own data. The drag axes follow the layout: all four
 * directions in a grid, otherwise only along the list. The optional last-item lock is checked both
 * when a gesture starts and for every drop target.
 */
package com.dalrivio.publik.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a list's items be reordered by a long-press drag, passing the moves to its adapter.
 */
public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RecyclerMoveListener mMoveListener;
    private final boolean mSwipeEnabled;
    private final boolean mVertical;
    /**
     * Off by default, so every item may move until the host turns the lock on.
     */
    private boolean mUnEnableLastDrag = false;

    /**
     * @param swipeEnabled whether items can be swiped away (never used by the SDK screens)
     * @param vertical     whether the list runs vertically
     */
    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean swipeEnabled, boolean vertical) {
        mMoveListener = listener;
        mSwipeEnabled = swipeEnabled;
        mVertical = vertical;
    }

    /**
     * When set, the last item (the add slot) can be neither dragged nor dropped on.
     */
    public void setUnEnableLastDrag(boolean unEnableLastDrag) {
        mUnEnableLastDrag = unEnableLastDrag;
    }

    private boolean isLast(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Compared against the live item count, so the lock follows the list as it grows or
        // shrinks.
        return mUnEnableLastDrag && adapter != null && holder.getAdapterPosition() == adapter.getItemCount() - 1;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (isLast(recyclerView, viewHolder)) {
            // No drag flags and no swipe flags, so ItemTouchHelper never starts a gesture on this
            // item.
            return makeMovementFlags(0, 0);
        }
        int dragFlags;
        // A grid is checked first, so mVertical matters only for linear lists.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (mVertical) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipes, when enabled, run across the list: a vertical list swipes left or right, and a
        // horizontal one swipes up or down.
        int swipeFlags = !mSwipeEnabled ? 0 : mVertical ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Refusing here stops other items from passing the last one; the dragged item itself was
        // already checked in getMovementFlags.
        if (isLast(recyclerView, target)) {
            return false;
        }
        // The listener's answer tells ItemTouchHelper whether the move happened; true lets the
        // drag continue from the new position.
        return mMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // super first restores the dragged view's translation and elevation; then the listener
        // hears that the gesture has ended.
        mMoveListener.onItemClear(viewHolder);
    }
}
