// Stand-in for the outside engine com.alvaza: IRecorderTextureCallBackEx, asked to draw over each camera frame.
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBackEx {
    void onGetCameraPreviewSize(int width, int height, int orientation);

    /** Draws over the texture; returns the texture to show. */
    int onDrawFrame(int textureId, float[] matrix, int targetType);

    void onDrawFrameEnd();
}
