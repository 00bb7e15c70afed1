/*
 * Turns each camera frame into an output texture for a frame-drawing pipeline: onDrawFrame lazily
 * builds a canvas, an offscreen render texture and an external camera texture, then either copies
 * the camera image into the render texture or, with segmentation on, draws the latest mask result.
 * Face detection and segmentation read a small bitmap read back from the GPU and run
 * asynchronously, each guarded by its own busy flag so a new request starts only after the
 * previous one reports back. Releasing textures sets the paused flag, and onDrawFrame returns 0
 * until resetDetecting or stop clears it.
 */
package com.pelvovik.demo.live.listener;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.pelvovik.demo.live.CameraHelper;
import com.pelvovik.handler.analyzer.face.MLKitFaceEngine;
import com.pelvovik.handler.analyzer.segmentation.MLKitSegmentationEngine;
import com.pelvovik.listener.OnEngineFaceListener;
import com.pelvovik.listener.OnEngineSegmentationListener;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.ExtraDrawFrame;
import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.alvaza.models.ExtraDrawMaskFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CameraMediaListener implements ExtraDrawFrameListener {
    private GLES20Canvas canvas;
    private RawTexture renderTexture;
    private ExtTexture cameraTexture;
    private final CameraHelper cameraHelper = new CameraHelper();
    private MLKitFaceEngine faceEngine = new MLKitFaceEngine();
    private MLKitSegmentationEngine segmentationEngine = new MLKitSegmentationEngine();
    /**
     * True from the start of a segmentation request until its callback runs; renderMask starts no
     * new request meanwhile.
     */
    private boolean segmenting = false;
    private boolean detecting = false;
    /**
     * Downscaled frame shared by detection and segmentation; onDrawFrame nulls it each frame, so
     * at most one capture happens per frame.
     */
    private Bitmap faceBitmap;
    private final OnEngineFaceListener faceListener;
    private final ExtraDrawMaskFilterConfig maskFilterConfig = new ExtraDrawMaskFilterConfig();
    /**
     * Latest segmentation result; stays null, and renderMask returns 0, until the first
     * byte-buffer result arrives.
     */
    private ExtraDrawMaskFrame maskFrame;
    /**
     * Camera image drawn when the pending mask was requested, so the mask and the image it is
     * applied to come from the same moment.
     */
    private RawTexture maskTexture;
    private boolean paused = false;
    /**
     * Sized for a full camera frame, so it always holds the smaller analysis bitmap; for 1280x720
     * it is 3,686,400 bytes, while 256x144 needs 147,456.
     */
    private ByteBuffer pixelBuffer;
    private int bitmapWidth;
    private int bitmapHeight;

    private boolean segmentationEnabled = false;
    private boolean faceEnabled = false;

    /**
     * Only clears paused; since releaseTextures also nulled the canvas, the next frame rebuilds
     * all GL objects.
     */
    public void resetDetecting() {
        paused = false;
    }

    /**
     * Frames return 0 from here on, through the paused flag set by releaseTextures.
     */
    public void pause() {
        releaseTextures();
        cameraHelper.releaseCamera();
    }

    /**
     * 切换前后摄像头: the other camera opens at the same size and, once the camera texture exists,
     * its preview is attached to it again.
     */
    public void switchCamera() {
        cameraHelper.switchCamera();
        // Without a camera texture the preview is attached later, when onDrawFrame creates the
        // texture.
        if (null != cameraTexture) {
            cameraTexture.setFlipperVertically(cameraHelper.isFrontFacing());
            cameraHelper.startPreviewTexture(cameraTexture.getId());
        }
    }

    public void setFaceEnabled(boolean enabled) {
        faceEnabled = enabled;
    }

    public void stop() {
        releaseTextures();
        paused = false;
    }

    public void setSegmentationEnabled(boolean enabled) {
        segmentationEnabled = enabled;
    }

    /**
     * Captures the bitmap only if no other step already did so in this frame.
     */
    private void detectFace(ExtraDrawFrame frame) {
        if (detecting) return;
        detecting = true;
        if (null == faceBitmap) {
            faceBitmap = captureFrameBitmap(frame, bitmapWidth, bitmapHeight);
        }
        faceEngine.detect(faceBitmap, new OnEngineFaceListener() {
            @Override
            public void onFail(String msg) {
                // Both callbacks clear detecting so a later frame can start the next request.
                faceListener.onFail(msg);
                detecting = false;
            }

            @Override
            public void onSuccess(PointF[] allPoints, PointF[] contourPoint, float faceAngle) {
                faceListener.onSuccess(allPoints, contourPoint, faceAngle);
                detecting = false;
            }
        });
    }

    private Bitmap captureFrameBitmap(ExtraDrawFrame frame, final int bitmapWidth, final int bitmapHeight) {
        // Rotates frame.transforms in place, so later draws of the same frame see the rotated
        // matrix.
        GLES20Canvas.rotateTextureMatrix(frame.transforms, 270);
        canvas.beginRenderTarget(renderTexture);
        frame.textureId = cameraTexture.getId();
        frame.flags = 0;
        canvas.drawTexture(cameraTexture, frame.transforms, 0, 0, bitmapWidth, bitmapHeight);
        pixelBuffer.clear();
        // Reads only the bitmap-sized corner of the render texture, which is still bound as the
        // target.
        GLES20.glReadPixels(0, 0, bitmapWidth, bitmapHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        GLES20.glFinish();
        // Moves the position back to 0 so copyPixelsFromBuffer reads from the first byte.
        pixelBuffer.rewind();

        Bitmap faceBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        faceBitmap.copyPixelsFromBuffer(pixelBuffer);

        canvas.endRenderTarget();
        canvas.deleteRecycledResources();

        pixelBuffer.clear();
        return faceBitmap;
    }

    /**
     * Runs only while canvas is null, so every size is taken from the first frame after a release.
     */
    private void initCanvas(ExtraDrawFrame frame) {
        if (null == canvas) {
            final int camera_width = frame.width;
            final int camera_height = frame.height;

            // the analysis bitmap is scaled so that its longer side is 256 pixels
            if (camera_width > camera_height) {
                bitmapWidth = 256;
                // For a 1280x720 frame this gives 256 * 720 / 1280 = 144, so the bitmap is
                // 256x144; a 720x1280 frame gives 144x256.
                bitmapHeight = (int) ((256 * camera_height) * 1f / camera_width);
            } else {
                bitmapHeight = 256;
                bitmapWidth = (int) ((256 * camera_width) * 1f / camera_height);
            }

            canvas = new GLES20Canvas();
            canvas.setSize(camera_width, camera_height);

            renderTexture = new RawTexture(camera_width, camera_height, false);

            // Four bytes per RGBA pixel, matching what glReadPixels writes.
            pixelBuffer = ByteBuffer.allocateDirect(camera_width * 4 * camera_height).order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    /**
     * Returns the render texture id once a mask exists, otherwise 0; each new request draws the
     * camera into its own fresh texture that becomes maskTexture on success.
     */
    private int renderMask(ExtraDrawFrame frame) {
        if (!segmenting) {
            segmenting = true;
            final RawTexture maskSourceTexture = new RawTexture(frame.width, frame.height, false);
            if (null != canvas) {
                canvas.beginRenderTarget(maskSourceTexture);
                frame.textureId = cameraTexture.getId();
                frame.flags = 0;
                canvas.drawTexture(cameraTexture, frame.transforms, 0, 0, frame.width, frame.height);
                canvas.endRenderTarget();
                canvas.deleteRecycledResources();
            }
            if (null == faceBitmap) {
                faceBitmap = captureFrameBitmap(frame, bitmapWidth, bitmapHeight);
            }
            segmentationEngine.segment(faceBitmap, new OnEngineSegmentationListener() {
                @Override
                public void onFail(String msg) {
                    // The failed request's texture is never used, so it is freed here.
                    maskSourceTexture.recycle();
                    segmenting = false;
                }

                @Override
                public void onSuccess(Bitmap maskBitmap) {
                    segmenting = false;
                }

                @Override
                public void onSuccess(ByteBuffer byteBuffer, int width, int height) {

                    maskFrame = new ExtraDrawMaskFrame(byteBuffer, width, height);
                    // Frees the previous mask's image before the new one replaces it.
                    if (null != maskTexture) {
                        maskTexture.recycle();
                    }
                    maskTexture = maskSourceTexture;
                    segmenting = false;
                }
            }, 1);
        }
        if (null == canvas || null == maskFrame || null == maskTexture) return 0;

        canvas.beginRenderTarget(renderTexture);
        frame.textureId = maskTexture.getId();
        frame.flags = 0;
        // frame.textureId points at the mask's own image rather than the live camera texture.
        frame.drawFrameWithMask(maskFrame, maskFilterConfig);
        canvas.endRenderTarget();
        canvas.deleteRecycledResources();
        return renderTexture.getId();
    }

    /**
     * Both engines are initialised once here and released only in destroy.
     */
    public CameraMediaListener(OnEngineFaceListener faceListener) {
        this.faceListener = faceListener;

        faceEngine.init();
        segmentationEngine.init();
    }

    /**
     * Only closes the camera and leaves paused and the textures as they are.
     */
    public void resume() {
        cameraHelper.releaseCamera();
    }

    /**
     * Nulling canvas makes initCanvas rebuild the canvas, render texture and buffer on the next
     * frame; the busy flags are cleared so analysis can restart.
     */
    public void releaseTextures() {
        paused = true;
        if (null != renderTexture) {
            renderTexture.recycle();
        }
        if (null != cameraTexture) {
            cameraTexture.recycle();
        }
        renderTexture = null;
        cameraTexture = null;
        canvas = null;

        if (null != pixelBuffer) {
            pixelBuffer.clear();
            pixelBuffer = null;
        }

        detecting = false;
        segmenting = false;
    }


    @Override
    public long onDrawFrame(ExtraDrawFrame frame, long pts, Object extra) {
        if (paused) {
            segmenting = false;
            detecting = false;
            return 0;
        }

        initCanvas(frame);

        // The camera is opened only together with its texture, at the frame's size.
        if (null == cameraTexture) {
            try {
                cameraTexture = new ExtTexture(canvas, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                cameraTexture.setOpaque(false);
                // Reopens with the last facing, so a switch outlives pause and resume.
                cameraHelper.openCamera(cameraHelper.isFrontFacing(), frame.width, frame.height);
                cameraTexture.setFlipperVertically(cameraHelper.isFrontFacing());

                cameraHelper.startPreviewTexture(cameraTexture.getId());
            } catch (Exception e) {
                // The texture is dropped so the next frame tries to open the camera again.
                if (null != cameraTexture) {
                    cameraTexture.recycle();
                }
                cameraTexture = null;
            }
        }
        if (null == cameraTexture) return 0;
        // The old bitmap is freed only when neither engine is still reading it.
        if (null != faceBitmap && !faceBitmap.isRecycled() && !detecting && !segmenting) {
            faceBitmap.recycle();
        }
        faceBitmap = null;

        // Called before any draw of the camera texture in this frame.
        cameraHelper.updatePreviewTexture();
        int id = 0;
        if (faceEnabled) {
            detectFace(frame);
        }

        if (segmentationEnabled) {
            id = renderMask(frame);
        } else {
            // A non-null faceBitmap means captureFrameBitmap already rotated the matrix this
            // frame, so rotating again would turn the image twice.
            if (null == faceBitmap) {
                GLES20Canvas.rotateTextureMatrix(frame.transforms, 270);
            }
            canvas.beginRenderTarget(renderTexture);
            frame.textureId = cameraTexture.getId();
            frame.flags = 0;
            canvas.drawTexture(cameraTexture, frame.transforms, 0, 0, frame.width, frame.height);
            canvas.endRenderTarget();
            canvas.deleteRecycledResources();
            id = renderTexture.getId();
        }
        return id;
    }

    /**
     * Setting both busy flags stops detectFace and renderMask from starting any further requests.
     */
    public void destroy() {
        cameraHelper.release();

        segmentationEnabled = false;
        faceEnabled = false;

        segmenting = true;
        detecting = true;

        faceEngine.release();
        segmentationEngine.release();
        faceEngine = null;
        segmentationEngine = null;

        if (null != renderTexture) {
            renderTexture.recycle();
        }
        if (null != cameraTexture) {
            cameraTexture.recycle();
        }
        renderTexture = null;
        cameraTexture = null;
        canvas = null;

        if (null != pixelBuffer) {
            pixelBuffer.clear();
            pixelBuffer = null;
        }
    }

    /**
     * Keeps the canvas and render texture; the next frame sees no camera texture, creates one and
     * reopens the camera.
     */
    public synchronized void releaseInputTexture() {
        if (null != cameraTexture) {
            paused = true;

            cameraTexture.recycle();
            cameraTexture = null;
            cameraHelper.releaseCamera();

            detecting = false;
            segmenting = false;
            paused = false;
        }
    }
}
