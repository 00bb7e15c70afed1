package com.pelvovik.activity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.PadCollageFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.MediaAnimHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.IEditHelper;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.BackgroundView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, IMediaSelector, IStateCallBack,
        MediaListAdapter.IAdapterListener, ILoading, Callback, ITrackerListener, VideoExportListener {
    private FrameLayout previewContainer;
    private ImageView fullPlayButton;
    private VirtualVideoView videoView;
    private EditDragMediaView dragMediaView;

    private RelativeLayout pipLayout;
    private RelativeLayout overlayLayout;
    ThumbHorizontalScrollView thumbScrollView;
    private LinearLayout timelineContainer;
    LinearLayout dataGroupLayout;
    private LinearLayout dataLayoutA, dataLayoutB;
    private HorizontalEditMenuView firstMenuView, secondMenuView, thirdMenuView;
    private ExtSeekBar2 seekBar;

    private PadCollageFragment collageFragment;
    EditMenuFragment editMenuFragment;
    private BackgroundView backgroundView;

    EditDataHandler editDataHandler;
    private EditExportHandler exportHandler;
    EditMenuHandler editMenuHandler;

    private View rootView;
    private BaseVirtual.Size videoSize;
    private float aspectRatio;

    private TemplateInfo templateInfo;
    ThumbNailLineGroup thumbLineGroup;
    AudioView audioView;
    DataTimeLineView timeLineView;
    DataGroupView dataGroupView;
    private TimelineView timelineView;
    private ImageView ivPrevFrame, ivDelete;

    private boolean isExampleExport;
    private boolean isCropMode;
    private boolean pendingNavRefresh;
    private boolean isDataOnLeft;
    private float dragStartX;

    private int editMode;
    int editIndex;

    IEditHelper editHelper;
    int pendingScrollPosition;

    private ExportConfiguration exportConfig;

    private final boolean allowEdit;
    private final ArrayList<AnimInfo> animInfoList;
    private final int minLength;
    private final int frameCount;
    private final int bufferSize;
    private final int baseOffset;

    private ExportSelect exportSelect;
    private boolean exportTemplateEnabled;
    private boolean exporting;

    /**
     * Chooses what the draft listener does once a draft save ends. DEFAULT_EXPORT triggers
     * nothing.
     */
    private enum ExportSelect {
        DEFAULT_EXPORT,
        TEMPLATE_EXPORT,
        EXAMPLE_EXPORT,
        EDIT_COVER,
        EXPORT_GIF
    }

    private boolean drafting;
    private String coverPath;

    int totalDuration;
    List<Scene> sceneList;
    String endingPath;
    private int maxTime;
    Handler handler;

    private void addMediaObjects(ArrayList<MediaObject> mediaObjects, Intent data) {
        if (mediaObjects == null) {
            return;
        }
        showOperationTip(getString(R.string.edit_menu_add_media), 36);
        editDataHandler.setSelectIndex(0);

        int mediaCount = mediaObjects.size();
        int currentIndex = getCurrentIndex();
        // The insert time and the old total are read before the index is clamped and before any
        // scene is added, so onMediaInserted gets the timeline as it was.
        int insertTime = getSceneRange(currentIndex)[1];
        int originalTotalDuration = totalDuration;

        if (currentIndex < 0 || currentIndex >= sceneList.size()) {
            currentIndex = sceneList.size();
        }

        int duration = 0;
        ArrayList<Scene> newScenes = new ArrayList<>();
        // Insert at the current index, or after it when nothing is selected and it is not the end
        int insertPosition;
        if (editDataHandler.getSelectedData() != null) {
            insertPosition = currentIndex - 1;
        } else if (currentIndex == sceneList.size()) {
            insertPosition = currentIndex - 1;
        } else {
            insertPosition = currentIndex;
        }

        insertPosition = insertPosition + 1;
        for (int i = 0; i < mediaCount; i++) {
            MediaObject mediaObject = mediaObjects.get(i);
            if (editDataHandler.isMute()) {
                // Inserted media follow the current mute state.
                mediaObject.setMixFactor(0);
            }

            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObject);
            configureSceneMedia(scene);
            newScenes.add(scene);
            duration += Utils.s2ms(scene.getDuration());
            // Adding at insertPosition + i keeps the new scenes contiguous and in the order of
            // mediaObjects.
            sceneList.add(insertPosition + i, scene);

            if (data != null) {
                // The extras are read on every pass, so one ExtPicInfo is applied to every scene
                // in the batch.
                int isExtPic = data.getIntExtra("extra_media_objects_ext_isextpic", 0);
                if (isExtPic == 1) {
                    ExtPicInfo extPicInfo = data.getParcelableExtra("extra_ext_pic_info");
                    initVideoTag(scene.getAllMedia().get(0), isExtPic, extPicInfo);
                } else {
                    initVideoTag(scene.getAllMedia().get(0), isExtPic, null);
                }
            } else {
                initVideoTag(scene.getAllMedia().get(0), 0, null);
            }
        }

        thumbLineGroup.addSceneList(newScenes, insertPosition);
        int[] range = getSceneRange(insertPosition);
        // The scroll target is the start time of the first inserted scene.
        pendingScrollPosition = range[0];

        thumbLineGroup.startLoadPicture(1);
        editDataHandler.onMediaInserted(insertTime, originalTotalDuration, duration);
        // Removing before sending leaves exactly one message 28 queued, however many inserts
        // happen in a row.
        handler.removeMessages(28);
        handler.sendEmptyMessage(28);
        onRefresh(true);
        // Scrolling is posted so it runs after the new thumbnails have been laid out.
        thumbScrollView.post(this::scrollToPosition);

        setOperationType(1);
    }

    private void updateNavButtons(int currentTime) {
        TimeDataInfo<Object> currentInfo = dataGroupView.getCurrentData();
        if (currentInfo == null) {
            return;
        }

        // A pending refresh is consumed once and replaces the per-time check for this call.
        if (pendingNavRefresh) {
            refreshNavButtons(currentInfo, isDataOnLeft);
            pendingNavRefresh = false;
        } else if (isDataOnLeft) {
            // Within 100 ms of the item's end, or at time 0 for an item starting at 0, delete is
            // disabled. For an item spanning 2000 to 5000 ms, time 4950 disables it and 4800
            // enables it.
            if (currentTime >= currentInfo.getTimelineEnd() - 100
                    || (currentInfo.getTimelineStart() == 0 && currentTime == 0)) {
                ivDelete.setEnabled(false);
            } else {
                ivDelete.setEnabled(true);
            }
        } else {
            // On the right side the previous-frame button is disabled within 100 ms of the item's
            // start, or at the very end when the item runs to the end of the timeline.
            if (currentTime <= currentInfo.getTimelineStart() + 100
                    || (currentTime == totalDuration && currentInfo.getTimelineEnd() == totalDuration)) {
                ivPrevFrame.setEnabled(false);
            } else {
                ivPrevFrame.setEnabled(true);
            }
        }
    }

    private void fixPreviewSize() {
        // The preview's max size is set with height 0 before the output size and aspect ratio are
        // computed from the scenes and proportion.
        videoSize.set(videoView.getPreviewMaxWH(), 0);
        aspectRatio = BaseVirtual.getMediaObjectOutSize(sceneList, editDataHandler.getProportion(), videoSize);
    }

    private void updateObjectRect(MediaObject mediaObject) {
        int previewWidth = previewContainer.getWidth();
        int previewHeight = previewContainer.getHeight();
        if (mediaObject.isShowByRectF()) {
            RectF rect = MediaAnimHandler.getShowRect(mediaObject, previewWidth, previewHeight);
            // An empty show rect is replaced by the full frame (0,0,1,1) and written back to the
            // media, so later calls see a non-empty rect.
            if (rect.isEmpty()) {
                rect = new RectF(0f, 0f, 1f, 1f);
                mediaObject.setShowRectF(rect);
                mediaObject.refresh();
            } else {
                RectF showRectF = mediaObject.getShowRectF();
                if (showRectF != null && !showRectF.isEmpty()) {
                    rect = showRectF;
                }
            }
            // The show rect is normalized 0..1 and scaled to the preview. For example, (0.25, 0.1,
            // 0.75, 0.9) on an 800x600 preview gives (200, 60, 600, 540).
            RectF sizeRect = new RectF(rect.left * previewWidth, rect.top * previewHeight, rect.right * previewWidth,
                    rect.bottom * previewHeight);
            // The angle is negated before being passed to the drag view.
            dragMediaView.setData(sizeRect, -mediaObject.getShowAngle());
        } else {
            // Corners are passed in lt, rt, rb, lb order, each scaled from normalized to preview
            // pixels.
            ArrayList<PointF> points = new ArrayList<>();
            points.add(new PointF(mediaObject.getLt().x * previewWidth, mediaObject.getLt().y * previewHeight));
            points.add(new PointF(mediaObject.getRt().x * previewWidth, mediaObject.getRt().y * previewHeight));
            points.add(new PointF(mediaObject.getRb().x * previewWidth, mediaObject.getRb().y * previewHeight));
            points.add(new PointF(mediaObject.getLb().x * previewWidth, mediaObject.getLb().y * previewHeight));
            dragMediaView.setData(points, -mediaObject.getShowAngle());
        }
    }

    private void addAudioFromResult(int resultCode, Intent data) {
        // The upper bound excludes the ending clip, so the parsed sound is limited to the time
        // before the ending.
        SoundInfo sound = editHelper.parseSoundResult(resultCode, data, getCurrentPosition(), totalDuration - editDataHandler.getEndingDuration());

        if (sound != null) {
            editDataHandler.addSound(sound, true);
            onRefresh(false);
        }
    }

    private void setFullScreen(boolean fullScreen) {
        // Full screen always shows data layout A and marks the data as on the left. The buttons
        // refresh only when there is a current item.
        isDataOnLeft = fullScreen;

        if (fullScreen) {
            dataLayoutA.setVisibility(View.VISIBLE);
            dataLayoutB.setVisibility(View.GONE);
        } else {
            dataLayoutA.setVisibility(View.GONE);
            dataLayoutB.setVisibility(View.VISIBLE);
        }

        TimeDataInfo<Object> currentInfo = dataGroupView.getCurrentData();
        if (currentInfo == null) {
            return;
        }
        refreshNavButtons(currentInfo, isDataOnLeft);
    }

    private void initListeners() {
        this.fullPlayButton.setOnClickListener(v -> onPlayPauseClick(v));
        $(R.id.btn_full).setOnClickListener(v -> onPreviewAreaClick(v));

        this.seekBar.setHidePrompt();
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress maps linearly to time. Progress 250 of max 1000 with a total of
                    // 40000 ms seeks to 10000 ms. Only user drags seek, so programmatic progress
                    // updates do not feed back into seekTo.
                    int position = (int) (progress * 1.0f / PadEditActivity.this.seekBar.getMax() * totalDuration);
                    seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The playing state is captured before pausing, since isPlaying() is false
                // afterwards.
                this.wasPlaying = isPlaying();
                onVideoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (this.wasPlaying) {
                    refreshView();
                }
                if (isPlaying()) {
                    // Removing first keeps a single pending message 26, restarting its 5 s delay
                    // on every release while playing.
                    handler.removeMessages(26);

                    handler.sendEmptyMessageDelayed(26, 5000L);
                }
            }
        });

        $(R.id.ll_full_screen).setOnClickListener(v -> onToggleControls(v));
    }

    private void showAudioMenu() {
        // The menu fragment is fetched on first use.
        if (editMenuFragment == null) {
            editMenuFragment = editMenuHandler.getEditMenuFragment();
        }
        editMenuFragment.onClickMenu(2);
        editDataHandler.setEditMode(4);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_audio));
    }

    private void setPreviewSize(int width, int height) {
        videoSize.set(width, height);
    }

    private void initCollageFragment() {
        backgroundView = (BackgroundView) $(R.id.bg_view);
        pipLayout = (RelativeLayout) $(R.id.ll_gallery);
        if (this.collageFragment == null) {
            this.collageFragment = PadCollageFragment.newInstance();
        }
        this.collageFragment.setListener(this::resetMenuFragment);

        // The fragment is removed before being added, so repeated calls do not attach it twice.
        // State loss is tolerated on both commits.
        this.getSupportFragmentManager().beginTransaction().remove(this.collageFragment).commitAllowingStateLoss();
        this.getSupportFragmentManager().beginTransaction().add(R.id.ll_collage, this.collageFragment)
                .show(collageFragment).commitAllowingStateLoss();
    }

    private void toggleAudioSeparate() {
        int operationType = editDataHandler.getEditMode();
        if (operationType == 5) {
            TimeDataInfo<Object> currentInfo = dataGroupView.getCurrentData();
            if (currentInfo == null) {
                return;
            }

            // In mode 5 the media comes from the collage item at the current data index, and its
            // trim range is converted to ms.
            MediaObject mediaObject = editDataHandler.getCollageItem(currentInfo.getIndex()).getMediaObject();
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            // The tag is created on demand, so a media without a VideoOb can still be toggled.
            if (videoOb == null) {
                videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(videoOb);
            }
            // Restoring brings back the stored mix factor. Separating copies the trimmed audio to
            // a sound track and sets the clip's mix factor to 0, so the source and the copy do not
            // play together.
            if (videoOb.isAudioSeparate()) {
                showOperationTip(getString(R.string.edit_menu_audio_restore), operationType);
                videoOb.setAudioSeparate(false);
                mediaObject.setMixFactor(videoOb.getMixFactor());
                exitSubMenu();
            } else {
                showOperationTip(getString(R.string.edit_menu_audio_separate), operationType);
                addSoundFromMedia(mediaObject, Utils.s2ms(mediaObject.getTrimStart()),
                        Utils.s2ms(mediaObject.getTrimEnd()));
                videoOb.setAudioSeparate(true);
                mediaObject.setMixFactor(0);
                showAudioMenu();
                onRefresh(false);
            }
        } else if (operationType == 1) {
            // In mode 1 the first media of the current scene is used, with the range from
            // getIndexTime().
            MediaObject mediaObject = getCurrentScene().getAllMedia().get(0);
            VideoOb videoOb = (VideoOb) mediaObject.getTag();
            if (videoOb == null) {
                videoOb = VideoOb.createVideoOb(mediaObject.getMediaPath());
                mediaObject.setTag(videoOb);
            }
            if (videoOb.isAudioSeparate()) {
                showOperationTip(getString(R.string.edit_menu_audio_restore), operationType);
                videoOb.setAudioSeparate(false);
                mediaObject.setMixFactor(videoOb.getMixFactor());
                exitSubMenu();
            } else {
                showOperationTip(getString(R.string.edit_menu_audio_separate), operationType);
                int[] range = getIndexTime();
                addSoundFromMedia(mediaObject, range[0], range[1]);
                videoOb.setAudioSeparate(true);
                mediaObject.setMixFactor(0);
                onRefresh(false);
                showAudioMenu();
            }
        }
        setOperationType(operationType);
    }

    private void resizeTimeline(int duration) {
        // A positive maxTime pads the timeline up to that length. Longer durations, or a maxTime
        // of 0 or less, keep the given duration.
        if (duration >= maxTime || maxTime <= 0) {
        } else {
            duration = maxTime;
        }
        int totalWidth;
        // The longer screen side is used, so the padding width does not depend on orientation.
        if (CoreUtils.getMetrics().widthPixels < CoreUtils.getMetrics().heightPixels) {
            totalWidth = CoreUtils.getMetrics().heightPixels - EditValueUtils.SCREEN_OFFSET;
        } else {
            totalWidth = CoreUtils.getMetrics().widthPixels - EditValueUtils.SCREEN_OFFSET;
        }

        // Pixel length is duration divided by one thumbnail's duration in ms, times the thumbnail
        // width. With 2 s thumbnails 100 px wide, 10000 ms gives 500 px.
        int lineLength = (int) Math.ceil((duration * 1.0f / Utils.s2ms(EditValueUtils.THUMB_DURATION)) * EditValueUtils.THUMB_WIDTH);
        int totalLength = lineLength + totalWidth;

        thumbScrollView.setDuration(duration);
        thumbScrollView.setLineWidth(lineLength);

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) timelineContainer.getLayoutParams();
        frameLayoutParams.width = totalLength;
        timelineContainer.setLayoutParams(frameLayoutParams);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) timelineView.getLayoutParams();
        linearLayoutParams.width = totalLength;
        timelineView.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) thumbLineGroup.getLayoutParams();
        linearLayoutParams.width = totalLength;
        thumbLineGroup.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) audioView.getLayoutParams();
        linearLayoutParams.width = totalLength;
        audioView.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) dataGroupLayout.getLayoutParams();
        linearLayoutParams.width = totalLength;
        dataGroupLayout.setLayoutParams(linearLayoutParams);

        linearLayoutParams = (LinearLayout.LayoutParams) dataGroupView.getLayoutParams();
        linearLayoutParams.width = totalLength;
        dataGroupView.setLayoutParams(linearLayoutParams);

        // The time ruler is sized from the real totalDuration rather than the padded duration.
        lineLength = (int) Math.ceil((Utils.ms2s(totalDuration) / EditValueUtils.THUMB_DURATION) * EditValueUtils.THUMB_WIDTH);
        lineLength += totalWidth;

        timeLineView.setWidth(lineLength);
    }

    private void init() {
        bindViews();
        setRadioButtonsEnabled(false);
        AppConfiguration.setEditEnabled(true);
        AppConfiguration.setPadEnabled(true);

        initHandler();

        rootView = $(android.R.id.content);

        videoSize = new BaseVirtual.Size(0, 0);

        endingPath = PathUtils.getTempFileName("ending", ".mp4");
        // The editor loads on a pool thread while the caches below are initialized.
        ThreadPoolUtils.executeEx(this::loadEditorInBackground);

        ThumbNailCache.getInstance().init(PathUtils.getThumbPath());
        ThumbNailPIPDownUtils.getInstance().init(this);
        EditThreadPoolUtils.getInstance().init();

        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return videoView;
            }

            @Override
            public EditDataHandler getHandler() {
                return editDataHandler;
            }

            @Override
            public int getWidth() {
                return previewContainer.getWidth();
            }

            @Override
            public int getHeight() {
                return previewContainer.getHeight();
            }

            @Override
            public List<Scene> getScene() {
                return sceneList;
            }

            @Override
            public void onEnd() {
                // onEnd hands UI work to the main thread via runOnUiThread. exportTemplate() runs
                // directly on the calling thread. drafting takes precedence over exportSelect.
                if (drafting) {
                    PadEditActivity.this.runOnUiThread(this::exitWithDraft);
                } else if (exportSelect == ExportSelect.TEMPLATE_EXPORT) {
                    PadEditActivity.this.runOnUiThread(this::exportTemplateDraft);
                } else if (exportSelect == ExportSelect.EXAMPLE_EXPORT) {
                    PadEditActivity.this.runOnUiThread(this::showDraftLoading);
                    exportTemplate();
                } else if (exportSelect == ExportSelect.EDIT_COVER) {
                    PadEditActivity.this.runOnUiThread(this::saveDraftInfo);
                }
                // The selection is reset after every save, so each choice applies to one save
                // only.
                exportSelect = ExportSelect.DEFAULT_EXPORT;
            }

            private void exitWithDraft() {

                DraftManager.getInstance().onExit();

                PadEditActivity.this.hideLoading();
                // Without a cover path the draft is kept and the activity finishes as cancelled;
                // with one, the result screen opens instead.
                if (TextUtils.isEmpty(coverPath)) {
                    onToast(getString(R.string.auto_save_draft));
                    PadEditActivity.this.setResult(Activity.RESULT_CANCELED);
                    PadEditActivity.this.finish();
                } else {
                    ExportHandler.openResult(PadEditActivity.this, coverPath);
                }
            }

            private void exportTemplateDraft() {
                editHelper.startExport(PadEditActivity.this, exportHandler.getExportInfo());
            }

            private void showDraftLoading() {
                PadEditActivity.this.showLoading();
            }

            private void saveDraftInfo() {
                // The current edit mode is kept in editIndex before switching to mode 13.
                editIndex = editDataHandler.getEditMode();
                editDataHandler.setEditMode(13);
                showCoverFragment(DraftManager.getInstance().getShortVideoInfoImp().getId(),
                        editDataHandler.getProportion(), editDataHandler.getCoverInfo());
            }
        });

        Intent intent = getIntent();
        isExampleExport = intent.getBooleanExtra("example_export", false);
        isCropMode = intent.getBooleanExtra("example_import", false);
        // Template export is allowed only when neither the example-export nor the example-import
        // flag is set.
        exportTemplateEnabled = !isExampleExport && !isCropMode;

        if (isCropMode) {
            templateInfo = TemplateManager.getInstance().getTemplateInfo();
            // Import mode cannot continue without template info, so the activity finishes and the
            // rest of setup is skipped.
            if (templateInfo == null) {
                finish();
                return;
            }
        }

        initVideo();

        showAlbumFragment();
        initCollageFragment();
        initImageFetcher();

        int shortVideoId = intent.getIntExtra("intent_extra_short_id", -1);
        ArrayList<?> sceneExtras = intent.getParcelableArrayListExtra("intent_extra_scene");
        // -1 marks a missing short video id. Media is loaded only when an id or scene extras were
        // passed.
        if (shortVideoId != -1 || sceneExtras != null) {
            loadMediaObject(null);
        }
    }

}
