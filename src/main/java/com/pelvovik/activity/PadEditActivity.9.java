package com.pelvovik.activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ImageItem;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.ui.DragLibraryView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.PipHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑页面（Pad 版本）
 */
public class PadEditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener,
        IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback,
        ITrackerListener, VideoExportListener {
    EditMenuHandler editMenuHandler;
    EditDataHandler editDataHandler;
    EditMenuFragment editMenuFragment;

    VirtualVideo virtualVideo;
    private HorizontalEditMenuView menuBarTop;
    private ExtSeekBar2 seekBar;
    private TextView currentTimeText, timeText, timeText2, durationText, secondTextButton, arcSizeText;
    private HorizontalEditMenuView editMenuView2, deleteButton, copyButton, audioMenuView;
    private HorizontalEditMenuView editMenuView; // 关键帧按钮
    private ImageView fullPlayButton;
    private LinearLayout gifExportLayout;
    private RelativeLayout overlayLayout;
    private LinearLayout layoutTextHint;
    private DragLibraryView dragLibraryView;
    private ImageView cropOverlayImage, expandButton, bottomIcon;
    private ImageView ivDelete, ivPrevFrame;
    private LinearLayout dataLayoutA, dataLayoutB;
    private VirtualVideoView videoView;
    private TextView hintView;
    private PreviewFrameLayout previewFrame;
    private RelativeLayout fullScreenLayout, noviceLayout, coverLayout, pipLayout;
    List<Scene> sceneList;
    int currentIndex;
    int lastSelectedIndex;
    private boolean isFullScreen;
    private boolean flagW;
    private ImageView playButton, fastStartButton, bottomImage, fullScreenButton;
    ThumbHorizontalScrollView thumbScrollView;
    ThumbNailLineGroup thumbLineGroup;
    private TimelineView timelineView;
    AudioView audioView;
    DataTimeLineView timeLineView;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    private LinearLayout timelineContainer, contentLayout;
    private ImageView ivBack, endImage, ivExport;
    final private int baseOffset;
    private FrameLayout previewContainer;
    private ViewStub cropStub;
    private CenterlineView centerLine;
    private boolean isExportStyled;

    /**
     * The first loaded media switches the controls from the dimmed pad styling set in bindViews to
     * the active look. The flag keeps this restyle to a single run.
     */
    private void loadMediaObject(MediaObject paramMediaObject) {
        if (!isExportStyled) {
            isExportStyled = true;
            durationText.setBackground(getResources().getDrawable(R.drawable.bg_edit_export));
            durationText.setTextColor(getResources().getColor(R.color.black));

            secondTextButton.setBackground(getResources().getDrawable(R.drawable.bg_edit_export));
            secondTextButton.setTextColor(getResources().getColor(R.color.black));
            arcSizeText.setBackground(getResources().getDrawable(R.drawable.bg_arc_size));
            arcSizeText.setTextColor(getResources().getColor(R.color.white));

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down);
            arcSizeText.setCompoundDrawables(null, null, drawable, null);

            // This restores full opacity after the alpha of 50 (out of 255) applied in bindViews.
            playButton.getBackground().setAlpha(255);
            timeText2.setTextColor(getResources().getColor(R.color.pad_paly_color));
            fullScreenButton.getBackground().setAlpha(255);
            bottomImage.setVisibility(View.VISIBLE);
            fastStartButton.setVisibility(View.VISIBLE);
            timelineView.setVisibility(View.VISIBLE);
        }

        // The empty-project prompt is hidden as soon as media is being loaded.
        $(R.id.tv_promptss).setVisibility(View.GONE);

        // Building from the media is handed to DraftManager instead of running inline, so the
        // restyle and prompt hiding above happen before it.
        DraftManager.getInstance().execute(new RunnablePriority(1, () -> {
            initWithMedia(paramMediaObject);
        }));
    }

    private void openDoodleMenu() {
        editDataHandler.setEditMode(12);
        editMenuFragment.onClickMenu(10);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_doodle));

        // With no doodles yet, the graffiti tool is preselected so drawing can start at once.
        if (editDataHandler.getDoodleList().size() <= 0) {
            editMenuHandler.selectMenuItem(R.id.btn_graffiti);
            editMenuFragment.setGraffitiSelected(true);
        }
    }

    private void updateProportionText() {
        float aspectRatio = videoView.getPreviewAspectRatio();
        // Exact float comparison only matches ratios produced as these exact float values: 9/16 is
        // 0.5625, 3/4 is 0.75, and 4/3 and 16/9 round to 1.3333334F and 1.7777778F. Any other
        // ratio falls through to the generic label, but it is still stored below.
        if (aspectRatio == 0.5625F) {
            menuBarTop.setText(getString(R.string.proportion_9x16));
        } else if (aspectRatio == 0.75F) {
            menuBarTop.setText(getString(R.string.proportion_3x4));
        } else if (aspectRatio == 1.0F) {
            menuBarTop.setText(getString(R.string.proportion_1x1));
        } else if (aspectRatio == 1.3333334F) {
            menuBarTop.setText(getString(R.string.proportion_4x3));
        } else if (aspectRatio == 1.7777778F) {
            menuBarTop.setText(getString(R.string.proportion_16x9));
        } else {
            menuBarTop.setText(getString(R.string.edit_menu_proportion));
        }
        editDataHandler.setPreviewAspectRatio(aspectRatio);
    }

    private void addPipObject(MediaObject pipObject, int offset) {
        pipObject.setShowRectF(PipHelper.getShowRectF(previewContainer, pipObject));
        pipObject.setBlendEnabled(true);

        // The offset is in milliseconds, so the PiP is capped to end with the last main scene. If
        // the last scene ends at 10000 ms and the offset is 4000, the cap is 6 s, and an 8 s clip
        // is trimmed to 6 s.
        float maxDuration = Utils.ms2s(getSceneRange(sceneList.size() - 1)[1] - offset);
        pipObject.setTimeRange(0f, Math.min(pipObject.getIntrinsicDuration(), maxDuration));
        if (pipObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            // This turns off the default animation that images otherwise get.
            pipObject.setClearImageDefaultAnimation(true);
        }

        final float startTime = Utils.ms2s(offset);
        // This uses the duration after trimming. A 6 s clip placed at 4 s occupies 4–10 s on the
        // timeline.
        pipObject.setTimelineRange(startTime, pipObject.getDuration() + startTime);

        CollageInfo collageInfo = new CollageInfo(pipObject, null, null);
        // The collage is registered with the edit data first and then inserted into the virtual
        // video.
        editDataHandler.addCollage(collageInfo, true);
        DataManager.upInsertCollage(virtualVideo, collageInfo);

        editDataHandler.setEditMode(5);
        updateSaveButtons(getString(R.string.edit_menu_pip));
        enterDataEditMode();
        onTimeChanged(collageInfo.getId());
    }

    private void bindViews() {
        $(R.id.rb_close).setOnClickListener(this);
        $(R.id.tv_save_and_exit).setOnClickListener(this);
        $(R.id.ll_lock).setVisibility(View.GONE);
        playButton = (ImageView) $(R.id.btn_play);
        fastStartButton = (ImageView) $(R.id.btn_fast_start);
        bottomImage = (ImageView) $(R.id.btn_fast_end);
        fullScreenButton = (ImageView) $(R.id.btnFullScreen);
        contentLayout = (LinearLayout) $(R.id.ll_video);

        bottomImage.setVisibility(View.GONE);
        fastStartButton.setVisibility(View.GONE);

        // Play and full-screen start dimmed and the fast start/end buttons hidden until media
        // exists, and loadMediaObject reverses this.
        fullScreenButton.getBackground().setAlpha(50);
        playButton.getBackground().setAlpha(50);

        playButton.setOnClickListener(this);
        cropOverlayImage = (ImageView) $(R.id.btn_lock);
        expandButton = (ImageView) $(R.id.btn_reset);
        bottomIcon = (ImageView) $(R.id.cvToast);

        durationText = (TextView) $(R.id.btnExport);
        secondTextButton = (TextView) $(R.id.btnTemplate);

        // 设置样式
        durationText.setBackground(getResources().getDrawable(R.drawable.pad_bg_edit_export));
        durationText.setTextColor(getResources().getColor(R.color.pad_bg_color));

        secondTextButton.setBackground(getResources().getDrawable(R.drawable.pad_bg_edit_export));
        secondTextButton.setTextColor(getResources().getColor(R.color.pad_bg_color));
        arcSizeText.setBackground(getResources().getDrawable(R.drawable.pad_bg_edit_export));
        arcSizeText.setTextColor(getResources().getColor(R.color.pad_bg_color));

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_e);
        arcSizeText.setCompoundDrawables(null, null, drawable, null);

        menuBarTop = (HorizontalEditMenuView) $(R.id.rb_proportion);
        fullScreenLayout = (RelativeLayout) $(R.id.rl_fu_screen);
        hintView = (TextView) $(R.id.tv_prompt);
        thumbScrollView = (ThumbHorizontalScrollView) $(R.id.hsv_timeline);
        timelineContainer = (LinearLayout) $(R.id.rl_timeline);
        timelineView = (TimelineView) $(R.id.timeline);
        // The timeline stays hidden until the first media is loaded.
        timelineView.setVisibility(View.GONE);
        centerLine = (CenterlineView) $(R.id.center_line);
        thumbLineGroup = (ThumbNailLineGroup) $(R.id.thumbnail);
        timeLineView = (DataTimeLineView) $(R.id.dataline);
        dataGroupView = (DataGroupView) $(R.id.data_group);
        previewContainer = (FrameLayout) $(R.id.linear_container);
        dataGroupLayout = (LinearLayout) $(R.id.ll_data_group);
        editMenuView = (HorizontalEditMenuView) $(R.id.btn_keyframe);

        dataGroupView.setBtnKeyframe(editMenuView);

        audioView = (AudioView) $(R.id.audio);
        copyButton = (HorizontalEditMenuView) $(R.id.btn_copy);
        audioMenuView = (HorizontalEditMenuView) $(R.id.btn_split);
        deleteButton = (HorizontalEditMenuView) $(R.id.btn_delete);
        editMenuView2 = (HorizontalEditMenuView) $(R.id.btn_morph);
        ivBack = (ImageView) $(R.id.iv_start);
        endImage = (ImageView) $(R.id.iv_end);
        ivDelete = (ImageView) $(R.id.iv_split);
        ivPrevFrame = (ImageView) $(R.id.iv_split1);
        dataLayoutA = (LinearLayout) $(R.id.ll_start);
        dataLayoutB = (LinearLayout) $(R.id.ll_end);
        ivBack.setOnClickListener(this);
        endImage.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivPrevFrame.setOnClickListener(this);
        editMenuView2.setEnabled(false);
        fullPlayButton = (ImageView) $(R.id.btn_full_play);
        currentTimeText = (TextView) $(R.id.tv_current_time);
        timeText = (TextView) $(R.id.tv_total_time);
        seekBar = (ExtSeekBar2) $(R.id.sb_time);
        cropStub = (ViewStub) $(R.id.vsCrop);
        coverLayout = (RelativeLayout) $(R.id.rl_cover);
        // Giving the cover a click listener makes it clickable, so taps on it are consumed instead
        // of reaching the views beneath. The listener itself only records the click.
        coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        timeText2 = (TextView) $(R.id.tv_progress);
        previewFrame = (PreviewFrameLayout) $(R.id.pfl_video);
        videoView = (VirtualVideoView) $(R.id.vvp_video);
        dragLibraryView = (DragLibraryView) $(R.id.dragLv);
        // Picking from the library always closes it. A null item means nothing was chosen, and the
        // empty-track tip is shown only when there are no scenes.
        dragLibraryView.setItemOnClickListener((item, isPip) -> {
            if (editMenuFragment == null) {
                editMenuFragment = editMenuHandler.getEditMenuFragment();
            }
            dragLibraryView.setVisibility(View.GONE);

            if (item == null) {
                if (sceneList.size() < 1) {
                    thumbLineGroup.setTips(true);
                }
            } else {
                pipLayout.setVisibility(View.GONE);

                MediaObject mediaObject = createMediaObject(item);
                thumbLineGroup.setTips(false);

                // A PiP pick switches to PiP edit mode and adds the object as a collage over the
                // main track instead of as a scene.
                if (isPip) {
                    previewContainer.setVisibility(View.VISIBLE);

                    editDataHandler.setEditMode(5);

                    if (editMenuFragment == null) {
                        editMenuFragment = editMenuHandler.getEditMenuFragment();
                    }
                    editMenuFragment.onClickMenu(4);
                    enterDataEditMode();
                    updateSaveButtons(getString(R.string.edit_menu_pip));

                    // The scroll progress is the playhead time in milliseconds, so the PiP starts
                    // at the playhead.
                    addPipObject(mediaObject, thumbScrollView.getProgress());
                    editMenuHandler.setMenuVisible(true);
                } else if (sceneList.size() < 1) {
                    showLoading();
                    loadMediaObject(mediaObject);
                } else {
                    ArrayList<MediaObject> mediaObjectList = new ArrayList<>();
                    mediaObjectList.add(mediaObject);
                    addMediaObjects(mediaObjectList, null);
                    editMenuFragment.refreshMenuState();
                }
            }
        });

        // Per-scene menu views start disabled, and onTrackSelectionChanged enables them once a
        // scene is selected.
        setMenuViewsEnabled(false);

        // The first-run dialog is inflated from its stub only while it has not been shown. The
        // tips row is hidden while the dialog is up and shown otherwise.
        if (!AppConfiguration.isFirstLayoutShown()) {
            ViewStub viewStub = findViewById(R.id.vStubFirstLayout);
            viewStub.inflate();

            $(R.id.ll_dialog).setOnClickListener(view -> trackViewClick(view));
            $(R.id.tv_dialog_ok).setOnClickListener(view -> dismissStubTip(viewStub, view));
            $(R.id.llTisps).setVisibility(View.GONE);
        } else {
            $(R.id.llTisps).setVisibility(View.VISIBLE);
        }

        noviceLayout = (RelativeLayout) $(R.id.rlNovice);
        ivExport = (ImageView) $(R.id.ivNovice);
        ivExport.setOnClickListener(this);
        overlayLayout = (RelativeLayout) $(R.id.llExport);
        layoutTextHint = (LinearLayout) $(R.id.tv_video);
        gifExportLayout = (LinearLayout) $(R.id.tv_gif);

        overlayLayout.setOnClickListener(this::hideOverlay);
        layoutTextHint.setOnClickListener(this);
        gifExportLayout.setOnClickListener(this);
    }

    /**
     * When rangeUpdated is false, the playhead is pulled 50 ms inside the selected scene's range
     * so it is strictly within that scene. For a range of [2000, 5000], a position of 1800 seeks
     * to 2050 and 5000 seeks to 4950.
     */
    final void onTrackSelectionChanged(boolean rangeUpdated) {
        editMenuView2.setEnabled(true);
        // This reads the first media of the current scene, so the scene must hold at least one
        // media object.
        updateShowRectMenu(getCurrentScene().getAllMedia().get(0));
        // In full screen only the morph button and show-rect menu are updated, and the timeline
        // and menus are left untouched.
        if (isFullScreen) return;
        if (rangeUpdated) {
            setSelectedIndex(getCurrentIndex());
            thumbLineGroup.setIndex(currentIndex);
        } else {
            int[] range = getSceneRange(currentIndex);
            if (getCurrentPosition() <= range[0]) {
                seekAndScroll(range[0] + 50);
            } else if (getCurrentPosition() >= range[1]) {
                seekAndScroll(range[1] - 50);
            }

            if (editMenuFragment == null) {
                editMenuFragment = editMenuHandler.getEditMenuFragment();
            }
            editMenuHandler.setMenuVisible(true);
            lastSelectedIndex = currentIndex;
        }

        // When an ending is set and the last scene is selected, that scene gets the reduced menu:
        // the track menu buttons are enabled, the per-scene menu views are disabled, and only
        // delete stays enabled.
        if (editDataHandler.getEnding() != null && currentIndex >= sceneList.size() - 1) {
            editMenuFragment.onClickMenu(1);
            editMenuFragment.setMenuButtonsEnabled(true);
            setMenuViewsEnabled(false);
            deleteButton.setEnabled(true);
        } else {
            toggleAnimPreview(true);
            editMenuFragment.setMenuButtonsEnabled(false);
            // Morph is shown as selected when the scene's first media is not placed by its show
            // rect.
            editMenuFragment.setMorphSelected(!sceneList.get(currentIndex).getAllMedia().get(0).isShowByRectF());
            editMenuFragment.onClickMenu(1);
            setMenuViewsEnabled(true);
        }

        editDataHandler.setEditMode(1);
        updateSaveButtons(getString(R.string.edit_menu_edit));
        showHint();
    }
}
