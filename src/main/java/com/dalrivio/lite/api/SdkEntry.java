/*
 * Static entry points of the lite editor. Most wrap a path in a one-media Scene (createScene) or
 * put paths into an intent, and start the matching screen through startForResult, which casts the
 * Context to an Activity; album calls go through SelectMediaActivity, and entries for modules not
 * present only show a toast. onCompressVideo instead exports directly, reports through
 * ICompressVideoCallback and keeps the running export in a static field so that
 * cancelCompressVideo can stop it; a second call replaces the one tracked.
 */
package com.dalrivio.lite.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.SpeedPreviewActivity;
import com.dalrivio.lite.VideoMattingActivity;
import com.dalrivio.lite.demo.ClipVideoImgActivity;
import com.dalrivio.lite.demo.ExtractSoundActivity;
import com.dalrivio.lite.demo.GIFActivity;
import com.dalrivio.lite.demo.MVActivity;
import com.dalrivio.lite.demo.MusicAlbumActivity;
import com.dalrivio.lite.demo.RemovewatermarkActivity;
import com.dalrivio.lite.demo.VideoCompressActivity;
import com.dalrivio.lite.demo.VideoFilterActivity;
import com.dalrivio.lite.demo.zishuo.TempZishuoParams;
import com.dalrivio.lite.demo.zishuo.TextAnimActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.VideoPreviewActivity;
import com.dalrivio.publik.model.bean.TextNode;
import com.dalrivio.publik.utils.PathUtils;

import java.util.ArrayList;

/**
 * The lite editor's entry: each call starts the screen that does that job, for the caller's
 * onActivityResult under requestCode. Screens return the result file as "edit_result".
 */
public class SdkEntry extends BaseSdkEntry {
    /**
     * Input key shared by several screens; it carries a path list, a single MediaObject or a
     * MediaObject list, depending on the screen.
     */
    private static final String EXTRA_MEDIA_LIST = "extra_media_list";
    /**
     * Key under which videoCompress passes its prebuilt Scene.
     */
    private static final String EXTRA_SCENE = "intent_extra_scene";

    /**
     * Set while onCompressVideo's export runs and cleared when it ends; read by
     * cancelCompressVideo.
     */
    private static VirtualVideo sCompressVideo;

    /**
     * Throws InvalidArgumentException when no MediaObject can be made from the path; the public
     * entries pass it on to their caller.
     */
    private static Scene createScene(String path) throws InvalidArgumentException {
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(new MediaObject(path));
        return scene;
    }

