/*
 * Runs a camera2 preview inside a caller-supplied RelativeLayout through one shared instance. open
 * places a fresh AutoFitTextureView in the container. When its surface becomes available, the
 * listener picks a camera, sets the view's ratio and opens the device. onOpened builds an
 * ImageReader, the preview surface and a capture session, and onConfigured notifies the
 * IRecorderCallBack and starts the repeating preview request. closeCamera tears these down;
 * release also empties the container, resetPreview rebuilds the view, and switchCamera reopens on
 * a different camera. setContext must come before the surface appears, because camera lookups and
 * toasts use that context.
 */
package com.sr.uisdk.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.sr.uisdk.R;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RecorderCore {

    private static RecorderCore instance;

    /**
     * Lazily creates the one shared instance; the floating window helper reaches the recorder only
     * through this method.
     */
    public static RecorderCore getInstance() {
        if (instance == null) {
            instance = new RecorderCore();
        }
        return instance;
    }


    private boolean isPaused = false;

    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }


    /**
     * Surface 视图
     */
    private AutoFitTextureView textureView;

    private CaptureRequest previewRequest;
    /**
     * Android内置相机
     */
    private CameraDevice cameraDevice;

    private CameraCaptureSession captureSession;

    private String cameraId;
    /**
     * 相机预览界面的尺寸
     */
    private Size previewSize;

    /**
     * 相机预览请求
     */
    private CaptureRequest.Builder previewRequestBuilder;

    private Surface previewSurface;
    private ImageReader imageReader;
    private RelativeLayout container;
    private Context context;
    /**
     * Starts the open sequence only once the TextureView's surface exists, because the preview
     * Surface is built from that live SurfaceTexture.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            chooseCameraAndSize(width, height);// 这个方法中会将 textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            updateTransform(width, height);
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning false tells the view not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };
    /**
     * True makes chooseCameraAndSize take the front camera when cameraId is empty, or else only
     * the current cameraId; false, set by switchCamera, skips the current id when it is a front or
     * back lens.
     */
    private boolean autoSelectCamera = true;
    /**
     * 相机状态回调函数
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            LogUtil.i("RecorderCore", "onOpened: " + cameraDevice);
            // Kept for createCameraPreviewSession and closeCamera; the session is built right away
            // on this callback's thread.
            RecorderCore.this.cameraDevice = cameraDevice;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            LogUtil.i("RecorderCore", "onDisconnected: " + cameraDevice);
            // Losing or failing the device tears down the whole floating window, which also
            // releases this recorder, then shows a toast with the stored context.
            FloatCameraHelper.getInstance().dismiss();
            Toast.makeText(context, R.string.float_sr_camera_ondisconnected, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            FloatCameraHelper.getInstance().dismiss();
            Toast.makeText(context, R.string.float_sr_camera_error, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 相机捕获会话回调函数
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        }
    };

    /**
     * Applies an identity matrix, so the preview buffer is scaled to the view bounds without
     * rotation; it returns early until both a view and a preview size exist.
     */
    private void updateTransform(int width, int height) {
        if (null == textureView || null == previewSize) {
            return;
        }
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        textureView.setTransform(matrix);
    }

    /**
     * 相机预览创建请求
     */
    private void createPreviewRequestBuilder() {
        // Needs cameraDevice and previewSurface already set, so it runs only from
        // createCameraPreviewSession after onOpened.
        try {
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // 目前来看只需要在构建器中添加预览一个目标
        previewRequestBuilder.addTarget(previewSurface);

        // Auto mode leaves exposure, focus and white balance to the device's automatic routines,
        // and the idle AF trigger starts no focus scan.
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

        //相机对焦模式
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
    }

    /**
     * Opens cameraId asynchronously; with a null handler, cameraStateCallback runs on the calling
     * thread's looper.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void openCamera() {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraManager.openCamera(cameraId, cameraStateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the preview request on captureSession until the session closes; exceptions from
     * setRepeatingRequest are caught and ignored.
     */
    private void startPreview() {
        previewRequestBuilder.setTag("预览");
        previewRequest = previewRequestBuilder.build();
        try {
            captureSession.setRepeatingRequest(previewRequest, captureCallback, null);
        } catch (Exception e) {
        }

    }

    /**
     * Scans camera ids in CameraManager order and stops at the first one the autoSelectCamera rule
     * accepts. The preview size is fixed at 1280x720, and the view ratio becomes 1280:720 in
     * landscape or 720:1280 otherwise, so getAsp then gives 0.5625 in portrait. If no camera
     * matches, cameraId, previewSize and the view ratio keep their earlier values.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void chooseCameraAndSize(int width, int height) {

        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String cId : cameraManager.getCameraIdList()) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cId);
                // 不是前置摄像头 跳过
                Integer camerainfo = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);

                if (autoSelectCamera) {
                    if (TextUtils.isEmpty(cameraId)) {
                        // First open: only a front-facing lens qualifies.
                        if (camerainfo != CameraCharacteristics.LENS_FACING_FRONT) {
                            continue;
                        }
                    } else {
                        // Reopen with a known id: only that same camera qualifies.
                        if (!cId.equals(cameraId)) {
                            continue;
                        }
                    }

                } else {
                    // 切换时跳过当前使用的摄像头
                    if (camerainfo == CameraCharacteristics.LENS_FACING_FRONT) {
                        if (TextUtils.equals(cId, cameraId)) {
                            continue;
                        }
                    } else if (camerainfo == CameraCharacteristics.LENS_FACING_BACK) {
                        if (TextUtils.equals(cId, cameraId)) {
                            continue;
                        }
                    }
                }


                StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                previewSize = new Size(1280, 720);
                int orientation = context.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
                } else {
                    textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                }

                // Stored only after a match; openCamera and later switches use this id.
                cameraId = cId;
                return;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports -1 for a configured session and -100 for a failed one; the callback runs before
     * captureSession is stored and the preview starts.
     */
    private CameraCaptureSession.StateCallback sessionCallBack = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            LogUtil.i("RecorderCore", "onConfigured: " + session);
            callBack.onStateChanged(-1);
            captureSession = session;
            startPreview();
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            callBack.onStateChanged(-100);
        }
    };


    /**
     * Copies the first plane of a captured image into a byte array and writes it to myPicture.jpg
     * in the context's cache directory, replacing any earlier file; without a context nothing is
     * written.
     */
    public static class ImageSaver implements Runnable {

        private Image image;
        private Context context;

        public ImageSaver(Image image, Context context) {
            this.image = image;
            this.context = context;
        }

        @Override
        public void run() {
            ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);
            if (context != null) {
                File file = new File(context.getCacheDir() + "/myPicture.jpg");
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    outputStream.write(data, 0, data.length);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: the ImageReader and preview Surface must exist before the request builder
     * targets the surface and the session lists both outputs. The repeating preview request
     * targets only the preview surface.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void createCameraPreviewSession() {
        //capture
        setupImageReader();
        //display
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        // Sets the SurfaceTexture's buffer to the 1280x720 preview size, so the camera output and
        // the view's buffer have the same dimensions.
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        previewSurface = new Surface(surfaceTexture);

        try {
            createPreviewRequestBuilder();
            //将CaptureRequest.Builder的定义的显示Surface作为一个目标
            cameraDevice.createCaptureSession(
                    Arrays.asList(previewSurface, imageReader.getSurface())
                    , sessionCallBack, null);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    //ImageReader接口
    private void setupImageReader() {
        // A JPEG reader at the preview size that holds at most one image; each available image is
        // saved on a new thread.
        imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.JPEG, 1);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                Image image = imageReader.acquireLatestImage();
                new Thread(new ImageSaver(image, context)).start();
            }
        }, null);
    }


    /**
     * Closes the session, then the device, then the reader and preview surface. Each is nulled, so repeated calls do
     * nothing.
     */
    public void closeCamera() {
        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
        if (null != previewSurface) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    /**
     * Delegates to the current view's ratio, e.g. 0.5625 in portrait after chooseCameraAndSize,
     * and returns 9/16 when no view exists yet.
     */
    public float getAspectRatio() {
        if (textureView != null) {
            return textureView.getAsp();
        }
        return 9f / 16f;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private IRecorderCallBack callBack;

    /**
     * Clears cameraId and turns on auto selection, so the new surface picks the front camera
     * again. The camera opens later, from the surface listener, not here.
     */
    public void open(RelativeLayout container, IRecorderCallBack callBack) {
        this.container = container;
        container.removeAllViews();
        this.callBack = callBack;
        cameraId = null;
        autoSelectCamera = true;
        textureView = new AutoFitTextureView(container.getContext());
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        container.addView(textureView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Requires an earlier open, since it empties the stored container.
     */
    public void release() {
        closeCamera();
        container.removeAllViews();
    }

    /**
     * Unlike open, keeps cameraId, so with autoSelectCamera true the rebuilt view reopens the same
     * camera.
     */
    public void resetPreview() {
        autoSelectCamera = true;
        container.removeAllViews();
        textureView = new AutoFitTextureView(container.getContext());
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        container.addView(textureView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Closes the device, then chooses with autoSelectCamera false so the current id is skipped,
     * and opens the result. It reuses the existing TextureView and its surface, so it needs a
     * completed open first; autoSelectCamera stays false until open or resetPreview sets it back.
     */
    public void switchCamera() {
        closeCamera();
        autoSelectCamera = false;
        chooseCameraAndSize(textureView.getWidth(), textureView.getHeight());
        updateTransform(textureView.getWidth(), textureView.getHeight());
        openCamera();
    }
}
