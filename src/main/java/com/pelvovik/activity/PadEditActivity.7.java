package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.NoviceTutorialFragment;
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
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragLibraryView;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.WatermarkEx;
import java.util.ArrayList;
import java.util.List;

/**
 * 平板端编辑页面
 */
public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, IMediaSelector,
        IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener, VideoExportListener {
    private boolean skipTimelineUpdate;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    int currentIndex;
    private final int baseOffset;
    private final int bufferSize;
    private float aspectRatio;
    private int editMode;
    List<Scene> sceneList;
    private int coverX;
    private int coverY;
    private BaseVirtual.Size videoSize;
    private TextView durationText;
    private TextView secondTextButton;
    private RelativeLayout noviceLayout;
    private NoviceTutorialFragment noviceTutorialFragment;
    int totalDuration;
    private HorizontalEditMenuView editMenuView, copyButton;
    EditMenuFragment editMenuFragment;
    private HorizontalEditMenuView editMenuView2;
    EditMenuHandler editMenuHandler;
    boolean isMenuShown;
    private boolean isLoading;
    private boolean isAutoRefresh;
    private boolean exporting;
    private ExportSelect exportSelect;

    private boolean hasSeekTarget;
    private int previewEndTime;

    private boolean hasPendingScroll;
    int pendingScrollPosition;
    Handler handler;

    private enum ExportSelect {
        DEFAULT_EXPORT,
        TEMPLATE_EXPORT,
        EXAMPLE_EXPORT,
        EDIT_COVER,
        EXPORT_GIF
    }

    private HorizontalEditMenuView audioMenuView;
    private HorizontalEditMenuView deleteButton;
    private boolean isDataOnLeft;
    private ImageView playButton;
    private ImageView bottomIcon;
    EditDataHandler editDataHandler;
    private EditKeyframeHandler keyframeHandler;
    EditDragHandler editDragHandler;
    private EditExportHandler exportHandler;
    private EditDragMediaView dragMediaView;
    private ImageView cropOverlayImage;
    private ImageView expandButton;
    private PreviewFrameLayout previewFrame;
    private TextView timeText2;
    private DragLibraryView dragLibraryView;
    private boolean isPipInitialized;
    private TextView currentTimeText;
    private LinearLayout timelineContainer;
    ThumbNailLineGroup thumbLineGroup;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    private ImageView fullPlayButton;
    private FrameLayout previewContainer;
    private ImageView bottomImage;
    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfig;
    private boolean isPrepared;
    private boolean isFullScreen;

    private void initImageFetcher() {
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, "video_thumbnails");
        // The memory cache gets 10% of the available share. dragLibraryView must already be bound
        // when this runs.
        cacheParams.setMemCacheSizePercent(0.1f);
        GalleryImageFetcher mImageFetcher = new GalleryImageFetcher(this, getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));
        mImageFetcher.setLoadingImage(R.drawable.ve_default);
        mImageFetcher.addImageCache(this, cacheParams);
        dragLibraryView.setGalleryImageFetcher(mImageFetcher);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        timeText2.setTextColor(getResources().getColor(R.color.pad_paly_color_21));
        previewFrame.setOnTouchListener(this::onPreviewTouch);
        virtualVideo = new VirtualVideo();
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float positionSec) {
                if (editMenuFragment != null) {
                    editMenuFragment.dispatchProgress(positionSec);
                }
                int curPos = Utils.s2ms(positionSec);
                onProgress(curPos);
                // While skipTimelineUpdate is set, only progress dispatch runs. Timeline
                // scrolling, the preview end check and thumbnail loading are skipped.
                if (!skipTimelineUpdate) {
                    AnalyzerManager.getInstance().seekScroll(true);

                    // 预览到结束点时暂停，必要时先滚动回指定位置
                    if (hasSeekTarget && curPos >= previewEndTime) {
                        // Seeks back to the pending position before pausing. The flag is cleared
                        // right after, so each pending scroll is used only once.
                        if (hasPendingScroll) {
                            seekAndScroll(pendingScrollPosition);
                            hasPendingScroll = false;
                        }
                        onVideoPause();
                    }
                    thumbLineGroup.startLoadPicture(1);
                    // Within 200 ms of the end counts as reached. For example, 9850 against a
                    // 10000 ms total sets isLoading.
                    if (Math.abs(curPos - totalDuration) < 200) {
                        isLoading = true;
                    }
                }
            }

            @Override
            public void onPlayerCompletion() {
                editMenuHandler.pauseAudio();
                playButton.setBackgroundResource(R.drawable.pad_btn_edit_play);
                if (isFullScreen) {
                    // Message 26 is dropped only in full screen.
                    handler.removeMessages(26);
                    fullPlayButton.setImageResource(R.drawable.pad_btn_edit_play);
                }
                if (hasSeekTarget) {
                    if (hasPendingScroll) {
                        seekAndScroll(pendingScrollPosition);
                        hasPendingScroll = false;
                    }
                    setPreview(false);
                }
                refreshPreviewListeners();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                hideLoading();
                onToast("code:" + what + "  " + getString(R.string.preview_error));
                if (isAutoRefresh) {
                    setSettingBgVisible(true);
                }
                // Returning true marks the error as handled after the toast.
                return true;
            }

            @Override
            public void onPlayerPrepared() {
                // Posted so the preview container is measured after layout.
                previewFrame.post(() -> CommonStyleUtils.setPreviewSize(previewContainer.getWidth(), previewContainer.getHeight()));
                refreshCaptions();
                // refreshCaptions() runs above this guard, so it runs on every prepare. Duration,
                // timeline and PiP setup below run only while isPrepared is false.
                if (isPrepared) {
                    return;
                }
                // The player reports seconds; the rest of the page uses milliseconds.
                totalDuration = Utils.s2ms(videoView.getDuration());
                editDataHandler.setDuration(totalDuration);
                updateProportionText();
                if (!skipTimelineUpdate) {
                    if (editDataHandler.getEditMode() != 10) {
                        CollageInfo collageInfo = editDataHandler.getCollageInfo();
                        if (collageInfo != null) {
                            // The collage media line is stretched over the whole duration, from 0
                            // to total seconds, unless edit mode is 10.
                            collageInfo.fixMediaLine(0, Utils.ms2s(totalDuration));
                            virtualVideo.setWatermark(new WatermarkEx(collageInfo.getMediaObject()));
                        }
                    }
                    resizeTimeline(totalDuration);
                }
                String curTime = getTime(getCurrentPosition()) + "/" + getTime(totalDuration);
                timeText2.setText(curTime);
                thumbLineGroup.startLoadPicture(sceneList);
                notifyPrepared();
                if (!isAutoRefresh) {
                    hideLoading();
                }
                // Runs once per activity. The size check keeps getCurrentScene() and get(0) from
                // running on an empty scene list.
                if (!isPipInitialized && sceneList.size() > 0) {
                    isPipInitialized = true;
                    MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
                    // The on-screen position is measured only while coverX is still 0, so later
                    // prepares reuse the first measured origin.
                    if (coverX == 0) {
                        int[] location = new int[2];
                        videoView.getLocationOnScreen(location);
                        coverX = location[0];
                        coverY = location[1];
                    }
                    // Fits the first media to the view height and centres it horizontally. For
                    // example, a 1080x1920 media in a 1000x960 view gives scale 0.5, width 540 and
                    // offsetX 230, so the PiP rect starts 230 px right of coverX.
                    float scale = videoView.getHeight() * 1.0f / mediaObject.getHeight();
                    float scaleWidth = mediaObject.getWidth() * scale;
                    float offsetX = (videoView.getWidth() - scaleWidth) / 2;
                    dragLibraryView.setPipMediaRect((int) (coverX + offsetX), coverY, (int) scaleWidth, videoView.getHeight());
                }
            }

            private void refreshCaptions() {
                // One-shot after an export. Clears the flag, re-registers captions that have a
                // font size and recovers sticker animations, then refreshes the view once.
                if (exporting) {
                    exporting = false;
                    ArrayList<WordTemplateInfo> wordTemplateInfoList = editDataHandler.getWordTemplateList();
                    if (wordTemplateInfoList != null && wordTemplateInfoList.size() > 0) {
                        for (WordTemplateInfo info : wordTemplateInfoList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }
                    ArrayList<WordInfoExt> wordInfoExtList = editDataHandler.getWordList();
                    if (wordInfoExtList != null && wordInfoExtList.size() > 0) {
                        for (WordInfoExt info : wordInfoExtList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }
                    ArrayList<StickerInfo> stickerInfoList = editDataHandler.getStickerList();
                    if (stickerInfoList != null && stickerInfoList.size() > 0) {
                        for (StickerInfo info : stickerInfoList) {
                            info.recoverAnimation(virtualVideo);
                        }
                    }
                    videoView.refresh();
                }
                // isAutoRefresh is cleared before restoreEditState(), so the restore happens once
                // per auto refresh.
                if (!isAutoRefresh) {
                    return;
                }
                isAutoRefresh = false;
                restoreEditState();
            }
        });
        videoView.setOnInfoListener((what, extra, obj) -> canHandle(what, extra, obj));
    }

    /**
     * 初始化关键帧图标和各按钮的点击事件
     */
    private void initView() {
        dataGroupView.setKeyFrame(R.drawable.pad_ic_keyframe_add, R.drawable.pad_ic_keyframe_delete);
        dataGroupLayout.setVisibility(View.GONE);
        exportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.ll_root));

        durationText.setOnClickListener(this);
        secondTextButton.setOnClickListener(this);
        $(R.id.btnFullScreen).setOnClickListener(this);
        $(R.id.btn_fast_start).setOnClickListener(this);
        $(R.id.btn_fast_end).setOnClickListener(this);
        editMenuView.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        audioMenuView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editMenuView2.setOnClickListener(this);
        cropOverlayImage.setOnClickListener(this);
        expandButton.setOnClickListener(this);
    }

    /**
     * 显示新手指引页面视图
     */
    private void showNoviceTutorial() {
        if (noviceTutorialFragment == null) {
            //指引页面的fragment
            noviceTutorialFragment = NoviceTutorialFragment.newInstance();
            noviceTutorialFragment.setOnClickClose(new NoviceTutorialFragment.OnClickClose() {
                @Override
                public void onClose() {
                    noviceLayout.setVisibility(View.GONE);
                    getSupportFragmentManager().beginTransaction().remove(noviceTutorialFragment).commitAllowingStateLoss();
                }
            });
        }
        // Removing first keeps the same fragment from being added twice on repeated calls.
        // State-loss commits allow this after the state is saved.
        getSupportFragmentManager().beginTransaction().remove(noviceTutorialFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.rlNovice, noviceTutorialFragment).show(noviceTutorialFragment).commitAllowingStateLoss();
    }

    private void copyCurrentItem() {
        int type = editDataHandler.getEditMode();
        editDragHandler.clearSelection();
        if (type == 5) {
            editMenuHandler.checkCopy();
        } else if (type == 1) {
            editDataHandler.saveStep(getString(R.string.edit_menu_copy));
            int[] range = getSceneRange(currentIndex);
            int lastDuration = totalDuration;
            Scene newScene = getCurrentScene().copy();
            // Reads the end of the current scene before the copy is inserted. lastDuration is also
            // taken before onRefresh() can change totalDuration.
            int start = range[1];
            int sceneDuration = Utils.s2ms(newScene.getDuration());
            // The copy goes right after the current scene in both the scene list and the
            // thumbnails, so their indices stay in step.
            sceneList.add(currentIndex + 1, newScene);
            thumbLineGroup.addScene(currentIndex + 1, newScene);
            editDataHandler.onSceneCopied(start, lastDuration, sceneDuration);
            // Removing message 28 before sending it leaves at most one of them queued.
            handler.removeMessages(28);
            handler.sendEmptyMessage(28);
            onRefresh(true);
            // Moves the playhead to the start of the copy, which now sits at currentIndex + 1.
            seekAndScroll(getSceneRange(currentIndex + 1)[0]);
            setOperationType(1);
        } else {
            TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
            if (dataInfo == null) {
                onToast(getString(R.string.unknown_mistake));
            } else {
                // A false result from onCopy means nothing was copied, so no menus are refreshed.
                if (!dataInfo.onCopy(totalDuration)) {
                    onToast(getString(R.string.error_copy_no));
                    return;
                }
                if (dataInfo.getType() == 7) {
                    onEditReady();
                } else if (dataInfo.getType() == 32 || dataInfo.getType() == 33 || dataInfo.getType() == 34 || dataInfo.getType() == 300) {
                    editMenuHandler.refreshAudioFragment();
                }
            }
        }
    }

    private void updateProgress(int progress) {
        resetPlaybackRange();
        // Clamps progress to [0, totalDuration]. For example, -50 becomes 0, and 12000 with a
        // 10000 total becomes 10000. Only the text and the mode 1 check use the clamped value;
        // modes 8 and 4 compare the raw progress.
        int max = Math.max(0, Math.min(progress, totalDuration));
        String curTime = getTime(max) + "/" + getTime(totalDuration);
        timeText2.setText(curTime);
        if (skipTimelineUpdate) {
            return;
        }
        if (dataGroupView.getIndex() != -1) {
            updateNavButtons(progress);
        }
        if (isFullScreen) {
            currentTimeText.setText(getTime(max));
        }
        int type = editDataHandler.getEditMode();
        // Outside the current scene, the menus are disabled while the menu fragment is visible.
        // Otherwise the sub-menu is left unless a menu is shown.
        if (type == 1) {
            int[] sceneRange = getSceneRange(currentIndex);
            if (max < sceneRange[0] || max > sceneRange[1]) {
                if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    editMenuView.setEnabled(false);
                    audioMenuView.setEnabled(false);
                } else {
                    if (!isMenuShown) {
                        exitSubMenu();
                    }
                }
            } else {
                // The menu buttons are re-enabled only when the current index is not the last
                // scene.
                if (currentIndex != -1 && currentIndex < sceneList.size() - 1) {
                    editMenuView.setEnabled(true);
                    audioMenuView.setEnabled(true);
                }
            }
        } else if (type == 8) {
            int[] range = getSceneRange(currentIndex);
            // Once the playhead leaves the selected scene's range, selection, animation preview
            // and thumbnails follow the scene now under the playhead.
            if (progress < range[0] || progress > range[1]) {
                setSelectedIndex(getCurrentIndex());
                toggleAnimPreview(true);
                thumbLineGroup.setIndex(currentIndex);
                editMenuHandler.switchScene();
            }
        } else if (type == 4) {
            TimeDataInfo<Object> dataInfo = dataGroupView.getCurrentData();
            if (dataInfo != null) {
                if (progress >= dataInfo.getTimelineStart() && progress <= dataInfo.getTimelineEnd()) {
                    editMenuView.setEnabled(true);
                    audioMenuView.setEnabled(true);
                    copyButton.setEnabled(true);
                    deleteButton.setEnabled(true);
                } else {
                    setMenuViewsEnabled(false);
                }
            } else {
                setMenuViewsEnabled(false);
            }
        }
        // Keyframes are refreshed only while the data group is visible.
        if (dataGroupLayout.getVisibility() == View.VISIBLE) {
            dataGroupView.freshKeyframe(progress);
        }
        dispatchPosition(progress);
        // The bounds check guards sceneList.get(). get(0) still expects the scene to hold at least
        // one media.
        if (keyframeHandler != null && currentIndex >= 0 && currentIndex < sceneList.size()) {
            keyframeHandler.showMediaFrame(progress, sceneList.get(currentIndex).getAllMedia().get(0), getSceneRange(currentIndex), dragMediaView);
        }
    }

    /**
     * 根据模板信息创建短视频数据并恢复到草稿
     */
    private ShortVideoInfoImp createShortVideoInfo(TemplateInfo templateInfo) {
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        // The float multiply avoids integer division. For example, 1920x1080 gives about 1.778. A
        // zero height gives Infinity rather than an exception.
        aspectRatio = templateInfo.getWidth() * 1f / templateInfo.getHeight();
        totalDuration = Utils.s2ms(templateInfo.getDuration());
        ShortVideoInfoImp infoImp = templateInfo.getShortInfoImp();
        infoImp.setTemplate(true);
        infoImp.setBackupRecover(true);
        // Appends to whatever sceneList already holds.
        sceneList.addAll(infoImp.getSceneList());
        editDataHandler.setShortVideoInfo(infoImp);
        editDataHandler.setDuration(Utils.s2ms(templateInfo.getDuration()));
        editDataHandler.setProportion(aspectRatio);
        editDataHandler.setDuration(totalDuration);
        DraftManager.getInstance().setShortInfo(infoImp);
        infoImp.moveToDraft(this);
        infoImp.restoreData(this);
        return infoImp;
    }

    /**
     * 保存草稿并准备编辑封面
     */
    final void saveDraftForCover() {
        // Nothing is saved while the menu fragment is visible.
        if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            return;
        }
        // The export mode is set before the compulsory draft save is requested.
        exportSelect = ExportSelect.EDIT_COVER;
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * 快速对齐当前数据的时间线，fromStart 为 true 时向起点对齐，否则向终点对齐
     */
    private void adjustDataTimeline(boolean fromStart) {
        TimeDataInfo<Object> info = dataGroupView.getCurrentData();
        if (info == null) {
            return;
        }
        // The step is saved before the timeline changes.
        editDataHandler.saveStepByType(info.getType());
        int[] values;
        // Aligning to the start searches between 0 and the current end. Aligning to the end
        // searches between the current start and the total duration.
        if (fromStart) {
            values = dataGroupView.judgmentCorrect(fromStart, dataGroupView.getIndex(), 0, info.getTimelineEnd());
        } else {
            values = dataGroupView.judgmentCorrect(fromStart, dataGroupView.getIndex(), info.getTimelineStart(), totalDuration);
        }
        info.setTimeLine(values[0], values[1]);
        // The row bounds come from the level. For example, level 2 with itemHeight 40 spans 80 to
        // 120. The horizontal bounds come from judgmentCorrect.
        info.setShowRectF(values[2], info.getLevel() * EditValueUtils.itemHeight, values[3],
                (info.getLevel() + 1) * EditValueUtils.itemHeight);
        info.apply(false);
        setOperationType(info.getType());
        dataGroupView.invalidate();
        onDataTimeLineChanged(info, fromStart);
        if (fromStart) {
            // Still above 0 after aligning means the start could not be reached, so the toast is
            // shown.
            if (info.getTimelineStart() > 0) {
                Toast.makeText(this, getResources().getString(R.string.vemultitrack_fast_positioning_toast), Toast.LENGTH_LONG).show();
            }
        } else {
            // Still short of totalDuration means the end could not be reached.
            if (info.getTimelineEnd() < totalDuration) {
                Toast.makeText(this, getResources().getString(R.string.vemultitrack_fast_positioning_toast), Toast.LENGTH_LONG).show();
            }
        }
        if (info.getType() == 7) {
            onEditReady();
        }
    }

    private OnCollaageListener collageListener;

}
