/*
 * Stand-in for Alibaba NUI (vendor native AAR, not served): a dialog's callbacks; the SDK pulls its
 * audio through onNuiNeedAudioData.
 */
package com.alibaba.idst.nui;

public interface INativeNuiCallback {

    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);

    int onNuiNeedAudioData(byte[] buffer, int len);

    void onNuiAudioRMSChanged(float vol);
}
