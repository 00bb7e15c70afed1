/*
 * Exports an edited canvas (a VirtualVideo) to a video or GIF destination. Each export entry point
 * builds the canvas, applies an image or text watermark from an ExportConfiguration, picks an
 * output location and starts the export with a listener. The fields virtualVideo, outputPath,
 * mediaValues, watermarkTempPath and exportConfig hold the state of one export; the end listeners
 * read that state and then clear it, so two overlapping exports on one handler would overwrite
 * each other. On Android Q and later with saveToAlbum set, the output is a pending MediaStore row
 * whose content Uri string serves as the path: it is finalised on success and deleted on failure.
 * A separate method turns a draft into TemplateInfo replace entries and writes it on a background
 * thread.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TextWatermarkBuilder;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.bean.TemplateBase;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pridaria.utils.ExportUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.RUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出任务配置类,根据{@link ExportConfiguration }进行的导出配置
 */
public class ExportHandler {

    /**
     * Canvas of the export in progress. Each export entry point creates it, and the end listeners
     * release it and set it to null. buildVideoConfig writes export duration and trailer onto it,
     * so it must already exist when that method runs.
     */
    private VirtualVideo virtualVideo;
    /**
     * 是否开启水印
     */
    private boolean watermarkEnabled = true;
    /**
     * Width-to-height ratio of the current export. applyWatermark treats a value above 1.0 as
     * landscape when it chooses a layout rectangle; 1.0 and below count as portrait.
     */
    private float aspectRatio = 1.0f;


    private Activity activity;

    /**
     * Destination of the current export, either a plain file path or a MediaStore content Uri
     * string. The end listeners tell the two apart with RUtils.isUri to decide between
     * update/delete through the ContentResolver and file operations.
     */
    private String outputPath;
    /**
     * Path of the temporary PNG, set only when a text watermark is rendered. The end listeners
     * delete the file and reset this field, so it is null between exports.
     */
    private String watermarkTempPath = null;
    /**
     * Supplies the canvas content to startExport. If it also implements ExportCallBack or
     * ExportStatueCallBack, exportListener sends it cancel or success notices, detected with
     * instanceof at export end.
     */
    private IExport exportCallback;
    /**
     * Turns on the hardware encoder and decoder in buildVideoConfig. Only the no-argument
     * constructor assigns it, from CoreUtils.hasJELLY_BEAN_MR2(); with the other constructors it
     * keeps its default false.
     */
    private boolean hardwareCodec;
    /**
     * Values of the pending MediaStore row created by the output-path builders, or null when the
     * output is a plain file. On success they are reused to add the measured duration and clear
     * IS_PENDING.
     */
    private ContentValues mediaValues = null;
    /**
     * Settings read by watermarking, path building and the end handling. Most entry points reload
     * it from the SDK service just before use.
     */
    private ExportConfiguration exportConfig;

    /**
     * Minimal content callback. The cancel and success notices come from its sub-interfaces, which
     * exportListener detects at runtime.
     */
    public interface IExport {
        /**
         * 添加数据，之后由{@link ExportHandler}处理后续的导出事情（如设置水印，默认参数等）
         *
         * @param virtualVideo 和此画布相应的导出，待处理
         */
        void addData(VirtualVideo virtualVideo);
    }

    /**
     * Adds a cancel notice, which exportListener calls when the result equals
     * BaseVirtual.WHAT_EXPORT_CANCEL.
     */
    public interface ExportCallBack extends IExport {

        void onCancel();
    }

    public interface ExportStatueCallBack extends ExportCallBack {
        /**
         * Receives outputPath after a successful export; this may be a content Uri string rather
         * than a file path.
         */
        void onSuccess(String outPath);
    }

    /**
     * Leaves activity and exportCallback null. startExport, exportTemplate and exportListener all
     * depend on the activity, so callers of this constructor are limited to the entry points that
     * take their own Context and listener.
     */
    public ExportHandler() {
        hardwareCodec = CoreUtils.hasJELLY_BEAN_MR2();
    }

    /**
     * Sets both the activity and the content callback that startExport needs; hardwareCodec stays
     * false with this constructor.
     */
    public ExportHandler(@NonNull Activity activity, @NonNull IExport iExport) {
        this.activity = activity;
        exportCallback = iExport;
    }

