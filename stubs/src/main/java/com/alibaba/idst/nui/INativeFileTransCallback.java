/*
 * Stand-in for Alibaba NUI (vendor native AAR, not served): a file transcription task's events.
 */
package com.alibaba.idst.nui;

public interface INativeFileTransCallback {

    void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int arg2, AsrResult asrResult, String taskId);
}
