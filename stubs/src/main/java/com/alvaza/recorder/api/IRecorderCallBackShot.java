// Stand-in for the outside engine com.alvaza: IRecorderCallBackShot, a recorder callback also told of the camera
// and of screenshots.
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onCamera(int status, String msg);

    void onScreenShot(int status, String path);
}
