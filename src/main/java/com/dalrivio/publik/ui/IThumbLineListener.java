package com.dalrivio.publik.ui;

/**
 * Follows the items (subtitles, stickers) on a thumbnail timeline: which one was picked, the
 * touch, and an item's new time range (ms).
 */
public interface IThumbLineListener {
    /**
     * @param isClick whether picked by a tap rather than by the playhead
     */
    void onCheckItem(boolean isClick, int id);

    void onDown();

    void onTouchUp();

    void updateThumb(int id, int start, int end);
}
