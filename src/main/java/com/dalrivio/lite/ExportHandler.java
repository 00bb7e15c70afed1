/*
 * A lite screen supplies the content through IExport.addData, and the onExport methods choose a
 * VideoConfig and a time-stamped output path before calling export. export adds the trailer,
 * duration cap and watermark from the ExportConfiguration, stores the engine in the static
 * sExporting so cancelExport can reach it, and starts it. The ExportListener shows a cancellable
 * progress dialog when the Context is an Activity and forwards progress in per mille. At the end
 * it releases the engine and routes the result to preview playback, the callback or the Activity.
 * A failed export has its output file deleted, and a cancelled one notifies an ExportCallBack.
 */
package com.dalrivio.lite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.publik.BaseExportActivity;
import com.dalrivio.publik.VideoPreviewActivity;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;

/**
 * Exports what a lite screen built, by the registered ExportConfiguration: size, bit rate, frame
 * rate, trailer and watermark. A finished video goes back to the screen's caller as "edit_result"
 * unless the callback takes it (ExportStatueCallBack).
 */
public class ExportHandler {

    public interface IExport {
        /**
         * Fills virtualVideo with what is exported.
         */
        void addData(VirtualVideo virtualVideo);
    }

    /**
     * Implementing this adds a notice when an export is cancelled; without it, a cancellation is
     * silent.
     */
    public interface ExportCallBack extends IExport {
        void onCancel();
    }

    /**
     * Implementing this makes the handler hand the finished path to onSuccess, so it does not set
     * the Activity result or finish the Activity.
     */
    public interface ExportStatueCallBack extends ExportCallBack {
        /**
         * @param progress per mille
         */
        void onProgress(int progress);

        void onSuccess(String path);
    }

    /**
     * Static, so it holds only the most recently started export from any handler. It is set just
     * before the engine starts and cleared in onExportEnd.
     */
    private static VirtualVideo sExporting;

    private final Context mContext;
    private final IExport mExport;
    /**
     * Reloaded from the SDK service by every public entry point, so settings changed between
     * exports take effect.
     */
    private ExportConfiguration mExportConfig;
    private HorizontalProgressDialog mProgressDialog;
    private Dialog mCancelDialog;

    public ExportHandler(Context context, IExport export) {
        mContext = context;
        mExport = export;
    }

    /**
     * Stops the export running, if any.
     */
    public static void cancelExport() {
        VirtualVideo virtualVideo = sExporting;
        if (virtualVideo != null) {
            virtualVideo.cancelExport();
        }
    }

    /**
     * Exports a video of the given width / height ratio, its shorter side the host's choice or
     * else set so that the longer side is the configured largest.
     */
    public void onExport(float ratio, boolean withWatermark) {
        mExportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        VideoConfig videoConfig = new VideoConfig();
        // Only a BaseExportActivity can fix the shorter side; 0 means compute it from the ratio.
        int minWH = mContext instanceof BaseExportActivity ? ((BaseExportActivity) mContext).getExportMinWH() : 0;
        // The configured size bounds the longer side; the engine takes the shorter one.
        int maxWH = mExportConfig.videoMaxWH;
        // Example: with maxWH 960 and ratio 1.5 the shorter side is 960 / 1.5 = 640; with ratio
        // 0.5 it is 960 * 0.5 = 480. The cast truncates any fraction.
        videoConfig.setAspectRatio(minWH > 0 ? minWH : (int) (ratio >= 1 ? maxWH / ratio : maxWH * ratio), ratio);
        videoConfig.setVideoEncodingBitRate(mExportConfig.videoBitratebps);
        videoConfig.setVideoFrameRate(mExportConfig.videoFrameRate);
        videoConfig.setBackgroundColor(Color.BLACK);
        onExport(withWatermark, videoConfig);
    }

    /**
     * Names the output after the current time in milliseconds and places it in the configured save
     * folder.
     */
    public void onExport(boolean withWatermark, VideoConfig videoConfig) {
        mExportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        export(withWatermark, videoConfig, PathUtils.getFilePath(mExportConfig.saveDir,
                "VIDEO_" + System.currentTimeMillis() + ".mp4"), false);
    }

    /**
     * Exports a GIF of size (its shorter side) and ratio at frameRate frames a second into
     * saveDir, or the configured folder when saveDir is null.
     */
    public void onExportGIF(int size, float ratio, int frameRate, boolean withWatermark, String saveDir) {
        mExportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        VideoConfig videoConfig = new VideoConfig();
        // Unlike the video path, this sets no bit rate or background colour, only the size, ratio
        // and frame rate given.
        videoConfig.setAspectRatio(size, ratio);
        videoConfig.setVideoFrameRate(frameRate);
        String dir = saveDir != null ? saveDir : mExportConfig.saveDir;
        export(withWatermark, videoConfig, PathUtils.getFilePath(dir, "GIF_" + System.currentTimeMillis() + ".gif"), false);
    }

