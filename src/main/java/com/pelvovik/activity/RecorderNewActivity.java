/*
 * Runs a camera screen that takes photos or records video clips through RecorderCore, collects the
 * file paths and returns them to the caller as an activity result. Once camera permission is
 * granted, the recorder is configured and prepared a single time. The nested RecorderCallBack then
 * drives state from engine events: it marks the camera open, adds finished clips or photos to
 * mediaPaths, adds up recordedDuration and stops recording at maxTime. A texture callback reads
 * preview frames back from GL for face detection whenever the beauty panel sets big-eye or
 * face-lift values. Filter, toning, beauty and music panels replace the main menu fragment one at
 * a time. When finishing, the screen merges several clips into one file, passes photos through
 * insertPicToGallery, or returns the paths as they are.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.fragment.recorder.RecorderBeautyFragment;
import com.pelvovik.fragment.recorder.RecorderFilterFragment;
import com.pelvovik.fragment.recorder.RecorderFragment;
import com.pelvovik.fragment.recorder.MenuListener;
import com.pelvovik.fragment.recorder.RecorderMusicFragment;
import com.pelvovik.fragment.recorder.RecorderToningFragment;
import com.pelvovik.handler.CameraZoomHandler;
import com.pelvovik.listener.OnEngineFaceListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.CameraConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.ui.ExtVideoView;
import com.pelvovik.ui.GlTouchView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.CheckSDSizeUtils;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.gles.ExtTexture;
import com.alvaza.gles.GLES20Canvas;
import com.alvaza.gles.RawTexture;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderTextureCallBackEx;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 拍摄页面
 */
public class RecorderNewActivity extends AbstractRecordActivity implements MenuListener, OnRecorderFragmentListener {

    /**
     * Collapses or expands the template video window (videoLayout) when the small camera preview
     * is not shown; wired up only by initVideo.
     */
    private ImageView zoomButton;
    private RecorderCallBack recorderCallBack;
    private ExtVideoView videoView;
    private TextView countdownText;

    /**
     * When true, finishing in video mode with more than one clip exports them as one file before
     * returning; set from the "merge_media" extra.
     */
    private boolean mergeMedia = true;
    private boolean frontCamera = true;

    /**
     * 美颜
     */
    private boolean beautifyEnabled = true;

    /**
     * 是否连拍
     */
    private boolean multiShoot = false;
    /**
     * Menu display state read from the "menu_statue" extra and exposed to the menu fragment
     * through getMenuState.
     */
    private int menuState = 0;
    /**
     * Limits in the same units as recordedDuration, which sums Utils.s2ms values. A maxTime of 0
     * disables both the upper limit checks and the automatic stop; minTime is only compared in
     * isMinDurationReached.
     */
    private int maxTime = 0, minTime = 0;
    /**
     * Speed passed to RecorderCore.startRecord for the next clip; set by the menu through
     * setRecordSpeed.
     */
    private double recordSpeed = 1;
    /**
     * Countdown length in seconds before capture starts; 0 or less starts capture at once.
     */
    private int countdownSeconds = 0;
    /**
     * Template width divided by height, computed in initVideo and reused by both zoom toggles to
     * restore the expanded size.
     */
    private float aspectRatio;
    private ImageView smallZoomButton;
    private RelativeLayout videoContainer, videoLayout, cameraParent;
    /**
     * 小窗口相机预览
     */
    private RelativeLayout smallPreviewLayout, smallCameraParent;
    /**
     * 是否使用小窗口相机预览
     */
    private boolean smallPreviewShown;
    /**
     * Media the user shoots against. When it is a video, it plays muted and looped beside the
     * camera preview; when it is null or an image, no template window is set up.
     */
    private MediaObject templateMedia;
    /**
     * Captured clip or photo paths in capture order. This list is shown by the menu fragment and
     * is what returnResult sends back.
     */
    private final ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Sum of the durations of finished clips, raised in onRecordEnd and lowered in deleteMedia;
     * compared with maxTime and minTime.
     */
    private int recordedDuration = 0;
    /**
     * Written by the beauty listener and read on the GL frame callback; stays null until the first
     * face adjustment change, and face detection does not run before then.
     */
    private VisualFilterConfig.FaceAdjustment faceAdjustment;
    private View menuContainer, fragmentContainer;
    /**
     * Main menu fragment that holds the shutter, the clip list and the record time; placed in
     * R.id.menu_fragment by init.
     */
    private RecorderFragment recorderFragment;
    /**
     * 当前显示的Fragment
     */
    private BaseFragment currentFragment;
    private RecorderFilterFragment filterFragment;
    private RecorderBeautyFragment beautyFragment;
    private RecorderToningFragment toningFragment;
    private RecorderMusicFragment musicFragment;
    /**
     * Set on each shutter press; decides whether startCapture takes a picture or records, and how
     * onSuccess treats the collected paths.
     */
    private boolean photoMode = true;
    /**
     * Target path of the clip being recorded, later reused as the merged output path. It is
     * cleared when recording fails so a failed clip is not listed.
     */
    private String outputPath;
    private CameraConfiguration cameraConfig;
    private UIConfiguration uiConfig;
    private CameraZoomHandler zoomHandler;
    private GlTouchView touchView;

