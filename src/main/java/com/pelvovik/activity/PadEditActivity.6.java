package com.pelvovik.activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.PadCollageFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.OnCollaageListener;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.ui.HorizontalEditMenuView;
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
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

/**
 * Pad editing screen. It implements the player, selector and export callbacks itself, so it is
 * passed as the listener to the handlers built in initHandler.
 */
public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener,
        IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener,
        VideoExportListener {
    private ImageView bottomIcon;
    private PadCollageFragment collageFragment;
    private LinearLayout dataLayoutA;
    private int cropMode;
    private LinearLayout dataLayoutB;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    int currentIndex;
    private BaseVirtual.Size videoSize;
    private ImageView ivBack;
    ThumbHorizontalScrollView thumbScrollView;
    IEditHelper editHelper;
    private LinearLayout timelineContainer;
    ThumbNailLineGroup thumbLineGroup;
    DataTimeLineView timeLineView;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    private ImageView ivDelete;
    EditDataHandler editDataHandler;
    private EditKeyframeHandler keyframeHandler;
    EditDragHandler editDragHandler;
    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;
    private HorizontalEditMenuView editMenuView;
    private TextView secondTextButton;
    private HorizontalEditMenuView deleteButton;
    private HorizontalEditMenuView audioMenuView;
    private RelativeLayout overlayLayout;
    private HorizontalEditMenuView copyButton;
    private HorizontalEditMenuView morphMenuView;
    private ImageView bottomImage;
    private ImageView ivPrevFrame;
    private ImageView endImage;
    private RelativeLayout replaceLayout;
    private final boolean allowEdit;
    private final ArrayList<AnimInfo> animInfoList;
    private final int msgSaveDraft;
    private final int msgExportDone;
    private final int msgHideControls;
    private final int baseOffset;
    private final int minLength;
    private final int minDuration;
    private final int maxDuration;
    private final int frameCount;
    private final int exportType;
    private final int maxLength;
    private ExportConfiguration exportConfig;
    int totalDuration;
    List<Scene> sceneList;
    private boolean isDirty;
    private boolean isPrepared;
    private boolean isSaved;
    private int editMode;
    private float dragStartX;
    int pendingScrollPosition;
    Handler handler;
    private boolean isLoading;
    private boolean isMenuLocked;
    private boolean isExporting;
    private OnCollaageListener collageListener;

    /**
     * Wires the data, menu, keyframe and drag handlers. editDataHandler must exist before
     * EditMenuHandler, which takes it as an argument. Several listeners below read
     * editDragHandler, which is only assigned at the end, so they rely on this method having
     * finished.
     */
    private void initHandler() {
        editDataHandler = new EditDataHandler(this, $(R.id.btn_undo), $(R.id.btn_reduction));
        editDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public int getPlaybackPosition() {
                return getCurrentPosition();
            }

            @Override
            public void onSeekTo(int position, boolean operation) {
                PadEditActivity.this.onSeekTo(position, operation);
            }

            @Override
            public void onTimeChanged(int time) {
                PadEditActivity.this.onTimeChanged(time);
            }

            @Override
            public boolean onMenuBack() {
                // Always returns true, so back counts as consumed even when the menu fragment is
                // hidden.
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    editMenuFragment.resetMenu();
                    hideMenuFragment(true);
                    timeLineView.setIndex(-1);
                    editDragHandler.clearSelection();
                    editMenuFragment.refreshMenu(editDataHandler.getMenuType());
                }
                return true;
            }

            @Override
            public void onDataItemChanged(TimeDataInfo dataInfo, int flag) {

                // Only a visible data group is updated; null data or a negative flag falls back to
                // a full redraw.
                if (dataGroupLayout.getVisibility() == View.VISIBLE) {
                    if (null != dataInfo && flag >= 0) {
                        dataGroupView.setDataItem(dataInfo, flag);
                    } else {
                        dataGroupView.invalidate();
                    }
                }

            }

            @Override
            public void onDataChanged() {

                if (null != dataGroupView) {
                    if (editDataHandler.getMenuType() == 5) {
                        // The redraw is posted to the UI thread and happens only for menu type 5.
                        runOnUiThread(() -> dataGroupView.invalidate());
                    }
                }

            }

            @Override
            public void onChange(boolean hasData) {
                if (dataGroupLayout != null && dataGroupLayout.getVisibility() == View.VISIBLE) {
                    dataGroupView.start(editDataHandler, null);
                }
            }

            @Override
            public void onRefresh(boolean seek) {
                String tag = TAG;
                new StringBuilder().append("onRefresh: ").append(seek);
                PadEditActivity.this.onRefresh(seek);
            }

            @Override
            public void onUndoReduction(int type, boolean require) {
                // require clears every selection and pauses. Otherwise the timeline is rebuilt and
                // type picks the refresh: 1 refreshes with seek, 2 without, and any other value
                // only redraws the view.
                if (require) {
                    dataGroupView.setIndex(-1);
                    timeLineView.setIndex(-1);
                    selectTimelineItem(-1, -1);
                    onVideoPause();
                } else {
                    resetPlaybackRange();

                    refreshTimeline(false);

                    if (dataGroupLayout.getVisibility() == View.VISIBLE) {
                        dataGroupView.start(editDataHandler, null);
                    }

                    if (type == 1) {
                        onRefresh(true);
                    } else if (type == 2) {
                        onRefresh(false);
                    } else {
                        videoView.refresh();
                    }
                }
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {
                MediaObject background = null;
                boolean b1 = dragMediaView.isLockSize();
                boolean b2 = dragMediaView.isLockAngle();
                // Locked size or angle is carried from the scenes on screen to the incoming list
                // only when both lists have the same length. Pairs are matched by index, and the
                // loop stops at the first pair whose first media paths differ, so the scenes after
                // it keep their incoming values.
                if (PadEditActivity.this.sceneList.size() == sceneList.size() && (b1 || b2)) {
                    for (int i = 0; i < sceneList.size(); i++) {
                        Scene scene = sceneList.get(i);
                        // Each scene must hold at least one media item; get(0) throws on an empty
                        // scene.
                        MediaObject first = (MediaObject) scene.getAllMedia().get(0);
                        MediaObject mediaObject = (MediaObject) PadEditActivity.this.sceneList.get(i).getAllMedia().get(0);
                        if (first != null && mediaObject != null) {
                            if (!first.getMediaPath().equals(mediaObject.getMediaPath())) {
                                break;
                            }

                            Object tag = scene.getTag();
                            ExtSceneParam param;
                            if (tag instanceof ExtSceneParam) {
                                param = (ExtSceneParam) tag;
                            } else {
                                param = new ExtSceneParam();
                                scene.setTag(param);
                            }

                            // The param first records the incoming values, then each active lock
                            // overwrites its own field, so the param matches what the media will
                            // show.
                            param.setAngle(first.getShowAngle());
                            param.setMediaShowRectF(first.getShowRectF());
                            if (b1) {
                                first.setShowRectF(mediaObject.getShowRectF());
                                // 应用区域的动画
                                int size = first.getAnimGroupList() == null ? 0 : first.getAnimGroupList().size();
                                if (size > 0) {
                                    applyShowRectAnimation(first.getAngle(), mediaObject.getShowRectF());
                                } else {
                                    first.setShowRectF(mediaObject.getShowRectF());
                                }
                                first.refresh();
                                param.setMediaShowRectF(mediaObject.getShowRectF());
                            }
                            if (b2) {
                                first.setShowAngle(mediaObject.getShowAngle());
                                param.setAngle(mediaObject.getShowAngle());
                                background = scene.getBackground();
                                if (param.getBgBlur() != -1 && background != null) {
                                    background.setShowAngle(Utils.fixAngle(mediaObject.getShowAngle()));
                                }
                            }
                        }
                    }
                }

                // Cleared and refilled in place so the list instance stays the same; getSceneList
                // hands out this very object.
                PadEditActivity.this.sceneList.clear();
                PadEditActivity.this.sceneList.addAll(sceneList);
                // The animation preview is on only for menu type 1, which also leaves the submenu.
                toggleAnimPreview(editDataHandler.getMenuType() == 1);
                if (editDataHandler.getMenuType() == 1) {
                    exitSubMenu();
                }

                thumbLineGroup.undoReduction(sceneList);
            }

            @Override
            public FrameLayout getContainer() {
                return previewContainer;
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
            public void onThumbRefresh() {
                if (thumbLineGroup != null) {
                    // Dropping any queued message 29 before sending a new one collapses a burst of
                    // refresh requests into one.
                    handler.removeMessages(29);
                    handler.sendEmptyMessage(29);
                }
            }

            @Override
            public void setAsp(float asp) {
                // Playback is paused before the preview is rescaled.
                onVideoPause();
                applyPreviewScale(asp);
                if (editMenuFragment != null) {
                    editMenuFragment.setAsp(editDataHandler.getAsp());
                }
            }
        });


        editMenuHandler = new EditMenuHandler(this, $(R.id.ll_root), editDataHandler, getSupportFragmentManager(), new EditMenuHandler.OnMenuHandleListener() {
            @Override
            public void onBack() {
                if (replaceLayout.getVisibility() == View.VISIBLE) {
                    replaceLayout.setVisibility(View.GONE);
                }

                morphMenuView.setDrawables(R.drawable.pad_ic_morph);

                morphMenuView.setEnabled(false);
                exitSubMenu();
            }

            @Override
            public void onRelease() {
            }

            @Override
            public void onRefreshState() {
                setMenuEnabled2(false);
            }

            @Override
            public DataGroupView getDataGroupView() {
                return dataGroupView;
            }

            @Override
            public Object getTimeDataInfo() {
                TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();
                if (null == timeDataInfo) {
                    return null;
                }

                // Brings the playhead inside the selected item, 50 in from the nearer edge. For
                // example, with an item spanning 1000 to 3000, a playhead at 400 seeks to 1050 and
                // one at 3200 seeks to 2950.
                if (getCurrentPosition() < timeDataInfo.getTimelineStart()) {
                    seekAndScroll(timeDataInfo.getTimelineStart() + 50);
                } else if (getCurrentPosition() > timeDataInfo.getTimelineEnd()) {
                    seekAndScroll(timeDataInfo.getTimelineEnd() - 50);
                }

                // Types 9 and 999 drop the drag selection here; getSelectedItem drops it only for
                // type 9, and only when isCheck is true.
                if (timeDataInfo.getType() == 9
                        || timeDataInfo.getType() == 999) {
                    editDragHandler.clearSelection();
                }
                return dataGroupView.getCurrentData();
            }

            @Override
            public boolean isEditable() {
                int playbackPosition = getCurrentPosition();
                return isCanAdd(playbackPosition);
            }

            @Override
            public void onClearSelection() {
                replaceLayout.setVisibility(View.GONE);
            }

            @Override
            public void onUndo() {
                applyMorphAnim();
            }

            @Override
            public void onCut() {
                reverseClip();
            }

            @Override
            public void onCopy() {
                copyCurrentItem();
            }

            @Override
            public void onResetView() {
                if (replaceLayout.getVisibility() == View.VISIBLE) {
                    replaceLayout.setVisibility(View.GONE);
                }

                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    hideMenuFragment(false);
                }

                if (editMenuFragment.hasSubMenu()) {
                    toggleAnimPreview(false);
                    int id = editMenuFragment.restorePreviousMenu();
                    editDataHandler.setMenuType(id);
                    setMenuViewsEnabled(false);
                    dataGroupView.setIndex(-1);
                    thumbLineGroup.setIndex(-1);
                    timeLineView.setIndex(-1);
                } else {
                    int menuId = editDataHandler.getMenuType();
                    if (menuId != 1) {
                        setMenuViewsEnabled(false);
                        dataGroupView.setIndex(-1);
                        thumbLineGroup.setIndex(-1);
                        timeLineView.setIndex(-1);
                        dataLayoutA.setVisibility(View.GONE);
                        dataLayoutB.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onReset() {
                setMenuViewsEnabled(true);
            }

            @Override
            public void onProportionChanged(float newAsp) {
                onVideoPause();
                //比例一样不需要设置
                if (newAsp == editDataHandler.getAsp()) return;

                showOperationTip(getString(R.string.prompt_adjust), 2);
                applyPreviewScale(newAsp);
            }

            @Override
            public void onMirror(boolean flag) {

                TimeDataInfo current = dataGroupView.getCurrentData();
                // With flag true and a sticker selected, only the sticker mirrors, toggling
                // between horizontal and none. Every other case mirrors the current scene's media.
                if (flag && current instanceof TimeDataSticker) {
                    // The undo entry is recorded before the change, so undo restores the prior
                    // state.
                    editDataHandler.addUndo(getString(R.string.edit_menu_mirror), 31);
                    StickerInfo info = ((TimeDataSticker) current).getData();
                    if (info.getFlipType() != FlipType.FLIP_TYPE_HORIZONTAL) {
                        info.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                    } else {
                        info.setFlipType(FlipType.FLIP_TYPE_NONE);
                    }
                    current.apply(false);
                } else {
                    if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                        return;
                    }
                    editDataHandler.addVideoUndo(getString(flag ? R.string.mirror_hor : R.string.mirror_ver));
                    Scene scene = sceneList.get(currentIndex);
                    MediaObject mo = (MediaObject) scene.getAllMedia().get(0);
                    boolean temp = isVerticalAngle(mo);
                    // When the media is turned near 90 or 270 degrees the on-screen axes are
                    // swapped, so the requested direction is inverted before flipping. Each branch
                    // toggles one axis: the horizontal toggle maps NONE to HORIZONTAL, HORIZONTAL
                    // to NONE, VERTICAL to VERTICAL_HORIZONTAL and VERTICAL_HORIZONTAL to
                    // VERTICAL.
                    if (temp ? !flag : flag) {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        }
                    } else {
                        if (FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
                        } else if (FlipType.FLIP_TYPE_VERTICAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_NONE);
                        } else if (FlipType.FLIP_TYPE_HORIZONTAL == mo.getFlipType()) {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
                        } else {
                            mo.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
                        }
                    }
                    Object tag = scene.getTag();
                    if (tag instanceof ExtSceneParam) {
                        ExtSceneParam param = (ExtSceneParam) tag;
                        MediaObject background = scene.getBackground();
                        // The background follows the flip only when a blur background is on, i.e.
                        // bgBlur is not -1.
                        if (param.getBgBlur() != -1 && background != null) {
                            background.setFlipType(mo.getFlipType());
                            virtualVideo.updateScene(scene);
                        }
                    }
                    mo.refresh();
                    setOperationType(1);
                }
            }

            // True when the media is shown turned by about 90 or 270 degrees
            private boolean isVerticalAngle(MediaObject mo) {
                // Both windows are inclusive: 45 to 135 and 225 to 315 count as turned, so 135
                // gives true and 136 gives false.
                int angle = mo.getShowAngle() % 360;
                return !(Math.abs(angle - 90) > 45) || !(Math.abs(angle - 270) > 45);
            }

            @Override
            public void onRotate() {
                // A locked angle refuses the rotation before any undo entry is recorded.
                if (dragMediaView.isLockAngle()) {
                    onToast(getString(R.string.locking_angle_prompt));
                    return;
                }
                if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                    return;
                }
                editDataHandler.addVideoUndo(getString(R.string.edit_menu_rotate));
                Scene scene = sceneList.get(currentIndex);
                MediaObject mo = (MediaObject) scene.getAllMedia().get(0);
                // Adds 90 without wrapping, so repeated presses give 90, 180, 270, 360 and on. A
                // blurred background gets the value through Utils.fixAngle.
                mo.setShowAngle(mo.getShowAngle() + 90);
                mo.refresh();

                // The drag view takes the negated angle, e.g. 90 becomes -90.
                dragMediaView.setAngle(-mo.getShowAngle());
                Object tag = scene.getTag();
                ExtSceneParam param;
                if (tag instanceof ExtSceneParam) {
                    param = (ExtSceneParam) tag;
                    MediaObject bgObj = scene.getBackground();
                    if (param.getBgBlur() != -1 && bgObj != null) {
                        bgObj.setShowAngle(Utils.fixAngle(mo.getShowAngle()));
                        virtualVideo.updateScene(scene);
                    }
                } else {
                    param = new ExtSceneParam();
                    scene.setTag(param);
                }
                param.setAngle(mo.getShowAngle());

                updateKeyframe(true);
                setOperationType(1);
                toggleAnimPreview(true);
            }

            @Override
            public void setSoundEnabled(boolean flag) {

                // With flag true, the selected collage moves onto the main track as a scene. With
                // flag false, the current scene leaves the main track and becomes a collage at the
                // same time range.
                if (flag) {
                    TimeDataInfo current = dataGroupView.getCurrentData();
                    if (null == current) {
                        return;
                    }

                    showOperationTip(getString(R.string.prompt_switch_spindle), 38);
                    CollageInfo info = editDataHandler.getCollage(current.getIndex());
                    editMenuFragment.onClickMenu(4);
                    editDataHandler.removeCollage(info, false);
                    editMenuHandler.clearPipState();

                    int index = getCurrentIndex();
                    // 到达最后一个了
                    if (editDataHandler.getEnding() != null && index >= sceneList.size() - 1) {
                        index = sceneList.size() - 1;
                    }

                    int[] range = getSceneRange(index);
                    int startTime;
                    if ((getCurrentPosition() - range[0]) < (range[1] + range[0]) / 2) {
                        startTime = range[0];
                    } else {
                        startTime = range[1];
                        index++;
                    }
                    // Total length before the new scene is added; insertTime gets it together with
                    // the inserted duration.
                    int offset = totalDuration;

                    ArrayList<Scene> sceneArrayList = new ArrayList<>();
                    MediaObject object = info.getMediaObject().copy();
                    // A hidden collage stays hidden as a scene. Its VideoOb records visible false
                    // and alpha 1 as the value to restore, then the media alpha drops to 0.
                    boolean visible = !info.isVisible();
                    if (visible) {
                        object.setAlpha(1);
                        VideoOb videoOb = (VideoOb) object.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(object.getMediaPath());
                            object.setTag(videoOb);
                        }
                        videoOb.setVisible(!visible);
                        videoOb.setAlpha(object.getAlpha());
                        object.setAlpha(0);
                    }
                    // The collage's timeline placement is cleared before the media becomes its own
                    // scene.
                    object.setTimelineRange(0, 0);
                    Scene addScene = VirtualVideo.createScene();
                    addScene.addMedia(object);
                    configureSceneMedia(addScene);
                    sceneArrayList.add(addScene);

                    int addDuration = Utils.s2ms(addScene.getDuration());
                    sceneList.add(index, addScene);
                    VideoOb ext = (VideoOb) object.getTag();
                    if (ext != null) {
                        initVideoTag(((MediaObject) addScene.getAllMedia().get(0)), ext.isExtPic, ext.getExtpic());
                    } else {
                        initVideoTag(((MediaObject) addScene.getAllMedia().get(0)), 0, null);
                    }

                    thumbLineGroup.addSceneList(sceneArrayList, index);
                    // Read after the insertion, so this is the new scene's start. The seek is
                    // posted to the scroll view so it runs after the thumbnail line has taken the
                    // new scene.
                    pendingScrollPosition = getSceneRange(index)[0];
                    thumbLineGroup.startLoadPicture(1);
                    editDataHandler.insertTime(startTime, offset, addDuration);
                    thumbScrollView.post(() -> seekAndScroll(pendingScrollPosition));
                } else {

                    updateCurrentIndex(thumbLineGroup.getIndex());

                    if (isCurrentIndexInvalid()) {
                        return;
                    }

                    showOperationTip(getString(R.string.prompt_switch_pip), 39);
                    // && binds tighter than ||, so this needs at least two scenes without an
                    // ending, or three with one. After the removal at least one scene besides the
                    // ending stays on the main track.
                    boolean canSetPip = sceneList.size() > 1 && editDataHandler.getEnding() == null
                            || editDataHandler.getEnding() != null && sceneList.size() > 2;

                    if (!canSetPip) {
                        onToast(getString(R.string.error_switch));
                        return;
                    }


                    int[] range = getSceneRange(currentIndex);
                    // Called before the scene leaves sceneList so the range still belongs to it.
                    // The last argument is the negative length, e.g. a scene from 2000 to 5000
                    // gives -3000.
                    editDataHandler.deleteTime(range[0], range[1], 0, range[1], totalDuration, range[0] - range[1]);
                    Scene removedScene = sceneList.remove(currentIndex);
                    thumbLineGroup.delete(currentIndex);
                    exitSubMenu();

                    // The playhead goes to the end of the previous scene, or to 0 when the first
                    // scene was moved.
                    int start = 0;
                    if (currentIndex > 0) {
                        int[] temp = getSceneRange(currentIndex - 1);
                        start = temp[1];
                    }
                    seekAndScroll(start);

                    MediaObject mediaObject = (MediaObject) removedScene.getAllMedia().get(0);
                    mediaObject = mediaObject.copy();
                    // The collage keeps the place on the timeline that the removed scene had.
                    mediaObject.setTimelineRange(Utils.ms2s(range[0]), Utils.ms2s(range[1]));

                    CollageInfo info = new CollageInfo(mediaObject, null, null);
                    // A scene hidden with alpha 0 becomes a hidden collage that stores alpha 1 as
                    // its value to restore.
                    if (((MediaObject) removedScene.getAllMedia().get(0)).getAlpha() == 0) {
                        mediaObject.setAlpha(1);
                        info.setVisible(false);
                        info.setAlpha(mediaObject.getAlpha());
                        mediaObject.setAlpha(0);
                    }
                    editDataHandler.addCollage(info, false);
                }


                // Both directions end with a timeline rebuild and a refresh with seek.
                refreshTimeline(false);
                onRefresh(true);
                setOperationType(1);
            }

            @Override
            public EditDragHandler getDragHandler() {
                return editDragHandler;
            }

            @Override
            public void startCropActivity(Scene scene, boolean replace, int index) {
                showCropFragment(1, scene, replace);
            }

            @Override
            public void onReplace() {

                replaceLayout.setVisibility(View.VISIBLE);
                updateCoverRect(getCurrentScene());

                MediaObject mediaObject = null;
                if (editDataHandler.getMenuType() == 5) {
                    CollageInfo info = getCurrentCollage();
                    mediaObject = info != null ? info.getMediaObject() : null;
                } else if (editDataHandler.getMenuType() == 1) {
                    mediaObject = (MediaObject) getCurrentScene().getAllMedia().get(0);
                }

                if (mediaObject == null) {
                    return;
                }

                // Set only once a media object is found; the early return above leaves it
                // unchanged.
                isMenuLocked = true;
                boolean isVideo = mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                if (isVideo) {
                    collageFragment.restrictTabs(true);
                    // For video, cropMode and the fragment get the same converted duration.
                    cropMode = Utils.s2ms(mediaObject.getDuration());
                    collageFragment.setMediaType(Utils.s2ms(mediaObject.getDuration()));
                } else {
                    collageFragment.restrictTabs(false);
                }

            }

            @Override
            public void onDeselect() {
                toggleAnimPreview(false);
            }

            @Override
            public float getTransitionDuration() {
                // The last scene has no next one, so -1 signals none; otherwise the next scene's
                // duration is returned.
                if (currentIndex >= sceneList.size() - 1) {
                    return -1;
                }
                Scene scene = sceneList.get(currentIndex + 1);
                return scene.getDuration();
            }

            @Override
            public void onCrop() {
                if (dragMediaView.isLockSize()) {
                    onToast(getString(R.string.locking_size_prompt));
                } else {
                    showCropFragment(2, null, false);
                }
            }

            @Override
            public void setEditEnabled(boolean enabled) {
                setMenuViewsEnabled(enabled);
                // Copy and delete stay enabled whatever value enabled has.
                copyButton.setEnabled(true);
                deleteButton.setEnabled(true);
            }

            @Override
            public void onPausePlayback() {
                updateTimelineMode(EditValueUtils.itemWidth / 2, 1);
            }

            @Override
            public Object getCurrent() {
                return getSelectedItem(true);
            }

            @Override
            public Object getSelectedItem(boolean isCheck) {
                TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();
                if (null == timeDataInfo) {
                    return null;
                }

                if (getCurrentPosition() < timeDataInfo.getTimelineStart()) {
                    seekAndScroll(timeDataInfo.getTimelineStart() + 50);
                } else if (getCurrentPosition() > timeDataInfo.getTimelineEnd()) {
                    seekAndScroll(timeDataInfo.getTimelineEnd() - 50);
                }

                if (timeDataInfo.getType() == 9
                        && isCheck) {
                    editDragHandler.clearSelection();
                }
                return dataGroupView.getCurrentData().getData();
            }

            @Override
            public CollageInfo getCurrentCollage() {
                TimeDataInfo dataInfo = dataGroupView.getCurrentData();
                if (dataInfo == null) {
                    return null;
                }

                int primaryKey = dataInfo.getIndex();
                return editDataHandler.getCollage(primaryKey);
            }

            @Override
            public void onEditText() {


                TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();

                if (null == timeDataInfo) {
                    return;
                }
                if (timeDataInfo.getType() == 3002) {
                    WordInfoExt wordInfoExt = (WordInfoExt) timeDataInfo.getData();
                    String line1 = editDataHandler.getLastUndoName();
                    // When the last undo entry's name contains the binding label, that entry is
                    // removed instead of another one being added.
                    if (line1 != null && line1.indexOf(getResources().getString(R.string.edit_menu_binding)) != -1) {
                        editDataHandler.removeLastUndo();
                    } else {
                        if (wordInfoExt.getCaption().getApplyScene() != null) {
                            editDataHandler.addUndo(getResources().getString(R.string.edit_menu_binding_un), 3002);
                        } else {
                            editDataHandler.addUndo(getResources().getString(R.string.edit_menu_binding), 3002);
                        }
                    }

                    // The caption binds to the scene found at its start time.
                    int pos = getSceneIndexAt(Utils.s2ms(wordInfoExt.getCaption().getStartTimeline()));
                    wordInfoExt.setApplyScene(sceneList.get(pos), false);
                    onRefresh(true);
                    editDataHandler.refreshData(3002);
                } else if (timeDataInfo.getType() == 3001) {
                    WordTemplateInfo wordTemplateInfo = (WordTemplateInfo) timeDataInfo.getData();
                    String line1 = editDataHandler.getLastUndoName();
                    if (line1 != null
                            && line1.indexOf(getResources().getString(R.string.edit_menu_binding)) != -1) {
                        editDataHandler.removeLastUndo();
                    } else {
                        if (wordTemplateInfo.getCaption().getApplyScene() != null) {
                            editDataHandler
                                    .addUndo(
                                            getResources().getString(
                                                    R.string.edit_menu_binding_un),
                                            3001);
                        } else {
                            editDataHandler.addUndo(
                                    getResources().getString(R.string.edit_menu_binding),
                                    3001);
                        }

                    }
                    int pos = getSceneIndexAt(Utils
                            .s2ms(wordTemplateInfo.getCaption().getStartTimeline()));
                    wordTemplateInfo.setApplyScene(sceneList.get(pos), false);
                    onRefresh(true);
                    editDataHandler
                            .refreshData(3001);
                }

            }

            @Override
            public void onSegment() {
                showOperationTip(getString(R.string.edit_menu_keying), 1);
                AnalyzerManager.getInstance().keyingSegment(PadEditActivity.this, (MediaObject) getCurrentScene().getAllMedia().get(0));
            }

            @Override
            public void onSegmentReverse(SegmentReverseCallBack callBack) {
                showOperationTip(getString(R.string.edit_menu_segment_reverse), 1);
                MediaObject mediaObject = (MediaObject) getCurrentScene().getAllMedia().get(0);
                SegmentReverseHelper.toggleSegmentReverse(mediaObject, PadEditActivity.this, PadEditActivity.this, (segmentReverse) -> {
                    if (segmentReverse) {
                        callBack.onReversed(mediaObject);
                    }
                });
            }

            @Override
            public void onDuplicate() {
                toggleAudioSeparate();
            }

            @Override
            public void onTrim() {
                int menuId = editDataHandler.getMenuType();
                if (menuId == 1) {
                    if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                        return;
                    }

                    showOperationTip(getString(R.string.prompt_adjust_volume), 1);
                    Scene scene = sceneList.get(currentIndex);
                    MediaObject object = (MediaObject) scene.getAllMedia().get(0);

                    VideoOb videoOb = (VideoOb) object.getTag();

                    if (videoOb == null) {
                        videoOb = VideoOb.createVideoOb(object.getMediaPath());
                        object.setTag(videoOb);
                    }

                    // Toggles mute. Unmuting restores the factor saved on the VideoOb and falls
                    // back to 100 when that is 0, so a main-track clip never unmutes to silence.
                    if (object.getMixFactor() > 0) {
                        object.setMixFactor(0);
                        editDataHandler.setVolume(0);
                    } else {

                        if (videoOb.getMixFactor() == 0) {
                            videoOb.setMixFactor(100);
                        }

                        object.setMixFactor(videoOb.getMixFactor());
                        editDataHandler.setVolume(100);
                        editDataHandler.setMute(false);
                    }

                    stopPreview();

                    setOperationType(1);
                } else if (menuId == 5) {
                    TimeDataInfo timeDataInfo = dataGroupView.getCurrentData();
                    if (null == timeDataInfo) {
                        return;
                    }
                    CollageInfo info = editDataHandler.getCollage(timeDataInfo.getIndex());
                    if (info != null) {
                        MediaObject mediaObject = info.getMediaObject();
                        VideoOb videoOb = (VideoOb) mediaObject.getTag();
                        if (videoOb == null) {
                            videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                            mediaObject.setTag(videoOb);
                        }
                        if (mediaObject.getMixFactor() > 0) {
                            mediaObject.setMixFactor(0);
                        } else {
                            // Unlike the main-track branch, a saved factor of 0 is restored as 0
                            // here.
                            mediaObject.setMixFactor(videoOb.getMixFactor());
                        }
                    }
                    if (isDirty)
                        refreshView();
                    setOperationType(1);
                }
                // The fragment is fetched from the menu handler when not yet set, and the volume
                // display updates only when one exists.
                if (editMenuFragment == null) {
                    editMenuFragment = editMenuHandler.getEditMenuFragment();
                }
                if (editMenuFragment != null) {
                    editMenuFragment.updateVolumeDisplay();
                }
            }

            @Override
            public void onSplit() {
                splitCurrentItem();
            }

            @Override
            public void onDelete() {
                deleteSelected();
            }

        }, collageListener, this);

        ((EditDragMediaView) $(R.id.drag_pip)).setDrawButton(false);

        keyframeHandler = new EditKeyframeHandler(this);

        editDragHandler = new EditDragHandler(this, this, $(R.id.ll_input), false);
    }
}
