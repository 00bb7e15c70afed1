package com.pelvovik.listener;

public interface OnCollaageListener {
    /**
     * Add, remove, refresh and confirm steps of collage editing; an editor with no collage canvas to keep in step (the
     * phone's, the tablet's) takes them as they are, doing nothing.
     */
    default void onCollageAdd() {
    }

    default void onCollageRemove() {
    }

    default void onCollageRefresh() {
    }

    default void onCollageConfirm() {
    }
}
