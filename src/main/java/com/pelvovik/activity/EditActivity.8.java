package com.pelvovik.activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.OnCollaageListener;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.SegmentReverseHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements View.OnClickListener,
        VideoHandlerListener, ILoading,
        ITrackerListener, VideoExportListener {
    private BaseVirtual.Size previewSize;
    CenterlineView centerlineView;
    ThumbHorizontalScrollView thumbScrollView;
    private LinearLayout bottomBar;
    RelativeLayout editPanel;
    ThumbNailLineGroup thumbNailGroup;
    DataTimeLineView dataTimeLineView;
    DataGroupView dataGroupView;
    LinearLayout menuLayout;
    EditMenuHandler menuHandler;
    EditMenuFragment menuFragment;
    EditDataHandler dataHandler;
    private EditKeyframeHandler keyframeHandler;
    private EditDragHandler dragHandler;
    private EditExportHandler exportHandler;
    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;
    private DragBorderLineView dragBorderLineView;
    private ImageView visibilityIcon;
    private ImageView addButton;
    private LinearLayout toolLayout;
    private LinearLayout audioModeLayout;
    private TextView hintText;
    private View maskView;
    /**
     * This is an index into sceneList. Callers check it against the list bounds before using it.
     */
    int currentIndex;
    private PreviewFrameLayout previewFrame;
    private VirtualVideoView videoView;
    private TextView durationText;
    VirtualVideo virtualVideo;
    String draftPath;
    private View rootView;
    private final boolean enableSplit;
    private final ArrayList<AnimInfo> animInfos;
    private final int msgUpdatePreview;
    private final int msgTimelineRefresh;
    private final int defaultDuration;
    private final int maxTrim;
    private final int lineHeight;
    private final int itemMargin;
    private final int bottomMargin;
    private final int itemPadding;
    private final int bitRate;
    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfig;
    private String savePath;
    int totalDuration;
    private int lastPosition;
    private float currentAsp;
    List<Scene> sceneList;
    private boolean isExportRunning;
    boolean audioMode;
    private int dragOffset;
    /**
     * This is the timeline start, in ms, of the most recently inserted main-track scene. The
     * posted seek reads it.
     */
    int insertStartTime;
    private boolean isDataChanged;
    private boolean autoPlayEnabled;
    Handler uiHandler;
    private int menuState;


    /**
     * This wires the data, menu, keyframe and drag handlers together. The listeners read views and
     * fields set elsewhere in this activity.
     */
    private void initHandler() {
        previewContainer = (FrameLayout) $(R.id.linear_container);
        menuLayout = (LinearLayout) $(R.id.ll_data_group);
        dataHandler = new EditDataHandler(this, $(R.id.btn_undo), $(R.id.btn_reduction));
        dataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public void onItemChanged(TimeDataInfo value, int index) {
                // Item updates are drawn only while the data group is visible. A null value or a
                // negative index redraws the whole group.
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    if (value != null && index >= 0) {
                        dataGroupView.setDataItem(value, index);
                    } else {
                        dataGroupView.invalidate();
                    }
                }
            }

            @Override
            public boolean isMenuHidden() {
                return $(R.id.ll_menu_fragment).getVisibility() == View.GONE;
            }

            @Override
            public void onTimeChanged(int i) {
                EditActivity.this.onTimeChanged(i);
            }

            @Override
            public void refreshDataGroup() {
                if (dataGroupView != null && dataHandler.getMode() == 5) {
                    // Posted through runOnUiThread, so this callback may arrive off the UI thread.
                    runOnUiThread(() -> dataGroupView.invalidate());
                }
            }

            @Override
            public void onRefresh(boolean isRefresh2) {
                EditActivity.this.onRefresh(isRefresh2);
            }

            @Override
            public void onSeekTo(int position, boolean tracking) {
                EditActivity.this.onSeekTo(position, tracking);
            }

            @Override
            public void onUndoReduction(int selectIndex, boolean resetView) {
                // resetView clears the selection in every view, using -1 for none, and pauses
                // playback.
                if (resetView) {
                    dataGroupView.setIndex(-1);
                    dataTimeLineView.setIndex(-1);
                    updateSelection(-1, 0, -1);

                    onVideoPause();
                } else {
                    //刷新
                    refreshDuration();
                    refreshViews(false);
                    if (menuLayout.getVisibility() == View.VISIBLE) {
                        dataGroupView.start(dataHandler, null);
                    }

                    // 1 and 2 rebuild the preview with a different flag. Any other value only
                    // refreshes the player.
                    if (selectIndex == 1) {
                        onRefresh(true);
                    } else if (selectIndex == 2) {
                        onRefresh(false);
                    } else {
                        videoView.refresh();
                    }
                }
            }

            @Override
            public void setAsp(float asp) {
                onVideoPause();
                EditActivity.this.changeAspectRatio(asp);
                if (menuFragment != null) {
                    menuFragment.setAsp(dataHandler.getAsp());
                }
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {
                // 如果长度不变，而且锁定片段大小，则不处理，而且更新恢复数据
                boolean lockSize = dragMediaView.isLockSize();
                boolean lockAngle = dragMediaView.isLockAngle();
                boolean b = lockSize || lockAngle;
                // Locked values are carried over only when the scene count is unchanged and a size
                // or angle lock is on. Otherwise the incoming list is taken as is.
                boolean b1 = EditActivity.this.sceneList.size() == sceneList.size() && b;
                if (b1) {
                    for (int i = 0; i < sceneList.size(); i++) {
                        Scene scene = sceneList.get(i);
                        MediaObject mediaObject1 = (MediaObject) scene.getAllMedia().get(0);
                        Scene aspList = EditActivity.this.sceneList.get(i);
                        MediaObject mediaObject2 = (MediaObject) aspList.getAllMedia().get(0);
                        if (mediaObject1 == null || mediaObject2 == null) {
                            continue;
                        }

                        if (!mediaObject1.getMediaPath().equals(mediaObject2.getMediaPath())) {
                            // A path mismatch stops the carry-over for this and all later scenes.
                            // Earlier scenes keep their locked values. Scenes whose first media is
                            // null are skipped, not treated as a mismatch.
                            break;
                        }

                        Object tag = scene.getTag();
                        ExtSceneParam extSceneParam;
                        if (tag instanceof ExtSceneParam) {
                            extSceneParam = (ExtSceneParam) tag;
                        } else {
                            extSceneParam = new ExtSceneParam();
                            scene.setTag(extSceneParam);
                        }

                        //记录恢复数据
                        extSceneParam.setAngle(mediaObject1.getShowAngle());
                        extSceneParam.setMediaShowRectF(mediaObject1.getShowRectF());

                        if (lockSize) {
                            mediaObject1.setShowRectF(mediaObject2.getShowRectF());
                            if (mediaObject1.getAnimGroupList() != null && mediaObject1.getAnimGroupList().size() > 0) {
                                // setShowRectF was already applied above, so both branches set the
                                // old rect. The animated case also rebuilds its frames for that
                                // rect.
                                updateAnimationFrames(mediaObject1.getAngle(), mediaObject2.getShowRectF());
                            } else {
                                mediaObject1.setShowRectF(mediaObject2.getShowRectF());
                            }

                            mediaObject1.refresh();
                            //只改变这个参数值
                            extSceneParam.setMediaShowRectF(mediaObject2.getShowRectF());
                        }

                        if (lockAngle) {
                            mediaObject1.setShowAngle(mediaObject2.getShowAngle());
                            extSceneParam.setAngle(mediaObject2.getShowAngle());
                            MediaObject bg = scene.getBackground();

                            // The background follows the angle only when blur is set (not -1) and
                            // a background exists.
                            if (extSceneParam.getBgBlur() != -1 && bg != null) {
                                bg.setShowAngle(Utils.normalizeAngle(mediaObject2.getShowAngle()));
                            }
                        }
                    }
                }

                // The list is refilled in place rather than replaced, because getSceneList hands
                // this same instance to the data handler.
                EditActivity.this.sceneList.clear();
                EditActivity.this.sceneList.addAll(sceneList);
                showDragMode(dataHandler.getMode() == 1);
                if (dataHandler.getMode() == 1) {
                    applyMenuSelection();
                }

                thumbNailGroup.undoReduction(sceneList);
            }

            @Override
            public FrameLayout getContainer() {
                return previewContainer;
            }

            @Override
            public int getProgress() {
                return getCurrentPosition();
            }

            @Override
            public VirtualVideoView getEditor() {
                return videoView;
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return virtualVideo;
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public void onThumbnailChanged() {
                if (thumbNailGroup != null) {
                    // Any pending 29 is dropped before a new one is sent, so bursts of thumbnail
                    // changes coalesce into one message.
                    uiHandler.removeMessages(29);
                    uiHandler.sendEmptyMessage(29);
                }
            }

            @Override
            public void onChange(boolean enter) {
                if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE) {
                    if (enter) {
                        TimeDataInfo<Object> data = dataGroupView.getCurrentData();
                        // Restarting the group rebuilds its items. The selection is restored by
                        // id, and id 0 is used when nothing was selected.
                        int id = data != null ? data.getId() : 0;
                        dataGroupView.start(dataHandler, null);
                        dataGroupView.setSelectId(id);
                    } else {
                        // Bursts coalesce into a single pending 28 in the same way.
                        uiHandler.removeMessages(28);
                        uiHandler.sendEmptyMessage(28);
                    }
                }
            }
        });
        menuHandler = new EditMenuHandler(this, $(R.id.ll_root),
                dataHandler, getSupportFragmentManager(), new EditMenuHandler.OnMenuHandleListener() {

            /**
             * 媒体是否旋转到接近 90° 或 270°
             */
            private boolean isRotatedSideways(MediaObject mediaObject) {
                // Java's % keeps the sign, so only non-negative angles fall in these windows. 100
                // gives |10| and counts as sideways; 200 gives 110 and then -70, so it does not;
                // 300 gives |30| after subtracting 270, so it does. Both windows include their 45°
                // edges.
                int angle = mediaObject.getShowAngle() % 360;
                if (Math.abs(angle - 90) > 45) {
                    angle -= 270;
                    if (Math.abs(angle) > 45) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onDelete() {
                deleteSelected();

            }

            @Override
            public void onCopy() {
                copySelected();
            }

            @Override
            public void onDeselect() {
                showDragMode(false);
            }

            @Override
            public void onSplit() {
                splitCurrentClip();
            }

            @Override
            public void onExtraMenu() {
                handleExtraMenu();
            }

            @Override
            public void onProportionChanged(float f) {
                onVideoPause();
                // The preview is paused even when the ratio is unchanged and nothing else happens.
                if (f == dataHandler.getAsp()) {
                    return;
                }
                showTip(getString(R.string.prompt_adjust), 2);
                changeAspectRatio(f);
            }

            @Override
            public void onCrop() {
                if (dragMediaView.isLockSize()) {
                    onToast(getString(R.string.locking_size_prompt));
                } else {
                    Scene scene = getCurrentScene();
                    // 1.0f forces float division, so 1920×1080 gives about 1.78 instead of 1.
                    float wh = 1.0f * videoView.getVideoWidth() / videoView.getVideoHeight();
                    // The playhead is passed as an offset from the current scene's start, in
                    // seconds.
                    CropRotateMirrorActivity.startCrop(EditActivity.this, scene, wh,
                            Utils.ms2s(getCurrentPosition() - getSceneTimeRange(currentIndex)[0]),
                            dragMediaView.isLockAngle(),
                            606
                    );
                }

            }

            @Override
            public void onRotate() {
                if (dragMediaView.isLockAngle()) {
                    onToast(getString(R.string.locking_angle_prompt));
                    return;
                }

                if (currentIndex >= 0 && currentIndex < sceneList.size()) {

                    // The undo step is saved before the angle changes, so undo restores the
                    // earlier angle.
                    dataHandler.saveMediaStep(getString(R.string.edit_menu_rotate));

                    Scene scene = sceneList.get(currentIndex);
                    MediaObject src = (MediaObject) scene.getAllMedia().get(0);
                    // The angle grows by 90 each time without wrapping. The drag view takes its
                    // negative.
                    src.setShowAngle(src.getShowAngle() + 90);
                    src.refresh();
                    dragMediaView.setAngle(-src.getShowAngle());

                    Object tag = scene.getTag();
                    ExtSceneParam param;
                    if (tag instanceof ExtSceneParam) {
                        param = (ExtSceneParam) tag;
                        MediaObject bg = scene.getBackground();
                        if (param.getBgBlur() != -1 && bg != null) {
                            // The blurred background gets the normalized angle and the scene is
                            // pushed to the engine again.
                            bg.setShowAngle(Utils.normalizeAngle(src.getShowAngle()));
                            virtualVideo.updateScene(scene);
                        }
                    } else {
                        param = new ExtSceneParam();
                        scene.setTag(param);
                    }

                    // A missing tag is created so the new angle is always recorded.
                    param.setAngle(src.getShowAngle());
                    refreshCurrentKeyframe(true);
                    setEditState(1);
                    showDragMode(true);
                }

            }

            @Override
            public void onMirror(boolean horizontal) {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                // A horizontal mirror on a selected sticker toggles only its horizontal flip. A
                // vertical request falls through to the scene mirror.
                if (horizontal && (Object) info instanceof TimeDataSticker) {

                    dataHandler.saveStep(getString(R.string.edit_menu_mirror), 31);

                    StickerInfo stickerInfo = ((TimeDataSticker) (Object) info).getData();
                    FlipType flipType = stickerInfo.getFlipType();
                    if (flipType != FlipType.FLIP_TYPE_HORIZONTAL) {
                        stickerInfo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                    } else {
                        stickerInfo.setFlipType(FlipType.FLIP_TYPE_NONE);
                    }

                    info.apply(false);
                    return;
                }

                if (currentIndex >= 0 && currentIndex < sceneList.size()) {

                    dataHandler.saveMediaStep(getString(horizontal ? R.string.mirror_hor : R.string.mirror_ver));

                    Scene scene = sceneList.get(currentIndex);
                    MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
                    // When the media is turned sideways, a horizontal request toggles the vertical
                    // bit and a vertical request toggles the horizontal bit. This keeps the flip
                    // matching the on-screen axis. Each branch toggles one axis inside the
                    // four-value FlipType combination.
                    if (horizontal == (!isRotatedSideways(mediaObject))) {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        }
                    } else {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mediaObject.getFlipType()) {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mediaObject.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        }
                    }

                    Object tag = scene.getTag();
                    if (tag instanceof ExtSceneParam) {
                        ExtSceneParam param = (ExtSceneParam) tag;
                        MediaObject bg = scene.getBackground();
                        if (param.getBgBlur() != -1 && bg != null) {
                            // The blurred background copies the final flip so it matches the
                            // foreground.
                            bg.setFlipType(mediaObject.getFlipType());
                            virtualVideo.updateScene(scene);
                        }
                    }
                    mediaObject.refresh();

                    setEditState(1);
                }
            }

            @Override
            public void onReplace() {
                MediaObject mediaObject = (MediaObject) getCurrentScene().getAllMedia().get(0);
                if (mediaObject == null) {
                    return;
                }
                boolean isVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                if (isVideo) {
                    // Replacement video is bounded by the current clip's duration in ms.
                    SelectMediaActivity.replaceVideo(EditActivity.this, 1, false,
                            Utils.s2ms(mediaObject.getDuration()), 607);
                } else {
                    SelectMediaActivity.replaceMedia(EditActivity.this, 2, false, 607);
                }
            }

            @Override
            public void onEditText() {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                // This acts only with a selection and autoPlayEnabled. It rebinds the caption to
                // the scene at its start time.
                if (info != null && autoPlayEnabled) {
                    if (info.getType() == 3002) {
                        WordInfoExt wordInfo = (WordInfoExt) info.getData();
                        int spos = Utils.s2ms(wordInfo.getCaption().getStartTimeline());
                        int index = findSceneIndexByTime(spos);
                        wordInfo.setApplyScene(sceneList.get(index), false);
                        EditActivity.this.onRefresh(true);
                    } else if (info.getType() == 3001) {
                        WordTemplateInfo wordInfo = (WordTemplateInfo) info.getData();
                        int spos = Utils.s2ms(wordInfo.getCaption().getStartTimeline());
                        int index = findSceneIndexByTime(spos);
                        wordInfo.setApplyScene(sceneList.get(index), false);
                        EditActivity.this.onRefresh(true);
                    }
                }
            }

            @Override
            public void refreshMenu() {
                updateControlVisibility(false);
            }

            @Override
            public float getTransitionDuration() {
                // -1 means there is no following scene. Otherwise the next scene's duration is
                // returned.
                if (currentIndex >= sceneList.size() - 1) {
                    return -1.0f;
                } else {
                    return sceneList.get(currentIndex + 1).getDuration();
                }
            }

            @Override
            public void onScrollToCenter() {
                scrollToOffset(EditValueUtils.SCREEN_WIDTH / 2, 1);
            }

            @Override
            public CollageInfo getCurrentCollage() {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                if (info == null) {
                    return null;
                }
                CollageInfo res = dataHandler.getCollage(info.getIndex());
                return res;
            }

            @Override
            public void setSoundEnabled(boolean enable) {
                // enable=true moves the selected collage onto the main track as a new scene. false
                // moves the current main scene into a collage over its old time range.
                if (enable) {
                    TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                    if (info == null) {
                        return;
                    }
                    showTip(getString(R.string.prompt_switch_spindle), 38);
                    CollageInfo collage = dataHandler.getCollage(info.getIndex());
                    menuFragment.onClickMenu(4);
                    dataHandler.removeCollage(collage, false);
                    menuHandler.clearPipState();
                    int index = getCurrentIndex();

                    if (dataHandler.getEnding() != null) {
                        // With an ending present, the index is clamped to the last scene.
                        if (index >= sceneList.size() - 1) {
                            index = sceneList.size() - 1;
                        }
                    }

                    int startDuration = totalDuration;
                    int[] sceneTimeHot = getSceneTimeRange(index);
                    int startHot = 0;
                    // 插入到离当前位置更近的片段边界
                    if (getCurrentPosition() < (sceneTimeHot[0] + sceneTimeHot[1]) / 2) {
                        startHot = sceneTimeHot[0];
                    } else {
                        startHot = sceneTimeHot[1];
                        index += 1;
                    }

                    ArrayList<Scene> scenes = new ArrayList<>();
                    // A copy is taken because the collage itself is removed above.
                    MediaObject tempmedia = collage.getMediaObject().copy();
                    // An invisible collage keeps alpha 1.0 in its VideoOb as the value to restore,
                    // then drops to 0 so it stays hidden on the main track. The branch at 655 does
                    // the reverse.
                    if (!collage.isVisible()) {
                        tempmedia.setAlpha(1.0f);
                        VideoOb videoOb = (VideoOb) tempmedia.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(tempmedia.getMediaPath());
                            tempmedia.setTag(videoOb);
                        }
                        videoOb.setVisible(false);
                        videoOb.setAlpha(tempmedia.getAlpha());
                        tempmedia.setAlpha(0.0f);
                    }

                    // The timeline range is cleared before the media enters its own scene. Its
                    // placement then comes from the scene order.
                    tempmedia.setTimelineRange(0, 0);
                    Scene newScene = VirtualVideo.createScene();
                    newScene.addMedia(tempmedia);
                    applyDefaultMediaSettings(newScene);
                    scenes.add(newScene);
                    // The length is in ms. It is passed with the old total so timed data after
                    // startHot can shift.
                    int length = Utils.s2ms(newScene.getDuration());
                    sceneList.add(index, newScene);

                    VideoOb videoOb = (VideoOb) tempmedia.getTag();
                    if (videoOb != null) {
                        attachVideoTag((MediaObject) newScene.getAllMedia().get(0), videoOb.isExtPic,
                                videoOb.getExtpic());
                    } else {
                        attachVideoTag((MediaObject) newScene.getAllMedia().get(0), 0, null);
                    }

                    thumbNailGroup.addSceneList(scenes, index);
                    // This is read only after the thumbnail group has the new scene. The seek is
                    // posted so it runs after the scroll view lays out the longer strip.
                    insertStartTime = getSceneTimeRange(index)[0];
                    thumbNailGroup.startLoadPicture(1);
                    dataHandler.onSceneInserted(startHot, startDuration, length);
                    thumbScrollView.post(() -> seekToInsertStart());
                } else {

                    setCurrentSceneIndex(thumbNailGroup.getIndex());
                    if (isCurrentIndexInvalid()) {
                        return;
                    }
                    showTip(getString(R.string.prompt_switch_pip), 39);
                    //添加画中画时
                    boolean hasPip = (sceneList.size() > 1 && dataHandler.getEnding() == null) || (
                            dataHandler.getEnding() != null
                                    && sceneList.size() > 2);
                    if (!hasPip) {
                        onToast(getString(R.string.error_switch));
                        return;
                    }

                    int[] sceneTime = getSceneTimeRange(currentIndex);

                    dataHandler.onSceneRemoved(sceneTime[0], sceneTime[1],
                            0,
                            sceneTime[1], totalDuration,
                            sceneTime[0] - sceneTime[1]);

                    //删除原视频轨道
                    Scene scene = sceneList.remove(currentIndex);
                    thumbNailGroup.delete(currentIndex);
                    applyMenuSelection();
                    int time = 0;

                    // The playhead moves to the end of the scene before the removed one, or to 0
                    // when the first scene was removed.
                    if (currentIndex > 0) {
                        time = getSceneTimeRange(currentIndex - 1)[1];
                    }

                    seekAndScroll(time);
                    MediaObject mediaObject =
                            ((MediaObject) scene.getAllMedia().get(0)).copy();
                    // The collage keeps the removed scene's timeline range, converted from ms to
                    // seconds.
                    mediaObject.setTimelineRange(Utils.ms2s(sceneTime[0]), Utils.ms2s(sceneTime[1]));
                    CollageInfo collageInfo = new CollageInfo(mediaObject, null, null);
                    // An alpha of 0 on the main media becomes an invisible collage. Alpha 1.0 is
                    // recorded as the value to restore.
                    if ((((MediaObject) scene.getAllMedia().get(0)).getAlpha() == 0.0f)) {
                        // 画中画只要前景不可见，就是不可见
                        mediaObject.setAlpha(1.0f);  //先设成可见
                        collageInfo.setVisible(false);
                        collageInfo.setAlpha(mediaObject.getAlpha());
                        mediaObject.setAlpha(0.0f);  //还原以前设置的透明度
                    }
                    dataHandler.addCollage(collageInfo, false);
                }

                // This is the common tail for both directions. Views, preview and edit state are
                // refreshed after the tracks change.
                refreshViews(false);
                EditActivity.this.onRefresh(true);
                setEditState(1);
            }

            private void seekToInsertStart() {
                seekAndScroll(insertStartTime);
            }

            @Override
            public void onTrim() {

                int mode = dataHandler.getMode();
                if (mode == 1) {
                    if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                        return;
                    }

                    showTip(getString(R.string.prompt_adjust_volume), 1);

                    Scene scene = sceneList.get(currentIndex);
                    MediaObject mediaObject = (MediaObject) scene.getAllMedia().get(0);
                    VideoOb videoOb = (VideoOb) mediaObject.getTag();

                    if (videoOb == null) {
                        videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                        mediaObject.setTag(videoOb);
                    }

                    // A mix factor above 0 means audible, so this toggles mute. The unmuted level
                    // comes from VideoOb, and 100 is used when it stored 0.
                    if (mediaObject.getMixFactor() > 0) {
                        mediaObject.setMixFactor(0);
                        dataHandler.setVolume(0);
                    } else {
                        if (videoOb.getMixFactor() == 0) {
                            videoOb.setMixFactor(100);
                        }

                        mediaObject.setMixFactor(videoOb.getMixFactor());
                        dataHandler.setVolume(100);
                        dataHandler.setMute(false);
                    }

                    stopPreview();
                    setEditState(1);
                } else if (mode == 5) {
                    TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                    if (info == null) {
                        return;
                    }

                    CollageInfo collage = dataHandler.getCollage(info.getIndex());
                    if (collage != null) {
                        MediaObject mediaObject = collage.getMediaObject();
                        VideoOb videoOb = (VideoOb) mediaObject.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                            mediaObject.setTag(videoOb);
                        }

                        // The collage restores its stored factor as is, with no default applied.
                        if (mediaObject.getMixFactor() > 0) {
                            mediaObject.setMixFactor(0);
                        } else {
                            mediaObject.setMixFactor(videoOb.getMixFactor());
                        }

                    }
                    // The view refresh runs only while an export is in progress.
                    if (isExportRunning) {
                        EditActivity.this.refreshView();
                    }

                    setEditState(1);
                }
                // The fragment is fetched lazily because it may not exist yet when this runs.
                if (menuFragment == null) {
                    menuFragment = menuHandler.getEditMenuFragment();
                }
                if (menuFragment != null) {
                    menuFragment.updateVolumeDisplay();
                }
            }

            @Override
            public void onSegment() {
                showTip(getString(R.string.edit_menu_segment_person), 1);
                AnalyzerManager.getInstance().keyingSegment(EditActivity.this, ((MediaObject) getCurrentScene().getAllMedia().get(0)));
            }

            @Override
            public void onUndo() {
                // The step is saved before the morph animations are cleared, so undo brings them
                // back.
                dataHandler.saveStep(getString(R.string.edit_menu_morph), 1);


                MediaObject mediaObject = (MediaObject) getCurrentScene().getAllMedia().get(0);
                mediaObject.setAnimationList_2(null);

                thumbNailGroup.refresh();
                if (mediaObject.isShowByRectF()) {
                    RectF mShowRectF = mediaObject.getShowRectF();
                    // An empty rect is rebuilt from the preview container size before it becomes
                    // corner points.
                    if (mShowRectF.isEmpty()) {
                        mShowRectF.set(MediaAnimHandler.buildPreviewRect(
                                mediaObject,
                                previewContainer.getWidth(),
                                previewContainer.getHeight()));
                    }
                    // The corners are ordered top-left, top-right, bottom-left, bottom-right.
                    mediaObject.setShowPointFs(
                            new PointF(mShowRectF.left, mShowRectF.top),
                            new PointF(mShowRectF.right, mShowRectF.top),
                            new PointF(mShowRectF.left, mShowRectF.bottom),
                            new PointF(mShowRectF.right, mShowRectF.bottom));
                } else {
                    mediaObject.setShowRectF(mediaObject.getShowRectF());
                }

                mediaObject.refresh();
                EditActivity.this.getEditor().refresh();

                // Assumes currentIndex is within sceneList.
                menuFragment.setMorphSelected(!((MediaObject) (sceneList.get(currentIndex).getAllMedia().get(0))).isShowByRectF());
                showDragMode(true);

            }

            @Override
            public void onDuplicate() {
                toggleAudioSeparate();
            }

            @Override
            public DataGroupView getDataGroupView() {
                return dataGroupView;
            }

            @Override
            public void onBack() {
                applyMenuSelection();
            }

            @Override
            public void onSegmentReverse(SegmentReverseCallBack callBack) {
                showTip(getString(R.string.edit_menu_segment_reverse), 1);
                MediaObject mediaObject = (MediaObject) (getCurrentScene().getAllMedia().get(0));
                SegmentReverseHelper.toggleSegmentReverse(
                        mediaObject,
                        EditActivity.this,
                        EditActivity.this,
                        (success) -> {
                            if (success) {
                                callBack.onReverseFinished(mediaObject);
                            }
                        });
            }

            @Override
            public Object getCurrent() {
                return getSelectedItem(true);
            }

            @Override
            public Object getTimeDataInfo() {
                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                if (info == null) {
                    return null;
                }

                // The playhead is nudged 50 ms inside the item's range so the preview shows the
                // item being edited.
                if (getCurrentPosition() < info.getTimelineStart()) {
                    seekAndScroll(info.getTimelineStart() + 50);
                } else if (getCurrentPosition() > info.getTimelineEnd()) {
                    seekAndScroll(info.getTimelineEnd() - 50);
                }
                if (info.getType() == 9 || info.getType() == 999) {
                    dragHandler.clearSelection();
                }
                return dataGroupView.getCurrentData();
            }

            @Override
            public EditDragHandler getDragHandler() {
                return dragHandler;
            }

            @Override
            public void onReset() {
                setToolbarVisible(true);
            }

            @Override
            public void onExitMenu() {
                // In audio mode the data group and center line stay as they are.
                if (!audioMode) {
                    menuLayout.setVisibility(View.GONE);
                    centerlineView.setMode(false);
                }
                // An active edit is committed through applyEditResult. Otherwise the panels are
                // hidden everywhere except mode 1.
                if (menuFragment.isEditing()) {
                    showDragMode(false);
                    dataHandler.applyEditResult(menuFragment.getEditResult());
                    setToolbarVisible(false);
                    dataGroupView.setIndex(-1);
                    thumbNailGroup.setIndex(-1);
                    dataTimeLineView.setIndex(-1);
                } else if (dataHandler.getMode() != 1) {
                    setToolbarVisible(false);
                    dataGroupView.setIndex(-1);
                    thumbNailGroup.setIndex(-1);
                    dataTimeLineView.setIndex(-1);
                    editPanel.setVisibility(View.GONE);
                    toolLayout.setVisibility(View.GONE);
                    audioModeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void setEditEnabled(boolean enabled) {
                setToolbarVisible(enabled);
                if (dataHandler.getMode() == 5) {
                    TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                    if (info != null) {
                        CollageInfo collageInfo = dataHandler.getCollage(info.getIndex());
                        // Mode 5 assumes a collage exists at the selected index.
                        if (collageInfo.isVisible()) {
                            visibilityIcon.setImageResource(R.drawable.ic_visible_n);
                        } else {
                            visibilityIcon.setImageResource(R.drawable.ic_visible_p);
                        }
                    }

                }
            }

            @Override
            public boolean isEditable() {
                return isCanAdd(getCurrentPosition());
            }

            @Override
            public Object getSelectedItem(boolean invalid) {

                TimeDataInfo<Object> info = dataGroupView.getCurrentData();
                if (info == null) {
                    return null;
                }

                if (getCurrentPosition() < info.getTimelineStart()) {
                    seekAndScroll(info.getTimelineStart() + 50);
                } else if (getCurrentPosition() > info.getTimelineEnd()) {
                    seekAndScroll(info.getTimelineEnd() - 50);
                }
                // invalid decides whether these item types also clear the drag selection.
                if (info.getType() == 9 || info.getType() == 999) {
                    if (invalid) {
                        dragHandler.clearSelection();
                    }
                }
                // The data is re-read after seeking, which may have changed the current item.
                return dataGroupView.getCurrentData().getData();
            }

            @Override
            public void onClearSelection() {

            }

            @Override
            public void onRelease() {

            }

            @Override
            public void startCropActivity(Scene scene, boolean fromCut, int requestCode) {

            }
        }, new OnCollaageListener() {
            @Override
            public void onCollageAdd() {

            }

            @Override
            public void onCollageRemove() {

            }

            @Override
            public void onCollageRefresh() {
            }

            @Override
            public void onCollageConfirm() {

            }
        }, this);
        EditDragMediaView dragPip = (EditDragMediaView) $(R.id.drag_pip);
        // The picture-in-picture drag view shows no action button.
        dragPip.setDrawButton(false);

        keyframeHandler = new EditKeyframeHandler(this);
        dragHandler = new EditDragHandler(this, this, $(R.id.ll_input),
                false);
    }

}
