/*
 * Reverses a clip, or the first clip of a scene, by exporting it backwards, and rebuilds timeline
 * media that points back at the original. reverseForPip and reverseForScene first ask for an audio
 * type through showAudioTypeDialog. reverseMedia or reverseScene then check the static path cache
 * and either reuse a file or run ExportUtils.reverseExport behind a loading dialog with a cancel
 * prompt. On success the path is cached and buildPipResult or buildSceneResult wraps it, copying
 * edit state through copyMediaAttributes. reverseMediaWithFailure takes the audio type directly,
 * offers no cancel and returns a bare MediaObject through deliverMedia.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.WindowManager;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;

import java.util.HashMap;

/**
 * Reverses a clip or a scene through ExportUtils.reverseExport and wraps the result for the
 * timeline. Outputs are cached per source path, audio type and trim range.
 */
public class ReverseHandler {
    /**
     * Used for dialogs and window flags, and through its application context for the export.
     */
    private final Activity activity;

    /**
     * Static, so all instances share it for the life of the process. The key is the MD5 of the
     * source path followed by the audio type and the trim range; the value is the output file path.
     */
    private static final HashMap<String, String> pathCache = new HashMap<>();

    public ReverseHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies editing state from source onto target, the newly created media.
     */
    public static void copyMediaAttributes(MediaObject target, MediaObject source) {
        int destW = target.getWidth();
        int destH = target.getHeight();
        int srcW = source.getWidth();
        int srcH = source.getHeight();

        int angle = source.getAngle();
        RectF srcClip = source.getClipRectF();
        RectF srcShow = source.getShowRectF();
        // An all-zero clip is read as the whole of source's frame.
        if (srcClip.left == 0 & srcClip.right == 0 & srcClip.top == 0 & srcClip.bottom == 0) {
            srcClip.right = srcW;
            srcClip.bottom = srcH;
        }
        RectF clip = new RectF();
        // The clip is scaled from source's pixel size to target's and rounded up. Example: source
        // 1920 wide, target 960 wide, clip left 101 gives ceil(50.5) = 51.
        clip.left = (int) Math.ceil(srcClip.left * destW / srcW);
        clip.right = (int) Math.ceil(srcClip.right * destW / srcW);
        clip.top = (int) Math.ceil(srcClip.top * destH / srcH);
        clip.bottom = (int) Math.ceil(srcClip.bottom * destH / srcH);

        // Angle, shown angle, mute, mix factor, speed and flip type are copied as they are; only
        // the clip is rescaled to the target's pixel size, and the show rect is passed straight
        // across.
        target.setAngle(angle);
        target.setShowAngle(source.getShowAngle());
        target.setAudioMute(source.isAudioMute());
        target.setMixFactor(source.getMixFactor());
        target.setSpeed(source.getSpeed());
        target.setFlipType(source.getFlipType());

        target.setShowRectF(srcShow);
        target.setClipRectF(clip);
    }


    /**
     * Lets the user choose how the audio is handled when reversing
     */
    public static void showAudioTypeDialog(Context context, final IReverseDialogCallback callback) {
        // On a pad the list is skipped and audio type 2 is used, the same value the third list
        // item gives.
        boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            if (callback != null) {
                callback.onAudioType(2);
            }
            return;
        }

        // Items come from R.array.reverse_menu; onAudioTypeClick turns the list index into an
        // audio type.
        Dialog dialog = SysAlertDialog.showListDialog(context, "", context.getResources().getStringArray(R.array.reverse_menu), (dialogInterface, i) -> onAudioTypeClick(callback, dialogInterface, i));

