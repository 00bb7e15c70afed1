package com.dalrivio.publik.listener;

/**
 * Lets a fragment show or hide its host's title bar.
 */
public interface IMainBarCallBack {
    void onTitleBar(boolean show);
}
