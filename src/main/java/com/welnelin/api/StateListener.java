package com.welnelin.api;

import java.util.List;

/**
 * 录屏状态回调
 */
public interface StateListener {

    /**
     * 分段录制时取下一段文件的路径
     */
    String getClipPath();

    void onFailed(int errorCode, String msg);

    void onRecordBegin();

    /**
     * 录制进度，status 为已录制的毫秒数（不含暂停）
     */
    void onGetRecordStatus(int status);

    void onPushFailed();

    /**
     * 录制结束，outputs 为各段文件路径
     */
    void onSuccess(List<String> outputs);
}