    /**
     * Applies the recorder config on every call, but prepares the engine only the first time,
     * guarded by the prepared flag. Size, frame rate and key frame time come from the app and SDK
     * camera config, and the bitrate value is multiplied by 1000 before it is passed on. The
     * camera is attached to the small preview parent when smallPreviewShown is set, and otherwise
     * to the full-screen parent. Beauty, zoom handling and mute are applied only with the first
     * prepare.
     */
    private void configureRecorder() {

        BaseVirtual.Size size = AppConfiguration.getRecordVideoSize(false);

        RecorderCore.setRecorderConfig(new RecorderConfig()
                .setVideoSize(size.getWidth(), size.getHeight())
                .setVideoFrameRate(cameraConfig.getRecordVideoFrameRate())
                .setVideoBitrate(AppConfiguration.getRecordBitrate() * 1000)
                .setEnableFront(frontCamera)
                .setEnableBeautify(beautifyEnabled)
                .setKeyFrameTime(cameraConfig.recordVideoKeyFrameTime)
                .setEnableAutoFocus(true)
                .setEnableAutoFocusRecording(false));
        // A second permission grant or call re-applies the config without preparing the engine
        // again or creating a second callback.
        if (!prepared) {
            prepared = true;
            recorderCallBack = new RecorderCallBack();
            RelativeLayout parent = smallPreviewShown ? smallCameraParent : cameraParent;
            RecorderCore.prepare(parent, recorderCallBack);
            RecorderCore.enableBeauty(beautifyEnabled);
            RecorderCore.setCameraZoomHandler(zoomHandler);
            RecorderCore.setMute(cameraConfig.audioMute);
        }
    }

    private void prepareOverlay() {
    }


    /**
     * 设置对焦
     *
     * @param x touch触摸的X坐标
     * @param y touch触摸的Y坐标
     */
    private void onCameraFocus(int x, int y) {
        // Focus requests are ignored until onPrepared has opened the camera, and also while the
        // front camera is active.
        if (cameraOpened) {
            if (!RecorderCore.isFaceFront())
                RecorderCore.cameraFocus(x, y, null);
        }
    }

