/*
 * Receives the AudioMusicInfo of a music item once it is selected.
 */
package com.pelvovik.listener;

import com.pelvovik.model.AudioMusicInfo;

/**
 * 音乐回调
 */
public interface OnSelectionListener {

    void onMusicSelected(AudioMusicInfo data);
}
