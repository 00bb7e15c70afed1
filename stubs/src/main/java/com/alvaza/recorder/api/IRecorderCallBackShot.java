// Stand-in for the outside engine com.alvaza: IRecorderCallBackShot, told of a camera preview's states.
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot {
    void onPrepared(int status, String msg);

    void onPermissionFailed(int status, String msg);

    void onCamera(int status, String msg);

    void onGetRecordStatus(int position, int recordFPS, int delayed);
}