    /**
     * Toggles the template window between a collapsed square of 32dp and the expanded size, whose
     * longer side is 200dp and which keeps aspectRatio. A width above 32dp is taken to mean the
     * window is expanded. For example, at ratio 0.5625 and 3x density, a 96x96 window grows to
     * 337x600.
     */
    @SensorsDataInstrumented
    private void onZoomClick(View view) {
        int defaultWidth = CoreUtils.dip2px(this, 32);
        int defaultHeight = CoreUtils.dip2px(this, 200);
        int width, height;
        if (!smallPreviewShown) {
            // Expanded, so collapse to a square and switch the icon to zoom-in.
            if (videoLayout.getWidth() > defaultWidth) {
                zoomButton.setImageResource(R.drawable.ic_recorder_zoom_in);
                width = defaultWidth;
                height = defaultWidth;
            } else {
                // Same sizing as initVideo: the longer side gets 200dp and the other side follows
                // the ratio.
                if (aspectRatio > 1) {
                    width = defaultHeight;
                    height = (int) (width / aspectRatio);
                } else {
                    height = defaultHeight;
                    width = (int) (height * aspectRatio);
                }
                zoomButton.setImageResource(R.drawable.ic_recorder_zoom_out);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            lp.width = width;
            lp.height = height;
            videoLayout.setLayoutParams(lp);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same toggle as onZoomClick but applied to the small camera preview window, and it acts only
     * while smallPreviewShown is set.
     */
    @SensorsDataInstrumented
    private void onSmallZoomClick(View view) {
        int defaultWidth = CoreUtils.dip2px(this, 32);
        int defaultHeight = CoreUtils.dip2px(this, 200);
        int width, height;
        if (smallPreviewShown) {
            if (smallPreviewLayout.getWidth() > defaultWidth) {
                smallZoomButton.setImageResource(R.drawable.ic_recorder_zoom_in);
                width = defaultWidth;
                height = defaultWidth;
            } else {
                if (aspectRatio > 1) {
                    width = defaultHeight;
                    height = (int) (width / aspectRatio);
                } else {
                    height = defaultHeight;
                    width = (int) (height * aspectRatio);
                }
                smallZoomButton.setImageResource(R.drawable.ic_recorder_zoom_out);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) smallPreviewLayout.getLayoutParams();
            lp.width = width;
            lp.height = height;
            smallPreviewLayout.setLayoutParams(lp);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Restarts playback on completion, so the muted template video loops.
     */
    private void restartPreview(MediaPlayer mp) {
        videoView.start();
    }

    /**
     * With two or more paths, builds MediaObjects and fast-exports them into one new file. Paths
     * that throw InvalidArgumentException are skipped instead of stopping the merge. With one path
     * or none it returns the list unchanged.
     */
    private void mergeClips() {
        if (mediaPaths.size() > 1) {
            ArrayList<MediaObject> list = new ArrayList<>();
            for (String source : mediaPaths) {
                try {
                    list.add(new MediaObject(source));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            outputPath = PathUtils.createRecordVideoPath();
            // A loading dialog is shown for the length of the export. onExporting returns true so
            // the export goes on.
            ExportUtils.fastExport(this, list, null, outputPath, new ExportListener() {
                @Override
                public void onExportStart() {
                    SysAlertDialog.showLoadingDialog(RecorderNewActivity.this, null);
                }

                @Override
                public boolean onExporting(int total, int progress) {
                    return true;
                }

                @Override
                public void onExportEnd(int result, int completed, String outputPath) {
                    SysAlertDialog.cancelLoadingDialog();
                    // On success the source clips are deleted and the list is replaced by the
                    // single merged path. On failure a toast is shown, the clips are kept and the
                    // screen stays open.
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        for (String source : mediaPaths) {
                            Utils.deleteFile(source);
                        }
                        mediaPaths.clear();
                        mediaPaths.add(RecorderNewActivity.this.outputPath);
                        returnResult();
                    } else {
                        onAutoToast(getString(R.string.dialog_tips), getString(R.string.export_failed));
                    }
                }
            });
        } else {
            //just 1 ,没有必要合成，直接返回
            returnResult();
        }
    }

    /**
     * 返回结果
     */
    private void returnResult() {
        // The caller reads the ArrayList of paths under "media_path_list".
        Intent intent = new Intent();
        intent.putExtra("media_path_list", mediaPaths);
        setResult(Activity.RESULT_OK, intent);
        finishCamGate();
    }

    /**
     * @param menuState     菜单展示状态
     * @param max_time      最大时长
     * @param min_time      最小时长
     * @param multiShoot    连拍
     * @param isMergeMedia  多段拍摄录制好后，是否自动合并
     * @param templateMedia 模板对象：用于拍摄该类型的视频
     */
    public static void launch(Activity activity, int menuState, int max_time, int min_time, boolean multiShoot, boolean isMergeMedia, MediaObject templateMedia, int requestCode) {
        // Extras are read back by init under the same keys; "menu_statue" must match on both
        // sides.
        Intent intent = new Intent(activity, RecorderNewActivity.class);
        intent.putExtra("menu_statue", menuState);
        intent.putExtra("max_time", max_time);
        intent.putExtra("min_time", min_time);
        intent.putExtra("multi_shoot", multiShoot);
        intent.putExtra("merge_media", isMergeMedia);
        intent.putExtra("template_media", templateMedia);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * 模板拍摄
     *
     * @param menuState     菜单展示状态
     * @param templateMedia 模板对象：用于拍摄该类型的视频
     */
    public static void launchForTemplate(Activity activity, MediaObject templateMedia, int menuState, int minTime, int requestCode) {
        // Template capture uses twice the minimum as the maximum, turns off multi-shoot and always
        // merges; for example, minTime 5000 gives maxTime 10000.
        launch(activity, menuState, minTime * 2, minTime, false, true, templateMedia, requestCode);
    }

    /**
     * 点击拍摄按钮
     */
    @Override
    public void onShutterClick(boolean isPhoto) {
        // The mode is recorded before branching, so it also changes when the press only stops a
        // running recording.
        photoMode = isPhoto;
        if (RecorderCore.isRecording())
            stopCapture();
        else
            startRecordFlow();

    }

    /**
     * 刷新录制状态：收起子菜单，隐藏倒计时
     */
    private void onRecordingStarted() {
        // Also runs after recording ends, so the menu state follows RecorderCore.isRecording at
        // the time of the callback.
        onSure();
        countdownText.setVisibility(View.GONE);
        recorderFragment.setRecording(RecorderCore.isRecording());
    }

    @Override
    public boolean isMinDurationReached() {
        // For example, minTime 3000 with 2500 recorded gives false; with the default minTime of 0,
        // any non-negative total passes.
        return minTime <= recordedDuration;
    }

    /**
     * 刷新片段列表
     */
    private void refreshFragmentMedia() {
        recorderFragment.setMediaList(mediaPaths);
    }

    @Override
    public void onSwitchCamera() {
        onSwitchCameraButtonClick();
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    /**
     * With nothing captured, the screen closes without setting a result. In photo mode each path
     * is replaced by what insertPicToGallery returns, and null results are dropped. Video paths
     * are merged or returned as they are, depending on mergeMedia.
     */
    private void onSuccess() {
        if (mediaPaths.size() > 0) {
            if (photoMode) {
                List<String> outList = new ArrayList<>();
                for (String in : mediaPaths) {
                    String out = insertPicToGallery(in);
                    if (null != out) {
                        outList.add(out);
                    }
                }
                mediaPaths.clear();
                mediaPaths.addAll(outList);
                returnResult();
            } else {
                if (mergeMedia) {
                    mergeClips();
                } else {
                    returnResult();
                }
            }
        } else
            finishCamGate();

    }

    @Override
    public void onNext() {
        onSuccess();
    }

    /**
     * 返回时若已有拍摄内容，弹出删除对话框
     */
    private void showDiscardDialog() {
        // The delete button goes to onDeleteConfirmed and the cancel button only dismisses;
        // touching outside also cancels.
        Dialog dialog = SysAlertDialog.showAlertDialog(this,
                getString(R.string.dialog_tips),
                getString(R.string.template_type),
                getString(R.string.del),
                R.color.confirm_exits,
                (dialog1, which) -> onDeleteConfirmed(dialog1, which),
                getString(R.string.cancel),
                R.color.cancel,
                (dialog2, which) -> onDeleteCancelled(dialog2, which),
                false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @SensorsDataInstrumented
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        for (String source : mediaPaths) {
            Utils.deleteFile(source);
        }
        mediaPaths.clear();
        onBackPressed();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Idempotent: only the first successful prepare marks the camera open and closes any camera
     * failure dialog.
     */
    private void startOpenCamGate() {
        if (cameraOpened)
            return;
        closeCameraFailedDialog();
        cameraOpened = true;

    }


    /**
     * Installs a texture callback that runs face detection on preview frames so face adjustment
     * gets face points. Frames pass through with their texture id unchanged; the callback only
     * reads them. The analyzer is initialized here and released in onDestroy.
     */
    private void setupTextureCallback() {
        AnalyzerManager.getInstance().init(this);
        RecorderCore.setTextureCallBack(new IRecorderTextureCallBackEx() {
            // Preview size after rotation, and the rotation used to turn the texture upright
            // before read-back.
            private int previewWidth, previewHeight, previewRotation;

            private GLES20Canvas canvas;
            private RawTexture rawTexture;
            private ExtTexture extTexture;
            private ByteBuffer pixelBuffer;
            private int faceWidth, faceHeight;
            private Bitmap faceBitmap;
            // Set while a detection is in flight, so later frames skip detection until a result
            // comes back.
            private boolean detecting = false;

            // Draws the external texture into the raw texture render target using the rotated
            // matrix, then reads width x height RGBA pixels from the bottom-left origin. glFinish
            // makes sure the pixels are written before they are copied. The clear calls go through
            // Buffer so the call resolves to the Buffer method and not the covariant ByteBuffer
            // one on older runtimes.
            private Bitmap renderBitmap(float[] textureMatrix, int width, int height) {
                canvas.beginRenderTarget(rawTexture);
                GLES20Canvas.rotateTextureMatrix(textureMatrix, previewRotation);
                canvas.drawTexture(extTexture, textureMatrix, 0, 0, width, height);
                ((Buffer) pixelBuffer).clear();
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                GLES20.glFinish();
                ((Buffer) pixelBuffer).rewind();
                // The buffer was rewound just above because copyPixelsFromBuffer starts reading at
                // the current position.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(pixelBuffer);
                canvas.endRenderTarget();
                canvas.deleteRecycledResources();
                ((Buffer) pixelBuffer).clear();
                return bitmap;
            }

            // Renders a frame at the face detection size and hands it to the analyzer
            // asynchronously.
            private void detectFace(float[] textureMatrix) {
                if (detecting) {
                    return;
                } else {
                    detecting = true;
                }
                faceBitmap = renderBitmap(textureMatrix, faceWidth, faceHeight);
                AnalyzerManager.getInstance().asyncFace(faceBitmap, new OnEngineFaceListener() {
                    @Override
                    public void onFail(String reason) {
                        // On failure the face adjustment is switched off. A "no_init" reason
                        // leaves detecting set, so detection is not tried again.
                        RecorderCore.enableFaceAdjustment(null);
                        if (!"no_init".equals(reason)) {
                            detecting = false;
                        }
                    }

                    @Override
                    public void onSuccess(PointF[] facePoints, PointF[] facePointScores, float score) {
                        // The shared faceAdjustment gets the detected points and is re-enabled,
                        // and the next frame may start a new detection.
                        faceAdjustment.setFacePoints(facePoints);
                        RecorderCore.enableFaceAdjustment(faceAdjustment);
                        detecting = false;
                    }
                });
            }

            private void setPreviewSize(int width, int height) {
                previewWidth = width;
                previewHeight = height;
            }

            @Override
            public int onDrawFrame(int id, float[] xm, int targetType) {
                // Detection runs only once the preview size is known and big eyes or face lift is
                // above zero; otherwise the frame is returned untouched.
                if (previewWidth > 0 && previewHeight > 0 && faceAdjustment != null && (faceAdjustment.getBigEyes() > 0 || faceAdjustment.getFaceLift() > 0)) {
                    // Computed once: the short side is 640 and the long side keeps the preview
                    // ratio. For 1280x720 this gives 1137x640. If the preview is smaller than
                    // this, the preview size is used instead; 480x640 first gives 640x853 and then
                    // falls back to 480x640.
                    if (faceWidth <= 0 || faceHeight <= 0) {
                        //人脸检测图的短边为640，且不超过预览尺寸
                        if (previewWidth > previewHeight) {
                            faceHeight = 640;
                            faceWidth = (int) (640 * previewWidth * 1.0f / previewHeight);
                        } else {
                            faceWidth = 640;
                            faceHeight = (int) (640 * previewHeight * 1.0f / previewWidth);
                        }
                        if (previewWidth < faceWidth) {
                            faceWidth = previewWidth;
                            faceHeight = previewHeight;
                        }
                    }
                    // The canvas, raw texture and pixel buffer are created once at preview size;
                    // the buffer needs 4 bytes per RGBA pixel.
                    if (canvas == null) {
                        canvas = new GLES20Canvas();
                        canvas.setSize(previewWidth, previewHeight);
                        rawTexture = new RawTexture(previewWidth, previewHeight, false);
                    }
                    if (pixelBuffer == null) {
                        pixelBuffer = ByteBuffer.allocateDirect(previewWidth * 4 * previewHeight).order(ByteOrder.LITTLE_ENDIAN);
                    }
                    // The wrapper is rebuilt when the engine hands over a different texture id.
                    // Target type 1 means an external OES texture, and anything else is treated as
                    // a plain 2D texture.
                    if (extTexture == null || extTexture.getId() != id) {
                        extTexture = new ExtTexture(canvas, targetType == 1 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, id);
                        GLES20.glFinish();
                        extTexture.setOpaque(false);
                        extTexture.setFlipperVertically(true);
                    }
                    faceBitmap = null;
                    detectFace(xm);
                }
                return id;
            }

            @Override
            public void onGetCameraPreviewSize(int width, int height, int orientation) {
                previewWidth = width;
                previewHeight = height;
                // At 90 or 270 degrees width and height are swapped, and the rotation is turned by
                // 180, so 90 becomes 270 and 270 becomes 90; 0 and 180 are kept.
                if (orientation % 180 == 90) {
                    setPreviewSize(height, width);
                    previewRotation = (orientation + 180) % 360;
                } else {
                    setPreviewSize(width, height);
                    previewRotation = orientation;
                }
            }

            @Override
            public void onDrawFrameEnd() {
            }
        }, false);
    }

    @Override
    public void setCountdown(int countdown) {
        // Stored for the next startRecordFlow; it does not affect a countdown that is already
        // running.
        this.countdownSeconds = countdown;
    }

    @Override
    public void checkFlashMode() {
        // Keeps frontCamera in step with the engine and enables the flash button only for the rear
        // camera.
        frontCamera = RecorderCore.isFaceFront();
        if (recorderFragment != null)
            recorderFragment.setFlashEnabled(!frontCamera);
    }

    @Override
    public void deleteMedia(int position) {
        // Out-of-range positions are ignored. The clip duration is read back from the file and
        // subtracted before the file is deleted; if the file cannot be read, recordedDuration is
        // not reduced.
        if (position >= 0 && position < mediaPaths.size()) {
            String path = mediaPaths.remove(position);
            //扣除该片段的时长
            try {
                MediaObject mediaObject = new MediaObject(path);
                int duration = Utils.s2ms(mediaObject.getDuration());
                recordedDuration -= duration;
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            Utils.deleteFile(path);
            recorderFragment.setMediaList(mediaPaths);
        }
    }

    @Override
    public void setRecordSpeed(double speed) {
        recordSpeed = speed;
    }

    /**
     * Hides the current panel, if any, and restores the main menu container.
     */
    public void hideFragment() {
        if (currentFragment != null)
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        currentFragment = null;
        fragmentContainer.setVisibility(View.GONE);
        menuContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getMenuState() {
        return menuState;
    }

    /**
     * Finished clip durations plus the running clip's elapsed value, updated on each record status
     * callback.
     */
    private int totalRecordedTime;

    /**
     * Low storage only shows a toast. A full maxTime blocks a new capture. A positive countdown is
     * restarted from countdownSeconds, and any pending tick is removed first so two countdowns
     * never run at once.
     */
    private void startRecordFlow() {
        if (!CheckSDSizeUtils.hasEnoughSpace(PathUtils.getRecordDir())) {
            onAutoToast("", getString(R.string.sd_not_enough_record));
        }
        if (maxTime != 0 && recordedDuration >= maxTime) {
            onAutoToast("", "已录制达最大时间");
            return;
        }
        if (countdownSeconds <= 0) {
            startCapture();
        } else {
            countdownRemaining = countdownSeconds;
            countdownText.setVisibility(View.VISIBLE);
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        }
    }

    /**
     * Shows the remaining value, then counts down once per second and starts capture after showing
     * 0. A countdown of 3 shows 3, 2, 1 and 0, and starts about 3 seconds after it was posted.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownText.setText(String.valueOf(countdownRemaining));
            if (countdownRemaining <= 0) {
                startCapture();
            } else {
                countdownRemaining--;
                handler.postDelayed(countdownRunnable, 1000);
            }
        }
    };
    private int countdownRemaining = 5;

    /**
     * 开始拍摄，包括图片拍摄
     */
    private void startCapture() {
        // Photo mode shoots a picture at the record video size. Video mode writes each clip to a
        // fresh path. Exceptions from startRecord are shown to the user and clear the path.
        RecorderCore.setOrientation(0);
        countdownText.setVisibility(View.GONE);
        if (photoMode) {
            BaseVirtual.Size size = AppConfiguration.getRecordVideoSize(false);
            // The picture path arrives back through onScreenShot, which adds it to mediaPaths.
            RecorderCore.shotPicture(true, PathUtils.createPicturePath(true), size.width, size.height, 100);
        } else {
            outputPath = PathUtils.createRecordVideoPath();
            try {
                RecorderCore.startRecord(outputPath, null, recordSpeed);
            } catch (Exception e) {
                e.printStackTrace();
                outputPath = null;
                onAutoToast(getString(R.string.dialog_tips), e.toString());
            }
        }
    }

    /**
     * Only stops an active recording; the finished clip is handled in onRecordEnd.
     */
    private void stopCapture() {
        if (RecorderCore.isRecording())
            RecorderCore.stopRecord();
    }

    /**
     * 应用选中的音乐
     */
    private void applyMusic(Music music, String name) {
        // Clearing first means only the most recently chosen track is attached to the recorder.
        RecorderCore.clearMusic();
        RecorderCore.addMusic(music);
        recorderFragment.setMusicName(name);
    }

    /**
     * Set when the activity stops while recording, so resetPrepared waits until onRecordEnd
     * instead of running during the recording.
     */
    private boolean pendingPrepareReset = false;
    /**
     * 当前页面销毁
     */
    private boolean finishing = false;

    /**
     * Setting finishing first keeps onStop from resetting the prepared state again. The engine is
     * reset and destroyed before finish, and the exit has no transition.
     */
    private void finishCamGate() {
        finishing = true;
        RecorderCore.resetPrepared();
        RecorderCore.onDestory();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Camera config must be loaded before the intent is read, because frontCamera comes from the
     * rear-camera default. initVideo then uses the templateMedia read here. A missing
     * "multi_shoot" extra counts as true.
     */
    private void init() {
        touchView.setViewHandler((x, y) -> onCameraFocus(x, y));
        zoomHandler = new CameraZoomHandler(this, null);
        touchView.setZoomHandler(zoomHandler);
        recorderFragment = RecorderFragment.newInstance();
        changeFragment(R.id.menu_fragment, recorderFragment);
        cameraConfig = SdkEntry.getSdkService().getCameraConfig();
        uiConfig = SdkEntry.getSdkService().getUIConfig();
        frontCamera = !cameraConfig.dafaultRearCamera;
        Intent intent = getIntent();
        if (intent != null) {
            menuState = intent.getIntExtra("menu_statue", 0);
            maxTime = intent.getIntExtra("max_time", 0);
            minTime = intent.getIntExtra("min_time", 0);
            multiShoot = intent.getBooleanExtra("multi_shoot", true);
            mergeMedia = intent.getBooleanExtra("merge_media", true);
            templateMedia = intent.getParcelableExtra("template_media");
        }
        initVideo();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        // No template window is shown without a template or for an image template.
        if (templateMedia == null) {
            return;
        }
        MediaType type = templateMedia.getMediaType();
        if (type == MediaType.MEDIA_IMAGE_TYPE) return;
        videoContainer.setVisibility(View.VISIBLE);
        zoomButton.setOnClickListener(this::onZoomClick);
        smallZoomButton.setOnClickListener(this::onSmallZoomClick);
        // For a 1920x1080 template the ratio is about 1.78, so at 3x density the window is 600
        // wide and 337 high; a 1080x1920 template gives 337x600.
        aspectRatio = templateMedia.getWidth() * 1.0f / templateMedia.getHeight();
        int defaultHeight = CoreUtils.dip2px(this, 200);
        int width, height;
        if (aspectRatio > 1) {
            width = defaultHeight;
            height = (int) (width / aspectRatio);
        } else {
            height = defaultHeight;
            width = (int) (height * aspectRatio);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        videoLayout.setLayoutParams(lp);

        // The small preview gets the same size so both windows match the template shape.
        lp = (RelativeLayout.LayoutParams) smallPreviewLayout.getLayoutParams();
        lp.width = width;
        lp.height = height;
        smallPreviewLayout.setLayoutParams(lp);

        String path = templateMedia.getMediaPath();
        videoView.setVideoURI(Uri.parse(path));
        // Playback starts as soon as the video is prepared and is muted; the completion listener
        // loops it.
        videoView.setOnPreparedListener(MediaPlayer::start);
        videoView.setVolume(0F);
        videoView.setOnCompletionListener(this::restartPreview);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedPagerState) {
        // The virtual bar is hidden before super.onCreate, and the screen is kept on while this
        // activity is shown.
        CoreUtils.hideVirtualBar(this);
        super.onCreate(savedPagerState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_recordder_new);
        initView();
        init();
        // The camera setup waits for onCameraPermissionGranted; the views and state set up above
        // must exist before it runs.
        checkPermission(); //一定要先检测权限后再进行其他操作
    }

    @Override
    public void onCameraPermissionGranted() {
        RecorderCore.registerOSD(null);
        prepareOverlay();
        setupTextureCallback();
        configureRecorder();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The preview frame layout fills the width and its aspect ratio is set to 0.
        cameraParent = (RelativeLayout) $(R.id.camera_parent);
        PreviewFrameLayout previewFrameLayout = $(R.id.camera_preview);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        previewFrameLayout.setLayoutParams(lp);
        previewFrameLayout.setAspectRatio(0);
        touchView = $(R.id.gl_touch);
        countdownText = $(R.id.waiting_text);
        menuContainer = $(R.id.menu_fragment);
        fragmentContainer = $(R.id.fragment);
        videoContainer = $(R.id.rl_video);
        videoLayout = (RelativeLayout) $(R.id.pfl_video);
        videoView = $(R.id.video);
        zoomButton = $(R.id.iv_zoom);
        smallPreviewLayout = $(R.id.camera_preview_small);
        smallCameraParent = (RelativeLayout) $(R.id.camera_parent_small);
        smallZoomButton = $(R.id.iv_zoom_small);
    }

    @Override
    public void onDeleteMusic() {
        RecorderCore.clearMusic();
    }

    @Override
    protected void onDestroy() {
        // Detaches the touch handlers and drops pending countdown ticks so nothing runs after
        // destruction, then releases the face analyzer.
        super.onDestroy();
        if (null != touchView) {
            touchView.setViewHandler(null);
            touchView.setZoomHandler(null);
            touchView = null;
        }
        zoomHandler = null;
        recorderCallBack = null;
        handler.removeCallbacksAndMessages(null);
        AnalyzerManager.getInstance().release();
    }

    @Override
    public void onFilter() {
        // The filter panel is created once with its resource URLs and reused afterwards. A null
        // filter removes the lookup filter; otherwise the filter file and its default strength are
        // applied.
        if (filterFragment == null) {
            filterFragment = RecorderFilterFragment.newInstance(uiConfig.mResTypeUrl, uiConfig.filterUrl);
            filterFragment.setFilterListener(new RecorderFilterFragment.OnFilterListener() {
                @Override
                public void onFilterChanged(FilterInfo filter) {
                    if (filter == null) {
                        RecorderCore.setLookupFilter(null);
                    } else {
                        VisualFilterConfig value = filter.getLookupConfig();
                        RecorderCore.setLookupFilter(value.getFilterFilePath());
                        RecorderCore.setFilterValue(value.getDefaultValue());
                    }
                }

                @Override
                public void onToning() {
                    RecorderNewActivity.this.onToning();
                }

                @Override
                public void onTouchStart() {

                }

                @Override
                public void onTouchStop() {

                }
            });
        }
        showFragment(filterFragment);
    }

    /**
     * Toning and filter panels link to each other, so either one can switch to the other through
     * showFragment.
     */
    private void onToning() {
        if (toningFragment == null) {
            toningFragment = RecorderToningFragment.newInstance(false);
            toningFragment.setToningListener(new RecorderToningFragment.OnToningListrner() {
                @Override
                public void onFilter() {
                    RecorderNewActivity.this.onFilter();
                }

                @Override
                public void onToningChanged(IMediaParamImp mediaObjectImp) {
                }
            });
        }

        showFragment(toningFragment);
    }

    public void onFlashModeClick() {
        // The front camera always gets the flash turned off; the rear camera toggles its current
        // flash mode.
        if (frontCamera) {
            RecorderCore.setFlashMode(false);
        } else {
            boolean flash = !RecorderCore.getFlashMode();
            RecorderCore.setFlashMode(flash);
        }
        checkFlashMode();
    }

    @Override
    public void onBeauty() {
        // The beauty panel is created once. Its face values only update faceAdjustment, which the
        // texture callback reads, while skin beauty is applied to the recorder at once.
        if (beautyFragment == null) {
            beautyFragment = RecorderBeautyFragment.newInstance();

            beautyFragment.setBeautyListener(new RecorderBeautyFragment.OnBeautyListener() {
                @Override
                public void onFaceAdjustmentChanged(float big_eye, float thin_face, BeautyFaceInfo info) {
                    if (faceAdjustment == null) {
                        faceAdjustment = new VisualFilterConfig.FaceAdjustment();
                    }
                    faceAdjustment.setBigEyes(big_eye)
                            .setFaceLift(thin_face);
                }

                @Override
                public void onSkinBeautyChanged(VisualFilterConfig.SkinBeauty skinBeauty) {
                    RecorderCore.enableBeauty(skinBeauty);
                }

                @Override
                public void onTouchStart() {

                }

                @Override
                public void onTouchStop() {

                }
            });
        }

        showFragment(beautyFragment);
    }

    @Override
    public void onSure() {
        hideFragment();
    }

    public void onSwitchCameraButtonClick() {
        // Runs when the rear camera is active, turning its flash off before the switch.
        if (!frontCamera)
            //切换前先关闭后置摄像头的闪光灯
            RecorderCore.setFlashMode(false);

        RecorderCore.switchCamera();
        checkFlashMode();
        touchView.updateFocus();
    }

    /**
     * 加载音乐
     */
    @Override
    public void onMusic() {
        // Created once with the sound URLs and cloud authorization info; a chosen track goes
        // through applyMusic.
        if (musicFragment == null) {
            musicFragment = RecorderMusicFragment.newInstance(uiConfig.soundTypeUrl, uiConfig.soundUrl, uiConfig.mCloudAuthorizationInfo);
            musicFragment.setMusicListener((music, name) -> applyMusic(music, name));
        }

        showFragment(musicFragment);
    }

    /**
     * Hides the previous panel and shows the given one in R.id.fragment, then slides the container
     * in and hides the main menu. A panel that is not yet added is first removed and then added.
     * commitAllowingStateLoss keeps these commits from throwing after the state has been saved.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment == null) return;
        if (currentFragment != null)
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).show(fragment).commitAllowingStateLoss();
        }
        fragmentContainer.setClickable(true);
        fragmentContainer.setVisibility(View.VISIBLE);
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        fragmentContainer.startAnimation(translateAnimation);
        currentFragment = fragment;
        menuContainer.setVisibility(View.GONE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends any recording, and the clip is then delivered through
        // onRecordEnd.
        if (RecorderCore.isRecording()) {
            stopCapture();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pendingPrepareReset = false;
        try {
            if (AppConfiguration.isRecorderEnabled()) {
                AppConfiguration.setRecorderEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When stopping without finishing after start, the engine's prepared state is reset at
        // once, or deferred to onRecordEnd if a recording is still running.
        if (!finishing && started) {
            if (RecorderCore.isRecording())
                pendingPrepareReset = true;
            else {
                pendingPrepareReset = false;
                RecorderCore.resetPrepared();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //后退键：如果当前有子页面在，则先退出子页面
        if (fragmentContainer.getVisibility() == View.VISIBLE && currentFragment != null && currentFragment.onBackPressed() != -1) {
            return;
        }
        //倒计时中，后退键取消倒计时
        if (countdownText.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(countdownRunnable);
            countdownText.setVisibility(View.GONE);
            return;
        }
        if (recorderFragment.handleBackPressed() != -1) return;
        if (mediaPaths.size() > 0)
            showDiscardDialog();
        else
            finishCamGate();
    }

    /**
     * 录制相关回调
     */
    class RecorderCallBack implements IRecorderCallBackShot {
        /**
         * Set by onRecordFailed so the next onRecordBegin is swallowed once instead of switching
         * the UI to recording.
         */
        private boolean recordFailed = false;

        @Override
        public void onCamera(int error, String errMsg) {
            // Error -2 marks the camera as not open and reports a permission failure; any value of
            // 1 or more syncs frontCamera with the engine.
            if (error == -2) {
                cameraOpened = false;
                onCameraPermissionFailed();
            } else if (error >= 1) {
                frontCamera = RecorderCore.isFaceFront();
            }
        }

        @Override
        public void onPermissionFailed(int error, String errMsg) {
            outputPath = null;
        }

        @Override
        public void onPrepared(int error, String errMsg) {
            // Only a result of 1 counts as prepared.
            if (error == 1) {
                startOpenCamGate();
            }
        }

        @Override
        public void onGetRecordStatus(int state, int second, int frame) {
            // For example, with maxTime 10000, 6000 already recorded and a status of 4100, the
            // total of 10100 stops recording. The displayed time uses the same sum.
            totalRecordedTime = recordedDuration + state;
            //若录制已达最大时长，则停止录制
            if (maxTime != 0 && totalRecordedTime > maxTime) {
                stopCapture();
            }
            String durationShowText = Utils.formatTime((recordedDuration + state), false, true);
            recorderFragment.updateRecordTime(durationShowText, second);
        }

        @Override
        public void onRecordBegin(int error, String errMsg) {
            if (!recordFailed) {
                if (error == 1) {
                    onRecordingStarted();
                }
            } else {
                recordFailed = false;
            }
        }

        @Override
        public void onRecordEnd(int error, String errMsg) {
            // Completes a resetPrepared that onStop deferred because a recording was still
            // running.
            if (pendingPrepareReset) {
                pendingPrepareReset = false;
                RecorderCore.resetPrepared();
            }
            // Refreshes the menu's recording state, which now reflects that recording has stopped.
            RecorderNewActivity.this.onRecordingStarted();
            // Only successful clips are counted. Their duration comes from
            // VirtualVideo.getMediaInfo on outputPath and is converted with Utils.s2ms before the
            // path is added.
            if (error >= 1) {
                VideoConfig videoConfig = new VideoConfig();
                //获取录制文件的时长
                int value = Utils.s2ms(VirtualVideo.getMediaInfo(outputPath, videoConfig));
                recordedDuration += value;
                totalRecordedTime = recordedDuration;
                mediaPaths.add(outputPath);
            }
            refreshFragmentMedia();
        }

        @Override
        public void onRecordFailed(int errorCode, String errorMsg) {
            recordFailed = true;
            // Error -3 gets an audio permission message and -16 shows the code; other codes fail
            // without a toast. The path is cleared in every case.
            if (errorCode == -3) {
                onAutoToast(getString(R.string.dialog_tips), getString(R.string.permission_audio_error_p_allow));
            } else if (errorCode == -16) {
                onAutoToast(getString(R.string.dialog_tips), getString(R.string.error_code, errorCode));
            }
            outputPath = null;
        }

        @Override
        public void onScreenShot(int error, String shotPicturePath) {
            // A result below 1 shows the error code and adds nothing. Otherwise the picture is
            // added, and without multi-shoot the screen finishes at once through onSuccess.
            if (error < 1) {
                onAutoToast(getString(R.string.dialog_tips), getString(R.string.error_code, error));
                return;
            }
            shootSound();
            mediaPaths.add(shotPicturePath);
            if (multiShoot) {
                refreshFragmentMedia();
            } else {
                onSuccess();
            }
        }
    }

    @Override
    public void onFlashClick() {
        onFlashModeClick();
    }
}
