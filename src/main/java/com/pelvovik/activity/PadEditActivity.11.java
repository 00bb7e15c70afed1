package com.pelvovik.activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.PadCollageFragment;
import com.pelvovik.fragment.cover.PadCoverFragment;
import com.pelvovik.fragment.edit.CropFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.mvp.model.ProportionFragmentModel;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.BitmapUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener, VideoExportListener {

    VirtualVideo virtualVideo;
    private VirtualVideoView videoView;
    int currentIndex;
    IEditHelper editHelper;
    private BaseVirtual.Size videoSize;
    ThumbNailLineGroup thumbLineGroup;
    DataGroupView dataGroupView;
    private LoadingDialog loadingDialog;

    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    EditDataHandler editDataHandler;
    private EditKeyframeHandler keyframeHandler;
    EditDragHandler editDragHandler;

    private PreviewFrameLayout previewFrame;
    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;

    private PadCollageFragment collageFragment;
    private PadCoverFragment coverFragment;

    private ImageView playButton;
    private TextView timeText2;

    private CropFragment cropFragment;
    private ViewStub cropStub;


    private HorizontalEditMenuView editMenuView;
    private RelativeLayout pipLayout;
    private RelativeLayout overlayLayout;

    /**
     * Milliseconds, as seekTo and the ending check convert from and to seconds.
     */
    int totalDuration;
    List<Scene> sceneList;
    private final int bufferSize;
    private boolean exporting, isLoading;

    private boolean hasSeekTarget;

    /**
     * Handles message 24 before a cover refresh and message 25 carrying a snapshot path.
     */
    Handler handler;

    private boolean isExporting;


    /**
     * Renders one frame of the given scene at pos into a temporary JPEG and reports the path to
     * the handler as message 25. The bitmap's shorter side equals the export minimum side. With a
     * minimum side of 720 and a 16:9 ratio the bitmap is 1280x720; with 9:16 it is 720x1280.
     */
    private void saveSceneSnapshot(final Scene tempScene,final float pos) {
        int minLength = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        float ratio = editDataHandler.getProportion();
        if (ratio > 1) {
            minLength = (int) (ratio * minLength);
        }
        Bitmap bitmap = Bitmap.createBitmap(minLength, (int) (minLength / ratio), Bitmap.Config.ARGB_8888);

        // This local VirtualVideo shadows the field, so only tempScene is in it and the preview's
        // own VirtualVideo gets no new scene.
        VirtualVideo virtualVideo = new VirtualVideo();
        virtualVideo.addScene(tempScene);
        boolean result = virtualVideo.getSnapshot(this, pos,bitmap, true);
        String filePath = null;
        // When the snapshot fails, no file is written and the message still goes out, with a null
        // path.
        if (result) {
            filePath = PathUtils.getTempFile("temp_ding_ge", "jpg");
            BitmapUtils.saveBitmap(bitmap, filePath);
        }
        // The bitmap is recycled here, so the receiver of message 25 gets only the file path,
        // never the bitmap.
        bitmap.recycle();
        Message message = Message.obtain();
        message.what = 25;
        message.obj = filePath;
        handler.sendMessage(message);
    }

    private void onKeyframeClick() {
        int editType = editDataHandler.getEditType();
        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
        // Edit types 3, 5, 1 and 4 each add a keyframe in their own way. Any other type does
        // nothing.
        if (editType == 3) {
            if (currentData != null) {
                editDragHandler.enableDrag(false);
                // Type 30 data only gets operation 30 when its index still resolves to an item.
                // All other data types go to operation 31.
                if (currentData.getType() == 30) {
                    if (editDataHandler.findByIndex(currentData.getIndex()) != null) {
                        setOperationType(30);
                    }
                } else {
                    setOperationType(31);
                }
            }
            // The timeline is redrawn only while the menu fragment is visible.
            if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                dataGroupView.invalidate();
            }
        } else if (editType == 5) {
            if (currentData != null && editDataHandler.findCollageByIndex(currentData.getIndex()) != null) {
                editMenuHandler.onPipKeyframe();
            }
        } else if (editType == 1) {
            editDataHandler.saveStep(getString(R.string.edit_menu_keyframe), 1);
            updateKeyframe(false);
        } else if (editType == 4 && currentData != null) {
            editDataHandler.saveStep(getString(R.string.edit_menu_keyframe), currentData.getType());
            // Under edit type 4, the current data is assumed to hold a SoundInfo.
            SoundInfo soundInfo = (SoundInfo) currentData.getData();
            keyframeHandler.addKeyframe(soundInfo, false);
            onRefresh(false);
            dataGroupView.invalidate();
        }
    }

    /**
     * Adds one media as a new scene and rebuilds the preview. A build failure is only printed, and
     * playback is still toggled afterwards.
     */
    private void addMediaScene(MediaObject mediaObject) {
        playButton.getBackground().setAlpha(255);
        timeText2.setTextColor(this.getResources().getColor(R.color.pad_paly_color));
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        if (pipLayout.getVisibility() == View.VISIBLE) {
            updateCoverRect(scene);
        }
        refreshPreview(false, true);
        virtualVideo.addScene(scene);
        videoView.setPreviewAspectRatio(0.0f);
        try {
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

        hideEditViews(View.GONE);
        togglePlayback();
    }





    /**
     * 设置当前位置
     */
    final void seekAndScroll(int currentPosition) {
        seekTo(currentPosition);
        onProgress(currentPosition);
    }

    final void seekTo(int currentPosition) {
        // Clamps the position to 0..totalDuration in milliseconds before converting to seconds.
        // For example, -50 becomes 0.
        currentPosition = Math.max(0, Math.min(currentPosition, totalDuration));
        if (null != videoView) {
            videoView.seekTo(Utils.ms2s(currentPosition));
        }
        isLoading = false;
    }


    private void setPreview(boolean b) {
        this.hasSeekTarget = b;
        // Clearing the seek target also stops the drag handler's previewing state.
        if (!b) {//没有目标即取消
            editDragHandler.setPreviewing(false);
        }
    }

    /**
     * 停止
     */
    private void stop() {
        if (null == videoView) {
            return;
        }
        videoView.stop();
        playButton.setBackgroundResource(R.drawable.pad_btn_edit_play);
    }

    private boolean selectDoodleAtPosition(boolean doodle) {
        ArrayList<GraffitiInfo> graffitiInfos = editDataHandler.getGraffitiList();
        for (int i = graffitiInfos.size() - 1; i >= 0; i--) {
            GraffitiInfo graffitiInfo = graffitiInfos.get(i);
            // Doodles are matched by time only, not by touch position. Both ends of the time range
            // count as active.
            if (graffitiInfo.getStart() <= getCurrentPosition() && graffitiInfo.getEnd() >= getCurrentPosition()) {
                if (doodle) {
                    onClickMenu($(R.id.rb_doodle));
                }
                onVideoPause();

                dataGroupView.start(editDataHandler,null);
                dataGroupView.setSelectId(graffitiInfo.getId());
                return true;
            }
        }
        return false;
    }


    private void cancelDrag() {
        editDragHandler.cancel();
    }

    private void setMenuSelection(int index, int stat) {
        editMenuFragment.setMenuState(index, stat);
    }

    // Hit test on the ending caption shown at the end of the video
    private boolean hitTestCaption(float x, float y) {
        // The ending caption can only be hit during the last stretch of the timeline, as long as
        // the ending lasts. The ending duration is in seconds and totalDuration in milliseconds,
        // hence s2ms.
        if (editDataHandler.getEnding() != null && getCurrentPosition() >= totalDuration - Utils.s2ms(editDataHandler.getEnding().getDuration())) {
            WordInfo wordInfo = editDataHandler.getEndingWord();
            RectF captionRectf = wordInfo.getCaptionObject().getCaptionDisplayRectF();
            Matrix matrix = new Matrix();
            // The caption rect is axis-aligned and unrotated. Rotating the touch point by the
            // negative caption angle around the rect centre undoes the caption's rotation before
            // the contains test.
            matrix.setRotate(-wordInfo.getRotateAngle(), captionRectf.centerX(), captionRectf.centerY());
            // Touch coordinates are normalised to 0..1 by the preview frame size, matching the
            // normalised caption rect.
            float[] pts = {x / previewFrame.getWidth(), y / previewFrame.getHeight()};
            matrix.mapPoints(pts);
            if (captionRectf.contains(pts[0], pts[1])) {
                onVideoPause();
                editDragHandler.select(0, 14);
                return true;
            }
        }
        return false;
    }

    private void refreshCoverBitmap() {
        thumbLineGroup.freshCoverBitmap();
    }


    private void showPipMenu() {
        editDataHandler.setEditType(5);
        editMenuFragment.onClickMenu(4);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_pip));
        previewContainer.setVisibility(View.VISIBLE);
        // With no collages yet, the pip menu opens straight into the collage picker.
        if (editDataHandler.getCollageList().size() <= 0) {
            editMenuFragment.setPipEmpty(true);
            pipLayout.setVisibility(View.VISIBLE);
            collageFragment.onShow();
        }
    }

    /**
     * Watermark rects are unrotated, so the normalised touch point is tested directly.
     */
    private boolean selectWatermarkAt(float x, float y, boolean doodle) {
        ArrayList<MOInfo> moInfos = editDataHandler.getMoInfoList();
        for (int i = moInfos.size() - 1; i >= 0; i--) {
            MOInfo moInfo = moInfos.get(i);
            if (moInfo.getStart() <= getCurrentPosition() && moInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = moInfo.getShowRectF();
                float[] pts = {x / previewFrame.getWidth(), y / previewFrame.getHeight()};
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_watermark));
                    }
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(moInfo.getId());
                    onVideoPause();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Message 24 is queued before the cover refresh runnable. Both go onto the same handler queue
     * without delay, so they run in that order.
     */
    private void refreshCoverLater() {
        handler.sendEmptyMessage(24);
        handler.post(this::refreshCoverBitmap);
    }

    private void showDoodleMenu() {
        editDataHandler.setEditType(16);
        editMenuFragment.onClickMenu(12);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_doodle));
    }

    private boolean selectCollageAt(float x, float y, boolean doodle) {
        ArrayList<CollageInfo> collageInfos = editDataHandler.getCollageList();
        for (int i = collageInfos.size() - 1; i >= 0; i--) {
            CollageInfo collageInfo = collageInfos.get(i);
            if (collageInfo.getStart() <= getCurrentPosition() && collageInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = collageInfo.getMediaObject().getShowRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-collageInfo.getMediaObject().getAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});

                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_pip));
                    }

                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(collageInfo.getId());
                    return true;
                }
            }
        }
        return false;
    }

    private void runEditHelper(float ratio, int[] enSize) {
        editHelper.startPreview(this, editDataHandler, sceneList, ratio, enSize, videoSize, this::refreshCoverLater);
    }

    private void beginMenuEdit() {
        isExporting = true;
        editMenuHandler.beginEdit();
    }

    /**
     * Stickers are tested first, then words, word templates and extended words. Each list is
     * walked from its end, so within a list the last entry wins where items overlap.
     */
    private boolean selectStickerOrTextAt(float x, float y, boolean doodle) {
        ArrayList<StickerInfo> stickerInfos = editDataHandler.getStickerList();
        for (int i = stickerInfos.size() - 1; i >= 0; i--) {
            StickerInfo stickerInfo = stickerInfos.get(i);
            if (stickerInfo.getStart() <= getCurrentPosition() && stickerInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = stickerInfo.getRectOriginal();
                Matrix matrix = new Matrix();
                matrix.setRotate(-stickerInfo.getRotateAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                // Sticker rects are tested with raw view coordinates truncated to int, unlike the
                // normalised coordinates used for the other kinds below.
                matrix.mapPoints(pts, new float[]{x, y});
                if (rectF.contains((int) pts[0], (int) pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_sticker));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(stickerInfo.getId());
                    return true;
                }
            }
        }
        ArrayList<WordInfo> wordInfos = editDataHandler.getWordList();
        for (int i = wordInfos.size() - 1; i >= 0; i--) {
            WordInfo wordInfo = wordInfos.get(i);
            if (wordInfo.getStart() <= getCurrentPosition() && wordInfo.getEnd() >= getCurrentPosition()) {
                // A caption that is currently being edited is skipped and cannot be selected by
                // touch.
                if (wordInfo.getCaptionObject().isEdit()) {
                    continue;
                }
                RectF rectF = wordInfo.getCaptionObject().getCaptionDisplayRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-wordInfo.getRotateAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_texts));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(wordInfo.getId());
                    return true;
                }
            }
        }
        ArrayList<WordTemplateInfo> wordTemplateInfos = editDataHandler.getWordTemplateList();
        for (int i = wordTemplateInfos.size() - 1; i >= 0; i--) {
            WordTemplateInfo wordTemplateInfo = wordTemplateInfos.get(i);
            if (wordTemplateInfo.getStart() <= getCurrentPosition() && wordTemplateInfo.getEnd() >= getCurrentPosition()) {
                RectF rectF = wordTemplateInfo.getShowRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-wordTemplateInfo.getAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_texts));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(wordTemplateInfo.getId());
                    return true;
                }
            }
        }
        ArrayList<WordInfoExt> wordInfoExts = editDataHandler.getWordExtList();
        for (int i = wordInfoExts.size() - 1; i >= 0; i--) {
            WordInfoExt wordInfoExt = wordInfoExts.get(i);
            if (wordInfoExt.getStart() <= getCurrentPosition() && wordInfoExt.getEnd() >= getCurrentPosition()) {
                RectF rectF = wordInfoExt.getShowRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-wordInfoExt.getAngle(), rectF.centerX(), rectF.centerY());
                float[] pts = new float[2];
                matrix.mapPoints(pts, new float[]{x / previewFrame.getWidth(), y / previewFrame.getHeight()});
                if (rectF.contains(pts[0], pts[1])) {
                    if (doodle) {
                        onClickMenu($(R.id.rb_texts));
                    }
                    onVideoPause();
                    dataGroupView.start(editDataHandler,null);
                    dataGroupView.setSelectId(wordInfoExt.getId());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 应用比例
     */
    private void applyProportion(int ratioWidth, int ratioHeight, boolean keepScene) {
        int[] enSize = new int[]{ratioWidth, ratioHeight};
        int[] size = new int[]{previewContainer.getWidth(), previewContainer.getHeight()};
        ProportionFragmentModel helper = new ProportionFragmentModel();
        for (int index = 0, count = sceneList.size(); index < count; index++) {
            helper.applyToScene(this, sceneList.get(index), enSize, size);
        }
        // Aspect ratio of the chosen proportion. For example, 16 by 9 gives about 1.778.
        final float ratio = enSize[0] * 1.0f / enSize[1];
        Utils.changeProportion(ratio, size, videoSize, editDataHandler, virtualVideo, videoView, () -> runEditHelper(ratio, size));
        if (keepScene) {
            // Only the first media of the current scene is reset. Its animations are cleared, and
            // an empty show rect falls back to the default rect for the container size.
            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
            mediaObject.setAnimationList_2(null);
            thumbLineGroup.refresh();
            RectF rectF = mediaObject.getShowRectF();
            if (rectF.isEmpty()) {
                rectF.set(MediaAnimHandler.getDefaultShowRect(mediaObject, previewContainer.getWidth(), previewContainer.getHeight()));
            }
            mediaObject.setShowPointFs(new PointF(rectF.left, rectF.top), new PointF(rectF.right, rectF.top), new PointF(rectF.left, rectF.bottom), new PointF(rectF.right, rectF.bottom));
            mediaObject.refresh();
            getEditor().refresh();
            // Point mode is on when the first media is positioned by corner points rather than by
            // a rect.
            editMenuFragment.setPointMode(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
        }
    }

    private void resetMediaTransform() {
        int operation = editDataHandler.getEditType();
        if (operation == 1 || operation == 8) {
            // Guards against an index outside the scene list before reading the scene's first
            // media.
            if (currentIndex >= 0 && currentIndex < sceneList.size()) {
                showOperationTip(getString(R.string.reset), 36);
                MediaObject mediaObject = sceneList.get(currentIndex).getAllMedia().get(0);
                int viewW = previewContainer.getWidth();
                int viewH = previewContainer.getHeight();
                if (mediaObject.isShowByRectF()) {
                    VideoOb videoOb = (VideoOb) mediaObject.getTag();
                    if (null != videoOb) {
                        AnimInfo animInfo = videoOb.getAnimInfo();
                        MediaAnimParam animParam = videoOb.getAnimParam();
                        List<AnimationGroup> animationGroupList = mediaObject.getAnimGroupList();
                        if (null != animInfo && null != animParam && null != animationGroupList && animationGroupList.size() >= 1) {
                            Utils.refreshAnim(this, mediaObject, animParam, editDataHandler.getProportion());
                        }
                    }
                    RectF rect = new RectF();
                    RectF rectF = mediaObject.getClipRectF();
                    float mediaRatio;
                    // A non-empty clip rect gives the cropped aspect ratio. Without one, the
                    // media's full width and height are used.
                    if ((null == rectF || rectF.isEmpty())) {
                        mediaRatio = mediaObject.getWidth() * 1.0f / mediaObject.getHeight();
                    } else {
                        mediaRatio = rectF.width() / rectF.height();

                    }

                    float canvasRatio = editDataHandler.getProportion();
                    // Fits the media inside the canvas, centred. Media wider than the canvas spans
                    // the full width. For 16:9 media on a 1:1 canvas, vw = 0.5625 and the rect
                    // runs from 0.21875 to 0.78125 vertically.
                    if (mediaRatio > canvasRatio) {
                        float vw = canvasRatio / mediaRatio;

                        rect.set(0, (1 - vw) / 2, 1f, (vw + 1) / 2);
                    } else {
                        // For narrower media the height is full. For 9:16 media on a 16:9 canvas,
                        // vh is about 0.316, so the rect runs from about 0.342 to 0.658
                        // horizontally.
                        float vh = mediaRatio / canvasRatio;
                        rect.set((1 - vh) / 2, 0, (vh + 1) / 2, 1f);
                    }
                    mediaObject.setShowAngle(0);
                    mediaObject.setShowRectF(rect);
                    mediaObject.refresh();
                    Object tag = sceneList.get(currentIndex).getTag();
                    ExtSceneParam param = null;
                    // A scene tag that is not an ExtSceneParam is replaced, so the reset rect and
                    // angle are always stored on the scene.
                    if (!(tag instanceof ExtSceneParam)) {
                        param = new ExtSceneParam();
                        sceneList.get(currentIndex).setTag(param);
                    } else {
                        param = (ExtSceneParam) tag;
                    }
                    param.setAngle(0);
                    param.setMediaShowRectF(rect);
                    // The drag view works in container pixels, so the normalised rect is scaled by
                    // the container size.
                    rectF = new RectF(rect.left * viewW, rect.top * viewH, rect.right * viewW, rect.bottom * viewH);
                    dragMediaView.setData(rectF, 0.0f);
                } else {
                    mediaObject.setShowAngle(0);
                    // Point mode resets to the full-frame corners in the order lt, rt, lb, rb. The
                    // drag view below takes them clockwise as lt, rt, rb, lb.
                    mediaObject.setShowPointFs(new PointF(0, 0), new PointF(1, 0), new PointF(0, 1), new PointF(1, 1));
                    ArrayList<PointF> pointFS = new ArrayList<>();
                    pointFS.add(new PointF(mediaObject.getLt().x * viewW, mediaObject.getLt().y * viewH));
                    pointFS.add(new PointF(mediaObject.getRt().x * viewW, mediaObject.getRt().y * viewH));
                    pointFS.add(new PointF(mediaObject.getRb().x * viewW, mediaObject.getRb().y * viewH));
                    pointFS.add(new PointF(mediaObject.getLb().x * viewW, mediaObject.getLb().y * viewH));
                    dragMediaView.setData(pointFS, 0.0f);
                }
                updateKeyframe(true);
                setOperationType(1);
            }
        } else {
            editMenuHandler.resetSelected();
            editDragHandler.reset();
        }
    }


    /**
     * Hiding the background shows the export button again but leaves the template button as it is.
     */
    private void setSettingBgVisible(boolean visisble) {
        if (visisble) {
            $(R.id.setting_bg).setVisibility(View.VISIBLE);
            $(R.id.setting_bg).setEnabled(false);
            $(R.id.btnExport).setVisibility(View.GONE);
            $(R.id.btnTemplate).setVisibility(View.GONE);
        } else {
            $(R.id.setting_bg).setVisibility(View.GONE);
            $(R.id.setting_bg).setEnabled(true);
            $(R.id.btnExport).setVisibility(View.VISIBLE);
        }
    }

    private void dispatchPendingAction(Scene scene, String path, int mediaType) {
        // Nothing is applied when both scene and path are null. Type 3 uses only the path and the
        // other types only the scene, so a cover can be set with a null path when only a scene was
        // passed.
        if (scene != null || path != null) {
            if (mediaType == 1) {
                applyCropScene2(scene);
            } else if (mediaType == 2) {
                applyCropScene(scene);
            } else if (mediaType == 3) {
                coverFragment.setCover(path);
            } else if (mediaType == 4) {
                editMenuHandler.onSceneCropped(scene);
            }
        }

    }

    private void splitCurrentItem() {
        int operationType = editDataHandler.getEditType();
        if (operationType == 5) {
            editMenuHandler.splitCollage();
        } else if (operationType == 1) {
            // This local shadows the currentIndex field. The thumbnail line's index is made the
            // selection before the validity check.
            final int currentIndex = thumbLineGroup.getIndex();
            setSelectedIndex(currentIndex);
            if (!isCurrentIndexInvalid()) {
                splitScene(getString(R.string.edit_menu_split));
            }
        } else {
            TimeDataInfo<Object> timeDataInfo = dataGroupView.getCurrentData();
            if (timeDataInfo != null) {
                int start = timeDataInfo.getTimelineStart();
                int end = timeDataInfo.getTimelineEnd();
                boolean canSplit = true;
                // A split needs at least 100 ms on both sides of the playhead. For an item
                // spanning 1000 to 5000 ms, a playhead at 1050 or 4950 is refused.
                if (end - getCurrentPosition() < 100 || getCurrentPosition() - start < 100) {
                    canSplit = false;
                }
                if (canSplit) {
                    editDragHandler.prepareSplit();
                    showOperationTip(getString(R.string.edit_menu_split), timeDataInfo.getType());
                    // split() returns whether it reloads data itself. Only when it does not is
                    // flushEditData called.
                    boolean loadData = timeDataInfo.split();
                    if (timeDataInfo.getType() == 32 || timeDataInfo.getType() == 33 || timeDataInfo.getType() == 34 || timeDataInfo.getType() == 300) {
                        editMenuHandler.refreshAfterSplit();
                    }
                    if (!loadData) {
                        flushEditData();
                    }
                } else {
                    onToast(getString(R.string.error_split_no));
                }
            }
        }

    }

    /**
     * The menu view follows enabled only for edit type 1. Every type other than 1, 3, 4 and 5
     * disables the menu views regardless of enabled.
     */
    private void setMenuEnabled2(boolean enabled) {
        int currentType = editDataHandler.getEditType();
        if (currentType == 1) {
            editMenuView.setEnabled(enabled);
        }
        if (currentType != 1 && currentType != 3 && currentType != 5 && currentType != 4) {
            setMenuViewsEnabled(false);
        }
    }

    /**
     * commitAllowingStateLoss avoids an exception when the activity's state has already been
     * saved. The pending result is applied 150 ms later rather than right after the commit.
     */
    private void closeFragmentThenDispatch(int mediaType, Scene tempScene, String filePath) {
        getSupportFragmentManager().beginTransaction()
                .remove(cropFragment)
                .commitAllowingStateLoss();
        cropFragment = null;
        cropStub.setVisibility(View.GONE);
        this.handler.postDelayed(() -> {
            dispatchPendingAction(tempScene, filePath, mediaType);
        }, 150);
    }
}
