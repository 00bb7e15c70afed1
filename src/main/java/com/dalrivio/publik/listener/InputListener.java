package com.dalrivio.publik.listener;

/**
 * Told when the soft keyboard opens or closes.
 */
public interface InputListener {
    void onInput(boolean isShowInput);
}
