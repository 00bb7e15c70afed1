package com.pelvovik.listener;

public interface OnCollaageListener {
    /**
     * Add, remove, refresh and confirm steps of collage editing.
     */
    void onCollageAdd();

    void onCollageRemove();

    void onCollageRefresh();

    void onCollageConfirm();
}
