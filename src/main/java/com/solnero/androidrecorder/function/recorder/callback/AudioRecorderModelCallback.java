/*
 * Callback interface through which the recorder model reports its state code, elapsed time,
 * abnormal conditions, volume in decibels and recorded data bytes to its listener.
 */
package com.solnero.androidrecorder.function.recorder.callback;

import com.solnero.androidrecorder.data.enums.RecordAbnormalType;

import org.jetbrains.annotations.NotNull;

public interface AudioRecorderModelCallback {

    void onAudioRecorderState(int state);

    void onAudioRecorderTime(long time);

    void onAudioRecorderAbnormal(RecordAbnormalType type);

    void onAudioRecorderModelVolumeChange(double db);

    void onAudioRecorderModelBytes(@NotNull byte[] dataBytes);
}
