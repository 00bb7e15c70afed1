/*
 * Single-method contract that supplies a SoundInfo through getMusicSound.
 */
package com.pelvovik.demo.beats.listener;

import com.pelvovik.model.SoundInfo;

public interface MusicListener {
    SoundInfo getMusicSound();
}
