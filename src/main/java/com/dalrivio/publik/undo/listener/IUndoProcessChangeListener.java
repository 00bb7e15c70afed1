package com.dalrivio.publik.undo.listener;

/**
 * Told by an edit panel when its undo steps change: onChange after a recorded step,
 * onSetUndoVisiable to show or hide the undo buttons (a View visibility).
 */
public interface IUndoProcessChangeListener {
    void onChange();

    void onSetUndoVisiable(int visibility);
}