    /**
     * Sets only the activity. startExport also calls exportCallback.addData, so it needs the
     * two-argument constructor.
     */
    public ExportHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when watermarkEnabled is false. A text watermark takes precedence; the image
     * watermark is used only when text is off and watermarkPath exists. Reads exportConfig and
     * aspectRatio, so callers must set both before calling it.
     */
    private void applyWatermark(VirtualVideo virtualVideo) {
        //添加水印
        if (watermarkEnabled) {
            if (exportConfig.enableTextWatermark) {
                // The text is rendered into a fresh TEMP png under saveDir. Its path is kept so
                // that the end listeners can delete the file once the export finishes.
                watermarkTempPath = PathUtils.createFilePath(exportConfig.saveDir, "TEMP", "png");
                TextWatermarkBuilder builder = new TextWatermarkBuilder(activity, watermarkTempPath);
                builder.setWatermarkContent(exportConfig.textWatermarkContent);
                builder.setTextSize(exportConfig.textWatermarkSize);
                builder.setTextColor(exportConfig.textWatermarkColor);
                // Gravity mode places the mark by gravity plus x/y adjustments; otherwise the
                // explicit show rectangle decides the position.
                if (exportConfig.isGravityMode) {
                    builder.setGravity(exportConfig.mWatermarkGravity);
                    builder.setXAdj(exportConfig.xAdj);
                    builder.setYAdj(exportConfig.yAdj);
                } else {
                    builder.setShowRect(exportConfig.watermarkShowRectF);
                }
                builder.setTextShadowColor(exportConfig.textWatermarkShadowColor);
                virtualVideo.setWatermark(builder);
            } else {
                //水印
                if (FileUtils.isExist(activity, exportConfig.watermarkPath)) {
                    Watermark watermark = new Watermark(exportConfig.watermarkPath);
                    if (exportConfig.isGravityMode) {
                        watermark.setGravity(exportConfig.mWatermarkGravity);
                        watermark.setXAdj(exportConfig.xAdj);
                        watermark.setYAdj(exportConfig.yAdj);

                    } else {
                        // A configured show rectangle is applied first with layout mode off. If a
                        // layout rectangle is also configured, it is set afterwards with
                        // setUseLayoutRect(true).
                        if (exportConfig.watermarkShowRectF != null) {
                            watermark.setShowRect(exportConfig.watermarkShowRectF);
                            watermark.setUseLayoutRect(false);
                        }
                        // Landscape prefers the landscape layout rectangle and falls back to the
                        // portrait one; portrait or square does the reverse. Example: with ratio
                        // 16/9 ≈ 1.78 and only a portrait rectangle configured, the portrait
                        // rectangle is used.
                        if (aspectRatio > 1.0f) {//横屏
                            if (exportConfig.watermarkLandLayoutRectF != null) {
                                watermark.setShowRect(exportConfig.watermarkLandLayoutRectF);
                                watermark.setUseLayoutRect(true);
                            } else if (exportConfig.watermarkPortLayoutRectF != null) {
                                watermark.setShowRect(exportConfig.watermarkPortLayoutRectF);
                                watermark.setUseLayoutRect(true);
                            }

                        } else {
                            if (exportConfig.watermarkPortLayoutRectF != null) {
                                watermark.setShowRect(exportConfig.watermarkPortLayoutRectF);
                                watermark.setUseLayoutRect(true);
                            } else if (exportConfig.watermarkLandLayoutRectF != null) {
                                watermark.setShowRect(exportConfig.watermarkLandLayoutRectF);
                                watermark.setUseLayoutRect(true);
                            }

                        }
                    }

                    // The show mode applies in both gravity and rectangle placement.
                    watermark.setShowMode(exportConfig.watermarkShowMode);
                    virtualVideo.setWatermark(watermark);
                }
            }
        }
    }

    /**
     * 快捷导出配置的功能
     */
    public void exportWithDefaults(float ratio, boolean waterMarkEnabled) {
        // Builds a VideoConfig with the given ratio, the configured bit rate and frame rate, and a
        // black background, then exports as video. If the SDK returns no config, the default
        // VideoConfig goes through unchanged.
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        VideoConfig videoConfig = new VideoConfig();
        if (exportConfig != null) {
            videoConfig.setAspectRatio(exportConfig.getVideoMinSide(), ratio);
            videoConfig.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
            videoConfig.setVideoFrameRate(exportConfig.getVideoFrameRate());
            videoConfig.setBackgroundColor(Color.BLACK);
        }
        startExport(waterMarkEnabled, videoConfig, false);
    }

