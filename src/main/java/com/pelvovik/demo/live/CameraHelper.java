/*
 * Drives one legacy android.hardware.Camera. openCamera picks the front or back device and sets a
 * preview size. startPreviewTexture sends its frames into a SurfaceTexture built on a GL texture
 * id, then starts the preview. updatePreviewTexture latches the newest frame into that texture.
 * openCamera must come before startPreviewTexture for a preview to start. Opening a camera alone
 * never starts one. switchCamera reopens the opposite facing at the stored size.
 */
package com.pelvovik.demo.live;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.alvaza.BaseVirtual;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CameraHelper {
    private Camera camera;
    /**
     * Keeps the requested size so switchCamera can reopen at the same dimensions; it stays 0x0
     * until openCamera runs.
     */
    private final BaseVirtual.Size previewSize = new BaseVirtual.Size(0, 0);
    private boolean frontFacing = true;
    private SurfaceTexture previewTexture;

    /**
     * Uses the requested size only when the device lists that exact width and height. Otherwise it
     * falls back to the preferred video size, and if that is null the parameters keep their
     * default. Example: 1280x720 not listed, preferred 1920x1080, gives 1920x1080.
     */
    private void applyPreviewSize(Camera.Parameters parameters, int width, int height) {
        Camera.Size preferredPreviewSizeForVideo = parameters.getPreferredPreviewSizeForVideo();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        boolean contains = false;
        Iterator<Camera.Size> iterator = supportedPreviewSizes.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Camera.Size next = iterator.next();
            if (next.width == width && next.height == height) {
                contains = true;
                break;
            }
        }
        if (contains) {
            parameters.setPreviewSize(width, height);
        } else {
            if (preferredPreviewSizeForVideo != null) {
                parameters.setPreviewSize(preferredPreviewSizeForVideo.width, preferredPreviewSizeForVideo.height);
            }
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    public void openCamera(boolean front, int width, int height) {
        // When a camera is already open, the new facing and size are ignored, so release first, as
        // switchCamera does.
        if (camera != null) {
            return;
        }
        previewSize.set(width, height);
        frontFacing = front;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // The first camera whose facing matches frontFacing wins.
        for (int i = 0, cameraCount = Camera.getNumberOfCameras(); i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (frontFacing && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);
                break;
            }
            if (!frontFacing && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open(i);
                break;
            }
        }
        // With no matching facing, Camera.open() tries the first back-facing camera and returns
        // null when there is none.
        if (camera == null) {
            camera = Camera.open();
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        applyPreviewSize(params, width, height);
        params.setRecordingHint(true);
        camera.setParameters(params);
        params.getPreviewSize();
    }

    public void release() {
        releaseCamera();
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }

    public void startPreviewTexture(int textureId) {
        // Dropping the old texture first keeps a repeated call from leaving an unreleased
        // SurfaceTexture behind.
        if (previewTexture != null) {
            previewTexture.release();
        }
        previewTexture = new SurfaceTexture(textureId);
        if (camera != null) {
            try {
                camera.setPreviewTexture(previewTexture);
            } catch (IOException ex) {
                // On failure previewTexture is left null and the error is rethrown unchecked.
                previewTexture.release();
                previewTexture = null;
                throw new RuntimeException(ex);
            }
            // The preview starts only after the texture is attached, so frames have a target.
            camera.startPreview();
        }
    }

    public void switchCamera() {
        // The new camera gets no preview texture here; startPreviewTexture has to be called again
        // to show its frames.
        releaseCamera();
        openCamera(!frontFacing, previewSize.width, previewSize.height);
    }

    public void updatePreviewTexture() {
        if (previewTexture != null) {
            // updateTexImage has to run on the thread whose GL context owns the texture id.
            previewTexture.updateTexImage();
        }
    }
}
