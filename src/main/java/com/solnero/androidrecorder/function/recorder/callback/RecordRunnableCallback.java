/*
 * Callback interface through which a recording task reports elapsed time, volume in decibels and
 * raw bytes.
 */
package com.solnero.androidrecorder.function.recorder.callback;

public interface RecordRunnableCallback {

    void onRecordTime(long time);

    void onRecordVolumeChange(double db);

    void onRecordBytes(byte[] bytes);

}
