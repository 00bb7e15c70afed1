package com.pelvovik.activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.edit.CropFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.OnCollaageListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ImageItem;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragLibraryView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.GlideCacheUtil;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, IMediaSelector,
        IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener,
        VideoExportListener {

    //region View references and core fields
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    ThumbHorizontalScrollView thumbScrollView;
    ThumbNailLineGroup thumbLineGroup;
    DataTimeLineView timeLineView;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    EditDragHandler editDragHandler;
    EditDataHandler editDataHandler;
    Handler handler;
    int totalDuration;
    long currentTimeMs;
    int currentIndex;
    private int cropMode;
    private EditExportHandler exportHandler;
    private EditDragMediaView dragMediaView;
    private RelativeLayout pipLayout;
    private final int bufferSize;
    //endregion

    //region Pad-specific views
    private LoadingDialog loadingDialog;
    private LinearLayout contentLayout;
    private FrameLayout previewContainer;
    private ImageView fullPlayButton, bottomIcon, playButton;
    private TextView timeText2;

    // Bottom menu views
    private HorizontalEditMenuView editMenuView, deleteButton, copyButton, audioMenuView;

    // Effect result
    private EffectInfo effectInfo;

    // Data layout panels
    private LinearLayout dataLayoutA, dataLayoutB;

    private final ArrayList<AnimInfo> animInfoList;
    private DragLibraryView dragLibraryView;
    List<Scene> sceneList;
    private boolean isFullScreen, isDataOnLeft;
    private boolean isPrepared, isDirty;
    private boolean selectFromSdk, isMenuLocked;
    int editIndex;
    private int editMode;
    private int menuState;
    private boolean hasSeekTarget;

    private int previewEndTime;
    int pendingScrollPosition;
    private boolean hasPendingScroll;
    private OnCollaageListener collageListener;

    private CropFragment cropFragment;
    private View rootView;
    //endregion

    // ==================== Lifecycle ====================

    @Override
    protected void onInitData() {
        init();
    }

    private void showStickerMenu() {
        // Does nothing until all three views and handlers exist.
        if (previewContainer == null || editDataHandler == null || editMenuHandler == null) {
            return;
        }
        previewContainer.setVisibility(View.VISIBLE);
        editDataHandler.setEditMode(3);

        editMenuFragment = editMenuHandler.getMenuFragment();

        editMenuFragment.onClickMenu(3);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.text_sticker));
    }

    // ==================== Timeline / Scene state ====================

    public void resetPlaybackRange() {
        if (videoView == null) {
            return;
        }

        int duration = Utils.s2ms(videoView.getDuration());
        // A duration of 0 means the player has nothing loaded yet. An unchanged duration needs no
        // resize, so both cases leave the timeline untouched.
        if (duration == 0 || duration == totalDuration) {
            return;
        }

        totalDuration = duration;
        editDataHandler.setDuration(duration);

        if (editDataHandler.getEndingInfo() != null) {
            WordInfo info = editDataHandler.getEndingWord();
            if (info != null) {
                // This keeps the ending word pinned to the last endingDuration of the new length.
                // For example, a 20000 ms timeline with a 2 s ending gives the range 18000–20000.
                info.setTimelineRange(totalDuration - Utils.s2ms(EditValueUtils.endingDuration), totalDuration, true);
            }
        }

        resizeTimeline(totalDuration);
        // The playhead is clamped to [0, totalDuration] so the time label never shows a value past
        // the end after the timeline shrinks.
        int progress = Math.max(0, Math.min(getCurrentPosition(), totalDuration));
        String timeText = getTime(progress) + "/" + getTime(totalDuration);
        timeText2.setText(timeText);
    }

    @Override
    public void resetEditor() {
        int editMode = editDataHandler.getEditMode();

        if (dataGroupView != null && dataGroupLayout.getVisibility() == View.VISIBLE) {
            TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
            if (dataInfo != null) {
                Object data = dataInfo.getData();
                if (data instanceof CollageInfo) {
                    EditKeyframeHandler.refreshMediaKeyframes(((CollageInfo) data).getMediaObject());
                } else if (data instanceof StickerInfo) {
                    EditKeyframeHandler.refreshStickerKeyframes((StickerInfo) data);
                } else if (data instanceof WordInfo) {
                    EditKeyframeHandler.refreshWordKeyframes((WordInfo) data);
                } else if (data instanceof SoundInfo) {
                    EditKeyframeHandler.refreshSoundKeyframes((SoundInfo) data);
                } else if (data instanceof WordInfoExt) {
                    EditKeyframeHandler.refreshWordExtKeyframes((WordInfoExt) data);
                } else if (data instanceof WordTemplateInfo) {
                    EditKeyframeHandler.refreshTemplateKeyframes((WordTemplateInfo) data);
                }
            }
            dataGroupView.invalidate();
            if (dataInfo != null) {
                // The same item is selected again after the redraw so the selection survives the
                // keyframe refresh.
                dataGroupView.setSelectId(dataInfo.getId());
            }
        } else if (editMode == 1) {
            // With no data group showing, only scene keyframes in mode 1 are refreshed.
            resetKeyframes(true);
            thumbLineGroup.zoomChange();
        }
    }

    // ==================== Utility methods ====================

    public int getCurrentIndex() {
        // The cached index is reused for up to 200 ms. It is recomputed from the playhead when it
        // falls outside sceneList or is older than that, so a burst of calls does only one lookup.
        if (currentIndex < 0 || currentIndex >= sceneList.size() || System.currentTimeMillis() - currentTimeMs > 200) {
            int idx = getSceneIndexAt(getCurrentPosition());
            currentTimeMs = System.currentTimeMillis();
            setSelectedIndex(idx);
        }
        return currentIndex;
    }

    @Override
    public boolean isCanAdd(int duration) {
        // Negative positions count as 0.
        int currentPosition = Math.max(duration, 0);
        int allDuration = totalDuration - editDataHandler.getEndingDuration();
        // The tail where nothing may be added is 1/20 of the length without the ending, capped at
        // 500 ms. For example, 60000 ms gives 3000, capped to 500, so adding fails after 59500;
        // 4000 ms gives 200, so adding fails after 3800.
        int threshold = Math.min(allDuration / 20, 500);
        if (currentPosition > allDuration - threshold) {
            onToast(R.string.add_failed);
            return false;
        }
        return true;
    }

    @Override
    public int getSceneNum() {
        return sceneList.size();
    }

    // ==================== ILoading interface ====================

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The shared loading dialog is cancelled as well, so either kind of loading indicator
        // closes.
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public void showLoading2(String string) {
        // The dialog is created once and reused. It cannot be dismissed by back or outside
        // touches, only by hideLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(string);
    }

    // ==================== IStateCallBack interface ====================

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public boolean applyEffect(EffectInfo info, String effectPath, boolean showLoading) {
        onVideoPause();
        if (showLoading) {
            // An earlier effect preview is still active, so the playhead goes back to where that
            // preview started before a new one begins.
            if (hasPendingScroll || hasSeekTarget) {
                seekAndScroll(pendingScrollPosition);
                hasPendingScroll = false;
                setPreview(false);
            }

            if (virtualVideo != null) {
                virtualVideo.clearEffects(videoView);
                ArrayList<EffectInfo> effectInfoList = editDataHandler.getEffectList();
                if (info != null) {
                    effectInfoList.add(info);
                }
                DataManager.loadEffects(virtualVideo, effectInfoList);
                virtualVideo.updateEffects(videoView);
            }

            // Preview the effect for three seconds from the current position
            pendingScrollPosition = getCurrentPosition();
            setPreview(true);
            // The preview window is three seconds from the current position. For example, from
            // 12000 ms the preview ends at 15000.
            previewEndTime = pendingScrollPosition + 3000;
            hasPendingScroll = true;
            seekAndScroll(pendingScrollPosition);
            refreshView();
            return true;
        } else {
            if (info == null) {
                if (virtualVideo != null) {
                    virtualVideo.clearEffects(videoView);
                    ArrayList<EffectInfo> effectInfoList = editDataHandler.getEffectList();
                    if (effectInfoList != null && effectInfoList.size() > 0) {
                        DataManager.loadEffects(virtualVideo, effectInfoList);
                    }
                    virtualVideo.updateEffects(videoView);
                }
                return true;
            } else {
                effectInfo = info;
                int mode = editDataHandler.getEditMode();
                if (mode == 1) {
                    if (currentIndex >= 0 && currentIndex < sceneList.size()) {
                        Scene scene = getCurrentScene();
                        int[] range = getSceneRange(currentIndex);
                        // Freezing needs more than 500 ms of the scene on both sides of the
                        // playhead. For example, in a scene spanning 4000–6000, only positions
                        // strictly between 4500 and 5500 pass.
                        if (scene.getDuration() > 1 && getCurrentPosition() - range[0] > 500
                                && range[1] - getCurrentPosition() > 500) {

                            thumbLineGroup.setIndex(currentIndex);
                            if (TextUtils.isEmpty(effectPath)) {
                                showLoading();
                                // The offset is measured from the scene's own start, in seconds.
                                // The scene is passed as copy() rather than the entry held in
                                // sceneList.
                                previewSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]),
                                        sceneList.get(currentIndex).copy());
                                return true;
                            }
                            // With a path supplied, the work is handed to the handler as message
                            // 25 carrying that path, instead of previewing the scene here.
                            Message message = Message.obtain();
                            message.what = 25;
                            message.obj = effectPath;
                            handler.sendMessage(message);
                            return true;
                        }
                        onToast(getString(R.string.error_freeze_no));
                    }
                    // This is reached when the index is out of range or the playhead is too close
                    // to a scene edge, and reports that nothing was applied.
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public void onTimeChanged(int type) {
        dataGroupView.setSelectId(type);

        if (editDataHandler.getEditMode() == 5) {
            TimeDataInfo<Object> dataInfo2 = dataGroupView.getCurrentData();
            if (dataInfo2 != null) {
                editMenuHandler.selectPip(dataInfo2.getIndex());
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (index == -1) {
            dataGroupView.setSelectIndex(-1);
            timeLineView.setIndex(-1);
            editDragHandler.unselect();
            editMenuFragment.clearSelection();
        } else {
            int type = dataGroupView.setSelectIndex(index);
            int editMode = editDataHandler.getEditMode();
            if (type != -1) {
                TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
                if (dataInfo == null) {
                    return;
                }
                // Modes 4 and 5 never show the side data panels.
                if (editMode != 4) {
                    if (editMode != 5) {
                        // Show the panel on the side of the item's midpoint relative to the playhead
                        if ((dataInfo.getTimelineEnd() - dataInfo.getTimelineStart()) / 2
                                + dataInfo.getTimelineStart() >= getCurrentPosition()) {
                            dataLayoutA.setVisibility(View.VISIBLE);
                            isDataOnLeft = true;
                            dataGroupView.setMove(true, false);
                            dataLayoutB.setVisibility(View.GONE);
                        } else {
                            isDataOnLeft = false;
                            dataLayoutA.setVisibility(View.GONE);
                            dataLayoutB.setVisibility(View.VISIBLE);
                            dataGroupView.setMove(false, true);
                        }
                        updateNavButtons(dataInfo, isDataOnLeft);
                    }
                }
                // These casts rely on modes 3002 and 3001 only ever selecting WordInfoExt and
                // WordTemplateInfo data.
                if (editMode == 3002) {
                    WordInfoExt tp = (WordInfoExt) dataInfo.getData();
                    editMenuFragment.setWordBindScene(tp.isBindScene());
                } else if (editMode == 3001) {
                    WordTemplateInfo tp = (WordTemplateInfo) dataInfo.getData();
                    editMenuFragment.setTemplateBindScene(tp.isBindScene());
                } else if (editMode == 3) {
                    editDragHandler.select(dataInfo.getIndex(), dataInfo.getType());
                } else if (editMode == 7) {
                    deleteButton.setEnabled(true);
                    copyButton.setEnabled(true);
                    audioMenuView.setEnabled(true);
                } else if (editMode == 9) {
                    editDragHandler.select(dataInfo.getIndex(), editMode);
                } else {
                    editDragHandler.select(dataInfo.getIndex(), editMode);
                }
            }
        }
    }

    // ==================== Track / Media selection ====================

    @Override
    public void onTrackerUpdate() {
        if (editMenuHandler != null) {
            editMenuHandler.refreshTracker();
        }
    }

    @Override
    public int selectItem(ImageItem mediaInfo, boolean z) {
        MediaObject mObject = createMediaObject(mediaInfo);
        if (mObject == null) {
            // Returns 2 when no media object can be built from the item, and 0 once a scene has
            // been appended and the preview rebuilt.
            return 2;
        }

        MediaObject object = resolveMedia(mObject);

        Scene scene = VirtualVideo.createScene();
        scene.addMedia(object);
        sceneList.add(scene);
        refreshPreview(false, false);
        return 0;
    }

    public void refreshPreview(boolean scene, boolean isShowLoading) {
        // The prepared flag is cleared before any reload so that nothing acts on the old build
        // while the new one loads.
        isPrepared = false;
        if (virtualVideo == null) {
            virtualVideo = new VirtualVideo();
        }

        // The scene path keeps the player as it is and only reloads preview data and music. The
        // other path resets both the player and the virtual video and rebuilds them.
        if (scene) {
            onVideoPause();
            DataManager.loadPreview(virtualVideo, editDataHandler, 2, false);
            virtualVideo.updateMusic(videoView);// Load background music / sound effects
            hideLoading();
        } else {
            if (videoView == null) {
                hideLoading();
                return;
            }
            videoView.reset();
            virtualVideo.reset();
            videoView.setBackgroundColor(getResources().getColor(R.color.pad_bg_color));

            applyPreviewAspectRatio();

            // When isShowLoading is true, the player is reset here but not rebuilt.
            if (!isShowLoading) {
                addDataSource(virtualVideo, false);
                try {
                    virtualVideo.build(videoView);
                } catch (InvalidStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void clickView(View view) {
        if (cropFragment != null) {
            cropFragment.clickView(view);
        }
    }

    @Override
    public void onImageTouch(ImageItem imageItem, MotionEvent motionEvent, int[] iArr) {
        thumbLineGroup.setTips(false);
        dragLibraryView.setVisibility(View.VISIBLE);
        dragLibraryView.setItem(imageItem, iArr);
        // The PiP outline is drawn only when at least one scene already exists.
        if (sceneList.size() > 0) {
            dragLibraryView.setDrawPip(true);
        }
        dragLibraryView.dispatchTouchEvent(motionEvent);
    }

    @Override
    public EditDragHandler getDragHandler() {
        return editDragHandler;
    }

    // ==================== Playback state ====================

    @Override
    public void onSelectId(int id) {
        if (dataGroupLayout != null && dataGroupLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.setSelectId(id, false);
        }
    }

    @Override
    public String getTime(int progress) {
        return DateTimeUtils.formatTime(progress, true, true);
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public void stopPreview() {
        thumbLineGroup.setMute(editDataHandler.isMute());
    }

    @Override
    public void onImageSelected(ImageItem mediaInfo, boolean isSdk) {
        $(R.id.tv_promptss).setVisibility(View.GONE);
        selectFromSdk = isSdk;
        ArrayList<MediaObject> list = new ArrayList<>();
        MediaObject object = createMediaObject(mediaInfo);
        if (object != null) {
            if (isSdk) {
                addMediaScene(object);
                return;
            }

            int editMode = editDataHandler.getEditMode();

            if (isMenuLocked) {
                // A replacing video must last at least cropMode ms. For example, with cropMode
                // 3000, a 2.5 s clip is rejected with a prompt.
                if (cropMode > 0 && object.getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                        && object.getDuration() < Utils.ms2s(cropMode)) {
                    float time = Utils.ms2s(cropMode);
                    onToast(getString(R.string.media_time_prompt, time));
                    return;
                }
                // The scroll position is captured before the rebuild and restored afterwards with
                // seekTo, converted to seconds.
                int progress = thumbScrollView.getProgress();

                if (editMode == 5) {
                    replaceCollageMedia(object);
                    editMenuFragment.onPipReplaced();
                } else if (editMode == 1) {
                    replaceMedia(object);
                }
                // Replace mode is one-shot. The lock and the required length are cleared once a
                // single item has replaced the media.
                isMenuLocked = false;
                cropMode = 0;
                pipLayout.setVisibility(View.GONE);
                refreshPreview(false, false);
                videoView.seekTo(Utils.ms2s(progress));
                return;
            }

            if (pipLayout.getVisibility() != View.VISIBLE && editMode != 5) {
                // The first media goes through loadMediaObject. Later ones are appended to the
                // existing scenes.
                if (sceneList.size() < 1) {
                    loadMediaObject(object);
                } else {
                    list.add(object);
                    addMediaObjects(list, null);
                    if (editMenuFragment == null) {
                        editMenuFragment = editMenuHandler.getMenuFragment();
                    }
                    editMenuFragment.onMediaAdded();
                }
            } else {
                restoreEditUi();
                int progress = thumbScrollView.getProgress();
                if (editMenuFragment == null) {
                    editMenuFragment = editMenuHandler.getMenuFragment();
                }
                editMenuFragment.clearSelection();
                if (editMode == 5) {
                    ((HorizontalEditMenuView) $(R.id.rb_pip)).setBackground(false);
                    addPipObject(object, progress);
                } else if (editMode == 4) {
                    addAudioFromMedia(object);
                } else if (editMode == 8
                        || editMode == 1) {
                    editMenuHandler.setMediaPath(object.getMediaPath());
                } else if (editMode == 13) {
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(object);
                    showCropFragment(3, scene, false);
                } else if (editMode == 10) {
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(object);
                    showCropFragment(4, scene, false);
                }
                pipLayout.setVisibility(View.GONE);
                refreshPreview(false, false);
                videoView.seekTo(Utils.ms2s(progress));
            }
        }
    }

    @Override
    public FrameLayout getContainer() {
        return previewContainer;
    }

    // ==================== Menu state management ====================

    @Override
    public void setSeekEnabled(boolean enable) {
        adjustEditRowMargins();
        if (editMenuFragment == null) {
            editMenuFragment = editMenuHandler.getMenuFragment();
        }
        editMenuFragment.clearSelection();

        GlideCacheUtil.getInstance().clearMemory(this);

        hideMenuFragment(false);
        int editMode = editDataHandler.getEditMode();

        if (editMode == 7) {
            dataGroupView.setSelectIndex(-1);
        } else if (editMode == 11) {
            // Mode 11 returns to the mode saved in editIndex. The saved value is then reset to 0.
            editDataHandler.setEditMode(editIndex);
            editIndex = 0;
            onVideoPause();
            seekAndScroll(pendingScrollPosition);
            setSelectedIndex(-1);
            thumbLineGroup.setIndex(currentIndex);
        } else if (editMode == 10) {
            editDataHandler.setEditMode(9);
        } else if (editMode == 6) {
            if (enable) {
                onRefresh(true);
            } else {
                onEditReady();
            }
            dataGroupView.getCurrentData();
            refreshTimeline(true);
        } else if (editMode == 5) {
            int dataIndex = dataGroupView.getIndex();
            updateProgress(getCurrentPosition());
            editMenuHandler.selectPip(dataIndex);
            refreshTimeline(true);
            dataGroupView.setIndex(dataIndex);
            if (editMenuFragment != null) {
                editMenuFragment.updateMenuState();
            }
            editMenuFragment.setPipEditing(false);
        } else if (editMode == 3) {
            if (enable) {
                bottomIcon.setVisibility(View.VISIBLE);
                // Removing any queued 32 first means repeated calls restart the 1500 ms delay
                // instead of stacking messages.
                handler.removeMessages(32);
                handler.sendEmptyMessageDelayed(32, 1500);
            }
            refreshTimeline(true);
            editMenuFragment.closeDataMenu();
            editDragHandler.unselect();
        } else if (editMode == 9) {
            editMenuFragment.closeDataMenu();
        } else if (editMode == 4) {
            dataGroupView.invalidate();
            onRefresh(false);
        } else if (editMode == 1) {
            toggleAnimPreview(true);
            selectSceneAt(getCurrentPosition());
            editMenuFragment.closeMediaMenu();
        } else if (editMode == 300) {
            refreshTimeline(true);
            editMenuFragment.closeDataMenu();
        }
        // The mode is read again because the branches above may have switched it, for example from
        // 11 back to editIndex or from 10 to 9.
        int groupMode = editDataHandler.getEditMode();
        if (groupMode != 8) {
            thumbLineGroup.setHideHandle(false);
        }
        // Menu views stay enabled only for modes 1, 8, 5 and 4.
        if (groupMode != 1
                && groupMode != 8
                && groupMode != 5
                && groupMode != 4) {
            setMenuViewsEnabled(false);
        }

        if (groupMode == 1) {
            if (editMenuFragment != null) {
                editMenuFragment.updateMenuState();
            }
            updateTimelineMode(EditValueUtils.defaultTimelineMode, 0);
        }
        // Forces a redraw after the mode change even when playback is paused.
        videoView.refresh();

        setOperationType(groupMode);
        setMenuEnabled2(true);
        dataLayoutA.setVisibility(View.GONE);
        dataLayoutB.setVisibility(View.GONE);
    }

    // ==================== Video playback callbacks ====================

    @Override
    public Scene getCurrentScene() {
        int index = getCurrentIndex();
        // getCurrentIndex may refresh currentIndex from the playhead before the lookup.
        return sceneList.get(index);
    }

    /**
     * Returns the timeline range of the scene at the current index.
     */
    @Override
    public int[] getIndexTime() {
        return getSceneRange(currentIndex);
    }

    @Override
    public void refreshView() {
        // A playhead within 100 ms of the end restarts from 0, so pressing play at the end replays
        // instead of stopping at once.
        if (Math.abs(getCurrentPosition() - totalDuration) < 100) {
            seekAndScroll(0);
        }

        videoView.start();
        playButton.setBackgroundResource(R.drawable.pad_btn_edit_pause);
        if (isFullScreen) {
            fullPlayButton.setImageResource(R.drawable.pad_btn_edit_pause);
        }
        // Listeners are told about the play state only after the player and the buttons have been
        // updated.
        notifyPlayState();
    }

    @Override
    public float getPreviewAsp() {
        float pvAsp = editDataHandler.getPreviewAsp();
        return pvAsp;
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
    public int getCurrentPosition() {
        // Reports 0 until the player view exists.
        return videoView != null ? Utils.s2ms(videoView.getCurrentPosition()) : 0;
    }

    @Override
    public int getDuration() {
        return totalDuration;
    }

    // ==================== Player state callbacks ====================

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the drag library view is showing, every touch goes only to it and is consumed, so
        // nothing underneath reacts mid-drag.
        if (dragLibraryView.getVisibility() == View.VISIBLE) {
            dragLibraryView.onTouchEvent(ev);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void updateEffect(EffectInfo effectInfo, String compileInfo, int progress) {
        // An earlier timed preview is undone first: playback pauses and the playhead returns to
        // where that preview started.
        if (hasSeekTarget) {
            onVideoPause();
            seekAndScroll(pendingScrollPosition);
            setPreview(false);
        }
        // A negative progress leaves the effects unchanged, apart from ending any earlier preview.
        if (progress < 0) {
            return;
        }

        if (effectInfo == null) {
            seekAndScroll(progress);
            if (TextUtils.isEmpty(compileInfo)) {
                showLoading();
                setSelectedIndex(getCurrentIndex());
                int[] range = getSceneRange(currentIndex);
                previewSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]),
                        sceneList.get(currentIndex).copy());
            } else {
                Message message = Message.obtain();
                message.what = 25;
                message.obj = compileInfo;
                handler.sendMessage(message);
            }
        } else if (effectInfo.getFilterId() == -1) {
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> effects = editDataHandler.getEffectList();
            effects.add(effectInfo);
            DataManager.loadEffects(virtualVideo, effects);
            virtualVideo.updateEffects(videoView);
        } else {
            // The preview lasts as long as the effect, at least 1000 ms, starting from the current
            // position. For example, a 0.4 s effect gives 400, raised to 1000, so from 5000 it
            // ends at 6000.
            previewEndTime = Utils.s2ms(effectInfo.getEndTime() - effectInfo.getStartTime());
            previewEndTime = Math.max(1000, previewEndTime);
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> effects = editDataHandler.getEffectList();
            effects.add(effectInfo);
            DataManager.loadEffects(virtualVideo, effects);
            virtualVideo.updateEffects(videoView);
            setPreview(true);
            pendingScrollPosition = getCurrentPosition();
            hasPendingScroll = true;
            previewEndTime = previewEndTime + pendingScrollPosition;
            refreshView();
        }
    }

    // ==================== Menu management ====================

    @Override
    public List<CollageInfo> getCollageInfoList() {
        return editDataHandler.getCollageList();
    }

    // ==================== Activity result handling ====================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 601:
                // For request 601, result code 113 is passed to SdkEntry.record and nothing else
                // is handled.
                if (resultCode == 113) {
                    SdkEntry.record(this, requestCode);
                    return;
                } else {
                    onSelectResult(resultCode, data);
                }
                break;
            case 605:
                onSelectResult(resultCode, data);
                break;
            case 604:
                addAudioFromResult(resultCode, data);
                break;
            case 606:
                onCropResult(resultCode, data);
                break;
            case 607:
                onAlbumResult(resultCode, data);
                break;
            case 608:
                onMediaResult(resultCode, data);
                break;
            case 610:
                onSceneResult(resultCode, data);
                break;
            case 611:
                handleMediaPicked(resultCode, data);
                break;
            case 615:
                onCoverResult(resultCode, data);
                break;
            case 616:
                handleAudioResult(resultCode, data);
                break;
            case 618:
                handleIntent(data);
                break;
            default:
                // Any request code not listed above is passed on to the menu handler.
                editMenuHandler.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
