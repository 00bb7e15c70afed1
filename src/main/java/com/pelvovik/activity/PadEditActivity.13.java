package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.cover.PadCoverFragment;
import com.pelvovik.handler.EditActivityHelper;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.PopLockHelper;
import com.pelvovik.utils.ThumbNailDownUtils;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.WeakDataHolder;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑
 */
public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener, VideoExportListener {

    VirtualVideo virtualVideo;
    long currentTimeMs;
    int currentIndex;
    List<Scene> sceneList;
    int totalDuration;
    int lastSelectedIndex;
    private boolean isFullScreen;
    private boolean isDragMode;
    private View rootView;
    private PreviewFrameLayout previewFrame;
    private VirtualVideoView videoView;
    private RelativeLayout coverLayout;
    private PadCoverFragment coverFragment;
    private String mediaPath;
    private ImageView bottomIcon;
    private ImageView playButton;
    private ImageView fullPlayButton;
    private RelativeLayout fullScreenLayout;
    private boolean wasPlaying;
    private boolean isMenuEditing;
    private ExportSelect exportSelect;
    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfig;

    private boolean isExampleMode;
    IEditHelper editHelper;
    ThumbNailLineGroup thumbLineGroup;
    AudioView audioView;
    DataGroupView dataGroupView;
    EditMenuHandler editMenuHandler;
    EditDataHandler editDataHandler;
    EditMenuFragment editMenuFragment;
    private EditDragMediaView dragMediaView;
    private EditDragView dragStickerView;
    private RelativeLayout overlayLayout;
    private EditExportHandler exportHandler;
    private HorizontalEditMenuView editMenuView;
    private ImageView cropOverlayImage;
    private LinearLayout layoutTextHint;
    private ImageView endImage;
    private RelativeLayout noviceLayout;
    private RelativeLayout pipLayout;

    private int editMode;
    private boolean hasPendingScroll;
    private boolean isPreviewing;
    private int previewEndTime;
    int pendingScrollPosition;
    private final ArrayList<AnimInfo> animInfoList;
    Handler handler;
    private SparseArray<PreviewPositionListener> positionListeners;

    private boolean isDataOnLeft;
    private boolean isProportionMode;
    private boolean needRefresh;
    private boolean isCoverShowing;
    private final int minDuration;
    private final int maxDuration;
    private final int bufferSize;
    EditDragHandler editDragHandler;

    private final BroadcastReceiver exportReceiver;

    @Override
    public void onBackPressed() {
        // With no scenes there is nothing to save, so back exits at once.
        if (sceneList.size() < 1) {
            finish();
            return;
        }
        // Each back press closes only the topmost layer. The order is cover, menu fragment, edit
        // menu, full screen, export settings, and only then exit.
        if (coverLayout.getVisibility() == View.VISIBLE) {
            coverFragment.onSure();
            return;
        }
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            // Seeking is turned off only when the handler returns 0.
            if (editMenuHandler.handleBackPressed() == 0) {
                setSeekEnabled(false);
            }
        } else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
            if (pipLayout.getVisibility() == View.VISIBLE) {
                pipLayout.setVisibility(View.GONE);
            }
            // Edit state 5 leaves picture-in-picture mode on the menu fragment when going back to
            // the main menu.
            if (editDataHandler.getEditState() == 5) {
                editMenuFragment.setPipMode(false);
            }
            editMenuHandler.backToMenu();
        } else if (isFullScreen) {
            toggleFullScreen();
        } else {
            // A nonzero result means the press only closed the export settings.
            if (exportHandler.hideSettingsIfShown() == 0) {
                // Example mode discards the draft and its data instead of saving it, and still
                // returns RESULT_OK.
                if (isExampleMode) {//未保存直接退出
                    //删除数据
                    ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
                    if (null != shortVideoInfoImp) {
                        DraftManager.getInstance().delete(shortVideoInfoImp.getId());
                        shortVideoInfoImp.deleteData();
                    }
                    DraftManager.getInstance().onExit();
                    setResult(RESULT_OK);
                    finish();
                } else {//保存并退出
                    saveDraftAndExit();
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rb_close) {
            onBackPressed();
        } else if (id == R.id.tv_save_and_exit) {
            onBackPressed();
        } else if (id == R.id.btnTemplate) {
            exportSelect = ExportSelect.TEMPLATE_EXPORT;
            DraftManager.getInstance().onSaveDraftAll();
        } else if (id == R.id.btnExport) {
            // Every early return calls the tracking helper itself, because the call at the end of
            // the method would be skipped.
            if (sceneList.size() < 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Playback stops before the export overlay appears.
            stop();
            overlayLayout.setVisibility(View.VISIBLE);
            // This is an estimate: bit rate × duration in seconds ÷ 8, truncated to an int. For
            // example, 4000000 and 10000 ms give 5000000. The video and GIF labels show the same
            // figure.
            int size = (int) (exportHandler.getExportInfo().getBitRate() * totalDuration / 1000f / 8f);
            TextView tvSize = (TextView) $(R.id.tv_video_size);
            tvSize.setText(getString(R.string.export_file_size_about, size));
            TextView tvSize1 = (TextView) $(R.id.tv_gif_size);
            tvSize1.setText(getString(R.string.export_file_size_about, size));
        } else if (id == R.id.tv_video) {
            if (isExampleMode) {
                exportSelect = ExportSelect.EXAMPLE_EXPORT;
                DraftManager.getInstance().onSaveDraftAll();
            } else {
                exportSelect = ExportSelect.DEFAULT_EXPORT;
                if (exportConfig.isUseCustomExportGuide()) {
                    // The custom export flow waits for a local "msg_export" broadcast instead of
                    // exporting directly.
                    LocalBroadcastManager.getInstance(this).registerReceiver(exportReceiver, new IntentFilter("msg_export"));
                    SdkEntryHandler.getInstance().onExportClick(PadEditActivity.this);
                } else {
                    exportVideo(exportConfig.isWatermark(),
                            exportHandler.getVideoConfig(), false);
                }
            }
            // The overlay is hidden on every path out of this choice.
            overlayLayout.setVisibility(View.GONE);

        } else if (id == R.id.tv_gif) {
            exportVideo(exportConfig.isWatermark(),
                    exportHandler.getVideoConfig(), true);
            overlayLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_export_template) {
            exportSelect = ExportSelect.TEMPLATE_EXPORT;
            DraftManager.getInstance().onSaveDraftAll();
        } else if (id == R.id.btnFullScreen) {
            toggleFullScreen();
        } else {
            int editState = editDataHandler.getEditState();
            if (id == R.id.btn_play) {
                // Playback is ignored while the timeline is empty.
                if (totalDuration < 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Playing from edit state 11 first backs out of that state and resets it to 0.
                if (editState == 11) {
                    if (editMenuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                    editDataHandler.setEditState(0);
                }
                // The edit UI is restored only when the picture-in-picture panel is hidden.
                if (isMenuEditing && pipLayout.getVisibility() == View.GONE) {
                    restoreEditUi();
                }
                togglePlayback();

            } else if (id == R.id.btn_fast_start) {
                onVideoPause();
                if (editState == 1) {
                    int index = thumbLineGroup.getIndex();
                    int[] range = getSceneRange(index);
                    // The seek lands 50 ms inside the scene's range, so it stays within the
                    // selected scene rather than on its edge.
                    seekAndScroll(range[0] + 50);
                } else {
                    // Outside state 1, this jumps to the start of the current data item, or to 0
                    // when none is selected.
                    TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
                    if (null != dataInfo) {
                        seekAndScroll(dataInfo.getTimelineStart());
                    } else {
                        seekAndScroll(0);
                    }
                }


            } else if (id == R.id.btn_fast_end) {
                onVideoPause();
                if (editState == 1) {
                    int index = thumbLineGroup.getIndex();
                    int[] range = getSceneRange(index);
                    // The seek lands 50 ms before the scene end, mirroring the start button.
                    seekAndScroll(range[1] - 50);
                } else {
                    // Outside state 1, this jumps to the end of the current data item, or to the
                    // total duration when none is selected.
                    TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
                    if (null != dataInfo) {
                        seekAndScroll(dataInfo.getTimelineEnd());
                    } else {
                        seekAndScroll(totalDuration);
                    }
                }
            } else if (id == R.id.btn_lock) {
                new PopLockHelper().show(PadEditActivity.this, dragMediaView, cropOverlayImage);
            } else if (id == R.id.btn_reset) {
                resetMediaTransform();
            } else if (id == R.id.btn_keyframe) {
                applyCurrentMenuAction();
            } else if (id == R.id.btn_split) {
                splitCurrentItem();
            } else if (id == R.id.btn_copy) {
                copyCurrentItem();
            } else if (id == R.id.btn_delete) {
                deleteSelected();
            } else if (id == R.id.btn_morph) {
                // In state 1 this works on the first media of the current scene. In state 5 it
                // removes the selected picture-in-picture and refreshes the menu from the current
                // collage, if there is one.
                if (editDataHandler.getEditState() == 1) {
                    applyMorphAnim();
                    updateShowRectMenu(getCurrentScene().getAllMedia().get(0));
                    editMenuFragment.setCurrentMedia(getCurrentScene().getAllMedia().get(0));
                } else if (editDataHandler.getEditState() == 5) {
                    editMenuHandler.removeSelectedPip();
                    CollageInfo info = getCurrentCollage();
                    if (null != info) {
                        updateShowRectMenu(info.getMediaObject());
                        editMenuFragment.setCurrentMedia(info.getMediaObject());
                    }
                }
            } else if (id == R.id.iv_start) {
                adjustDataTimeline(true);
            } else if (id == R.id.iv_split) {
                adjustDataTime(true);
            } else if (id == R.id.iv_end) {
                adjustDataTimeline(false);
            } else if (id == R.id.iv_split1) {
                adjustDataTime(false);
            } else if (id == R.id.ivNovice) {
                noviceLayout.setVisibility(View.VISIBLE);
                showNoviceTutorial();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onClickMenu(View view) {//主菜单操作
        restoreEditUi();
        resetProportionButton();
        int id = view.getId();
        // Cover and proportion do not open the sub-menu panel here.
        if (id != R.id.rb_cover && id != R.id.rb_proportion) {
            editMenuHandler.setMenuVisible(true);
        }
        // The fragment is cached in the field. Without one, only the UI resets above take effect.
        if ((editMenuFragment = editMenuHandler.getEditMenuFragment()) == null) {
            return;
        }
        // Choosing any other menu leaves proportion mode and hides its fragment.
        if (isProportionMode && id != R.id.rb_proportion) {
            isProportionMode = false;
            hideMenuFragment(false);
        }
        if (pipLayout.getVisibility() == View.VISIBLE && id != R.id.rb_pip) {
            pipLayout.setVisibility(View.GONE);
        }
        // Every menu switch resets the time, hides the drag boxes and pauses playback before the
        // chosen menu opens.
        currentTimeMs = 0;
        dragMediaView.setVisibility(View.GONE);
        $(R.id.drag_pip).setVisibility(View.GONE);//画中画拖动框
        onVideoPause();

        if (id == R.id.rb_edit) {//剪辑
            findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
            onTrackSelectionChanged(true);
        } else if (id == R.id.rb_audio) {//音乐
            showAudioMenu();
        } else if (id == R.id.rb_texts) {//花字
            showStickerMenu();
        } else if (id == R.id.rb_sticker) {//贴纸
            showStickerMenu();
        } else if (id == R.id.rb_pip) {//画中画
            showPipMenu();
        } else if (id == R.id.rb_watermark) {//水印
            startMosaicEdit();
        } else if (id == R.id.rb_effect) {//特效
            showEffectMenu();
        } else if (id == R.id.rb_filter) {//滤镜
            showFilterMenu();
        } else if (id == R.id.rb_proportion) {//比例;
            ((HorizontalEditMenuView) $(R.id.rb_proportion)).setBackground(true);
            beginMenuEdit();
        } else if (id == R.id.rb_background) {//背景
            setSelectedIndex(getCurrentIndex());
            thumbLineGroup.setIndex(currentIndex);
            thumbLineGroup.setHideHandle(true);
            editMenuFragment.onClickMenu(7);
            editDataHandler.setEditState(8);
            toggleAnimPreview(true);
            updateSaveButtons(getString(R.string.edit_menu_background));
            setMenuViewsEnabled(false);
            showHint();
        } else if (id == R.id.rb_adjust) {//调节
            showFilterMenu();
        } else if (id == R.id.rb_doodle) {//涂鸦
            openDoodleMenu();
        } else if (id == R.id.rb_cover) {//封面
            saveDraftForCover();
        } else if (id == R.id.rb_particle) {
            showDoodleMenu();
        }

    }

    public void onLevelMenu(View v) {
        onVideoPause();
        editMenuHandler.selectMenuItem(v.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = "PadEditActivity";
        // The activity cannot work without an initialized AlvaZa, so it closes before inflating
        // any layout.
        if (!AlvaZa.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pad_edit);
        editHelper = new EditActivityHelper();
        AppConfiguration.init(PadEditActivity.this);
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }

        // Temporary reverse files and the media path are removed only when a UI configuration was
        // set.
        if (uiConfiguration != null) {
            PathUtils.deleteTempDir("reverse");
            if (!TextUtils.isEmpty(mediaPath)) {
                FileUtils.deleteAll(mediaPath);
                mediaPath = null;
            }
        }
        if (null != editMenuHandler) {
            editMenuHandler.release();
        }
        if (null != editDataHandler) {
            editDataHandler.release();
        }
        if (null != editDragHandler) {
            editDragHandler.release();
        }
        // The shared scale is reset to 1 so the next editor starts unscaled.
        EditValueUtils.setScale(1f);
        WeakDataHolder.getInstance().clear();
        if (null != dragMediaView) {
            dragMediaView.recycler();
        }

        // These singletons are shut down here, so later editors rely on their own setup.
        EditThreadPoolUtils.getInstance().shutdown();
        ThumbNailCache.getInstance().release();
        ThumbNailDownUtils.getInstance().cleanUp();

        ThumbNailPIPDownUtils.getInstance().cleanUp();
        DraftManager.getInstance().onExit();
        if (null != thumbLineGroup) {
            thumbLineGroup.recycler();
        }
        if (null != dataGroupView) {
            dataGroupView.recycler();
        }
        if (null != audioView) audioView.release();

        if (null != positionListeners) {
            positionListeners.clear();
            positionListeners = null;
        }
        AnalyzerManager.getInstance().release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onVideoPause();
        // Message 26 is also dropped by onVideoPause in full screen, so none stays queued while
        // paused.
        handler.removeMessages(26);
        ThumbNailCache.getInstance().flushDisk();
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onResume() {
        super.onResume();
        if (isFullScreen) {
            fullScreenLayout.setVisibility(View.VISIBLE);
            // Immersive flags are reapplied on resume, since the system can clear them while the
            // activity is in the background.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The flag is cleared before refreshing, so one request causes exactly one refresh.
        if (needRefresh) {
            needRefresh = false;
            onRefresh(true);
        }
        if (videoView != null) {
            videoView.refresh();
        }
    }

    @Override
    public void onPreview(int i, int progress, int range) {
        onVideoPause();
        setPreview(true);
        // A negative index means no scroll target is kept for the preview.
        if (i < 0) {
            hasPendingScroll = false;
        } else {
            hasPendingScroll = true;
            pendingScrollPosition = i;
        }
        // The range argument becomes the preview end time.
        previewEndTime = range;
        seekAndScroll(progress);
        refreshView();
    }

    @Override
    public void onRefresh(boolean force) {
        onSceneSwitch(force, getCurrentPosition());
    }

    @Override
    public void onSeekTo(int position, boolean flag) {
        if (flag) {
            seekAndScroll(position);
        } else {
            seekTo(position);
        }
        startPictureLoading(true);
    }

    @Override
    public void onSpeed(boolean isUpdate, int[] range) {
        onVideoPause();
        if (isUpdate) {//当前视频发生改变
            int index = dataGroupView.getIndex();
            dataGroupView.update(index);//更新
            dispatchPosition(getCurrentPosition());
        } else {
            resetKeyframes(false);
            thumbLineGroup.refresh();
        }

        //刷新界面
        if (range != null && range[0] < range[1]) {
            onPreview(-1, range[0], range[1]);
        } else {
            resetPlaybackRange();
        }
    }

    @Override
    public void onVideoPause() {
        // After onDestroy there is no view, so the call does nothing.
        if (videoView == null) {
            return;
        }
        // The playing state is read before pausing, so wasPlaying keeps the state from before the
        // pause.
        wasPlaying = isPlaying();
        editMenuHandler.pauseAudio();
        videoView.pause();
        playButton.setBackgroundResource(R.drawable.pad_btn_edit_play);
        if (isFullScreen) {
            handler.removeMessages(26);
            fullPlayButton.setImageResource(R.drawable.pad_btn_edit_play);
        }
        notifyPlayState();
    }

    @Override
    public RectF getShowRectF() {
        RectF rect = dragStickerView.getShowRect();
        int width = previewFrame.getWidth();
        int height = previewFrame.getHeight();
        // The rectangle is returned as fractions of the preview frame. For example, left 270 on a
        // 1080-wide frame gives 0.25.
        return new RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height);
    }

    @Override
    public void onDataNameChanged(int position, String content) {
        TimeDataInfo dataInfo = dataGroupView.getCurrentData(position);
        // In state 3 only sticker items can be renamed.
        if (editDataHandler.getEditState() == 3) {
            if (dataInfo instanceof TimeDataSticker) {
                editDataHandler.updateStickerName(content, dataInfo);
            }
        } else if (null != dataInfo || position != 0) {
            dataGroupView.updateName(dataInfo, position, content);
        }
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (null != positionListeners) {
            // Listeners are keyed by hashCode. A second listener with the same hash replaces the
            // first, and calls after onDestroy are ignored.
            positionListeners.append(listener.hashCode(), listener);
        }
    }

    @Override
    public void setAsp(float asp) {
        onVideoPause();
        // An identical ratio is ignored, so no tip is shown and the preview is not rescaled.
        if (asp == editDataHandler.getAspectRatio()) {
            return;
        }
        showOperationTip(getString(R.string.prompt_adjust), 2);
        applyPreviewScale(asp);
    }

    public void showLoading() {
        showLoadingDialog(getString(R.string.isloading));
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (null != positionListeners) {
            positionListeners.remove(listener.hashCode());
        }
    }

    @Override
    public void onTransitionChanged(ArrayList<Transition> list) {
        onVideoPause();
        previewEndTime = 0;
        // With more than one transition, the list is applied to scenes pairwise by index, up to
        // the shorter of the two lists. A single transition goes only to the selected scene.
        if (list.size() > 1) {
            float transiDuration = 0;
            for (int i = 0; i < list.size() && i < sceneList.size(); i++) {
                Transition transition = list.get(i);
                Scene scene = sceneList.get(i);
                // Durations are in seconds. The first transition is capped at half its scene. Each
                // later one is capped at what the previous transition leaves of its scene, and
                // then at half the next scene. For scenes of 4 s and 6 s with 3 s transitions: the
                // first gets min(2, 3) = 2, then min(2, 3) = 2; the second gets min(6 - 2, 3) = 3.
                // A previous result of exactly 0 falls back to the half-scene cap.
                transiDuration = Math.min(transiDuration == 0 ? scene.getDuration() / 2f : scene.getDuration() - transiDuration,
                        transition.getDuration());
                if (i + 1 < sceneList.size()) {
                    transiDuration = Math.min(transiDuration, sceneList.get(i + 1).getDuration() / 2f);
                }
                transition.setDuration(transiDuration);
                scene.setTransition(list.get(i));
                virtualVideo.updateScene(scene);
                // Only the transition at lastSelectedIndex sets the preview length; the others
                // leave it unchanged.
                previewEndTime = i == lastSelectedIndex ? Utils.secondsToMillis(transition.getDuration()) : previewEndTime;
            }
        } else {
            Transition transition = list.get(0);
            // An out-of-range selection falls back to getCurrentIndex(), and currentTimeMs is
            // reset to 0 first.
            if (lastSelectedIndex < 0 || lastSelectedIndex >= sceneList.size()) {
                currentTimeMs = 0;
                lastSelectedIndex = getCurrentIndex();
            }
            Scene scene = sceneList.get(lastSelectedIndex);
            // A single transition is capped at half of its scene's duration.
            transition.setDuration(Math.min(transition.getDuration(), scene.getDuration() / 2f));
            scene.setTransition(list.get(0));
            virtualVideo.updateScene(scene);
            previewEndTime = Utils.secondsToMillis(transition.getDuration());
        }

        // This builds a preview window centred on the end of the selected scene, at least 1500 ms
        // long, with 50 ms extra on each side. Example: a 1 s transition gives 2000 ms; a scene
        // ending at 5000 gives a start of 4000 - 50 = 3950 and an end of 4000 + 2000 + 50 = 6050.
        previewEndTime = Math.max(1500, previewEndTime * 2);
        pendingScrollPosition = getSceneRange(lastSelectedIndex)[1] - previewEndTime / 2;
        previewEndTime += pendingScrollPosition + 50;
        pendingScrollPosition -= 50;

        setPreview(true);//进入预览操作
        seekAndScroll(pendingScrollPosition);
        refreshView();
    }

    @Override
    public void onEffectsChanged() {
        if (null != virtualVideo) {
            virtualVideo.clearEffects(videoView);
            ArrayList<EffectInfo> list = editDataHandler.getEffects();
            if (null != list && list.size() > 0) {
                DataManager.loadEffects(virtualVideo, list);
            }
            virtualVideo.updateEffects(videoView);
        }
    }

    @Override
    public EditDataHandler getEditDataHandler() {
        return editDataHandler;
    }

    @Override
    public boolean isEditable() {
        // Editing is blocked while a preview range is playing.
        return !isPreviewing;
    }

    private static boolean acceptItem(int position, int index, Object item) {
        return false;
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public boolean isBlocked() {
        return false;
    }

    @Override
    public void onMenuStateChanged(boolean show) {
    }

    @Override
    public boolean isAppend() {
        return false;
    }

    @Override
    public boolean isHideText() {
        return false;
    }

    @Override
    public boolean isShowAddBtn() {
        return false;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEdit(int index) {
    }

    @Override
    public void onRefreshCount() {
    }

    @Override
    public void onStateChanged(boolean state) {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CropType {
    }

    /**
     * This records which export path started, for use once the draft save finishes.
     */
    private enum ExportSelect {
        DEFAULT_EXPORT,//正常导出
        TEMPLATE_EXPORT,//转为模板导出
        EXAMPLE_EXPORT,//转为样例导出
        EDIT_COVER,//转为封面导出
        EXPORT_GIF,//导出GIF
    }
}
