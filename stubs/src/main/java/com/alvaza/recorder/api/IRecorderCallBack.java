// Stand-in for the outside engine com.alvaza: IRecorderCallBack, told of a camera recording's states and of the camera.
package com.alvaza.recorder.api;

public interface IRecorderCallBack {
    void onPrepared(int status, String msg);

    void onPermissionFailed(int status, String msg);

    void onRecordBegin(int status, String path);

    void onRecordEnd(int status, String path);

    void onRecordFailed(int status, String msg);

    void onGetRecordStatus(int position, int recordFPS, int delayed);

    void onCamera(int status, String msg);
}