    /**
     * 开始导出
     *
     * @param videoConfig 导出的配置
     * @param isImage     是否导出图片 true 代表图片 false 代表视频
     */
    public void startExport(boolean watermarkEnabled, VideoConfig videoConfig, boolean isImage) {
        // Order matters: the callback fills the new canvas before the watermark is added, and
        // exportConfig is loaded before applyWatermark and the path builder read it.
        this.watermarkEnabled = watermarkEnabled;
        // Taken from the output config so that the watermark's landscape or portrait choice
        // matches the exported shape.
        aspectRatio = videoConfig.getAspectRatio();
        virtualVideo = new VirtualVideo();
        exportCallback.addData(virtualVideo);
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        //添加水印
        applyWatermark(virtualVideo);
        // Images get a GIF-named destination and videos an mp4-named one; either builder also sets
        // or clears mediaValues for the end handling.
        if (isImage) {
            outputPath = createImageOutputPath(activity, videoConfig.getVideoWidth(), videoConfig.getVideoHeight(), exportConfig);
        } else {
            outputPath = createVideoOutputPath(activity, videoConfig.getVideoWidth(), videoConfig.getVideoHeight(), exportConfig);
        }
        // The shared exportListener then drives the progress dialog, cancellation, MediaStore
        // finalisation and cleanup for this export.
        virtualVideo.export(
                activity,
                outputPath,
                videoConfig,
                exportListener
        );
    }

    private VideoConfig buildVideoConfig(float curProportion) {
        // Replaces exportConfig with the SDK-wide config, including one that an entry point took
        // from the draft. After this call, the output path and end handling use the SDK config.
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        VideoConfig videoConfig = new VideoConfig();
        if (exportConfig != null) {
            videoConfig.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
            videoConfig.setVideoFrameRate(exportConfig.getVideoFrameRate());
            videoConfig.enableHWEncoder(hardwareCodec);
            videoConfig.enableHWDecoder(hardwareCodec);
            videoConfig.setBackgroundColor(Color.BLACK);
            videoConfig.setAspectRatio(exportConfig.getVideoMinSide(), curProportion);

            // Zero leaves the export at the canvas's full duration; any other value trims the
            // export to that duration.
            if (exportConfig.exportVideoDuration != 0) {
                //裁剪带导出视频
                virtualVideo.setExportDuration(exportConfig.exportVideoDuration);
            }

            // A trailer is appended only when its file exists, using the configured duration and
            // fade duration.
            if (FileUtils.isExist(exportConfig.trailerPath)) {
                Trailer trailer = new Trailer(exportConfig.trailerPath, exportConfig.trailerDuration, exportConfig.trailerFadeDuration);
                virtualVideo.setTrailer(trailer);
            }
        }
        return videoConfig;
    }