        dialog.setCancelable(true);
        // Back or an outside touch ends in onCancel, which the public reverse calls turn into a
        // null result.
        dialog.setOnCancelListener(dialogInterface -> onDialogCancel(callback, dialogInterface));
    }

    @SensorsDataInstrumented
    private static void onAudioTypeClick(IReverseDialogCallback callback, DialogInterface dialogInterface, int i) {
        // Index 0 gives 1, index 2 gives 2, and every other index gives 0, so the second item
        // gives 0.
        int audioType = 2;
        if (i == 0) {
            audioType = 1;
        } else if (i != 2) {
            audioType = 0;
        }
        if (callback != null)
            callback.onAudioType(audioType);
        // The click is reported to the analytics SDK after the callback has run.
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    private static void onDialogCancel(IReverseDialogCallback callback, DialogInterface dialogInterface) {
        if (callback != null)
            callback.onCancel();
    }

    /**
     * If the output cannot be opened, the error is logged, and the callback gets onFailed.
     */
    private void deliverMedia(String outputPath, IReverseFailedCallback callback) {
        // With no callback the output is not opened at all.
        if (callback != null) {
            try {
                MediaObject mediaObject = new MediaObject(outputPath);
                callback.onReversed(mediaObject);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                callback.onFailed();
            }
        }

    }


    /**
     * Wraps the reversed file as new media, copies edit state from the original, and tags it with
     * a new VideoOb spanning 0 to the reversed media's trimEnd. That VideoOb carries a pack
     * holding the original media, flagged true, with the audio type and a range from the old
     * rStart to rStart plus the new trimEnd: rStart 2000 and trimEnd 5000 give 2000 to 7000.
     * Without an old VideoOb, rStart counts as 0 and crop mode as 1. A file that cannot be opened
     * gives onReversed(null).
     */
    private void buildPipResult(String outputPath, int audioType, MediaObject oldMediaObject, IReversePIPCallback callback) {
        try {
            MediaObject mediaObject = new MediaObject(outputPath);
            copyMediaAttributes(mediaObject, oldMediaObject);
            VideoOb oldVideoOb = (VideoOb) oldMediaObject.getTag();
            if (oldVideoOb != null) {
                // Clears the old VideoOb's own pack, so the original media placed in the new pack
                // carries none.
                oldVideoOb.setVideoObjectPack(null);
            }


            VideoOb videoOb = new VideoOb(0, mediaObject.getTrimEnd(), 0, mediaObject.getTrimEnd(), 0, mediaObject.getTrimEnd(), 0, null, oldVideoOb != null ? oldVideoOb.getCropMode() : 1);

            oldMediaObject.setTag(oldVideoOb);
            VideoObjectPack videoObjectPack = new VideoObjectPack(oldMediaObject, true, (oldVideoOb == null) ? 0 : oldVideoOb.rStart,
                    (oldVideoOb == null) ? 0 : (oldVideoOb.rStart + mediaObject.getTrimEnd()));
            videoObjectPack.setType(audioType);
            videoOb.setVideoObjectPack(videoObjectPack);
            mediaObject.setTag(videoOb);

            if (callback != null) {
                callback.onReversed(mediaObject);
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onReversed(null);
            }
        }

    }

    /**
     * Builds the same way as buildPipResult, but the reversed file is added to a new scene that
     * takes the source scene's transition. Here the original media's tag must be a non-null
     * VideoOb, and the callback gets null when the file cannot be added.
     */
    private void buildSceneResult(String outputPath, int audioType, MediaObject mediaObject, Scene scene, IReverseCallback callback) {
        Scene newScene = VirtualVideo.createScene();
        try {
            MediaObject mediaObject1 = newScene.addMedia(outputPath);

            copyMediaAttributes(mediaObject1, mediaObject);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            videoOb.setVideoObjectPack(null);
            VideoOb videoOb1 = new VideoOb(0, mediaObject1.getTrimEnd(), 0, mediaObject1.getTrimEnd(), 0, mediaObject1.getTrimEnd(), 0, null, videoOb.getCropMode());
            mediaObject.setTag(videoOb);
            VideoObjectPack videoObjectPack = new VideoObjectPack(mediaObject, true, videoOb.rStart, videoOb.rStart + mediaObject1.getTrimEnd());
            videoObjectPack.setType(audioType);
            videoOb1.setVideoObjectPack(videoObjectPack);
            mediaObject1.setTag(videoOb1);
            newScene.setTransition(scene.getTransition());
            if (callback != null)
                callback.onResult(newScene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onResult(null);
        }
    }

    /**
     * A cached path is reused only while its file exists, which skips the export; otherwise a new
     * temp file is written. The key matches the ones built in reverseScene and
     * reverseMediaWithFailure, so one output can serve all three for the same source, audio type
     * and trim range.
     */
    private void reverseMedia(MediaObject mediaObject, int audioType, IReversePIPCallback callback) {
        String path = mediaObject.getMediaPath();
        String key = MD5.getMD5(path) + audioType + "_" + mediaObject.getTrimStart() + "_" + mediaObject.getTrimEnd();
        String cachePath = pathCache.get(key);
        if (FileUtils.isExist(cachePath)) {
            buildPipResult(cachePath, audioType, mediaObject, callback);
            return;
        }

        final String outputPath = PathUtils.getTempFilePath("reverse", "mp4");
        VideoConfig videoConfig = new VideoConfig();
        // Reads the source's media details into videoConfig, which is then passed to the export.
        VirtualVideo.getMediaInfo(path, videoConfig, true);
        ExportUtils.reverseExport(activity.getApplicationContext(), mediaObject, outputPath, videoConfig, audioType, new ExportListener() {
            private LoadingDialog loadingDialog;
            // Set only by the yes button of the cancel prompt, and reported back on each later
            // progress call.
            private boolean cancelled = false;

            @Override
            public void onExportStart() {
                // Built once per export listener, with showCancelDialog as its listener.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(activity)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setListener(this::showCancelDialog)
                            .create();

                }
                loadingDialog.show();
                // Keeps the screen on while exporting; onExportEnd clears the flag.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            private void showCancelDialog() {
                // No does nothing; yes closes the loading dialog and sets cancelled, so the next
                // onExporting returns false.
                SysAlertDialog.showAlertMessage(activity, "", activity.getString(R.string.reverse_cancel), activity.getString(R.string.no), null, activity.getString(R.string.yes), (dialogInterface, i) -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    cancelled = true;
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                });
            }

            @Override
            public boolean onExporting(int progress, int duration) {
                if (loadingDialog != null) {
                    // The percent is a float string: progress 250 of duration 1000 shows 25.0%.
                    loadingDialog.setProgress(activity.getString(R.string.template_reverse) + progress * 100f / duration + "%");
                }
                return !cancelled;
            }

            @Override
            public void onExportEnd(int resultCode, int arg1, String info) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    // Dropping the reference makes any later onExportStart build a fresh dialog.
                    loadingDialog = null;
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Only successful exports enter the cache; any other result code hands back null.
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    pathCache.put(key, outputPath);
                    buildPipResult(outputPath, audioType, mediaObject, callback);

                } else {
                    if (callback != null)
                        callback.onReversed(null);
                }
            }
        });

    }

    private void reverseScene(Scene scene, int audioType, IReverseCallback callback) {
        // Only the scene's first media is reversed, and an empty scene makes get(0) throw. The
        // cache and export steps repeat those of reverseMedia but end in buildSceneResult.
        MediaObject mediaObject = scene.getAllMedia().get(0);
        String path = mediaObject.getMediaPath();
        String key = MD5.getMD5(path) + audioType + "_" + mediaObject.getTrimStart() + "_" + mediaObject.getTrimEnd();
        String cachePath = pathCache.get(key);

        if (FileUtils.isExist(cachePath)) {
            buildSceneResult(cachePath, audioType, mediaObject, scene, callback);
            return;
        }

        final String outputPath = PathUtils.getTempFilePath("reverse", "mp4");
        VideoConfig videoConfig = new VideoConfig();
        VirtualVideo.getMediaInfo(path, videoConfig, true);
        // Same listener as in reverseMedia, with a scene as the result and onResult(null) on
        // failure.
        ExportUtils.reverseExport(activity.getApplicationContext(), mediaObject, outputPath, videoConfig, audioType, new ExportListener() {
            private LoadingDialog loadingDialog;
            private boolean cancelled = false;

            @Override
            public void onExportStart() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(activity)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setListener(this::showCancelDialog)
                            .create();

                }
                loadingDialog.show();
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            private void showCancelDialog() {
                SysAlertDialog.showAlertMessage(activity, "", activity.getString(R.string.reverse_cancel), activity.getString(R.string.no), null, activity.getString(R.string.yes), (dialogInterface, i) -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    cancelled = true;
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                });
            }

            @Override
            public boolean onExporting(int progress, int duration) {
                if (loadingDialog != null) {
                    loadingDialog.setProgress(activity.getString(R.string.template_reverse) + progress * 100f / duration + "%");
                }
                return !cancelled;
            }

            @Override
            public void onExportEnd(int resultCode, int arg1, String info) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    pathCache.put(key, outputPath);
                    buildSceneResult(outputPath, audioType, mediaObject, scene, callback);
                } else {
                    if (callback != null)
                        callback.onResult(null);
                }
            }
        });

    }

    /**
     * Reverses with an audio type given by the caller and no dialog. The loading dialog has no
     * cancel prompt and onExporting always returns true. The result is the output as a plain
     * MediaObject, with no copied edit state or tag, and a failed export or an unreadable file
     * ends in onFailed.
     */
    public void reverseMediaWithFailure(MediaObject mediaObject, int audioType, IReverseFailedCallback callback) {
        String path = mediaObject.getMediaPath();
        String key = MD5.getMD5(path) + audioType + "_" + mediaObject.getTrimStart() + "_" + mediaObject.getTrimEnd();
        String cachePath = pathCache.get(key);
        if (FileUtils.isExist(cachePath)) {
            deliverMedia(cachePath, callback);
            return;
        }
        final String outputPath = PathUtils.getTempFilePath("reverse", "mp4");
        VideoConfig videoConfig = new VideoConfig();
        VirtualVideo.getMediaInfo(path, videoConfig, true);
        ExportUtils.reverseExport(activity.getApplicationContext(), mediaObject, outputPath, videoConfig, audioType, new ExportListener() {
            private LoadingDialog loadingDialog;

            @Override
            public void onExportStart() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(activity)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .create();

                }
                loadingDialog.show();
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }


            @Override
            public boolean onExporting(int progress, int duration) {
                if (loadingDialog != null) {
                    loadingDialog.setProgress(activity.getString(R.string.template_reverse) + progress * 100f / duration + "%");
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int arg1, String info) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    pathCache.put(key, outputPath);
                    deliverMedia(outputPath, callback);

                } else {
                    if (callback != null)
                        callback.onFailed();
                }
            }
        });
    }

    public void reverseForPip(MediaObject mediaObject, IReversePIPCallback callback) {
        // Cancelling the audio choice gives onReversed(null), the same value a failed export
        // gives.
        showAudioTypeDialog(activity, new IReverseDialogCallback() {
            @Override
            public void onAudioType(int audioType) {
                reverseMedia(mediaObject, audioType, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onReversed(null);
                }
            }
        });
    }

    public void reverseForScene(Scene scene, IReverseCallback callback) {
        // Cancelling gives onResult(null), as a failed export does.
        showAudioTypeDialog(activity, new IReverseDialogCallback() {
            @Override
            public void onAudioType(int audioType) {
                reverseScene(scene, audioType, callback);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Receives audio type 0, 1 or 2, from the list or the pad default, or else onCancel.
     */
    public interface IReverseDialogCallback {
        void onAudioType(int audioType);

        void onCancel();
    }

    /**
     * Gets null after a cancel or a failure.
     */
    public interface IReversePIPCallback {
        void onReversed(MediaObject mediaObject);
    }

    /**
     * onFailed follows a failed export or an output that cannot be opened.
     */
    public interface IReverseFailedCallback {
        void onReversed(MediaObject mediaObject);

        void onFailed();
    }

    /**
     * Gets null after a cancel or a failure.
     */
    public interface IReverseCallback {
        void onResult(Scene scene);
    }
}
