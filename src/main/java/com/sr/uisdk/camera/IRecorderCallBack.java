/*
 * Lets RecorderCore report camera session state codes to its owner.
 */
package com.sr.uisdk.camera;

public interface IRecorderCallBack {
    void onStateChanged(int code);
}
