package com.pelvovik.activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.LoadingDialog;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑页面
 */
public class EditActivity extends BaseActivity implements
        View.OnClickListener,
        VideoHandlerListener,
        ILoading,
        ITrackerListener,
        VideoExportListener {

    /**
     * 视频大小
     */
    private BaseVirtual.Size videoSize;
    private ImageView playButton;
    private TextView progressText;
    CenterlineView centerlineView;
    ThumbHorizontalScrollView thumbScrollView;
    private LinearLayout bottomBar;
    private LoadingDialog loadingDialog;
    private TimelineView timelineView;
    RelativeLayout editPanel;
    ThumbNailLineGroup thumbNailGroup;
    private LinearLayout bottomBarLayout;
    AudioView audioView;
    private ImageView backButton;
    DataTimeLineView dataTimeLineView;
    DataGroupView dataGroupView;
    LinearLayout menuLayout;
    EditMenuHandler menuHandler;
    private Transition transition;
    /**
     * 数据处理
     */
    EditDataHandler dataHandler;
    private EditKeyframeHandler keyframeHandler;
    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;
    private EffectInfo effectInfo;
    private DragBorderLineView dragBorderLineView;
    private ImageView miniPlayButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private View overlayView;
    long lastIndexTime;
    int currentIndex;
    private VirtualVideoView videoView;
    private RelativeLayout contentLayout;
    VirtualVideo virtualVideo;
    private EditDragView dragView;
    //动画资源
    private final ArrayList<AnimInfo> animInfos;
    private final int defaultDuration;
    int totalDuration;
    private int minDuration;
    private float asp;
    List<Scene> sceneList;
    private int lastSceneIndex;
    private boolean fullScreen;
    private boolean booksFlag;
    boolean hasChanges;
    private boolean initialized;
    boolean audioMode;
    private boolean booksMode;
    /**
     * 效果预览
     */
    private boolean effectPreviewing;
    int dragOffset;
    int insertStartTime;
    private boolean effectActive;
    private SparseArray<PreviewPositionListener> positionListeners;
    private boolean resumed;
    private boolean autoPlayEnabled;
    Handler uiHandler;

    /**
     * 当前视频时间
     */
    private void updatePlaybackPosition(int mSec) {
        refreshDuration();
        // Call refreshDuration first so the clamp and the "current/total" text use the player's
        // current length. The shown time is kept within 0..totalDuration, while the raw mSec is
        // still passed to the selection and mode checks below.
        int del = Math.max(0, Math.min(mSec, totalDuration));
        String timeText = getTime(del) + "/" + getTime(totalDuration);
        progressText.setText(timeText);
        if (fullScreen) {
            currentTimeText.setText(getTime(del));
        }
        if (dataGroupView.getIndex() != -1) {
            updateSelectionPosition(mSec);
        }
        int currentMode = dataHandler.getEditMode();
        if (currentMode == 1) {
            int[] range = getSceneTimeRange(currentIndex);
            // In scene mode, act only when the playhead has left the current scene's range. With
            // the menu fragment open, the selection follows the new scene. Otherwise the pending
            // menu selection is applied only while there are no unsaved changes.
            if (del < range[0] || del > range[1]) {

                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    setCurrentSceneIndex(getCurrentIndex());
                    thumbNailGroup.setIndex(currentIndex);

                    if (dragMediaView.getVisibility() == View.VISIBLE) {
                        showDragMode(true);
                    }

                    menuHandler.switchScene();
                    lastSceneIndex = currentIndex;
                } else {
                    if (!hasChanges) {
                        applyMenuSelection();
                    }
                }
            }
        } else if (currentMode == 8) {
            int[] range = getSceneTimeRange(currentIndex);
            // This mode compares the raw mSec, not the clamped value, against the scene range, and
            // always re-syncs the drag view and thumbnails to the new scene.
            if (mSec < range[0] || mSec > range[1]) {
                setCurrentSceneIndex(getCurrentIndex());
                showDragMode(true);
                thumbNailGroup.setIndex(currentIndex);
                menuHandler.switchScene();
            }
        } else if (currentMode == 4) {
            TimeDataInfo currentData = dataGroupView.getCurrentData();
            if (currentData != null) {
                // The back button, and the bottom bar outside audio mode, show only while the
                // playhead is inside the selected item's timeline. They are hidden when nothing is
                // selected.
                if (mSec < currentData.getTimelineStart() || mSec > currentData.getTimelineEnd()) {
                    backButton.setVisibility(View.GONE);
                    if (!audioMode) {
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    backButton.setVisibility(View.VISIBLE);
                    if (!audioMode) {
                        bottomBarLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                backButton.setVisibility(View.GONE);
                if (!audioMode) {
                    bottomBarLayout.setVisibility(View.GONE);
                }
            }
        }

        if (menuLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.freshKeyframe(mSec);
        }
        dispatchPreviewPosition(mSec);
        // Keyframe frames come from the first media of the current scene, so each scene is
        // expected to hold at least one media.
        if (keyframeHandler != null && currentIndex >= 0 && currentIndex < sceneList.size()) {
            keyframeHandler.showMediaFrame(mSec, sceneList.get(currentIndex).getAllMedia().get(0), getSceneTimeRange(currentIndex), dragMediaView);
        }
    }

	private void updateTimelineWidth(int duration) {
        // A positive minDuration sets the lowest duration used for sizing. A zero or negative
        // minDuration leaves the duration as given.
        if (duration < minDuration && minDuration > 0) {
            duration = minDuration;
        }
        DisplayMetrics displayMetrics = CoreUtils.getMetrics();
        //总的时间轴的长度
        int marginWidth = displayMetrics.widthPixels;
        // Line width is the number of thumbnail items (rounded up) times the item width. For
        // example, with a 1 s item and a 100 px item width, 2500 ms gives ceil(2.5 × 100) = 250
        // px.
        int mWidth = (int) Math.ceil(duration * 1f / Utils.s2ms(EditValueUtils.THUMB_ITEM_TIME) * EditValueUtils.THUMB_ITEM_WIDTH);
        // Every track view below gets the same width, the line width plus one screen width, so
        // they scroll in step.
        int viewWidth = mWidth + marginWidth;
        thumbScrollView.setDuration(duration);
        thumbScrollView.setLineWidth(mWidth);
        ViewGroup.LayoutParams lp = bottomBar.getLayoutParams();
        lp.width = viewWidth;
        bottomBar.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = timelineView.getLayoutParams();
        lp2.width = viewWidth;
        timelineView.setLayoutParams(lp2);

        ViewGroup.LayoutParams lp3 = thumbNailGroup.getLayoutParams();
        lp3.width = viewWidth;
        thumbNailGroup.setLayoutParams(lp3);

        ViewGroup.LayoutParams lp4 = audioView.getLayoutParams();
        lp4.width = viewWidth;
        audioView.setLayoutParams(lp4);

        ViewGroup.LayoutParams lp5 = menuLayout.getLayoutParams();
        lp5.width = viewWidth;
        menuLayout.setLayoutParams(lp5);

        ViewGroup.LayoutParams lp6 = dataGroupView.getLayoutParams();
        lp6.width = viewWidth;
        dataGroupView.setLayoutParams(lp6);

        // This width is built from totalDuration rather than the floored duration, so it can be
        // narrower than the views above when minDuration applies.
        int timelineWidth = (int) Math.ceil(Utils.ms2s(totalDuration) / EditValueUtils.THUMB_ITEM_TIME
                * EditValueUtils.THUMB_ITEM_WIDTH) + marginWidth;
        dataTimeLineView.setWidth(timelineWidth);
    }

	/**
	 * 修改比例
	 */
	private void changeAspectRatio(float dataAsp) {
        // needAutoFit and the container size are read before the ratio and layout change, so
        // applyRatioChange receives the old state.
        boolean needAutoFit = !sceneList.get(0).getAllMedia().get(0).isShowByRectF();
        //原始设置
        float last = dataHandler.getAspectRatio();
        //比例变化
        dataHandler.setAspectRatio(dataAsp);
        setEditState(2);
        int w = previewContainer.getWidth();
        int h = previewContainer.getHeight();

        //兼容原始设计带旋转的竖屏的视频
        fixPreviewSize();
        // A ratio of 0 means no fixed ratio. For rotated media in landscape, the canvas is set
        // with width and height swapped, and asp follows that swapped size.
        if (dataHandler.getAspectRatio() == 0) {
            MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
            int angle = mediaObject.getShowAngle();
            if (angle != 0) {
                if (mediaObject.checkIsLandRotate()) {
                    //设置一下设预览尺寸
                    setCanvasSize(videoSize.height, videoSize.width);
                    asp = videoSize.width / (videoSize.height + 0f);
                }
            }
        }

        refreshPreviewLayout();

        // Changes of 0.01 or less are treated as no change and only refresh the effect. A real
        // change shows loading and applies the new ratio 200 ms later, using the size measured
        // before the change.
        if (Math.abs(dataAsp - last) > 0.01f) {
            showLoading();
            previewContainer.postDelayed(() ->
                    applyRatioChange(w, h, needAutoFit), 200);
        } else {
            //刷新效果
            uiHandler.sendEmptyMessage(24);
        }

    }

    private void updatePreviewAspectRatio() {
        float dataAsp1 = dataHandler.getAspectRatio();
        // A ratio of 0 falls back to asp.
        if (dataAsp1 != 0) {
            videoView.setPreviewAspectRatio(dataAsp1);
        } else {
            videoView.setPreviewAspectRatio(asp);
        }
    }

	/**
	 * 通知预览就绪
	 */
	private void notifyPreviewEnd() {
		// Nothing is registered yet, so there is nothing to notify. Only listeners that are also
		// PreviewListener receive this callback.
		if (positionListeners == null) {
			return;
		}
		for (int i = 0; i < positionListeners.size(); i++) {
			PreviewPositionListener listener = positionListeners.valueAt(i);
			if (listener instanceof PreviewListener) {
				((PreviewListener) listener).onPreviewReady();
			}
		}
	}

	/**
	 * 通知播放暂停
	 */
	private void notifyPlayPauseChanged() {
        // Same rule as above: only PreviewListener entries are told the current play state.
        if (positionListeners == null) {
            return;
        }
        for (int i = 0; i < positionListeners.size(); i++) {
            PreviewPositionListener listener = positionListeners.valueAt(i);
            if (listener instanceof PreviewListener) {
                ((PreviewListener) listener).onPlayPause(isPlaying());
            }
        }
    }

    /**
     * 点击快速定位 首尾
     */
    private void fastPositionData(boolean isStart) {
        TimeDataInfo info = dataGroupView.getCurrentData();
        if (info == null) {
            return;
        }

        // The undo step is saved before the item's times and rect are changed, so undo restores
        // the old placement.
        dataHandler.saveUndoStep(info.getType());
        int[] values;
        if (isStart) {
            // judgmentCorrect returns start, end, left and right (pixels) for the requested span.
            // The result may fall short of 0 or totalDuration when other data is in the way.
            values = dataGroupView.judgmentCorrect(true, dataGroupView.getIndex(), 0, info.getTimelineEnd());
            info.setTimeLine(values[0], values[1]);
            // The rect's vertical band comes from the item's level: top = level × line height,
            // bottom = (level + 1) × line height.
            info.setShowRectF(values[2], info.getLevel() * EditValueUtils.DATA_LINE_HEIGHT, values[3], (info.getLevel() + 1) * EditValueUtils.DATA_LINE_HEIGHT);
        } else {
            values = dataGroupView.judgmentCorrect(false, dataGroupView.getIndex(), info.getTimelineStart(), totalDuration);
            info.setTimeLine(values[0], values[1]);
            info.setShowRectF(values[2], info.getLevel() * EditValueUtils.DATA_LINE_HEIGHT, values[3], (info.getLevel() + 1) * EditValueUtils.DATA_LINE_HEIGHT);
        }
        info.apply(false);
        setEditState(info.getType());
        dataGroupView.invalidate();
        updateTrimButtons(info, isStart);

        if (isStart) {
            // A toast appears only when the item could not reach the very start (or, below, the
            // very end).
            if (info.getTimelineStart() > 0) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
        } else {
            if (info.getTimelineEnd() < totalDuration) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
        }
        // Type 7 data also needs onEditReady after the move.
        if (info.getType() == 7) {
            onEditReady();
        }
        if (!audioMode) {
            dataTimeLineView.invalidate();
        }
    }

    @Override
    public boolean applyEffect(EffectInfo second, String editPath, boolean isBg) {
        onVideoPause();
        // The background path reloads all stored effects plus the given one. It then previews from
        // the current position, with dragOffset set 3000 ms past that start.
        if (isBg) {
            if (effectActive || effectPreviewing) {
                // A running effect preview is ended first and the playhead is returned to where it
                // began.
                seekAndScroll(insertStartTime);
                effectActive = false;
                setPreview(false);
            }
            if (virtualVideo != null) {
                virtualVideo.clearEffects(videoView);
                ArrayList<EffectInfo> list = dataHandler.getEffectInfos();
                if (second != null) {
                    list.add(second);
                }
                DataManager.loadEffects(virtualVideo, list);
                virtualVideo.updateEffects(videoView);
            }
            insertStartTime = getCurrentPosition();
            setPreview(true);
            dragOffset = insertStartTime + 3000;
            effectActive = true;
            seekAndScroll(insertStartTime);
            refreshView();
            return true;
        }
        //全局特效移除
        if (second == null) {
            if (effectActive || effectPreviewing) {
                seekAndScroll(insertStartTime);
                effectActive = false;
                setPreview(false);
            }
            if (virtualVideo != null) {
                virtualVideo.clearEffects(videoView);
                ArrayList<EffectInfo> list = dataHandler.getEffectInfos();
                if (list != null && list.size() > 0) {
                    DataManager.loadEffects(virtualVideo, list);
                }
                virtualVideo.updateEffects(videoView);
            }
            return true;
        }
        effectInfo = second;
        //操作场景
        if (dataHandler.getEditMode() == 1) {
            // Returns false when no scene is selected.
            if (currentIndex < 0 || currentIndex >= sceneList.size()) {
                return false;
            }
            int[] range = getSceneTimeRange(currentIndex);
            thumbNailGroup.setIndex(currentIndex);
            // With no path, the current scene is rebuilt in the background at the playhead's
            // offset (in seconds) inside the scene. With a path, the work is handed to the UI
            // handler as message 25.
            if (TextUtils.isEmpty(editPath)) {
                showLoading();
                loadSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]), sceneList.get(currentIndex).copy());
            } else {
                Message msg = Message.obtain();
                msg.what = 25;
                msg.obj = editPath;
                uiHandler.sendMessage(msg);
            }
        }
        return true;
    }

    /**
     * 更新 特效
     */
    @Override
    public void updateEffect(EffectInfo effectInfo, String path, int startTime) {
        if (effectPreviewing) {
            onVideoPause();
            seekAndScroll(insertStartTime);
            setPreview(false);
        }
        // A negative start only ends the preview; nothing is applied.
        if (startTime < 0) {
            return;
        }
        if (effectInfo == null) {
            seekAndScroll(startTime);
            if (TextUtils.isEmpty(path)) {
                showLoading();
                setCurrentSceneIndex(getCurrentIndex());
                int[] range = getSceneTimeRange(currentIndex);
                loadSceneAsync(Utils.ms2s(getCurrentPosition() - range[0]), sceneList.get(currentIndex).copy());
            } else {
                Message msg = Message.obtain();
                msg.what = 25;
                msg.obj = path;
                uiHandler.sendMessage(msg);
            }
        } else if (effectInfo.getFilterId() == -1) {
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> list = dataHandler.getEffectInfos();
            list.add(effectInfo);
            DataManager.loadEffects(virtualVideo, list);
            virtualVideo.updateEffects(videoView);
        } else {
            // The preview length is the effect's span in ms, at least 1000. For example, a 0.4 s
            // effect gives 1000 and a 2.5 s effect gives 2500.
            dragOffset = Math.max(1000, dragOffset = Utils.s2ms(effectInfo.getEndTime() - effectInfo.getStartTime()));
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> list = dataHandler.getEffectInfos();
            list.add(effectInfo);
            DataManager.loadEffects(virtualVideo, list);
            virtualVideo.updateEffects(videoView);

            setPreview(true);
            // insertStartTime is taken before the seek, so ending the preview returns to the
            // position the user was at.
            insertStartTime = getCurrentPosition();
            seekAndScroll(startTime);
            effectActive = true;
            // After the seek, dragOffset becomes an absolute end time: seek position + preview
            // length.
            dragOffset = dragOffset + getCurrentPosition();
            refreshView();
        }
    }

    /**
     * 按id选中时间轴上的数据
     */
    @Override
    public void onTimeChanged(int adsType) {
        if (!audioMode) {
            menuLayout.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.VISIBLE);
            if (!audioMode) {
                centerlineView.setMode(true);
            }
            ArrayList<TimeDataInfo> mList = dataHandler.getAllDataList();
            int index = -1;
            TimeDataInfo info;
            int id;
            int oriMode;
            for (int j = 0; j < mList.size(); j++) {
                info = mList.get(j);
                id = info.getId();
                if (adsType == id) {
                    oriMode = info.getType();
                    index = j;
                    dataGroupView.start(dataHandler, info);
                    dataGroupView.setSelectId(adsType);
                    dataTimeLineView.setId(adsType);
                    // These data types are selected without the edit panel.
                    if (oriMode == 12 || oriMode == 9 ||
                            oriMode == 999 ||
                            oriMode == 6 ||
                            oriMode == 7) {
                        editPanel.setVisibility(View.GONE);
                    }
                    break;
                }
            }
            // No item has this id, so the menu and centre-line mode are cleared.
            if (index < 0) {
                menuLayout.setVisibility(View.GONE);
                centerlineView.setMode(false);
            }
        } else {
            dataGroupView.setSelectId(adsType);
            if (dataHandler.getEditMode() == 5) {
                menuHandler.refreshPipLevel(dataGroupView.getCurrentData().getIndex());
            }
        }
    }

    @Override
    public FrameLayout getContainer() {
        return previewContainer;
    }

    public int getCurrentIndex() {
        // The cached index is recomputed only when it is out of range or older than 200 ms. This
        // limits scene lookups during playback.
        if (currentIndex < 0 || currentIndex >= sceneList.size()
                || System.currentTimeMillis() - lastIndexTime > 200) {
            int index = findSceneIndexByTime(getCurrentPosition());
            lastIndexTime = System.currentTimeMillis();
            setCurrentSceneIndex(index);
        }
        return currentIndex;
    }

    @Override
    public int getCurrentPosition() {
        // The player reports seconds. This converts to ms and returns 0 when there is no view.
        return videoView != null ? Utils.s2ms(videoView.getCurrentPosition()) : 0;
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
    public float getPreviewAsp() {
        return dataHandler.getAspectRatio();
    }

    @Override
    public int[] getIndexTime() {
        return getSceneTimeRange(currentIndex);
    }

    @Override
    public void refreshView() {
        // Starting within 100 ms of the end restarts from 0.
        if (Math.abs(getCurrentPosition() - totalDuration) < 100) {
            seekAndScroll(0);
        }
        videoView.start();
        playButton.setImageResource(R.drawable.btn_edit_pause);
        if (fullScreen) {
            miniPlayButton.setImageResource(R.drawable.btn_edit_pause);
        }
        notifyPlayPauseChanged();
    }

    @Override
    public int getDuration() {
        return totalDuration;
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Both the local dialog and the shared loading dialog are dismissed.
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    String draftPath;
    public void loadVideo(boolean addMusic) {
        booksFlag = false;
        // The VirtualVideo is created once and reused on later loads.
        if (virtualVideo == null) {
            virtualVideo = new VirtualVideo();
        }
        // The music path only reloads the audio into the existing player, with no reset or
        // rebuild.
        if (addMusic) {
            onVideoPause();
            DataManager.loadPreview(virtualVideo, dataHandler, 2, false);
            virtualVideo.updateMusic(videoView);
            hideLoading();
        } else {
            if (videoView == null) {
                hideLoading();
                return;
            }
            // A full load resets player and data, applies the ratio, re-adds all sources and
            // rebuilds. Auto play is turned off before building.
            videoView.reset();
            virtualVideo.reset();
            videoView.setBackgroundColor(Color.BLACK);
            updatePreviewAspectRatio();
            addDataSource(virtualVideo,false);
            autoPlayEnabled = false;
            try {
                virtualVideo.build(videoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<CollageInfo> getCollageInfoList() {
        return dataHandler.getCollageInfos();
    }

    private String currentPath;

    /**
     * 刷新当前选中数据的关键帧
     */
    @Override
    public void resetEditor() {
        int mode = dataHandler.getEditMode();
        // Keyframes of the selected item are trimmed by its data type before the group view is
        // restarted. Without a visible menu, scene mode refreshes the scene keyframes instead.
        if (dataGroupView != null && menuLayout.getVisibility() == View.VISIBLE) {
            TimeDataInfo info = dataGroupView.getCurrentData();
            if (info != null) {
                Object object = info.getData();
                if (object instanceof CollageInfo) {
                    EditKeyframeHandler.trimMediaAnimation(((CollageInfo) object).getMediaObject());
                } else if (object instanceof StickerInfo) {
                    EditKeyframeHandler.trimStickerAnimations((StickerInfo) object);
                } else if (object instanceof WordInfo) {
                    EditKeyframeHandler.trimWordAnimations((WordInfo) object);
                } else if (object instanceof SoundInfo) {
                    EditKeyframeHandler.trimSoundMixPoints((SoundInfo) object);
                } else if (object instanceof WordInfoExt) {
                    EditKeyframeHandler.trimWordExtAnimations((WordInfoExt) object);
                } else if (object instanceof WordTemplateInfo) {
                    EditKeyframeHandler.trimWordTemplateAnimations((WordTemplateInfo) object);
                }
            }
            // start runs even when no item is selected. The selection id is restored only when
            // there is one.
            dataGroupView.start(dataHandler, info);
            if (info != null) {
                dataGroupView.setSelectId(info.getId());
            }
        } else if (mode == 1) {
            refreshKeyframeState(true);
            thumbNailGroup.zoomChange();
        }
    }

    @Override
    public List<Scene> getSceneList() {
        return sceneList;
    }

    @Override
    public String getTime(int millisecond) {
        return DateTimeUtils.stringForMillisecondTime(millisecond, true, true);
    }

    @Override
    public int getSceneNum() {
        return sceneList.size();
    }

    @Override
    public void showLoading2(String message) {
        // Built once and not cancelable. It is shown only if hidden, and the message updates on
        // every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                    .setCanceledOnTouchOutside(false).create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(message);
    }

    @Override
    public Scene getCurrentScene() {
        int index = getCurrentIndex();
        // getCurrentIndex may first re-sync the index to the playhead.
        return sceneList.get(index);
    }

    @Override
    public void stopPreview() {
        this.thumbNailGroup.setMute(dataHandler.isMute());
    }

    @Override
    public boolean isEditing() {
        return booksMode;
    }

    @Override
    public void onSubtitleChanged(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            Scene scene = VirtualVideo.createScene();
            try {
                scene.addMedia(filePath);
                applyDefaultMediaSettings(scene);
                scene.getAllMedia().get(0).setClearImageDefaultAnimation(true);
            } catch (InvalidArgumentException e) {
                return;
            }
            int index = getCurrentIndex();
            //末尾是片尾时，插入到片尾之前
            if (index == sceneList.size() - 1 && dataHandler.getTrailerInfo() != null) {
                index--;
            }
            int[] range = getSceneTimeRange(index);
            Scene orignal = sceneList.get(index);
            //继承场景切换
            if (transition != null) {
                orignal.setTransition(transition.copy());
                scene.setTransition(transition.copy());
            }
            sceneList.add(index + 1, scene);
            thumbNailGroup.addScene(index + 1, scene);
            thumbNailGroup.startLoadPicture(1);
            int duration = Utils.s2ms(scene.getDuration());
            // Data after the end of the previous scene is shifted by the new scene's length.
            dataHandler.insertTime(range[1], totalDuration, duration);
            // Any queued message 28 is removed so repeated inserts trigger only one.
            uiHandler.removeMessages(28);
            uiHandler.sendEmptyMessage(28);
            onRefresh(true);
            // Scrolling is posted so it runs after the thumbnails are laid out.
            thumbScrollView.post(() -> scrollToPosition(range));
            setEditState(1);
        }
    }

    @Override
    protected void onInitView() {
        init();
    }

    @Override
    public boolean isCanAdd(int position) {
        int max = Math.max(position, 0);
        int tailDuration = dataHandler.getTailDuration();
        int available = totalDuration - tailDuration;
        //末尾预留一段时间，不可添加
        if (max > available - Math.min(available / 20, 500)) {
            onToast(R.string.add_failed);
            return false;
        }
        return true;
    }

    /**
     * 时长变化时刷新时间轴
     */
    public void refreshDuration() {
        if (videoView == null) {
            return;
        }
        int duration = Utils.s2ms(videoView.getDuration());
        // A zero duration (player not ready) or an unchanged duration is ignored. Otherwise the
        // data, the trailer and the timeline width follow the new length.
        if (duration != 0 && duration != totalDuration) {
            totalDuration = duration;
            dataHandler.setDuration(duration);
            if (dataHandler.getTrailerInfo() != null) {
                WordInfo info = dataHandler.getTrailerWordInfo();
                if (info != null) {
                    // The trailer text keeps covering the last TAIL_DURATION of the video.
                    info.setTimelineRange(totalDuration - Utils.s2ms(EditValueUtils.TAIL_DURATION), totalDuration, true);
                }
            }
            updateTimelineWidth(totalDuration);
            String timeText = getTime(Math.max(0, Math.min(getCurrentPosition(), totalDuration))) + "/" + getTime(totalDuration);
            progressText.setText(timeText);
        }
    }
}
