/*
 * Switches selection mode, selects or deselects an item and returns an int, and refreshes counts.
 */
package com.pelvovik.listener;

import com.pelvovik.model.ImageItem;

public interface IMediaSelector {
    void setSelectable(boolean isSelectable);

    int selectItem(ImageItem imageItem, boolean select);

    void onRefreshCount();
}
