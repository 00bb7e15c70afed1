package com.pelvovik.fragment.recorder;

/**
 * The recorder screen's menu (shutter, camera, countdown, speed, flash, clips, filter, beauty,
 * music) handled by the recorder activity.
 */
public interface MenuListener {

    void onShutterClick(boolean isPhoto);

    /**
     * Whether the clips recorded so far reach the minimum length.
     */
    boolean isMinDurationReached();

    void onSwitchCamera();

    void onCancel();

    void onNext();

    /**
     * @param countdown seconds before recording starts
     */
    void setCountdown(int countdown);

    void checkFlashMode();

    void deleteMedia(int position);

    void setRecordSpeed(double speed);

    int getMenuState();

    void onDeleteMusic();

    void onFilter();

    void onBeauty();

    void onMusic();

    void onFlashClick();
}
