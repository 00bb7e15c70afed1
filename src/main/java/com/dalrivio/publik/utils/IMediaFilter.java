package com.dalrivio.publik.utils;

/**
 * The host of the tone adjustment page: the clip's adjustments, and the slider's moves.
 */
public interface IMediaFilter {
    /**
     * The adjustments being edited; null when the clip has none to edit.
     */
    IMediaParamImp getFilterConfig();

    /**
     * @param type  the adjustment being dragged
     * @param value its value as the drag starts
     */
    void onStartTrackingTouch(int type, float value);

    void onProgressChanged(float value);

    void onStopTrackingTouch();
}