    /**
     * 直出草稿，并且写入一些格式必填的参数，用于模板
     *
     * @param shortVideoInfo 视频草稿的实体
     * @param exportInfo     导出参数，用于设置草稿长宽
     * @param iTemplate      模板的处理回调
     */
    public void exportTemplate(ShortVideoInfoImp shortVideoInfo, ExportInfo exportInfo, ExportTemplateListener iTemplate) {
        // Returns without any callback when the draft, the listener or the activity is missing, so
        // the caller gets neither onReady nor onFailure.
        if (shortVideoInfo == null) {
            return;
        }
        ExportTemplateListener listener = iTemplate;
        if (listener == null || activity == null) {
            return;
        }
        final TemplateInfo templateInfo = new TemplateInfo(1);
        templateInfo.setShortVideo(shortVideoInfo);
        final TemplateBase base = templateInfo.getBase();
        // Fixed template name; the description is the draft's creation time formatted by
        // DateTimeUtils.
        base.mName = "Android Json Example";
        base.mDescription = DateTimeUtils.formatDate(shortVideoInfo.getCreateTime());
        float ratio = shortVideoInfo.getProportionAsp();
        // A zero ratio falls back to the first media of the first scene, which needs at least one
        // scene holding at least one media.
        if (ratio == 0) {
            MediaObject mediaObject = shortVideoInfo.getSceneList().get(0).getAllMedia().get(0);
            ratio = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
        }
        // The shorter side is the configured minimum. Example: min side 720 with ratio 16/9 gives
        // width (int)(720×1.778) = 1280 and height 720; ratio 9/16 = 0.5625 gives width 720 and
        // height 720/0.5625 = 1280.
        if (ratio > 1) {
            base.mWidth = (int) (exportInfo.getMinSide() * ratio);
            base.mHeight = exportInfo.getMinSide();
        } else {
            base.mWidth = exportInfo.getMinSide();
            base.mHeight = (int) (exportInfo.getMinSide() / ratio);
        }
        templateInfo.setDraft(true);
        // Entries are appended in a fixed order: scenes, picture-in-picture collages, words,
        // watermark, cover, then ending.
        final ArrayList<ReplaceMedia> replaceList = new ArrayList<>();

        final List<Scene> sceneList = shortVideoInfo.getSceneList();
        if (sceneList != null) {
            for (int index = 0; index < sceneList.size(); index++) {
                final Scene scene = sceneList.get(index);
                // Only the first media of each scene becomes the replaceable item. The entry
                // stores a copy of it, with its path as the cover, and also takes the scene's
                // background, background colour and transition.
                final MediaObject mediaObject = scene.getAllMedia().get(0);
                ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeScene);
                replaceMedia.setCover(mediaObject.getMediaPath());
                replaceMedia.setMediaObject(mediaObject.copy());
                // Media durations go through Utils.s2ms, unlike word durations below, which are
                // stored as they are.
                replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));
                replaceMedia.setBackgroundMedia(scene.getBackground());
                replaceMedia.setBackgroundColor(scene.getBackgroundColor());
                replaceMedia.setTransitionInfo(scene.getTransition());
                // Media types other than image or video leave the locking type unset.
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingImage);
                } else if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingVideo);
                }
                replaceList.add(replaceMedia);
            }
        }

        final ArrayList<CollageInfo> reverseCollageInfoList = shortVideoInfo.getCollageInfos();
        // The collage and word lists are used without a null check, unlike the scene list, so the
        // draft must return non-null lists.
        if (reverseCollageInfoList.size() > 0) {
            for (int index = 0; index < reverseCollageInfoList.size(); index++) {
                CollageInfo collageInfo = reverseCollageInfoList.get(index);
                final MediaObject mediaObject = collageInfo.getMediaObject();
                ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypePip);
                replaceMedia.setCover(mediaObject.getMediaPath());
                replaceMedia.setMediaObject(mediaObject.copy());
                replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingImage);
                } else if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    replaceMedia.setLockingType(LockingType.LockingVideo);
                }
                replaceList.add(replaceMedia);
            }
        }

        final ArrayList<WordInfoExt> wordInfoArrayList = shortVideoInfo.getWordInfoList();
        if (wordInfoArrayList.size() > 0) {
            for (int index = 0; index < wordInfoArrayList.size(); index++) {
                final WordInfoExt wordInfo = wordInfoArrayList.get(index);
                ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                replaceMedia.setWordInfoExt(wordInfo.copy());
                // 字幕的时长已是毫秒
                replaceMedia.setDuration(wordInfo.getDuration());
                replaceMedia.setLockingType(LockingType.LockingNone);
                replaceList.add(replaceMedia);
            }
        }

        // The watermark entry spans the whole draft duration and is locked as an image.
        final CollageInfo watermark = shortVideoInfo.getWatermark();
        if (watermark != null) {
            ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWater);
            replaceMedia.setDuration(Utils.s2ms(shortVideoInfo.getDuration()));
            replaceMedia.setMediaObject(watermark.getMediaObject().copy());
            replaceMedia.setLockingType(LockingType.LockingImage);
            replaceMedia.setCover(watermark.getMediaObject().getMediaPath());
            replaceList.add(replaceMedia);
        }

        // The cover is opened as a new MediaObject with the fixed COVER_DURATION. If it cannot be
        // opened, the error is only logged and the template has no cover entry.
        CaptionLiteObject cover = shortVideoInfo.getCoverInfo().getCover();
        if (cover != null) {
            String coverPath = cover.getPath();
            try {
                final MediaObject mediaObject = new MediaObject(activity, coverPath);
                ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeCover);
                replaceMedia.setDuration(Utils.s2ms(EditValueUtils.COVER_DURATION));
                replaceMedia.setMediaObject(mediaObject);
                replaceMedia.setLockingType(LockingType.Locking);
                replaceMedia.setCover(coverPath);
                replaceList.add(replaceMedia);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        if (shortVideoInfo.isEnding()) {
            // The ending clip comes from a fixed "ending" .mp4 path resolved by PathUtils. A load
            // failure is logged and the ending is skipped.
            String endPath = PathUtils.getFilePathWithSuffix("ending", ".mp4");
            try {
                final MediaObject mediaObject = new MediaObject(activity, endPath);
                ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeEnding);
                replaceMedia.setDuration(Utils.s2ms(mediaObject.getDuration()));
                replaceMedia.setMediaObject(mediaObject);
                replaceMedia.setLockingType(LockingType.Locking);
                replaceMedia.setCover(endPath);
                replaceList.add(replaceMedia);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        templateInfo.setReplaceList(replaceList);
        // writeInfo runs through ThreadPoolUtils in onBackground. Its return value is an error
        // message; an empty or null result counts as success, and onEnd then calls onReady or
        // onFailure.
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Carries the writeInfo result from onBackground to onEnd.
            String error;

            @Override
            public void onBackground() {
                error = templateInfo.writeInfo();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (TextUtils.isEmpty(error)) {
                    listener.onReady(templateInfo);
                } else {
                    listener.onFailure(error);
                }
            }
        });

    }



    /**
     * On Android Q and later with saveToAlbum set, inserts a pending Images row with a GIF file
     * name and the configured relative path, and returns its content Uri string. Otherwise it
     * returns a GIF file path in saveDir. mediaValues is reset to null first, so a file export
     * never reuses values from an earlier MediaStore export.
     */
    private String createImageOutputPath(Context context, int videoWidth, int videoHeight, ExportConfiguration exportConfig) {
        String outputPath;
        boolean isMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exportConfig.saveToAlbum;
        mediaValues = null;
        if (isMediaStore) {
            mediaValues = ExportUtils.buildContentValues(videoWidth,
                    videoHeight,
                    2,
                    exportConfig.getArtist(),
                    PathUtils.createFileName("GIF", "gif"), 0);
            //IS_PENDING 状态，别的应用无法访问，直到我们完成处理，状态恢复
            mediaValues.put(MediaStore.MediaColumns.RELATIVE_PATH, exportConfig.getRelativePath());
            mediaValues.put(MediaStore.Images.Media.IS_PENDING, 1);//进行中状态
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);
            outputPath = uri.toString();
        } else {
            // Before Q, saving to the album means writing straight into saveDir; the end listeners
            // then register the file.
            if (exportConfig.saveToAlbum) {
                outputPath = PathUtils.createFilePath(exportConfig.saveDir, "GIF", "gif");
            } else {
                // Not saving to the album puts the result in the PathUtils.getExportPath() directory, named
                // with the "GIF" prefix and the gif extension.
                outputPath = PathUtils.createFilePath(PathUtils.getExportPath(), "GIF", "gif");
            }
        }


        return outputPath;
    }

    /**
     * Works like the image builder, but inserts into the Video collection and uses VIDEO-prefixed
     * mp4 names.
     */
    private String createVideoOutputPath(Context context, int videoWidth, int videoHeight, ExportConfiguration exportConfig) {
        String outputPath;
        boolean isMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exportConfig.saveToAlbum;
        mediaValues = null;
        if (isMediaStore) {
            mediaValues = ExportUtils.buildContentValues(videoWidth,
                    videoHeight,
                    0,
                    exportConfig.getArtist(),
                    PathUtils.createFileName("VIDEO", "mp4"), 0);
            //IS_PENDING 状态，别的应用无法访问，直到我们完成处理，状态恢复
            mediaValues.put(MediaStore.MediaColumns.RELATIVE_PATH, exportConfig.getRelativePath());
            mediaValues.put(MediaStore.Video.Media.IS_PENDING, 1);//进行中状态
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaValues);
            outputPath = uri.toString();
        } else {
            // Without MediaStore, saveToAlbum writes into saveDir and is registered at export end;
            // otherwise the file goes to the export directory.
            if (exportConfig.saveToAlbum) {
                outputPath = PathUtils.createFilePath(exportConfig.saveDir, "VIDEO", "mp4");
            } else {
                outputPath = PathUtils.createFilePath(PathUtils.getExportPath(), "VIDEO", "mp4");
            }
        }
        return outputPath;
    }

    /**
     * Exports a draft to the configured destination and forwards every event to the caller's
     * listener. It returns outputPath as soon as the export is started, not when it finishes.
     * Returns null for a null draft; any other draft must be a ShortVideoInfoImp or the cast
     * throws.
     */
    public String exportShortVideo(Context context, IShortVideoInfo iShortVideoInfo, ExportListener listener, boolean waterMarkEnabled) throws InvalidArgumentException {
        if (iShortVideoInfo == null) {
            return null;
        }
        this.watermarkEnabled = waterMarkEnabled;
        ShortVideoInfoImp shortVideoInfo = (ShortVideoInfoImp) iShortVideoInfo;
        virtualVideo = new VirtualVideo();
        // The draft's scenes are loaded into the new canvas before the watermark is applied to it.
        DataManager.loadShort(virtualVideo, shortVideoInfo);
        aspectRatio = shortVideoInfo.getProportionAsp();
        // A draft-specific config is preferred for watermarking; the SDK config is the fallback.
        exportConfig = shortVideoInfo.getExportConfiguration();
        if (exportConfig == null) {
            exportConfig = SdkEntry.getSdkService().getExportConfig();
        }
        //添加水印
        applyWatermark(virtualVideo);
        VideoConfig videoConfig = buildVideoConfig(shortVideoInfo.getCurProportion());
        // The output size passed to the path builder comes from the VideoConfig just built.
        outputPath = createVideoOutputPath(context, videoConfig.getVideoWidth(), videoConfig.getVideoHeight(), exportConfig);
        virtualVideo.export(context, outputPath, videoConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                listener.onExportStart();
            }

            @Override
            public void onExportEnd(int result, int errorCode, String s) {
                // On success, a MediaStore row gets its measured duration and IS_PENDING set to 0
                // so that it becomes visible. A plain file is registered through
                // insertMediaAndScan only when saveToAlbum is set; a duration read failure is only
                // logged.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    if (RUtils.isUri(outputPath)) {
                        try {
                            MediaObject mediaObject = new MediaObject(context, outputPath);
                            mediaValues.put(MediaStore.Video.Media.DURATION, Utils.s2ms(mediaObject.getDuration()));
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                        mediaValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                        context.getContentResolver().update(Uri.parse(outputPath), mediaValues, null, null);
                    } else {
                        if (exportConfig.saveToAlbum) {
                            try {
                                MediaObject mediaObject = new MediaObject(context, outputPath);
                                ExportUtils.insertMediaAndScan(context, outputPath, mediaObject.getWidth(), mediaObject.getHeight(), 0,
                                        exportConfig.getArtist(), Utils.s2ms(mediaObject.getDuration()));
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A failed or cancelled export removes the partial output, either the
                    // MediaStore row or the file.
                    if (RUtils.isUri(outputPath)) {
                        context.getContentResolver().delete(Uri.parse(outputPath), null, null);
                    } else {
                        FileUtils.deleteAll(outputPath);
                    }
                }
                // Cleanup runs before the caller is notified, so by then the canvas is released
                // and the temporary watermark file is gone.
                if (virtualVideo != null) {
                    virtualVideo.release();
                    virtualVideo = null;
                }
                FileUtils.deleteAll(watermarkTempPath);
                watermarkTempPath = null;
                listener.onExportEnd(result, errorCode, s);
            }

            @Override
            public boolean onExporting(int position, int max) {
                // The caller's return value is passed straight through; exportListener, for
                // example, returns false after a confirmed cancel.
                return listener.onExporting(position, max);
            }
        });
        return outputPath;
    }

    public interface ExportTemplateListener {
        /**
         * Called with the TemplateInfo after writeInfo returned an empty result.
         */
        void onReady(TemplateInfo templateInfo);

        /**
         * Receives the non-empty message returned by writeInfo.
         */
        void onFailure(String error);
    }

    /**
     * Listener used by startExport. It shows a progress dialog on the activity, keeps the screen
     * on and lets the user cancel. At export end it finalises or deletes the output and notifies
     * exportCallback. As a field, its dialog and cancel state last across exports on the same
     * handler.
     */
    private final ExportListener exportListener = new ExportListener() {

        private HorizontalProgressDialog progressDialog = null;
        private Dialog cancelDialog = null;
        // Set when the progress dialog is cancelled; onExporting reads it.
        private boolean cancel = false;

        @Override
        public void onExportStart() {//开始导出
            // Reset on every start so that a cancel from a previous export does not stop the new
            // one.
            cancel = false;
            // The dialog is created only when none is showing and an activity exists;
            // onDialogCancel is registered as its cancel callback.
            if (progressDialog == null && activity != null) {
                progressDialog = com.dalrivio.publik.utils.SysAlertDialog.showHoriProgressDialog(activity, getString(R.string.exporting), false, true,
                        this::onDialogCancel);

                progressDialog.setCanceledOnTouchOutside(false);
                // The dialog's cancel button opens a confirmation instead of cancelling right
                // away.
                progressDialog.setOnCancelClickListener(this::showCancelConfirm);
            }
            if (activity != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }

        // Yes cancels the progress dialog, whose cancel callback onDialogCancel sets the flag; No
        // leaves the export running.
        private void showCancelConfirm() {
            cancelDialog = SysAlertDialog.showAlertMessage(activity, "温馨提示",
                    getString(R.string.cancel_export), getString(R.string.no),
                    this::onNoClick, getString(R.string.yes),
                    this::onYesClick);
        }

        private void onDialogCancel(DialogInterface dia) {
            cancel = true;
        }

        private void onNoClick(DialogInterface dialogInterface, int i) {

        }

        private void onYesClick(DialogInterface dialogInterface, int i) {
            if (progressDialog != null)
                progressDialog.cancel();
        }


        @Override
        public void onExportEnd(int result, int errorCode, String filePath) {
            //导出成功与否被终结
            if (virtualVideo != null) {
                virtualVideo.release();
                virtualVideo = null;
            }
            // Clears the keep-screen-on flag set in onExportStart; this needs a non-null activity.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Dialogs are dismissed only while the activity is not finishing; the references are
            // then set to null so the next export creates fresh ones.
            if (!activity.isFinishing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                    cancelDialog.cancel();
                    cancelDialog = null;
                }
            }

            // The temporary text-watermark PNG is deleted whatever the result.
            if (!TextUtils.isEmpty(watermarkTempPath)) {
                FileUtils.deleteAll(watermarkTempPath);
                watermarkTempPath = null;
            }
            // Success finalises the output the same way as exportShortVideo, then notifies the
            // callback.
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                if (RUtils.isUri(outputPath)) {
                    try {
                        MediaObject mediaObject = new MediaObject(activity, outputPath);
                        mediaValues.put(MediaStore.Video.Media.DURATION, Utils.s2ms(mediaObject.getDuration()));
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    mediaValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                    activity.getContentResolver().update(Uri.parse(outputPath), mediaValues, null, null);
                } else if (exportConfig.saveToAlbum) {
                    // Without MediaStore and when saveToAlbum is set, the finished file is registered through insertMediaAndScan
                    // with its measured width and height. If it cannot be opened, the failure is
                    // only logged.
                    try {
                        MediaObject mediaObject = new MediaObject(activity, outputPath);
                        ExportUtils.insertMediaAndScan(activity, outputPath, mediaObject.getWidth(), mediaObject.getHeight(), 0,
                                exportConfig.getArtist(), Utils.s2ms(mediaObject.getDuration()));
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Only ExportStatueCallBack implementations hear about success, and they receive
                // outputPath.
                if (exportCallback instanceof ExportStatueCallBack) {
                    ((ExportStatueCallBack) exportCallback).onSuccess(outputPath);
                }

            } else {
                // On any non-success result, the partial output is removed before the cause is
                // examined.
                if (RUtils.isUri(outputPath)) {
                    activity.getContentResolver().delete(Uri.parse(outputPath), null, null);

                } else {
                    FileUtils.deleteAll(outputPath);
                }
                // A cancellation notifies ExportCallBack implementations and shows no message;
                // every other failure shows an auto-hiding dialog.
                if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                    if (exportCallback instanceof ExportCallBack) {
                        ((ExportCallBack) exportCallback).onCancel();
                    }
                } else {
                    String error = getString(R.string.export_failed);
                    // -281 selects the no-free-space message; -401 and every other code keep the
                    // generic export_failed text.
                    if (result == -401) {
                        error = getString(R.string.export_failed);
                    } else if (result == -281) {
                        error = getString(R.string.export_failed_no_free_space);
                    }
                    SysAlertDialog.showAutoHideDialog(activity, "", error, 0);
                }
            }
        }

        @Override
        public boolean onExporting(int position, int max) {
            // The progress dialog's position and maximum are refreshed on each callback.
            if (progressDialog != null) {
                //更新导出进度
                progressDialog.setProgress(position);
                progressDialog.setMax(max);
            }
            // Returns false once cancel is set, which is how a confirmed user cancel reaches the
            // running export.
            return !cancel;
        }
    };

    /**
     * Like exportShortVideo, but writes to a path chosen by the caller and does no MediaStore or
     * album work. At the end it only releases the canvas, deletes the temporary watermark and
     * forwards the result, so keeping or removing the file is left to the caller. Returns silently
     * for a null draft or an empty path.
     */
    public void exportShortVideoTo(Context context, IShortVideoInfo iShortVideoInfo, String customOutputPath, boolean waterMarkEnabled, ExportListener listener) throws InvalidArgumentException {
        if (iShortVideoInfo == null || TextUtils.isEmpty(customOutputPath)) {
            return;
        }
        this.watermarkEnabled = waterMarkEnabled;
        this.outputPath = customOutputPath;
        ShortVideoInfoImp shortVideoInfo = (ShortVideoInfoImp) iShortVideoInfo;
        virtualVideo = new VirtualVideo();
        // The canvas is filled from the draft before the watermark is added, the same order as in
        // exportShortVideo.
        DataManager.loadShort(virtualVideo, shortVideoInfo);
        aspectRatio = shortVideoInfo.getProportionAsp();
        exportConfig = shortVideoInfo.getExportConfiguration();
        if (exportConfig == null) {
            exportConfig = SdkEntry.getSdkService().getExportConfig();
        }
        applyWatermark(virtualVideo);
        VideoConfig videoConfig = buildVideoConfig(shortVideoInfo.getCurProportion());
        virtualVideo.export(context, outputPath, videoConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                listener.onExportStart();
            }

            @Override
            public void onExportEnd(int result, int errorCode, String s) {
                // The canvas is released and the temporary watermark deleted before the caller's
                // listener is notified.
                if (virtualVideo != null) {
                    virtualVideo.release();
                    virtualVideo = null;
                }
                FileUtils.deleteAll(watermarkTempPath);
                watermarkTempPath = null;
                listener.onExportEnd(result, errorCode, s);
            }

            @Override
            public boolean onExporting(int position, int max) {
                // The caller decides whether the export continues; its result is returned as it
                // is.
                return listener.onExporting(position, max);

            }
        });
    }

    public void exportPreview(Context context, String previewPath, String path, float
            mCurProportion, ExportListener listener) {
        // Returns with no callback when previewPath is empty.
        if (TextUtils.isEmpty(previewPath)) {
            return;
        }
        // Previews never carry a watermark, and they write to previewPath instead of a generated
        // destination.
        this.watermarkEnabled = false;
        this.outputPath = previewPath;
        virtualVideo = new VirtualVideo();
        try {
            MediaObject mediaObject = new MediaObject(path);
            // The source is played at speed 2 and trimmed to 0..min(4, duration). For example, a
            // source of duration 10 keeps 0..4, and one of duration 2.5 keeps its whole length.
            mediaObject.setSpeed(2);
            mediaObject.setTimeRange(0, Math.min(4, mediaObject.getDuration()));
            virtualVideo.addScene(VirtualVideo.createScene().addMedia(mediaObject));
        } catch (InvalidArgumentException e) {
            // A source that cannot be opened is reported as a cancellation, and onExportStart is
            // never called for it.
            listener.onExportEnd(BaseVirtual.WHAT_EXPORT_CANCEL, 0, null);
            return;
        }

        aspectRatio = mCurProportion;
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        final VideoConfig videoConfig = new VideoConfig();
        // A fixed 480 minimum side combined with the given ratio decides the preview's output
        // size.
        videoConfig.setAspectRatio(480, this.aspectRatio);
        virtualVideo.export(context, outputPath, videoConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                listener.onExportStart();
            }

            @Override
            public void onExportEnd(int result, int errorCode, String s) {
                // The same cleanup as the other entry points, then the result is forwarded
                // unchanged.
                if (virtualVideo != null) {
                    virtualVideo.release();
                    virtualVideo = null;
                }
                FileUtils.deleteAll(watermarkTempPath);
                watermarkTempPath = null;
                listener.onExportEnd(result, errorCode, s);
            }

            @Override
            public boolean onExporting(int position, int max) {
                return listener.onExporting(position, max);
            }
        });
    }

    /**
     * Notifies the SDK entry handler, returns RESULT_OK with the path in the "edit_result" extra,
     * and finishes the activity.
     */
    public static void finishWithResult(Activity activity, String resultPath) {
        SdkEntryHandler.getInstance().onExport(activity, resultPath);
        Intent intent = new Intent();
        intent.putExtra("edit_result", resultPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Resolves the dialog texts for exportListener; this requires a non-null activity.
     */
    private String getString(@StringRes int resId) {
        return activity.getString(resId);
    }
}
