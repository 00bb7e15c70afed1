// Stand-in for the outside engine com.alvaza: IRecorderCallBackShot, a recorder callback also told of screenshots.
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int status, String path);
}
