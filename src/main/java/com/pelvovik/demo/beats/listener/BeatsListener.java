/*
 * Single-method contract that supplies a SoundInfo through getBeatsSound.
 */
package com.pelvovik.demo.beats.listener;

import com.pelvovik.model.SoundInfo;

public interface BeatsListener {
    SoundInfo getBeatsSound();
}