    /**
     * Exports a preview into saveDir and plays it.
     */
    public void onExportPreview(boolean withWatermark, VideoConfig videoConfig, String saveDir) {
        // The caller chooses the folder, and export skips the trailer and duration cap because
        // preview is true.
        mExportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        export(withWatermark, videoConfig, PathUtils.getFilePath(saveDir,
                "PREVIEW_" + System.currentTimeMillis() + ".mp4"), true);
    }

    private void export(boolean withWatermark, VideoConfig videoConfig, String outPath, boolean preview) {
        VirtualVideo virtualVideo = new VirtualVideo();
        // The screen fills the engine first, so the trailer, duration cap and watermark added
        // below apply to its content.
        mExport.addData(virtualVideo);
        // A trailer is added only to final exports, and only when its path is set and the file
        // exists.
        if (!preview && !TextUtils.isEmpty(mExportConfig.trailerPath) && FileUtils.isExist(mExportConfig.trailerPath)) {
            virtualVideo.setTrailer(new Trailer(mExportConfig.trailerPath, mExportConfig.trailerDuration,
                    mExportConfig.trailerFadeDuration));
        }
        // A configured duration above 0 limits the final export's length; previews keep their full
        // length.
        if (!preview && mExportConfig.videoDuration > 0) {
            virtualVideo.setExportDuration(mExportConfig.videoDuration);
        }
        // The watermark needs both the caller's request and an existing file; its placement and
        // show mode come from the configuration.
        if (withWatermark && FileUtils.isExist(mExportConfig.watermarkPath)) {
            Watermark watermark = new Watermark(mExportConfig.watermarkPath);
            watermark.setGravity(mExportConfig.watermarkGravity);
            watermark.setXAdj(mExportConfig.xAdj);
            watermark.setYAdj(mExportConfig.yAdj);
            watermark.setShowMode(mExportConfig.watermarkShowMode);
            virtualVideo.setWatermark(watermark);
        }
        // Stored before export starts, so cancelExport can stop the engine while it runs.
        sExporting = virtualVideo;
        virtualVideo.export(mContext, outPath, videoConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                // Dialogs need an Activity; with any other Context the export runs with no visible
                // progress or cancel button.
                if (mContext instanceof Activity) {
                    mProgressDialog = SysAlertDialog.showHoriProgressDialog(mContext,
                            mContext.getString(R.string.exporting), false, true, null);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    // The cancel button opens a confirmation, and only its yes button calls
                    // cancelExport on this engine.
                    mProgressDialog.setOnCancelClickListener(() -> mCancelDialog = SysAlertDialog.showAlertDialog(mContext,
                            "", mContext.getString(R.string.cancel_export), mContext.getString(R.string.veliteuisdk_no),
                            null, mContext.getString(R.string.veliteuisdk_yes), (dialog, which) -> virtualVideo.cancelExport()));
                }
            }

            @Override
            public boolean onExporting(int progress, int max) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMax(max);
                    mProgressDialog.setProgress(progress);
                }
                // Scales to per mille in long arithmetic so 1000 * progress cannot overflow an
                // int, for example 250 of 500 gives 500. The max > 0 check avoids division by
                // zero.
                if (mExport instanceof ExportStatueCallBack && max > 0) {
                    ((ExportStatueCallBack) mExport).onProgress((int) (1000L * progress / max));
                }
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                // Cleared before release so cancelExport no longer reaches an engine being
                // released.
                sExporting = null;
                virtualVideo.release();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                if (mCancelDialog != null) {
                    mCancelDialog.dismiss();
                    mCancelDialog = null;
                }
                // Any result at or above RESULT_SUCCESS counts as success.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    // Success goes to only one place, checked in this order: a preview plays, else
                    // ExportStatueCallBack gets the path, else an Activity finishes with the
                    // result. With none of these, nothing more happens.
                    if (preview) {
                        VideoPreviewActivity.gotoPlay(mContext, outPath);
                    } else if (mExport instanceof ExportStatueCallBack) {
                        ((ExportStatueCallBack) mExport).onSuccess(outPath);
                    } else if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("edit_result", outPath));
                        activity.finish();
                    }
                } else {
                    // Any result that is not a success removes the partial output file before the
                    // result is reported.
                    PathUtils.deleteFile(outPath);
                    // A cancellation shows no message and reaches only an ExportCallBack; any
                    // other failure shows an auto-hiding error.
                    if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        if (mExport instanceof ExportCallBack) {
                            ((ExportCallBack) mExport).onCancel();
                        }
                    } else {
                        SysAlertDialog.showAutoHideDialog(mContext, null, mContext.getString(R.string.export_failed), 0);
                    }
                }
            }
        });
    }
}
