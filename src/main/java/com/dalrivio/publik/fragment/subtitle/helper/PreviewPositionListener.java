package com.dalrivio.publik.fragment.subtitle.helper;

/**
 * Follows the player's position (ms).
 */
public interface PreviewPositionListener {
    void onGetPosition(int position);
}
