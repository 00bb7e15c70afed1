package com.pelvovik.activity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.mvp.model.AnimationModel;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements View.OnClickListener,
        VideoHandlerListener, ILoading, ITrackerListener, VideoExportListener {

    // ==================== Handler & Looper ====================

    Handler uiHandler;

    // ==================== Handlers ====================
    EditDataHandler dataHandler;
    EditMenuHandler menuHandler;
    private EditKeyframeHandler keyframeHandler;
    private EditDragHandler dragHandler;
    private EditExportHandler exportHandler;

    // ==================== Views - 视频预览 ====================
    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;
    private PreviewFrameLayout previewFrame;
    private VirtualVideoView videoView;
    private ImageView playButton;
    private ImageView fullscreenButton;
    private ImageView anchorButton;
    private View maskView;
    private TextView hintText;

    private ExtSeekBar2 progressSeekBar;
    private TextView durationText2;
    private RelativeLayout bottomMenuLayout;

    private ImageView leftTrimButton;
    private ImageView addButton;
    private ImageView endIcon;
    private LinearLayout bottomMenuLayout2;
    private LinearLayout audioModeLayout;

    // ==================== Views - 菜单和时间线 ====================
    CenterlineView centerlineView;
    ThumbHorizontalScrollView thumbScrollView;
    RelativeLayout editPanel;
    ThumbNailLineGroup thumbNailGroup;
    AudioView audioView;
    DataTimeLineView dataTimeLineView;
    DataGroupView dataGroupView;
    LinearLayout menuLayout;
    EditMenuFragment menuFragment;
    private int animLoadState;
    private final ArrayList<AnimInfo> animInfos;
    private BaseVirtual.Size videoSize;
    VirtualVideo virtualVideo;
    int currentIndex;
    private final int bitRate;
    private final int lineHeight;
    private final int itemHeight;
    private ExportConfiguration exportConfig;

    // region 定义属性变量
    List<Scene> sceneList;
    private Transition transition;
    int totalDuration;
    private int lastPosition;
    private float aspectRatio;
    private int lastSceneIndex;
    boolean audioMode;
    private boolean booksMode;
    private boolean effectPreviewing;
    // endregion

    // ==================== 状态变量 ====================
    private boolean fullScreen;
    private int menuState;
    // 菜单界面操作状态
    private int editStatus;
    private boolean isLoading;
    int insertStartTime;
    private boolean isLocked;

    final void applyMenuSelection() {
        // A nonzero result means the handler has already consumed the back action.
        if (menuHandler.handleBackPressed() != 0) return;
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) hideMenuFragment();
        if (menuFragment == null) menuFragment = menuHandler.getEditMenuFragment();
        // A positive value is the parent menu to return to. Otherwise the whole menu state is
        // reset.
        int parentMenuId = menuFragment.restorePreviousMenu();
        if (parentMenuId > 0) {
            dataHandler.setEditMode(parentMenuId);
            thumbNailGroup.setIndex(-1);
            showDragMode(false);
        } else {
            resetMenuState();
        }
    }

    private void resetDragMode() {
        showDragMode(false);
    }

    @SensorsDataInstrumented
    private void hideBottomMenuLayout(View view) {
        bottomMenuLayout.setVisibility(View.GONE);
        // Tracking is reported after the layout is hidden.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returning false means that, when this is used as a Handler.Callback, the message is not
     * reported as handled.
     */
    private boolean handleMessage(Message msg) {
        handleUiMessage(msg);
        return false;
    }

    private void downloadAnimations() {
        showLoading();
        // This counter counts every animation that is settled: already on disk, finished, canceled
        // or failed. onAnimationsReady proceeds only once it reaches the list size.
        animLoadState = 0;
        for (int i = 0; i < animInfos.size(); i++) {
            final AnimInfo animInfo = animInfos.get(i);
            if (FileUtils.isExist(animInfo.getLocalFilePath())) {
                animLoadState++;
            } else {
                String zipPath = PathUtils.getDownloadPath(animInfo.getInternetFile());
                // The list index is passed as the download flag. The callbacks use it to find
                // their AnimInfo.
                new DownLoadUtils(this, i, animInfo.getInternetFile(), zipPath)
                        .DownFile(new IDownListener() {
                            @Override
                            public void onProgress(long flag, int progress) {

                            }

                            @Override
                            public void Finished(long flag, String outpath) {
                                // The flag carries the list index given when the download was
                                // started.
                                AnimInfo info = animInfos.get((int) flag);
                                try {
                                    FileUtils.unzip(outpath, info.getLocalFilePath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // The downloaded archive is deleted after extraction, whether or
                                // not unzip threw.
                                FileUtils.deleteAll(outpath);
                                info.setDownloaded(true);
                                animLoadState++;
                                onAnimationsReady();
                            }

                            @Override
                            public void Canceled(long flag) {
                                // Canceled and failed downloads still advance the counter, so the
                                // ready check can still reach the list size.
                                animLoadState++;
                                onAnimationsReady();
                            }

                            @Override
                            public void onFailed(long flag, int errorCode) {
                                animLoadState++;
                                onAnimationsReady();
                            }
                        });
            }
        }
    }

    private void refreshDataGroup() {
        dataGroupView.invalidate();
    }

    private void resetMenuState() {
        setViewVisibility(R.id.hsv_menu, true);
        editStatus = 0;
        dataHandler.setEditMode(editStatus);
        showDragMode(false);
        menuHandler.refreshPipLevel(-1);
        previewContainer.removeAllViews();
        previewContainer.setVisibility(View.VISIBLE);
        if (audioMode) {
            audioView.setVisibility(View.VISIBLE);
            audioView.invalidate();
        }
        thumbNailGroup.setIndex(-1);
        thumbNailGroup.setHideHandle(false);

        $(R.id.paint_view).setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        editPanel.setVisibility(View.GONE);

        hideSideMenus();

        // The last position is reset before the timeline width is recomputed from totalDuration.
        lastPosition = 0;
        updateTimelineWidth(totalDuration);
        updateControlVisibility(true);
        $(R.id.ll_menu).setVisibility(View.GONE);
        setTimelineMode(EditValueUtils.TIMELINE_HEIGHT, 0);
        refreshViews(false);

        dragHandler.clearSelection();
        updateEmptyHint(null);
        // Pending message 27 is dropped so that a delayed hint cannot reappear after the hint is
        // hidden below.
        uiHandler.removeMessages(27);
        hintText.setVisibility(View.GONE);
        dataTimeLineView.setIndex(-1);
    }

    private void onAnimationsReady() {
        // This runs on every settled download. Only the call that brings the count up to the list
        // size does the work.
        if (animLoadState >= animInfos.size()) {
            AnimationModel animationModel = new AnimationModel(this);
            List<WordInfoExt> captions = dataHandler.getWordList();
            for (WordInfoExt wordInfoExt : captions) {
                AnimInfo animInfo = wordInfoExt.getRecoverInAnim();
                AnimInfo animInfo2 = wordInfoExt.getRecoverOutAnim();
                // Only captions that carry a recover animation are re-registered and refreshed.
                if (animInfo != null || animInfo2 != null) {
                    if (animInfo != null) animationModel.registerAnim(animInfo);
                    if (animInfo2 != null) animationModel.registerAnim(animInfo2);
                    wordInfoExt.setAnim(animInfo, animInfo2, wordInfoExt.getAnimGroup());
                    wordInfoExt.refresh(false);
                }
            }
            // When a backup draft is recovered, the preview is rebuilt once the animations are
            // available.
            if (DraftManager.getInstance().getShortVideoInfoImp().isBackupRecover())
                onRefresh(true);
            hideLoading();
        }
    }

    private void refreshGroupIfEditing() {
        // The data group is refreshed only in edit mode 5. The refresh is posted to the UI thread
        // so that callers on other threads can use this.
        if (dataGroupView != null && dataHandler.getEditMode() == 5)
            runOnUiThread(EditActivity.this::refreshDataGroup);
    }

    private void reverseCollage(CollageInfo data) {
        if (data == null)
            return;
        ReverseHandler reverseHandler = new ReverseHandler(this);
        reverseHandler.reverseForPip(data.getMediaObject(), mo -> onCollageReversed(data, mo));
    }

    final void showDragMode(boolean open) {
        if (open) {
            anchorButton.setVisibility(View.VISIBLE);
            dragMediaView.setVisibility(View.VISIBLE);

            // Half the size difference offsets the larger drag view so it stays centred over the
            // preview. For example, 1200 against 1000 gives 100.
            float vl = (dragMediaView.getWidth() - previewContainer.getWidth()) / 2f;
            float vt = (dragMediaView.getHeight() - previewContainer.getHeight()) / 2f;
            // This assumes the current scene holds at least one media object.
            MediaObject mediaObject = (MediaObject) getCurrentScene().getAllMedia().get(0);
            dragMediaView.setTranX(vl, vt);
            // Existing animation groups take precedence. The default animation is used only when
            // there are none.
            if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
                applyAnimGroups(mediaObject);
            } else {
                applyDefaultAnim(mediaObject);
            }
        } else {
            setToolbarVisible(false);
            anchorButton.setVisibility(View.GONE);
            dragMediaView.setVisibility(View.GONE);
            dragMediaView.reset();
        }
    }

    private void onSceneReversed(Scene oScene, Scene mScene) {
        if (mScene != null) {
            // The undo step is saved before the scene list is modified.
            dataHandler.saveStep(getString(R.string.edit_menu_upside_down));
            Scene old = sceneList.get(currentIndex);
            Object obj = old.getTag();
            // Background settings are copied only when the old scene's tag is an ExtSceneParam.
            if (obj instanceof ExtSceneParam) {
                ExtSceneParam param = (ExtSceneParam) obj;
                ExtSceneParam p = new ExtSceneParam();
                p.setAngle(param.getAngle());
                String path = param.getBgPath();
                int bgColor = param.getColor();
                float bgBlur = param.getBgBlur();
                p.setBgPath(path);
                p.setBgBlur(bgBlur);
                p.setColor(bgColor);
                mScene.setTag(p);
                MediaObject background = old.getBackground();
                // A blur value of -1 means no blur. Blur is tried first, then colour (where -1
                // means none), then an image path.
                if (bgBlur != -1 && background != null) {
                    try {
                        MediaObject bg = ((MediaObject) mScene.getAllMedia().get(0));
                        MediaObject blurBackground = new MediaObject(bg.getMediaPath());
                        Utils.applyBlurBackground(bg, blurBackground, bgBlur, previewContainer.getWidth(), previewContainer.getHeight());
                        mScene.setBackground(blurBackground);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (bgColor != -1) {
                    oScene.setBackground(bgColor);
                } else if (!TextUtils.isEmpty(path)) {
                    try {
                        MediaObject mo = new MediaObject(this, path);
                        mo.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                        mo.setAudioMute(true);
                        mScene.setBackground(mo);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The reversed media inherits the filters of the original first media.
            try {
                ((MediaObject) mScene.getAllMedia().get(0)).changeFilterList(((MediaObject) old.getAllMedia().get(0)).getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }

            MediaObject mo = (MediaObject) old.getAllMedia().get(0);
            MediaObject mn = (MediaObject) mScene.getAllMedia().get(0);
            // Placement is copied in whichever form the original uses: four corner points or a
            // show rect.
            if (!mo.isShowByRectF())
                mn.setShowPointFs(mo.getLt(), mo.getRt(), mo.getLb(), mo.getRb());
            else
                mn.setShowRectF(mo.getShowRectF());
            sceneList.set(currentIndex, mScene);
            onRefresh(true);
            setEditState(1);
        }
    }

    private void reverseScene(Scene sScene) {
        // Out-of-range indexes are ignored because the result replaces sceneList at currentIndex.
        if (currentIndex < 0 || currentIndex >= sceneList.size())
            return;
        ReverseHandler reverseHandler = new ReverseHandler(this);
        reverseHandler.reverseForScene(sScene, mScene -> onSceneReversed(sScene, mScene));
    }

    private void onProgress(int progress) {

        // The position is clamped to [0, totalDuration] before it drives the timeline.
        int position = Math.max(0, Math.min(progress, totalDuration));
        updatePlaybackPosition(position);

        thumbScrollView.appScrollTo(thumbScrollView.getScrollX(position), false);
        if (fullScreen) {
            // This maps time to seek bar units from the unclamped progress. For example, 2500 of
            // 5000 on a max of 100 gives 50.
            progressSeekBar.setProgress((int) (progress * 1.0f / totalDuration * progressSeekBar.getMax()));
        }
    }

    final void onTransition(int index) {
        onVideoPause();
        // A transition sits between this scene and the next one, so the last scene has none.
        if (index + 1 >= sceneList.size())
            return;
        lastSceneIndex = index;
        final Scene preScene = sceneList.get(index);
        float nextDuration = sceneList.get(index + 1).getDuration();
        // 前一片段或后一片段（时长非 0 时）不足 0.2 秒时不能添加转场
        boolean shortVideo = preScene.getDuration() < 0.2f || (nextDuration != 0.0f && nextDuration < 0.2f);
        if (shortVideo) {
            onToast(getString(R.string.video_duration_too_short_to_transition, 0.2f));
        } else {
            // The current mode is saved here so that it can be restored when the transition menu
            // closes.
            editStatus = dataHandler.getEditMode();
            dataHandler.setEditMode(11);
            int time = getSceneTimeRange(index)[1];
            // The insert point is 500 ms before this scene's end. For example, a scene ending at
            // 3000 gives 2500.
            insertStartTime = time - 500;
            // The default transition length is half of the smaller of half the previous scene and
            // the whole next scene. For example, 4 s then 1 s gives min(2, 1) / 2 = 0.5 s.
            float dur = Math.min(preScene.getDuration() / 2, nextDuration) / 2.0f;
            if (!booksMode || transition == null) {
                menuHandler.showTransition(dur, preScene.getTransition());
            }
        }
    }

    private void onCoverResult(int resultCode, Intent data) {
        setViewVisibility(R.id.hsv_menu, true);
        // The edit mode saved before opening the cover screen is restored whatever the result.
        dataHandler.setEditMode(editStatus);
        editStatus = 0;
        if (resultCode == RESULT_OK && data != null) {
            MediaCoverInfo info = data.getParcelableExtra("extra_cover");
            if (info == null)
                return;
            showTip(getString(R.string.prompt_cover), 13);
            dataHandler.setCoverInfo(info);
            thumbNailGroup.freshCoverBitmap();
            setEditState(13);
        }
    }

    private void onCollageReversed(CollageInfo data, MediaObject mediaObject) {
        if (mediaObject != null) {
            showTip(getString(R.string.edit_menu_upside_down), 5);
            MediaObject mO = data.getMediaObject();
            // The reversed media takes the original timeline range so that it occupies the same
            // span.
            mediaObject.setTimelineRange(mO.getTimelineFrom(), mO.getTimelineTo());
            try {
                mediaObject.changeFilterList(data.getMediaObject().getFilterList());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            // The collages are removed from the virtual video before the media is swapped, then
            // re-added with updateCollage, so the old media is not left in the video.
            DataManager.removeCollage(virtualVideo, dataHandler.getCollageList());
            data.setMedia(mediaObject, null);
            data.getMediaObject().refresh();
            DataManager.updateCollage(virtualVideo, dataHandler.getCollageList());
            setEditState(5);
        }
    }

    public static void startEdit(Activity activity, boolean audioMode, ArrayList<Scene> scenes, int index) {
        // The first flag is passed as false. The scenes and start index are forwarded unchanged.
        startEditActivity(activity, false, audioMode, scenes, index);
    }

    private void showDataGroup() {
        dataGroupView.setStartY();
        if (audioMode) {
            audioView.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            dataGroupView.start(dataHandler, null);
        }
        // The data group view gets half the timeline height, in mode 1.
        setTimelineMode(EditValueUtils.TIMELINE_HEIGHT / 2, 1);
        thumbNailGroup.setIndex(-1);

    }

    @SensorsDataInstrumented
    private void onLockSizeChanged(CompoundButton compoundButton, boolean isChecked) {
        dragMediaView.setLockSize(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    private void setTimelineMode(int height, int mode) {
        // In audio mode with a submenu open, the timeline keeps its current mode and height.
        if (audioMode && menuFragment.hasSubMenu())
            return;
        centerlineView.setMode(menuLayout.getVisibility() == View.VISIBLE);
        centerlineView.setMode(mode);
        if (audioMode) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) dataTimeLineView.getLayoutParams();
            // Layout params are reassigned only when the height actually changes, to avoid extra
            // layout passes.
            if (p.height != height) {
                p.height = height;
                dataTimeLineView.setLayoutParams(p);
            }
        }
    }

    private void onCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene == null)
                return;
            showTip(getString(R.string.edit_menu_crop), 5);
            List<MediaObject> list = scene.getAllMedia();
            MediaObject mediaObject = list.get(0);
            MediaObject dataObject = dataHandler.getCollage(dataGroupView.getCurrentData().getIndex()).getMediaObject();
            VideoOb video = (VideoOb) mediaObject.getTag();
            if (video != null) {
                VideoOb videoOb = (VideoOb) dataObject.getTag();
                if (videoOb != null) {
                    videoOb.setCropMode(video.getCropMode());
                } else {
                    dataObject.setTag(video);
                }
            }
            // Existing animations are cleared before the clip changes, since they were built for
            // the previous crop.
            dataObject.setAnimationList_2(null);
            // The old clip must be read before setClipRectF overwrites it, because the aspect
            // comparison below needs both values.
            RectF dataClip = dataObject.getClipRectF();
            dataObject.setClipRectF(mediaObject.getClipRectF());
            RectF newClip = mediaObject.getClipRectF();
            // This reads the show rect before any change; the new rect keeps its centre.
            RectF showRectF = dataObject.getShowRectF();
            // 裁剪区域的宽高比发生变化时，重新计算显示区域
            if ((!dataClip.isEmpty() || !newClip.isEmpty()) &&
                    (dataClip.isEmpty() || newClip.isEmpty()
                            || Math.abs(newClip.width() / newClip.height() - dataClip.width() / dataClip.height()) > 0.001f)) {
                float w1, h1;
                if (showRectF.isEmpty()) {
                    w1 = aspectRatio > 1.0f ? previewContainer.getWidth() : previewContainer.getHeight();
                } else {
                    // The longer displayed side in pixels becomes the base length. For example, a
                    // show rect of 0.5 x 0.4 on a 1000 x 800 container gives max(500, 320) = 500.
                    w1 = Math.max(showRectF.width() * previewContainer.getWidth(), showRectF.height() * previewContainer.getHeight());
                }
                float scale = newClip.width() / newClip.height();
                // For a landscape clip the base stays the width: ratio 2 with base 500 gives 500 x
                // 250. For a portrait clip the base becomes the height: ratio 0.5 gives 250 x 500.
                if (scale > 1.0f) {
                    h1 = w1 / scale;
                } else {
                    h1 = w1;
                    w1 = scale * w1;
                }

                // These convert back to container fractions. With 500 x 250 on 1000 x 800 they
                // give 0.5 and 0.3125.
                float realMaskScaleX = w1 / previewContainer.getWidth();
                float realMaskScaleY = h1 / previewContainer.getHeight();
                if (!dataObject.isShowByRectF())
                    dataObject.setShowPointFs(dataObject.getLt(), dataObject.getRt(), dataObject.getLb(), dataObject.getRb());
                else {
                    float halfWidth = realMaskScaleX / 2;
                    float halfHeight = realMaskScaleY / 2;
                    RectF rectShow = new RectF(showRectF.centerX() - halfWidth, showRectF.centerY() - halfHeight, showRectF.centerX() + halfWidth, showRectF.centerY() + halfHeight);
                    dataObject.setShowRectF(rectShow);
                }
            }

            if (dataObject.getShowAngle() != mediaObject.getShowAngle()) {
                dataObject.setShowAngle(mediaObject.getShowAngle());
                keyframeHandler.updateCollageAnimation(dataHandler.getCollage(dataGroupView.getCurrentData().getIndex()), true);
                // The drag overlay is rotated in the opposite direction to the media's show angle.
                dragMediaView.setAngle(-dataObject.getShowAngle());
            }

            if (mediaObject.getFlipType() != dataObject.getFlipType()) {
                dataObject.setFlipType((mediaObject.getFlipType()));
            }

            dataObject.refresh();
            menuHandler.refreshPipLevel(dataGroupView.getCurrentData().getIndex());
            setEditState(5);
        }
    }

    @SensorsDataInstrumented
    private void onLockAngleChanged(CompoundButton compoundButton, boolean isChecked) {
        dragMediaView.setLockAngle(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    /**
     * Each button is enabled only when there is room to move in its direction within
     * 0..totalDuration.
     */
    private void updateTrimButtons(TimeDataInfo info, boolean isStart) {
        if (isStart) {
            fullscreenButton.setEnabled(info.getTimelineStart() > 0);
            leftTrimButton.setEnabled(getCurrentPosition() > 0);
        } else {
            endIcon.setEnabled(info.getTimelineEnd() < totalDuration);
            addButton.setEnabled(getCurrentPosition() < totalDuration);
        }
    }

    private void onMediaAdded(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            MediaObject mediaObject = data.getParcelableExtra("extra_media_objects");
            if (mediaObject == null)
                return;
            // All three ranges start as the media's trim range.
            VideoOb videoData = new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd()
                    , mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                    mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                    1, (ExtPicInfo) data.getParcelableExtra("extra_ext_pic_info"), 1);
            Scene scene = VirtualVideo.createScene();
            mediaObject.setTag(videoData);
            scene.addMedia(mediaObject);

            // The undo step is saved before the scene at currentIndex is replaced.
            dataHandler.saveStep(getString(R.string.edit_menu_add_media));
            sceneList.set(currentIndex, scene);
            thumbNailGroup.replace(currentIndex, scene);
            onRefresh(true);
            applyMenuSelection();
            setEditState(1);
        }
    }

    private void restoreWindowAlpha() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Opacity 1.0 makes the window fully opaque again, undoing any dimming applied to it.
        lp.alpha = 1.0f;
        window.setAttributes(lp);
    }

    private void hideSideMenus() {
        bottomMenuLayout2.setVisibility(View.GONE);
        audioModeLayout.setVisibility(View.GONE);
    }

    final void seekAndScroll(int time) {
        seekTo(time);
        onProgress(time);
    }

    final void seekTo(int time) {
        // The seek target is clamped to [0, totalDuration - 10] in milliseconds. For example, 6000
        // on a 5000 total seeks to 4990. If totalDuration is under 10, the upper bound is
        // negative, so every seek lands on 0.
        menuState = Math.max(0, Math.min(time, totalDuration - 10));
        if (videoView != null)
            videoView.seekTo(Utils.ms2s(menuState));
        isLoading = false;
    }

    private void setPreview(boolean isPreview) {
        effectPreviewing = isPreview;
        if (!isPreview) dragHandler.setPanelHidden(false);
    }

    private void stop() {
        if (videoView == null)
            return;
        videoView.stop();
        playButton.setImageResource(R.drawable.btn_edit_play);
    }

    private void saveAsTemplate() {
        exportHandler.hideSettingsIfShown();
        // Playback is stopped before the word layout size is captured as the template preview
        // size.
        stop();
        int w = videoView.getWordLayout().getWidth();
        int h = videoView.getWordLayout().getHeight();
        ExportHandler handler = new ExportHandler(this);
        ShortVideoInfoImp infoImp = DraftManager.getInstance().getShortVideoInfoImp();
        infoImp.setPreviewSize(w, h);
        handler.exportTemplate(infoImp, exportHandler.getExportInfo(), new ExportHandler.ExportTemplateListener() {
            @Override
            public void onSuccess(TemplateInfo outfo) {
                // The export callbacks touch views, so they are posted to the UI thread.
                runOnUiThread(() -> showSuccess(outfo));
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(() -> showFailure(msg));
            }

            private void showSuccess(TemplateInfo outfo) {
                // The temporary template folder is cleared only on success.
                FileUtils.deleteAll(AppConfiguration.getTemplateTempPath());
                hideLoading();
                onToast(getString(R.string.save_template_complete));
                AppConfiguration.setTemplatePath(outfo.getPath());
                onBackPressed();
            }

            private void showFailure(String msg) {
                hideLoading();
                onRefresh(true);
                onToast(msg);
            }
        });
    }

}