    /**
     * A Context that is not an Activity fails here with ClassCastException.
     */
    private static void startForResult(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The album for a job: format 0 videos and pictures, 1 videos, 2 pictures; as many picks as
     * the registered UIConfiguration's media count limit allows. The picks come back as paths
     * under "album_result".
     */
    public static void openAlbum(Context context, int format, int requestCode) {
        // getSdkService is inherited from BaseSdkEntry.
        SelectMediaActivity.openAlbum(context, format, getSdkService().getUIConfig().mediaCountLimit, requestCode);
    }

    /**
     * The album with its own limit (0 or less for none).
     */
    public static void openAlbum(Context context, int format, int limit, int requestCode) {
        SelectMediaActivity.openAlbum(context, format, limit, requestCode);
    }

    /**
     * The album for the GIF job: one video.
     */
    public static void gifOpen(Context context, int requestCode) {
        // Video-only with a limit of one, whatever the UI configuration says.
        SelectMediaActivity.openAlbum(context, SelectMediaActivity.FORMAT_VIDEO, 1, requestCode);
    }

    /**
     * 视频转GIF
     */
    public static void GIF(Context context, ArrayList<String> paths, int requestCode) {
        Intent intent = new Intent(context, GIFActivity.class);
        // The path list is handed over as it is.
        intent.putStringArrayListExtra(EXTRA_MEDIA_LIST, paths);
        startForResult(context, intent, requestCode);
    }

    /**
     * 视频压缩
     */
    public static void videoCompress(Context context, String path, int requestCode) throws InvalidArgumentException {
        Intent intent = new Intent(context, VideoCompressActivity.class);
        // Compression gets a Scene under its own key rather than the shared media-list key.
        intent.putExtra(EXTRA_SCENE, createScene(path));
        startForResult(context, intent, requestCode);
    }

    /**
     * 音频提取
     */
    public static void extractSound(Context context, String path, int requestCode) throws InvalidArgumentException {
        Intent intent = new Intent(context, ExtractSoundActivity.class);
        // Extraction gets one MediaObject, not a list, under the shared media-list key.
        intent.putExtra(EXTRA_MEDIA_LIST, new MediaObject(path));
        startForResult(context, intent, requestCode);
    }

    /**
     * 视频裁剪
     */
    public static void videoCrop(Context context, String path, int requestCode) throws InvalidArgumentException {
        // videoIntercept and trimVideo end up here too, so all three open the clip screen with the
        // same extras, PARAM_EXPORT set to true.
        startForResult(context, ClipVideoImgActivity.clipIntent(context, createScene(path), false)
                .putExtra(ClipVideoImgActivity.PARAM_EXPORT, true), requestCode);
    }

    /**
     * 视频截取: the same clip screen, trimming
     */
    public static void videoIntercept(Context context, String path, int requestCode) throws InvalidArgumentException {
        videoCrop(context, path, requestCode);
    }

    /**
     * Plays the video at path.
     */
    public static void playVideo(Context context, String path) {
        VideoPreviewActivity.gotoPlay(context, path);
    }

    /**
     * 视频变速
     */
    public static void videoSpeed(Context context, String path, int requestCode) throws InvalidArgumentException {
        // The request code goes to the speed screen's own helper instead of startForResult.
        SpeedPreviewActivity.onSpeed(context, createScene(path), requestCode);
    }

    /**
     * 视频滤镜: the filter screen opened on its lookup tab
     */
    public static void videoFilter(Context context, String path, int requestCode) throws InvalidArgumentException {
        VideoFilterActivity.newInstance(context, createScene(path), requestCode, true);
    }

    /**
     * 视频调色: the filter screen opened on its adjustment tab
     */
    public static void videoTon(Context context, String path, int requestCode) throws InvalidArgumentException {
        // Same call as videoFilter; only the last flag differs.
        VideoFilterActivity.newInstance(context, createScene(path), requestCode, false);
    }

    /**
     * 视频叠加
     */
    public static void videoOSD(Context context, String path, int requestCode) throws InvalidArgumentException {
        RemovewatermarkActivity.newInstance(context, createScene(path), RemovewatermarkActivity.TYPE_OSD, requestCode);
    }

    /**
     * 视频马赛克
     */
    public static void videoOSDMosaic(Context context, String path, int requestCode) throws InvalidArgumentException {
        // The two overlay entries differ only in the type constant.
        RemovewatermarkActivity.newInstance(context, createScene(path), RemovewatermarkActivity.TYPE_OSDM, requestCode);
    }

    /**
     * 视频画幅: the background (canvas) screen
     */
    public static void videoCanvas(Context context, String path, int requestCode) throws InvalidArgumentException {
        // The matting screen reads a path list, so the single path is wrapped in a one-element
        // list.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        Intent intent = new Intent(context, VideoMattingActivity.class);
        intent.putStringArrayListExtra(EXTRA_MEDIA_LIST, paths);
        startForResult(context, intent, requestCode);
    }

    /**
     * 音乐相册
     */
    public static void musicAlbum(Context context, ArrayList<String> paths, int requestCode) {
        Intent intent = new Intent(context, MusicAlbumActivity.class);
        intent.putStringArrayListExtra(EXTRA_MEDIA_LIST, paths);
        startForResult(context, intent, requestCode);
    }

    /**
     * MV相册; paths that are no media are left out
     */
    public static void mvAlbum(Context context, ArrayList<String> paths, int requestCode) {
        ArrayList<MediaObject> list = new ArrayList<>();
        for (String path : paths) {
            try {
                list.add(new MediaObject(path));
            } catch (InvalidArgumentException e) {
                // The stack trace is printed and the loop goes on; with no valid path the screen
                // still starts, with an empty list.
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(context, MVActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_MEDIA_LIST, list);
        startForResult(context, intent, requestCode);
    }

    /**
     * 字说: a video of duration seconds showing the sentences (times in seconds) in turn
     */
    public static void textAnimation(Context context, int duration, ArrayList<TextNode> textNodes, int requestCode) {
        // The parameters go through the TempZishuoParams singleton, not the intent, with null as
        // the third argument.
        TempZishuoParams.getInstance().setParams(duration, textNodes, null);
        startForResult(context, new Intent(context, TextAnimActivity.class), requestCode);
    }

    /**
     * 视频修剪: the clip screen, as videoIntercept
     */
    public static void trimVideo(Context context, String path, int requestCode) throws InvalidArgumentException {
        videoIntercept(context, path, requestCode);
    }

    /**
     * Camera recording, picture animation, scene sound effects, voice filters, alien shapes,
     * picture splicing, the AE template list, and the single-job screens for sound effects,
     * dubbing, subtitles, stickers, effects, covers, collage, graffiti, reverse, transitions,
     * picture duration and picture editing are modules this copy of the SDK does not hold: their
     * entries tell the user so.
     */
    private static void unavailable(Context context) {
        // No screen starts, so requestCode gets no result.
        Toast.makeText(context, R.string.lite_module_unavailable, Toast.LENGTH_SHORT).show();
    }

    /**
     * Like the entries below it, only the context is used.
     */
    public static void record(Context context, int requestCode) {
        unavailable(context);
    }

    public static void onAnimation(Context context, ArrayList<String> paths, boolean pointF, int requestCode) {
        unavailable(context);
    }

    public static void musicFilter(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void virtualAudioFilter(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void alien(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void splice(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void AEList(Context context, int requestCode) {
        unavailable(context);
    }

    public static void videoSoundEffect(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoDubbing(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoSubtitle(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoStiker(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoEffect(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoCover(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoCollage(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoGraffiti(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoReverse(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void videoTrans(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void imageDuration(Context context, String path, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    public static void editPicture(Context context, String path, int requestCode) {
        unavailable(context);
    }

    public static void videoTransition(Context context, ArrayList<String> paths, int requestCode) throws InvalidArgumentException {
        unavailable(context);
    }

    /**
     * Stops the export a lite screen is running.
     */
    public static void cancelExport() {
        // The compression started by onCompressVideo is cancelled through cancelCompressVideo
        // instead.
        ExportHandler.cancelExport();
    }

    /**
     * Re-encodes the video at path with the registered CompressConfiguration (size, bit rate in
     * Mbps, frame rate, hardware codec) into its save folder.
     */
    public static void onCompressVideo(Context context, String path, ICompressVideoCallback callback) {
        // Read once per call, so later changes to the configuration apply only to the next
        // compression.
        CompressConfiguration config = getSdkService().getCompressConfig();
        VirtualVideo virtualVideo = new VirtualVideo();
        MediaObject mediaObject;
        try {
            mediaObject = new MediaObject(path);
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);
            virtualVideo.addScene(scene);
        } catch (InvalidArgumentException e) {
            // Released here because no export will end and release it; the error goes to the
            // callback before the export starts.
            virtualVideo.release();
            callback.onCompressError(e.getMessage());
            return;
        }
        VideoConfig videoConfig = new VideoConfig();
        // A size of 0 or less falls back to the source's own; e.g. 0 by 0 on a 1920 by 1080 video
        // gives a shorter side of 1080 and a ratio of about 1.778.
        int width = config.videoWidth > 0 ? config.videoWidth : mediaObject.getWidth();
        int height = config.videoHeight > 0 ? config.videoHeight : mediaObject.getHeight();
        videoConfig.setAspectRatio(Math.min(width, height), width / (float) height);
        if (config.bitRate > 0) {
            // Mbps to bits per second, e.g. 2 becomes 2,000,000; 0 or less leaves VideoConfig's
            // own setting.
            videoConfig.setVideoEncodingBitRate((int) (config.bitRate * 1000 * 1000));
        }
        videoConfig.setVideoFrameRate(config.frameRate);
        videoConfig.enableHWEncoder(config.enableHWCode);
        // The single hardware flag turns on both hardware encoding and decoding.
        videoConfig.enableHWDecoder(config.enableHWCode);
        videoConfig.setBackgroundColor(Color.BLACK);
        // Without a compression save path, the export configuration's save folder is used.
        String savePath = config.savePath != null ? config.savePath : getSdkService().getExportConfig().saveDir;
        // The file name carries the current time in milliseconds, joined to the folder by
        // PathUtils.
        String outPath = PathUtils.getFilePath(savePath, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        // Stored before the export starts so cancelCompressVideo can reach it while it runs.
        sCompressVideo = virtualVideo;
        virtualVideo.export(context, outPath, videoConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                callback.onCompressStart();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Each step is forwarded as it comes, with max as the total.
                callback.onProgress(progress, max);
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                // Cleared and released first, so a cancel after the end finds nothing to stop.
                sCompressVideo = null;
                virtualVideo.release();
                // Any result at or above RESULT_SUCCESS counts as success; below it the partial
                // file is deleted and info goes to onCompressError.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    callback.onCompressComplete(outPath);
                } else {
                    PathUtils.deleteFile(outPath);
                    callback.onCompressError(info);
                }
            }
        });
    }

    public static void cancelCompressVideo() {
        // Read once into a local, so the null check and the cancel use the same object even if the
        // export ends and clears the field in between.
        VirtualVideo virtualVideo = sCompressVideo;
        if (virtualVideo != null) {
            virtualVideo.cancelExport();
        }
    }
}
