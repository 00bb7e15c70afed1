/*
 * Declares eleven no-argument callbacks, one per menu action such as camera switch, recording or
 * export.
 */
package com.pelvovik.demo.live.listener;

public interface LiveMenuListener {

    void onSwitchCamera();

    void onBeauty();

    void onFilter();

    void onSubtitle();

    void onLayoutChanged();

    void onMusic();

    void onBackground();

    void onSegment();

    void onRecord();

    void onCancel();

    void onExport();
}
