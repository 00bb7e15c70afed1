package com.dalrivio.publik.undo.listener;

/**
 * An edit panel that follows the editor's undo and redo (reduction) buttons.
 */
public interface IUndoReductionListener {
    void onUndo();

    void onReduction();
}
