package com.dalrivio.publik.listener;

/**
 * Where the host's player is.
 */
public interface IPlayerCallBack {
    /**
     * @return the play position in milliseconds
     */
    int getPlayerProgress();
}
