package com.pelvovik.activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen for a list of scenes; each scene's first media object is the one edited,
 * previewed and replaced. Undo steps are opened with showOperationTip or saveStep and closed with
 * setOperationType using the same type code.
 */
public class PadEditActivity extends BaseActivity
        implements View.OnClickListener, VideoHandlerListener, IMediaSelector, IStateCallBack,
        MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener, VideoExportListener {

    private LinearLayout dataLayoutA;
    private LinearLayout dataLayoutB;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    int currentIndex;
    private ImageView cropOverlayImage;
    String endingPath;
    ThumbHorizontalScrollView thumbScrollView;
    IEditHelper editHelper;
    private LinearLayout timelineContainer;
    ThumbNailLineGroup thumbLineGroup;
    AudioView audioView;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    private ImageView endImage;
    EditDataHandler editDataHandler;
    private EditKeyframeHandler keyframeHandler;
    private EditExportHandler exportHandler;
    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;
    private HorizontalEditMenuView editMenuView;
    private RelativeLayout overlayLayout;
    private HorizontalEditMenuView deleteButton;
    private HorizontalEditMenuView editMenuView2;
    private ImageView bottomIcon;
    private ImageView ivBack;
    private final int bufferSize;
    private final int frameCount;
    private final int baseOffset;
    private final int maxOffset;
    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfig;
    private float aspectRatio;
    List<Scene> sceneList;
    private String coverPath;
    private boolean drafting;
    private boolean skipNextSeek;
    int savedProgress;
    private boolean exportTemplateEnabled;
    private boolean previewReady;
    private int menuIndex;
    private boolean editing;
    private boolean loadFinished;
    Handler handler;
    private boolean exporting2;

    @SensorsDataInstrumented
    private static void trackViewClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final void toggleAnimPreview(boolean show) {

        if (show) {
            setMenuViewsEnabled(true);
            cropOverlayImage.setVisibility(View.VISIBLE);
            dragMediaView.setVisibility(View.VISIBLE);
            // Half the size difference on each axis centres the larger drag view over the preview.
            // For example, 1200 over 1000 px gives 100.
            float offX = (dragMediaView.getWidth() - previewContainer.getWidth()) / 2F;
            float offY = (dragMediaView.getHeight() - previewContainer.getHeight()) / 2F;

            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);

            dragMediaView.setTranX(offX, offY);


            // Media with animation groups gets its drag frame from the animation; other media uses
            // its own rect.
            if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
                refreshDragFrame(mediaObject);
            } else {


                updateObjectRect(mediaObject);
            }


        } else {

            setMenuViewsEnabled(false);

            dataLayoutA.setVisibility(View.GONE);
            dataLayoutB.setVisibility(View.GONE);
            editMenuView2.setEnabled(false);

            cropOverlayImage.setVisibility(View.GONE);
            dragMediaView.setVisibility(View.GONE);

            dragMediaView.reset();

        }

    }

    private void addMedia() {
        // Adding media is ignored while the menu fragment is open.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE)
            return;
        onVideoPause();
        // at most 99 scenes in total
        editHelper.onAddMedia(this, uiConfiguration, getSceneNum(), 99 - sceneList.size());
    }

    private void refreshEditData() {
        editDataHandler.refreshAll();
    }

    private void onCoverResult(int resultCode, Intent data) {
        setViewVisibility(R.id.hsv_menu, true);
        // The progress saved before opening the cover screen is restored even when the result is
        // cancelled, and is then cleared.
        editDataHandler.restoreProgress(savedProgress);
        savedProgress = 0;
        if (resultCode == RESULT_OK && data != null) {
            applyCoverInfo((MediaCoverInfo) data.getParcelableExtra("extra_cover"));
        }
    }

    private void onScrollChanged(int scrollX, boolean touching, boolean appScroll) {
        if (touching) {
            setPreview(false);
            onVideoPause();
            onStartScroll();
            EditMenuFragment fragment = this.editMenuFragment;
            if (fragment != null) {
                // The scroll progress is in milliseconds; the fragment gets seconds, so 2500
                // becomes 2.5.
                fragment.onProgressChanged(thumbScrollView.getProgress() / 1000.0F);
            }
        }
        if (!touching) {
            AnalyzerManager.getInstance().seekScroll(appScroll);
        }
        int progress = thumbScrollView.getProgress();
        // When skipNextSeek is set, the seek and state update are skipped once and the flag is
        // cleared. Playback also clears it.
        if (!isPlaying() && !skipNextSeek) {
            // Scrolls started by the app do not seek again, so the player is not moved twice.
            if (!appScroll) {
                seekTo(progress);
            }
            updateScrollState(appScroll);
        } else {
            skipNextSeek = false;
        }
        // While playing, the progress text is left to playback.
        if (!isPlaying()) {
            updateProgressText(progress);
        }
    }

    private void saveDraft3() {
        drafting = true;
        showLoading2(getString(R.string.isDrafting));
        DraftManager.getInstance().onSaveDraftAll();
    }

    private void applyCoverInfo(MediaCoverInfo coverInfo) {
        // A null cover leaves everything unchanged and records no step.
        if (coverInfo == null) {
            return;
        }
        showOperationTip(getString(R.string.prompt_cover), 13);

        editDataHandler.setCoverInfo(coverInfo);
        thumbLineGroup.freshCoverBitmap();
        setOperationType(13);
    }

    private void resizeOverlays() {

        int viewWidth = previewContainer.getWidth();
        int viewHeight =
                previewContainer.getHeight();
        List<WordInfo> infos = editDataHandler.getWordList();
        for (WordInfo wordInfo : infos) {

            Point startSize = wordInfo.getCaptionObject().getParentSize();
            float scale;
            // A parent size or view side of 10 px or less counts as not measured. The caption is
            // then re-attached at its current size.
            if (startSize != null && startSize.x > 10
                    && startSize.y > 10 && viewWidth > 10 && viewHeight > 10) {

                // The smaller ratio keeps the caption's aspect. For example, parent 1080x1920 in a
                // 540x1200 view gives min(0.5, 0.625) = 0.5.
                scale = Math.min(viewWidth * 1.0f / startSize.x, viewHeight * 1.0f / startSize.y);
            } else {
                try {

                    wordInfo.getCaptionObject().setVirtualVideo(virtualVideo, videoView);
                    wordInfo.getCaptionObject().apply();
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                wordInfo.getCaptionObject().offSetScale(scale);
                wordInfo.getCaptionObject().setVirtualVideo(virtualVideo, videoView);
                wordInfo.getCaptionObject().apply();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        ArrayList<StickerInfo> stickerInfos = editDataHandler.getStickerList();
        // With no stickers, nothing is re-added.
        if (stickerInfos != null && stickerInfos.size() > 0) {
            for (StickerInfo stickerInfo : stickerInfos) {
                // Old sticker objects are removed before the rect is rescaled and the stickers are
                // re-added at the new size.
                stickerInfo.removeListLiteObject(virtualVideo);
                RectF old = new RectF(stickerInfo.getRectOriginal());
                float parentWidth = viewWidth;
                float parentHeight = viewHeight;
                // Each edge is mapped from the old parent to the new view. For example, left 100
                // in a 1000 px parent becomes 50 in a 500 px view.
                stickerInfo.setRectOriginal(new RectF(old.left / stickerInfo.getParentWidth() * parentWidth,
                        old.top / stickerInfo.getParentHeight() * parentHeight,
                        old.right / stickerInfo.getParentWidth() * parentWidth,
                        old.bottom / stickerInfo.getParentHeight() * parentHeight));
                stickerInfo.setParent(parentWidth, parentHeight);
            }
            StickerExportHandler handler = new StickerExportHandler(this, stickerInfos,
                    viewWidth, viewHeight);
            handler.updateStickers(virtualVideo);
        }

    }

    private void enterDataEditMode() {
        dataGroupView.setStartY();

        audioView.setVisibility(View.GONE);
        dataGroupLayout.setVisibility(View.VISIBLE);

        dataGroupView.start(editDataHandler, null);

        int top = EditValueUtils.THUMB_HEIGHT / 2;


        updateTimelineMode(top, 1);

        thumbLineGroup.setIndex(-1);
    }


    private boolean onPreviewTouch(View v, MotionEvent event) {

        // Only single-pointer touches are hit-tested.
        if (event.getPointerCount() == 1) {
            float mX = event.getX();
            float mY = event.getY();


            hitTestTouch(mX, mY);
        }
        // The touch is not reported as consumed, so other handlers still receive it.
        return false;

    }

    private void applyMorphAnim() {
        editDataHandler.saveStep(getString(R.string.edit_menu_morph), 1);
        MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
        mediaObject.setAnimationList_2(null);
        thumbLineGroup.refresh();
        if (mediaObject.isShowByRectF()) {
            RectF rectF = mediaObject.getShowRectF();
            // An empty rect is first filled from the preview size, so the four corner points are
            // not all zero.
            if (rectF.isEmpty()) {
                rectF.set(
                        MediaAnimHandler.buildPreviewRect(mediaObject, previewContainer.getWidth(), previewContainer.getHeight()));
            }
            // The corners are passed in the order left-top, right-top, left-bottom, right-bottom.
            mediaObject.setShowPointFs(new PointF(rectF.left, rectF.top), new PointF(rectF.right, rectF.top),
                    new PointF(rectF.left, rectF.bottom), new PointF(rectF.right, rectF.bottom));
        } else {
            // Not shown by rect: the media switches back to rect display using its current show
            // rect.
            mediaObject.setShowRectF(mediaObject.getShowRectF());
        }
        mediaObject.refresh();
        getEditor().refresh();
        editMenuFragment.setMorphSelected(
                !((MediaObject) sceneList.get(currentIndex).getAllMedia().get(0)).isShowByRectF());
        toggleAnimPreview(true);
    }

    private void onSceneResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene == null) {
                return;
            }
            applyCropScene2(scene);
        }
    }

    private void onSceneSwitch(boolean newMedia, int msgCode) {
        onVideoPause();
        refreshPreview(!newMedia, false);

        int last = sceneList.size() - 1;
        int endTime = getSceneRange(last)[1];
        // The seek target is clamped to the end of the last scene. For example, 16000 with the
        // last end at 15000 seeks to 15000.
        if (msgCode > endTime) {
            msgCode = endTime;
        }
        seekAndScroll(msgCode);
    }


    private void applyCropScene2(Scene scene) {
        // The step is saved before any change and closed with the same type 5 at the end.
        editDataHandler.saveStep(getString(R.string.edit_menu_crop), 5);
        MediaObject select = (MediaObject) scene.getAllMedia().get(0);
        MediaObject mediaObject = editDataHandler.getCollageInfo(dataGroupView.getCurrentData().getIndex()).getMediaObject();
        VideoOb videoOb = (VideoOb) select.getTag();
        // An existing tag only takes the crop mode; the selected tag is adopted only when the
        // media has none.
        if (videoOb != null) {
            VideoOb videoOb1 = (VideoOb) mediaObject.getTag();
            if (videoOb1 != null)
                videoOb1.setCropMode(videoOb.getCropMode());
            else
                mediaObject.setTag(videoOb);
        }

        mediaObject.setAnimationList_2(null);

        // The old clip rect is read before setClipRectF so the old and new ratios can be compared.
        RectF cropRect = mediaObject.getClipRectF();

        mediaObject.setClipRectF(select.getClipRectF());
        RectF clipRect = select.getClipRectF();
        RectF showRect = mediaObject.getShowRectF();
        // the crop ratio changed: fit the shown area to the new ratio
        if ((!cropRect.isEmpty() || !clipRect.isEmpty())
                && Math.abs(clipRect.width() / clipRect.height() - cropRect.width() / cropRect.height()) > 1e-3F) {
            float width;
            if (showRect.isEmpty()) {
                if (aspectRatio > 1F) {
                    width = previewContainer.getWidth();

                } else {
                    width = previewContainer.getHeight();
                }
            } else {
                // The show rect holds fractions of the preview, so this converts it to pixels and
                // keeps the larger side. For example, a 1000x800 preview with a 0.5x0.5 rect gives
                // max(500, 400) = 500.
                width = Math.max(showRect.width() * previewContainer.getWidth(), showRect.height() * previewContainer.getHeight());
            }
            float cropDiv = clipRect.width() / clipRect.height();
            float height;
            // A landscape crop keeps the width as the long side. For example, width 500 at ratio 2
            // gives height 250. Otherwise the width becomes the height and is narrowed: 500 at
            // ratio 0.5 gives 500 high by 250 wide.
            if (cropDiv > 1F) {
                height = width / cropDiv;
            } else {
                height = width;
                width = cropDiv * width;
            }

            // Back to preview fractions: 500 by 250 in a 1000x800 preview gives 0.5 by 0.3125.
            float wP = width / previewContainer.getWidth();
            float hP = height / previewContainer.getHeight();
            if (!mediaObject.isShowByRectF()) {
                mediaObject.setShowPointFs(mediaObject.getLt(), mediaObject.getRt(),
                        mediaObject.getLb(), mediaObject.getRb());
            } else {
                // The new rect keeps the old centre, so only the size changes, not the position.
                float wDiv = wP / 2;
                float hDiv = hP / 2;
                mediaObject.setShowRectF(new RectF(showRect.centerX() - wDiv, showRect.centerY() - hDiv,
                        showRect.centerX() + wDiv, showRect.centerY() + hDiv));
            }
        }

        if (mediaObject.getShowAngle() != select.getShowAngle()) {
            mediaObject.setShowAngle(select.getShowAngle());
            keyframeHandler.updateCollageAnimation(
                    editDataHandler.getCollageInfo(dataGroupView.getCurrentData().getIndex()), true);
            // The drag frame turns the opposite way to the media's show angle.
            dragMediaView.setAngle(-mediaObject.getShowAngle());
        }

        if (select.getFlipType() != mediaObject.getFlipType()) {
            mediaObject.setFlipType(select.getFlipType());
        }

        mediaObject.refresh();
        editMenuHandler.refreshPipLevel(dataGroupView.getCurrentData().getIndex());
        setOperationType(5);
    }

    private void hideAnimPreview() {

        toggleAnimPreview(false);
    }

    private void onAlbumResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Only the first returned path is used.
            ArrayList<String> subItem = data.getStringArrayListExtra("album_result");
            if (subItem != null && subItem.size() > 0) {
                MediaObject mediaObjects = null;
                try {

                    mediaObjects = new MediaObject(
                            subItem.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                replaceMedia(mediaObjects);
            }
        }
    }

    private void onMediaResult(int resultCode, Intent data) {


        if (resultCode == RESULT_OK && data != null) {
            MediaObject media = data.getParcelableExtra("extra_media_objects");
            if (media == null) return;


            // All three start and end pairs start from the same trim range of the returned media.
            VideoOb select = new VideoOb(media.getTrimStart(), media.getTrimEnd(), media.getTrimStart(), media.getTrimEnd(),
                    media.getTrimStart(), media.getTrimEnd(),
                    1, (ExtPicInfo) data.getParcelableExtra("extra_ext_pic_info"), 1);
            Scene destScene = VirtualVideo.createScene();
            media.setTag(select);
            destScene.addMedia(media);

            // The scene step is saved before the current scene is overwritten.
            editDataHandler.saveSceneStep(getString(R.string.edit_menu_add_media));
            sceneList.set(currentIndex, destScene);

            thumbLineGroup.replace(currentIndex, destScene);
            onRefresh(true);
            exitSubMenu();

            setOperationType(1);

        }
    }


    private void onDraftLoaded(ShortVideoInfoImp vpJson) {

        // The views are built and sized before the scenes are tagged and the listeners attached.
        initView();
        setupListeners();
        initDragViews();
        fixPreviewSize();
        refreshPreviewLayout();

        int num = 0;
        AppConfiguration.getConfig().setEnableBGMode(false);
        AppConfiguration.applyConfig();
        for (Scene scene : sceneList) {
            MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
            initVideoTag(mediaObject, num, null);
        }
        initListeners();
        // Posted, so hiding runs after the pending layout pass rather than on unmeasured views.
        dragMediaView.post(this::hideAnimPreview);
        if (vpJson != null) {

            // The ending is appended after the other scenes are tagged, so it is not tagged here.
            if (vpJson.isEnding() && FileUtils.isExist(endingPath)) {
                try {
                    MediaObject mediaObject = new MediaObject(this, endingPath);
                    editDataHandler.setEnding(mediaObject);
                    Scene tScene = VirtualVideo.createScene();
                    tScene.addMedia(mediaObject);
                    sceneList.add(tScene);
                    thumbLineGroup.addEnding(tScene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (vpJson.isTemplate()) {
                MediaCoverInfo coverInfo = vpJson.getCoverInfo();
                // An unchanged video cover from a template sends message 31 after 100 ms.
                if (coverInfo != null && coverInfo.isCoverVideo() && !coverInfo.isChange())
                    handler.sendEmptyMessageDelayed(31, 100);

                exportTemplateEnabled = false;
            }
        }

        exportTemplateEnabled = true;
        exportTemplateEnabled = !uiConfiguration.hideExportTemplate;
        AnalyzerManager.getInstance().init(this);

        refreshPreview(false, false);

        setRadioButtonsEnabled(true);

        ((TextView) $(R.id.tv_save_and_exit)).setText(getString(R.string.vemultitrack_save_and_exit));

    }

    private void replaceMedia(MediaObject mediaObjects) {



        // Null media, for example when the album file could not be opened, and an out-of-range
        // index leave the list untouched.
        if (mediaObjects != null && currentIndex >= 0 && currentIndex < sceneList.size()) {
            MediaObject sourceMediaObject = (MediaObject) sceneList.get(
                    currentIndex).getAllMedia().get(0);
            copyMediaProperties(mediaObjects, sourceMediaObject);

            Scene scene = sceneList.get(
                    currentIndex);

            ExtSceneParam tagExt = (ExtSceneParam) scene.getTag();
            Scene dest = VirtualVideo.createScene();
            ExtSceneParam dTag2 = new ExtSceneParam();
            if (tagExt != null) {
                dTag2.setBgBlur(tagExt.getBgBlur());
                dTag2.setBgPath(tagExt.getBgPath());
                dTag2.setColor(tagExt.getColor());
            } else {
                // Defaults used when the old scene has no tag: blur -1, no background path, colour
                // 0.
                dTag2.setBgBlur(-1);
                dTag2.setBgPath(null);
                dTag2.setColor(0);
            }
            dest.setTag(dTag2);
            // a background made from the replaced media follows the new media
            if (scene.getBackground() != null && scene.getBackground().getMediaPath().equals(
                    sourceMediaObject.getMediaPath())) {
                try {
                    MediaObject bgMediaObject = new MediaObject(mediaObjects.getMediaPath());
                    dTag2.setBgPath(bgMediaObject.getMediaPath());
                    Utils.initBlurBackground(mediaObjects, bgMediaObject, dTag2.getBgBlur(), previewContainer.getWidth(),
                            previewContainer.getHeight());
                    dest.setBackground(bgMediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(dTag2.getBgPath())) {
                dest.setBackground(scene.getBackground());
            } else {
                dest.setBackground(scene.getBackgroundColor());
            }


            dest.addMedia(mediaObjects);
            // The transition from the replaced scene carries over to the new one.
            dest.setTransition(scene.getTransition());

            showOperationTip(getString(R.string.edit_menu_replace), 36);
            // The media durations are in seconds and the data handler takes milliseconds. For
            // example, 8 s replacing 5 s passes +3000.
            int deltaDuration = Utils.s2ms(
                    mediaObjects.getDuration() - sourceMediaObject.getDuration());
            // The range is read before sceneList.set, so it still holds the old scene's start and
            // end.
            int[] scope = getSceneRange(currentIndex);
            editDataHandler.onDurationChanged(scope[0], scope[1], deltaDuration, scope[1], getDuration(),
                    deltaDuration);

            sceneList.set(
                    currentIndex, dest);

            initVideoTag((MediaObject) dest.getAllMedia().get(0), 0, null);

            thumbLineGroup.replace(currentIndex,
                    dest);


            onRefresh(true);
            exitSubMenu();
            setOperationType(1);
        }

    }

    private void exportTemplate() {

        exportHandler.hideSettingsIfShown();


        stop();
        // The preview size stored in the draft comes from the caption layout.
        int width = videoView.getWordLayout().getWidth();
        int height = videoView.getWordLayout().getHeight();
        // This local handler does the template export. The field of the same name only supplies
        // the export info.
        ExportHandler exportHandler = new ExportHandler(this);
        ShortVideoInfoImp vpJson = DraftManager.getInstance().getShortVideoInfoImp();
        vpJson.setPreviewSize(width, height);
        exportHandler.exportTemplate(vpJson, this.exportHandler.getExportInfo(),
                new ExportHandler.ExportTemplateListener() {
                    @Override
                    public void onSuccess(TemplateInfo template) {
                        runOnUiThread(() -> onExportDone(template));
                    }

                    @Override
                    public void onFailure(final String errorMsg) {
                        runOnUiThread(() -> onExportFailed(errorMsg));
                    }

                    private void onExportFailed(String errorMsg) {
                        PadEditActivity.this.hideLoading();
                        PadEditActivity.this.onRefresh(true);
                        onToast(errorMsg);
                    }

                    private void onExportDone(TemplateInfo template) {
                        // On success the template temp folder is cleared and the path recorded
                        // before the screen is left.
                        FileUtils.deleteAll(AppConfiguration.getTemplateTempDir());
                        PadEditActivity.this.hideLoading();
                        onToast(getString(R.string.save_template_complete));
                        AppConfiguration.setLastTemplatePath(template.getPath());
                        PadEditActivity.this.onBackPressed();
                    }
                });
    }

    private void initWithMedia(MediaObject mediaObject) {

        ShortVideoInfoImp videoInfoImp = loadShortVideoInfo(mediaObject);

        // The draft duration is in seconds and is stored in milliseconds. Without a draft, the
        // total duration is used.
        int totalDuration = videoInfoImp != null ? Utils.s2ms(
                videoInfoImp.getDuration()) : getTotalDuration();
        editDataHandler.setDuration(totalDuration);

        int proportionMode = uiConfiguration.videoProportion;
        if (proportionMode == 0) {
            editDataHandler.setProportionMode(0);
        } else if (proportionMode == 1) {
            if (editDataHandler.getProportion() == 0.0F) {
                editDataHandler.setProportion(0.0F);
            }
            editDataHandler.setProportionMode(1);
        } else {
            // With no proportion set, the default is 16:9 (1.7777778).
            if (editDataHandler.getProportion() == 0.0F) {
                editDataHandler.setProportion(1.7777778F);
            }
            editDataHandler.setProportionMode(2);
        }

        DraftManager.getInstance().setShortInfo(videoInfoImp);
        // View setup runs on the UI thread.
        runOnUiThread(() -> onDraftLoaded(videoInfoImp));
    }

    final void setOperationType(int type) {

        editDataHandler.finishStep(type);
    }

    private void exportVideo(final boolean useTempFiles, VideoConfig vConfig, boolean recode) {

        exportHandler.hideSettingsIfShown();
        stop();
        // exporting2 stays true until the export is cancelled or succeeds.
        exporting2 = true;

        new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {

                addDataSource(virtualVideo, true);
                CaptionLiteObject endingObject = editDataHandler.getEndingCaption();
                // The cover becomes the end media only when it was changed and an ending caption
                // exists.
                if (editDataHandler.getCoverInfo().isChange() && endingObject != null) {
                    virtualVideo.setEndMedia(
                            editDataHandler.getCoverInfo().getMediaCover(editDataHandler.getProportion()));
                }

                // A trailer is added only when its file exists.
                if (FileUtils.isExist(exportConfig.trailerPath)) {
                    virtualVideo.setTrailer(
                            new Trailer(exportConfig.trailerPath, exportConfig.trailerDuration,
                                    exportConfig.trailerFadeDuration));
                }
            }

            @Override
            public void onCancel() {
                exporting2 = false;
                onToast(getString(R.string.export_canceled));
                PadEditActivity.this.onRefresh(true);
            }

            @Override
            public void onSuccess(String path) {
                exporting2 = false;
                // The exported path is kept as coverPath before the draft is saved.
                coverPath = path;
                saveDraft3();

            }
        }).startExport(false, vConfig, recode);
    }


    /**
     * Despite the name, this only records a step with the tip as its label.
     */
    final void showOperationTip(final String tip, final int type) {
        editDataHandler.saveStep(tip, type);
    }

}
