// Stand-in for the outside engine com.alvaza: CallBack, told of an AudioRecord's state and data.
package com.alvaza;

public interface CallBack {
    void onRecordStart();

    /** The recorded length so far (milliseconds). */
    void onGetRecordStatus(int duration);

    void onMICData(short[] data, int dataLen);

    void onAppData(short[] data, int dataLen);

    void onFailed(int code, String errCauses);

    void onRecordEnd();
}
