package com.pelvovik.activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvovik.R;
import com.pelvovik.fragment.NoviceTutorialFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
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
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑视频页面
 */
public class EditActivity extends BaseActivity implements
        View.OnClickListener, VideoHandlerListener, ILoading, ITrackerListener, VideoExportListener {
    /**时间轴组件*/
    ThumbNailLineGroup thumbNailGroup;
    /**视频预览容器*/
    private FrameLayout previewContainer;
    private PreviewFrameLayout previewFrame;
    private RelativeLayout fullScreenLayout;
    /**拖拽区域*/
    private EditDragMediaView dragMediaView;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    private UIConfiguration uiConfiguration;
    EditDataHandler dataHandler;
    /**编辑菜单帮助类*/
    EditMenuHandler menuHandler;
    private EditDragHandler dragHandler;
    private EditKeyframeHandler keyframeHandler;
    /**编辑菜单面板容器*/
    RelativeLayout editPanel;
    IEditHelper editHelper;
    /**数据容器*/
    DataGroupView dataGroupView;

    private LinearLayout fragmentMenuBar;

    private ImageView addButton;

    private DragBorderLineView dragBorderLineView;
    private RelativeLayout noviceLayout;
    private NoviceTutorialFragment tutorialFragment;
    private View maskView;
    private boolean isDataChanged;
    private boolean exportTemplateEnabled;
    private boolean isDrafting;
    private String savePath;
    /**片尾视频路径*/
    String draftPath;
    boolean audioMode;
    private String currentPath;
    private BaseVirtual.Size videoSize;
    private float aspectRatio;
    private final ArrayList<AnimInfo> animInfos;
    private boolean booksMode;
    private final int defaultDuration;
    List<Scene> sceneList;
    private Transition transition;
    int totalDuration;
    int currentIndex;
    Handler uiHandler;
    private final Runnable hideTipTask;

    /**
     * This is a no-op when there is no current selection, no keyframe handler, or the index points
     * past the list. Only the first media of the scene is used.
     */
    private void refreshCurrentKeyframe(boolean reset) {
        if (currentIndex >= 0 && keyframeHandler != null) {
            // The ending is appended as the last scene, and it never gets keyframes.
            if (dataHandler.getEnding() != null && currentIndex >= sceneList.size() - 1) {
                return;
            }
            if (currentIndex >= sceneList.size()) {
                return;
            }
            MediaObject mediaObject = sceneList.get(currentIndex).getAllMedia().get(0);
            int[] range = getSceneTimeRange(currentIndex);
            if (!reset) {
                // When the media is shown by rectangle but its show rect is empty, it is seeded
                // from the core rect so the keyframe starts from the area that is actually
                // visible.
                if (mediaObject.getShowRectF().isEmpty() && mediaObject.isShowByRectF()) {
                    mediaObject.setShowRectF(mediaObject.getCoreShowRectF());
                }
            }
            keyframeHandler.updateMediaAnimation(mediaObject, range, reset);
            keyframeHandler.showMediaFrame(getCurrentPosition(), mediaObject, range, dragMediaView);
            thumbNailGroup.freshKeyframe(currentIndex);
            setEditState(1);
        }
    }

    /**
     * Views, video, handlers and listeners are set up before the preview size is fixed. Media tags
     * are attached before thumbnails are built.
     */
    private void initEditor(ShortVideoInfoImp shortInfoImp){
        initView();
        initVideo();
        initHandler();
        initListener();
        fixPreviewSize();
        updatePreviewAspectRatio();
        AppConfiguration.getConfig().setEnableBGMode(false);
        AppConfiguration.saveConfig();
        for (Scene scene : sceneList) {
            // attachVideoTag leaves existing tags untouched, so media that were already tagged
            // keep their trim data.
            attachVideoTag(scene.getAllMedia().get(0), 0, null);
        }
        initThumbNail();
        // afterInitLayout is posted so that it runs after the drag view has been laid out.
        dragMediaView.post(this::afterInitLayout);
        if (shortInfoImp != null) {
            if (shortInfoImp.isEnding() && FileUtils.isExist(draftPath)) {
                try {
                    //片尾
                    MediaObject endingV = new MediaObject(this, draftPath);
                    dataHandler.setEnding(endingV);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(endingV);
                    // The ending scene is added after initThumbNail and goes to the end of
                    // sceneList, which is what the checks for the last index rely on.
                    sceneList.add(scene);
                    thumbNailGroup.addEnding(scene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
            if (shortInfoImp.isTemplate()) {
                //模板视频是否含有封面视频
                MediaCoverInfo coverInfo = shortInfoImp.getCoverInfo();
                if (coverInfo != null && coverInfo.isCoverVideo() && !coverInfo.isChange())
                    uiHandler.sendEmptyMessageDelayed(31, 100);
            }
        }
        // This is computed after booksMode has been settled, and it decides whether the export
        // template button is shown.
        exportTemplateEnabled = !booksMode && !uiConfiguration.hideExportTemplate;
        AnalyzerManager.getInstance().init(this);
        loadVideo(false);
    }

    private void saveDraft2() {
        isDrafting = true;
        showLoading2(getString(R.string.isDrafting));
        DraftManager.getInstance().onSaveDraftAll();
    }

    /**
     * The ending text is timed only when both an ending and an ending text exist.
     */
    private void addDataSource(final VirtualVideo virtualVideo, final boolean change) {
        float duration = 0;
        // Scenes are added in list order, and the duration is summed in the same units that
        // getDuration returns.
        for (Scene scene : sceneList) {
            virtualVideo.addScene(scene);
            duration += scene.getDuration();
        }
        DataManager.loadPreview(virtualVideo, dataHandler, 0, change);
        AnalyzerManager.getInstance().extraMedia(sceneList, change);
        if (dataHandler.getEnding() != null && dataHandler.getEndingText() != null) {
            // The ending text covers the last endingTextDuration of the summed scene durations.
            // Example: scenes of 3 s and 5 s give a range of (8 - endingTextDuration, 8).
            dataHandler.getEndingText().getCaptionObject().setTimelineRange(duration - EditValueUtils.endingTextDuration, duration);
        }
    }

    private void attachVideoTag(MediaObject mMediaObject, int type, ExtPicInfo bean) {
        if (mMediaObject.getTag() == null) {
            mMediaObject.setTag(new VideoOb(mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), mMediaObject
                    .getTrimStart(), mMediaObject.getTrimEnd(), mMediaObject.getTrimStart(), mMediaObject.getTrimEnd(), type, bean, 1));
        }
    }

    private void prepareEditing() {
        ShortVideoInfoImp shortInfoImp = loadShortVideoInfo();
        int duration;
        // With no scenes the page cannot edit anything, so it shows a toast and finishes.
        if (sceneList == null || sceneList.size() == 0) {
            onToast(R.string.no_media);
            finish();
            return;
        } else {
            // A stored short-video duration is converted to milliseconds. Without one, the
            // duration comes from the scenes.
            duration = shortInfoImp != null ? Utils.s2ms(shortInfoImp.getDuration()) : getTotalDuration();
        }
        dataHandler.setDuration(duration);
        //设置视频画幅
        if (uiConfiguration.videoProportion == 0) {
            dataHandler.setProportionStyle(0);
        } else if (uiConfiguration.videoProportion == 1) {
            if (dataHandler.getAspectRatio() == 0) {
                dataHandler.setAspectRatio(0);
            }
            dataHandler.setProportionStyle(1);
        } else {
            if (dataHandler.getAspectRatio() == 0) {
                // Proportion style 2 defaults to 16:9 only when no aspect ratio has been set yet.
                dataHandler.setAspectRatio(16f / 9);
            }
            dataHandler.setProportionStyle(2);
        }
        DraftManager.getInstance().setShortInfo(shortInfoImp);
        if (booksMode) {
            String dirPath = PathUtils.getFilePath(PathUtils.getTransitionPath(), String.valueOf(-304685168));
            // The transition folder is extracted only once. If it already exists, it is reused.
            if (!FileUtils.isExist(dirPath)) {
                try {
                    dirPath = FileUtils.unzip(this, "asset://turnPages.zip", dirPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            TransitionInfo bean = new TransitionInfo("asset://turnPages.zip", null, "翻页", dirPath, 0);
            bean.setJson();
            transition = TransitionManager.getInstance().fixTransition(this, bean, bean.getId());
            // When the turn-page transition fails to load, books mode runs without a transition.
            if (transition.isIsError())
                transition = null;
        }
        // initEditor touches views, so it runs on the UI thread.
        runOnUiThread(() -> initEditor(shortInfoImp));
    }

    /**
     * 更新封面
     */
    final void updateCoverInDraft() {
        MediaCoverInfo cover = dataHandler.getCoverInfo();
        if (cover != null) {
            if (!cover.isChange()) {
                // The cover is captured only while the user has not changed it by hand.
                DraftManager.getInstance().execute(new RunnablePriority(5, EditActivity::captureDraftCover));
            }
        }
    }

    @SensorsDataInstrumented
    private void onMenuItemClick(View view) {
        switchScreenMode();
        // Opening a menu cancels the pending message 26.
        uiHandler.removeMessages(26);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void reloadAndSeek(boolean keepData, int position) {
        onVideoPause();
        loadVideo(!keepData);
        seekAndScroll(position);
    }

    private boolean selectGraffitiAt(boolean ignoreScroll) {
        // 选择当前位置的涂鸦
        if (dataHandler.getCurrentEditType() != 12)
            return false;
        ArrayList<GraffitiInfo> graffitiInfos = dataHandler.getGraffitiList();
        for (int i = graffitiInfos.size() - 1; i >= 0; i--) {
            GraffitiInfo graffiti = graffitiInfos.get(i);
            // Both ends of the range are inclusive, so a graffiti item is matched exactly at its
            // start and end.
            if (graffiti.getStart() <= getCurrentPosition() && graffiti.getEnd() >= getCurrentPosition()) {
                // When ignoreScroll is set, the matching menu is opened as well.
                if (ignoreScroll) {
                    onClickMenu($(R.id.rb_doodle));
                }
                onVideoPause();
                dataGroupView.start(dataHandler, null);
                dataGroupView.setSelectId(graffiti.getId());
                // In audio mode the selection is made, but the edit panel stays hidden.
                if (!audioMode)
                    editPanel.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;
    }

    @SensorsDataInstrumented
    private void onPreviewClick(View view) {
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            if (isPlaying()) {
                fullScreenLayout.setVisibility(View.GONE);
            }
        } else {
            fullScreenLayout.setVisibility(View.VISIBLE);
            if (isPlaying()) {
                // Any pending message 26 is cleared before a new one is sent, so only one timer is
                // ever queued. The overlay is hidden on tap only while playing.
                uiHandler.removeMessages(26);
                uiHandler.sendEmptyMessageDelayed(26, 5000);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onReplaceMediaResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("album_result");
            if (paths != null && paths.size() > 0) {
                MediaObject media;
                try {
                    // Only the first path returned from the album is used.
                    media = new MediaObject(paths.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    media = null;
                }
                if (media != null) {
                    int index = currentIndex;
                    if (index >= 0 && index < sceneList.size()) {
                        MediaObject oldMedia = sceneList.get(currentIndex).getAllMedia().get(0);
                        copyMediaParam(media, oldMedia);
                        Scene scene = sceneList.get(currentIndex);
                        ExtSceneParam oldParam = (ExtSceneParam) scene.getTag();
                        Scene newScene = VirtualVideo.createScene();
                        ExtSceneParam param = new ExtSceneParam();
                        if (oldParam != null) {
                            param.setBgBlur(oldParam.getBgBlur());
                            param.setBgPath(oldParam.getBgPath());
                            param.setColor(oldParam.getColor());
                        } else {
                            // These are the defaults when the old scene has no ExtSceneParam tag:
                            // blur -1, no background path and colour 0.
                            param.setBgBlur(-1.0F);
                            param.setBgPath(null);
                            param.setColor(0);
                        }
                        newScene.setTag(param);
                        // 背景取自原媒体时，用新媒体重新生成背景
                        if (scene.getBackground() != null
                                && scene.getBackground().getMediaPath().equals(oldMedia.getMediaPath())) {
                            try {
                                MediaObject background = new MediaObject(media.getMediaPath());
                                param.setBgPath(background.getMediaPath());
                                Utils.fixBackgroundMedia(media, background, param.getBgBlur(),
                                        previewContainer.getWidth(), previewContainer.getHeight());
                                newScene.setBackground(background);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(param.getBgPath())) {
                            newScene.setBackground(scene.getBackground());
                        } else {
                            newScene.setBackground(scene.getBackgroundColor());
                        }
                        newScene.addMedia(media);
                        newScene.setTransition(scene.getTransition());
                        // The step is saved before any list or timeline changes, so the stored
                        // step holds the state from before the replacement.
                        saveStep(getString(R.string.edit_menu_replace), 36);
                        int durationDiff = Utils.s2ms(media.getDuration() - oldMedia.getDuration());
                        int[] range = getSceneTimeRange(currentIndex);
                        // The range is read before sceneList.set below, so the duration change is
                        // applied to the old scene's span. Example: the old media is 6.5 s and the
                        // new one 4.0 s, so durationDiff is -2500 ms.
                        dataHandler.updateItemsDuration(range[0], range[1], durationDiff, range[1], getDuration(), durationDiff);
                        sceneList.set(currentIndex, newScene);
                        attachVideoTag(newScene.getAllMedia().get(0), 0, null);
                        thumbNailGroup.replace(currentIndex, newScene);
                        onRefresh(true);
                        refreshCurrentMedia();
                        setEditState(1);
                    }
                }
            }
        }
    }

    private boolean selectCaptionAt(float xc, float yc) {
        // 选择当前位置的片尾字幕
        if (dataHandler.getEnding() == null)
            return false;
        // Ending text can be picked only while playback is within the ending's duration at the end
        // of the timeline.
        if (getCurrentPosition() >= totalDuration - Utils.s2ms(dataHandler.getEnding().getDuration())) {
            WordInfo wordInfo = dataHandler.getEndingText();
            RectF rect = wordInfo.getCaptionObject().getCaptionDisplayRectF();
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.setRotate(-wordInfo.getRotateAngle(), rect.centerX(), rect.centerY());
            float[] pts = new float[2];
            // The touch point is normalised to 0..1 of the preview frame, then rotated back around
            // the caption's centre, so an unrotated contains() test works on rotated text.
            // Example: a tap at (540, 960) on a 1080x1920 frame maps to (0.5, 0.5).
            rotateMatrix.mapPoints(pts, new float[]{
                    xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
            if (rect.contains(pts[0], pts[1])) {
                onVideoPause();
                dragHandler.selectByType(0, 14);
                return true;
            }
        }
        return false;
    }

    @SensorsDataInstrumented
    private void onPlayClick(View view) {
        togglePlay();
        if (isPlaying()) {
            uiHandler.removeMessages(26);
            uiHandler.sendEmptyMessageDelayed(26, 5000);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    final void setEditState(int state) {
        dataHandler.setEditState(state);
    }

    private boolean selectWatermarkAt(float xc, float yc, boolean ignoreScroll) {
        // 选择当前位置的水印
        if (dataHandler.getCurrentEditType() != 9)
            return false;
        ArrayList<MOInfo> objectList = dataHandler.getMOInfoList();
        for (int i = objectList.size() - 1; i >= 0; i--) {
            MOInfo info = objectList.get(i);
            if (info.getStart() <= getCurrentPosition() && info.getEnd() >= getCurrentPosition()) {
                // Watermarks are tested against their show rect without any rotation.
                RectF rect = info.getShowRectF();
                float[] pts = new float[2];
                pts[0] = xc / previewFrame.getWidth();
                pts[1] = yc / previewFrame.getHeight();
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_watermark));
                    }
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(info.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    onVideoPause();
                    return true;
                }
            }
        }
        return false;
    }

    private void hideTutorial() {
        noviceLayout.setVisibility(View.GONE);
        // commitAllowingStateLoss avoids an exception when this runs after the activity state has
        // been saved.
        getSupportFragmentManager().beginTransaction().remove(tutorialFragment).commitAllowingStateLoss();
    }

    final void saveStep(String name, int mode) {
        dataHandler.saveStep(name, mode);
    }

    private void fixPreviewSize() {
        // The width is set to the maximum preview size and the height to 0 before the output size
        // and aspect ratio are computed.
        videoSize.set(videoView.getPreviewMaxWH(), 0);
        aspectRatio = BaseVirtual.getMediaObjectOutSize(sceneList, dataHandler.getAspectRatio(), videoSize);
    }

    private boolean selectPipAt(float xc, float yc, boolean ignoreScroll) {
        // 选择当前位置的画中画
        if (dataHandler.getCurrentEditType() != 5)
            return false;
        ArrayList<CollageInfo> objectList = dataHandler.getCollageList();
        for (int i = objectList.size() - 1; i >= 0; i--) {
            CollageInfo collageInfo = objectList.get(i);
            if (collageInfo.getStart() <= getCurrentPosition() &&
                    collageInfo.getEnd() >= getCurrentPosition()) {
                RectF rect = collageInfo.getMediaObject().getShowRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-collageInfo.getMediaObject().getAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_pip));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(collageInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return false;
    }

    private void onAddMediaClick() {
        // A tap is ignored while the fragment menu is open.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            return;
        }
        onVideoPause();
        if (booksMode) {
            menuHandler.onAddMedia();
        } else {
            // The album is limited to 99 scenes in total. Example: with 12 scenes, up to 87 more
            // can be picked.
            editHelper.openAlbum(this, uiConfiguration, getSceneNum(), 99 - sceneList.size());
        }
    }

    private void hideTipView() {
        // This acts only when the flag is set. It clears the flag and cancels the pending hide
        // task.
        if (isDataChanged) {
            isDataChanged = false;
            uiHandler.removeCallbacks(hideTipTask);
            if (maskView.getVisibility() != View.GONE)
                maskView.setVisibility(View.GONE);
        }
    }

    /**
     * Edit type 3 covers stickers and three kinds of text. They are checked in this order, and the
     * first hit wins. Each list is scanned from its last item, so later-added items take priority.
     */
    private boolean selectStickerAt(float xc, float yc, boolean ignoreScroll) {
        // 选择当前位置的贴纸
        if (dataHandler.getCurrentEditType() != 3)
            return false;
        ArrayList<StickerInfo> objectList = dataHandler.getStickerList();
        for (int i = objectList.size() - 1; i >= 0; i--) {
            StickerInfo info = objectList.get(i);
            if (info.getStart() <= getCurrentPosition() && info.getEnd() >= getCurrentPosition()) {
                RectF rect = info.getRectOriginal();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-info.getRotateAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                // Stickers are hit-tested in raw preview pixels against getRectOriginal, with the
                // point truncated to int. The text checks below use normalised coordinates
                // instead.
                rotateMatrix.mapPoints(pts, new float[]{xc, yc});
                if (rect.contains((int) pts[0], (int) pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_sticker));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(info.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        // 选择当前位置的文字
        ArrayList<WordInfo> textList = dataHandler.getWordList();
        for (int i = textList.size() - 1; i >= 0; i--) {
            WordInfo wordInfo = textList.get(i);
            // Captions that are currently being edited cannot be picked by tapping.
            if (wordInfo.getStart() <= getCurrentPosition() &&
                    wordInfo.getEnd() >= getCurrentPosition() && !wordInfo.getCaptionObject().isEdit()) {
                RectF rect = wordInfo.getCaptionObject().getCaptionDisplayRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-wordInfo.getRotateAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_text));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(wordInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        ArrayList<WordTemplateInfo> templateList = dataHandler.getWordTemplateList();
        for (int i = templateList.size() - 1; i >= 0; i--) {
            WordTemplateInfo mWordTemplateInfo = templateList.get(i);
            if (mWordTemplateInfo.getStart() <= getCurrentPosition() && mWordTemplateInfo.getEnd() >= getCurrentPosition()) {
                RectF rect = mWordTemplateInfo.getShowRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-mWordTemplateInfo.getAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_text));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(mWordTemplateInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }

        ArrayList<WordInfoExt> textList2 = dataHandler.getWordExtList();
        for (int i = textList2.size() - 1; i >= 0; i--) {
            WordInfoExt wordInfo = textList2.get(i);
            if (wordInfo.getStart() <= getCurrentPosition() &&
                    wordInfo.getEnd() >= getCurrentPosition()) {
                RectF rect = wordInfo.getShowRectF();
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.setRotate(-wordInfo.getAngle(), rect.centerX(), rect.centerY());
                float[] pts = new float[2];
                rotateMatrix.mapPoints(pts, new float[]{
                        xc / previewFrame.getWidth(), yc / previewFrame.getHeight()});
                if (rect.contains(pts[0], pts[1])) {
                    if (ignoreScroll) {
                        onClickMenu($(R.id.rb_text));
                    }
                    onVideoPause();
                    dataGroupView.start(dataHandler, null);
                    dataGroupView.setSelectId(wordInfo.getId());
                    if (!audioMode)
                        editPanel.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 按预览容器尺寸重新缩放字幕和贴纸
     */
    private void rescaleCaptionsAndStickers() {
        int width = previewContainer.getWidth();
        int height = previewContainer.getHeight();
        for (WordInfo info : dataHandler.getWordList()) {
            try {
                Point parentSize = info.getCaptionObject().getParentSize();
                if (parentSize != null) {
                    int x = parentSize.x;
                    if (x > 10) {
                        int y = parentSize.y;
                        // Scaling is skipped when either size is 10 or less, which avoids ratios
                        // from a view that has not been laid out. The caption is still reattached
                        // and applied.
                        if (y > 10 && width > 10 && height > 10) {
                            // The caption is scaled by the smaller of the two ratios so that it
                            // keeps its proportions. Example: a parent of 540x960 in a 1080x1600
                            // container gives min(2.0, 1.667) = 1.667.
                            float min = Math.min(width * 1.0F / x, height * 1.0F / y);
                            info.getCaptionObject().offSetScale(min);
                        }
                    }
                }
                info.getCaptionObject().setVirtualVideo(virtualVideo, videoView);
                info.getCaptionObject().apply();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        ArrayList<StickerInfo> stickerList = dataHandler.getStickerList();
        if (stickerList != null && stickerList.size() > 0) {
            for (StickerInfo info : stickerList) {
                // Old sticker objects are removed first so that the export below does not leave
                // duplicates in virtualVideo.
                info.removeListLiteObject(virtualVideo);
                RectF rect = new RectF(info.getRectOriginal());
                float newWidth = width;
                float newHeight = height;
                // Each edge is mapped in proportion to the new container. Example: left 100 in a
                // parent 500 wide becomes 200 in a container 1000 wide.
                info.setRectOriginal(new RectF(rect.left / info.getParentWidth() * newWidth,
                        rect.top / info.getParentHeight() * newHeight,
                        rect.right / info.getParentWidth() * newWidth,
                        rect.bottom / info.getParentHeight() * newHeight));
                info.setParent(newWidth, newHeight);
            }
            // All stickers are exported again at the new container size after their rectangles
            // have been updated.
            new StickerExportHandler(this, stickerList, width, height).export(virtualVideo);
        }
    }

    private void togglePlay() {
        if (isPlaying()) {
            onVideoPause();
        } else {
            onVideoStart();
            // The preview flag is cleared every time playback starts.
            setPreview(false);
        }
    }

    private void setExportButtonsVisible(boolean model) {
        // When true, the settings button is shown but disabled, and both export buttons are
        // hidden. When false, the template button appears only if exportTemplateEnabled is set.
        if (model) {
            $(R.id.setting_bg).setVisibility(View.VISIBLE);
            $(R.id.setting_bg).setEnabled(false);
            $(R.id.btnExport).setVisibility(View.GONE);
            $(R.id.btn_export_template).setVisibility(View.GONE);
        } else {
            $(R.id.setting_bg).setVisibility(View.GONE);
            $(R.id.setting_bg).setEnabled(true);
            $(R.id.btnExport).setVisibility(View.VISIBLE);
            $(R.id.btn_export_template).setVisibility(exportTemplateEnabled ? View.VISIBLE : View.GONE);
        }
    }
}
