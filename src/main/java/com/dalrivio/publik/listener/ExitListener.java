package com.dalrivio.publik.listener;

/**
 * Told when a fragment closes itself.
 */
public interface ExitListener {
    /**
     * @param type why: 1 the edit was kept
     */
    void exit(int type);
}
