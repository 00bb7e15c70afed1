package com.pelvovik.demo.live.listener;

/**
 * Callbacks for the live screen menu, one method per action.
 */
public interface LiveMenuListener {

    void onSwitchCamera();

    void onBeauty();

    void onFilter();

    void onSubtitle();

    void onEffect();

    void onMusic();

    void onBackground();

    void onPortrait();

    void onRecord();

    void onCancel();

    void onExport();
}
