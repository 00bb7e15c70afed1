package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.fragment.NoviceTutorialFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.ScrollViewListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.ExportConfiguration;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.EditZoomRelativeLayout;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.ui.edit.TimelineView;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, ILoading, ITrackerListener, VideoExportListener {
    int currentIndex;
    int totalDuration;
    List<Scene> sceneList;

    private float aspectRatio;//The aspect ratio of the video
    ThumbHorizontalScrollView thumbScrollView;
    CenterlineView centerlineView;
    private LinearLayout bottomBar;
    private TimelineView timelineView;
    private LinearLayout bottomBarLayout;
    RelativeLayout editPanel;

    AudioView audioView;
    DataTimeLineView dataTimeLineView;
    LinearLayout menuLayout;
    DataGroupView dataGroupView;

    private TextView progressText;
    long lastIndexTime;

    private final int defaultDuration;

    private View rootView;
    private ImageView keyframeButton;

    private DragBorderLineView dragBorderLineView;
    EditMenuHandler menuHandler;
    EditMenuFragment menuFragment;
    EditDataHandler dataHandler;

    private EditDragHandler dragHandler;
    private EditDragMediaView dragMediaView;

    private UIConfiguration uiConfiguration;
    private ExportConfiguration exportConfig;
    private boolean exportTemplateEnabled;
    private boolean isInitialized;

    private EditExportHandler exportHandler;
    private TextView currentTimeText;

    private final ArrayList<AnimInfo> animInfos;

    private void bindPlayerViews() {
        miniPlayButton = (ImageView) $(R.id.btn_full_play);
        currentTimeText = (TextView) $(R.id.tv_current_time);
        durationText2 = (TextView) $(R.id.tv_total_time);
        progressSeekBar = (ExtSeekBar2) $(R.id.sb_time);
        miniPlayButton.setOnClickListener(this::onTogglePlayClick);
        $(R.id.btn_full).setOnClickListener(this::onMenuItemClick);
        //可调时间轴进度条
        progressSeekBar.setHidePrompt();
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isPlaying = false;

            //值改变
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Maps the bar position onto the timeline in milliseconds. The float math
                    // keeps progress/max from truncating to 0; for example, progress 25 of max 100
                    // with totalDuration 40000 seeks to 10000.
                    seekTo((int) (progress * 1.0f / progressSeekBar.getMax() * totalDuration));
                }
            }

            //开始
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers whether playback was running before the drag pauses it, so
                // onStopTrackingTouch resumes only in that case.
                isPlaying = isPlaying();
                onVideoPause();
            }

            //结束
            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlaying) {
                    refreshView();
                }
                // Removing the pending message before re-posting it keeps a single delayed 26 in
                // the queue. Each drag that ends during playback restarts the 5000 ms wait.
                if (isPlaying()) {
                    uiHandler.removeMessages(26);
                    uiHandler.sendEmptyMessageDelayed(26, 5000L);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        $(R.id.ll_full_screen).setOnClickListener(this::toggleToolbar);
    }

    private RelativeLayout fullScreenLayout;
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    boolean audioMode;//音频截取模式
    private EditDragView dragView;

    private boolean isLoading;
    private int lastPosition;
    private boolean fullScreen;

    private ExtSeekBar2 progressSeekBar;
    private TextView durationText2;
    private ImageView miniPlayButton, addButton;
    private View maskView;

    private NoviceTutorialFragment tutorialFragment;

    private boolean isLocked;

    private int lastSceneIndex;

    Handler uiHandler;
    /**
     * Selects a scene and opens the edit menu. With sync, the index comes from the playhead.
     * Without it, currentIndex is kept and the playhead is pulled into that scene. Nothing happens
     * in full screen.
     */
    final void selectScene(boolean sync) {
        if (fullScreen) return;

        if (sync) {
            setCurrentSceneIndex(getCurrentIndex());
            thumbNailGroup.setIndex(currentIndex);
        } else {
            // range[0] and range[1] bound the current scene. A playhead on or past either edge is
            // moved 50 ms inside it. For example, with a range of 2000..5000, a position of 1800
            // seeks to 2050 and a position of 5000 seeks to 4950.
            int[] range = getSceneTimeRange(currentIndex);
            if (getCurrentPosition() <= range[0]) {
                seekAndScroll(range[0] + 50);
            } else if (getCurrentPosition() >= range[1]) {
                seekAndScroll(range[1] - 50);
            }
            if (menuFragment == null) {
                menuFragment = menuHandler.getEditMenuFragment();
            }
            menuHandler.setMenuVisible(true);
            lastSceneIndex = currentIndex;
        }
        dataHandler.setEditType(1);
        // The last index holds the ending when there is one
        if (dataHandler.getEnding() != null && currentIndex >= sceneList.size() - 1) {
            menuFragment.onClickMenu(1);
            menuFragment.setMenuButtonsEnabled(true);
        } else {
            showDragMode(true);
            menuFragment.setMenuButtonsEnabled(false);
            // Assumes every scene has at least one media object; an empty scene throws here.
            MediaObject obj = sceneList.get(currentIndex).getAllMedia().get(0);
            menuFragment.setMorphSelected(!obj.isShowByRectF());
            menuFragment.onClickMenu(1);
            setToolbarVisible(true);
            // A null tag counts as visible.
            VideoOb tag = (VideoOb) obj.getTag();
            if (tag != null && !tag.isVisible()) {
                visibilityIcon.setImageResource(R.drawable.ic_visible_p);
            } else {
                visibilityIcon.setImageResource(R.drawable.ic_visible_n);
            }
        }
        updateEmptyHint(getString(R.string.edit_menu_edit));
        showTopHint();
    }

    ThumbNailLineGroup thumbNailGroup;
    private ImageView visibilityIcon;

    private final Runnable seekTimeoutTask;

    private int lastSelectedIndex;

    private void showNoviceTutorial() {
        if (tutorialFragment == null) {
            tutorialFragment = NoviceTutorialFragment.newInstance();
            tutorialFragment.setListener(this::hideTutorial);
        }
        // The old instance is removed in its own transaction before being re-added, so repeated
        // calls do not add the fragment twice. commitAllowingStateLoss lets this run after the
        // state is saved.
        getSupportFragmentManager().beginTransaction().remove(tutorialFragment).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.rlNovice, tutorialFragment).show(tutorialFragment).commitAllowingStateLoss();
    }

    private void openEffectMenu() {
        dataHandler.setEditType(6);
        menuFragment.onClickMenu(5);
        showDataGroup();
        updateEmptyHint(getString(R.string.edit_menu_effect));
    }

    /**
     * Loads configuration and template data into this screen and the data handler. It marks the
     * info as a template with backup recovery and registers it as the current draft. It returns
     * the same info object it received from the template.
     */
    private ShortVideoInfoImp applyTemplate(TemplateInfo templateInfo) {
        exportConfig = SdkEntry.getSdkService().getExportConfig();
        uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        // The float multiply avoids integer division; 720 by 1280 gives 0.5625, not 0. A height of
        // 0 yields Infinity or NaN.
        aspectRatio = templateInfo.getWidth() * 1.0f / templateInfo.getHeight();
        totalDuration = Utils.s2ms(templateInfo.getDuration());
        ShortVideoInfoImp videoInfo = templateInfo.getShortInfoImp();
        videoInfo.setTemplate(true);
        videoInfo.setBackupRecover(true);

        // Appends to sceneList, so the list is expected to be empty when a template is applied.
        sceneList.addAll(videoInfo.getSceneList());
        dataHandler.setShortInfo(videoInfo);
        dataHandler.setDuration(Utils.s2ms(templateInfo.getDuration()));
        dataHandler.setAspectRatio(aspectRatio);
        dataHandler.setDuration(totalDuration);

        DraftManager.getInstance().setShortInfo(videoInfo);
        videoInfo.moveToDraft(this);
        videoInfo.restoreData(this);

        return videoInfo;
    }

    private void openFilterMenu() {
        dataHandler.setEditType(7);
        menuFragment.onClickMenu(6);
        showDataGroup();
        updateEmptyHint(getString(R.string.edit_menu_filter));
    }

    /**
     * Must run before bindTimelineViews, which uses audioView and keyframeButton. The audio track
     * is shown only in audio mode.
     */
    private void bindAudioViews() {
        audioView = (AudioView) $(R.id.audio);
        keyframeButton = (ImageView) $(R.id.btn_keyframe);
        editPanel = (RelativeLayout) $(R.id.xiaobtn);
        bottomBarLayout = (LinearLayout) $(R.id.ll_btn_keyframe);
        if (audioMode) {
            audioView.setVisibility(View.VISIBLE);
        } else {
            audioView.setVisibility(View.GONE);
        }
    }

    @SuppressLint({"InlinedApi", "SourceLockedOrientationActivity"})
    private void toggleFullScreen() {
        if (!fullScreen) {
            // Captured before onVideoPause, which changes what isPlaying reports. Playback can
            // then be restarted after the layout switch.
            final boolean play = isPlaying();
            // Set before the menu is unwound, so any selectScene reached from there returns at
            // once.
            fullScreen = true;
            onVideoPause();//当全屏时暂停一下
            if (dataHandler.getEditType() != 0) {
                if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    if (menuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                } else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
                    menuHandler.backToMenu();
                }
                applyMenuSelection();
            }
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            }
            $(R.id.titlebar_layout).setVisibility(View.GONE);
            $(R.id.rl_play).setVisibility(View.GONE);
            $(R.id.rl_menu).setVisibility(View.GONE);
            $(R.id.fragment).setVisibility(View.GONE);
            $(R.id.ll_full_screen).setVisibility(View.VISIBLE);
            // Landscape is requested only for video wider than tall; square or taller video gets
            // portrait.
            if (videoView.getVideoWidth() > videoView.getVideoHeight()) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            durationText2.setText(getTime(totalDuration));
            // Inverse of the seek bar mapping in onProgressChanged. Position 10000 of 40000 with
            // max 100 sets progress 25. If totalDuration is 0, the float division gives NaN or
            // Infinity instead of throwing.
            progressSeekBar.setProgress((int) (getCurrentPosition() * 1.0f / totalDuration * progressSeekBar.getMax()));
            if (play) {
                //重新播放
                refreshView();
            }
        } else {
            fullScreen = false;
            $(R.id.btnExport).setVisibility(View.VISIBLE);
            $(R.id.btn_export_template).setVisibility(exportTemplateEnabled ? View.VISIBLE : View.GONE);
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Only a landscape request set on entry is reverted; a portrait request is left as it
            // is.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            $(R.id.titlebar_layout).setVisibility(View.VISIBLE);
            $(R.id.rl_play).setVisibility(View.VISIBLE);
            $(R.id.rl_menu).setVisibility(View.VISIBLE);
            $(R.id.fragment).setVisibility(View.VISIBLE);
            $(R.id.ll_full_screen).setVisibility(View.GONE);
            // Leaving full screen always ends paused, even if the video was playing.
            onVideoPause();//退出全屏时暂停播放
        }
        // Redraws the player after either layout switch.
        videoView.refresh();
    }

    /**
     * Needs menuLayout, dataHandler, audioView and keyframeButton already set. It wires the
     * timeline views and their listeners.
     */
    private void bindTimelineViews() {
        thumbScrollView = (ThumbHorizontalScrollView) $(R.id.hsv_timeline);
        bottomBar = (LinearLayout) $(R.id.rl_timeline);
        timelineView = (TimelineView) $(R.id.timeline);
        centerlineView = (CenterlineView) $(R.id.center_line);
        thumbNailGroup = (ThumbNailLineGroup) $(R.id.thumbnail);
        dataTimeLineView = (DataTimeLineView) $(R.id.dataline);

        dataGroupView = (DataGroupView) $(R.id.data_group);
        dataGroupView.setBtnKeyframe(keyframeButton);
        // Audio mode uses a different pair of keyframe icons; the same choice is repeated for
        // thumbNailGroup.
        if (audioMode) {
            dataGroupView.setKeyFrame(R.drawable.ic_keyframe_add, R.drawable.ic_keyframe_delete);
        } else {
            dataGroupView.setKeyFrame(R.drawable.add_key_frame, R.drawable.delete_key_frame);
        }
        menuLayout.setVisibility(View.GONE);

        audioView.setParamHandler(dataHandler);
        dataTimeLineView.setParamHandler(dataHandler);
        // The stored maximum position starts at 0. onMaxTime later replaces it and widens the
        // timeline.
        lastPosition = 0;
        updateTimelineWidth(totalDuration);

        dataTimeLineView.setListener(new DataTimeLineView.OnDataTimeLineListener() {
            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void onClick() {
                applyMenuSelection();
            }

            @Override
            public void onClickPIP(TimeDataInfo data) {
                if (audioMode) {
                    findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                    onVideoPause();
                    onClickMenu($(R.id.rb_pip));
                    dataGroupView.setSelectId(data.getId());
                } else {
                    if (menuFragment == null) {
                        menuFragment = menuHandler.getEditMenuFragment();
                    }
                    int type = data.getType();
                    editPanel.setVisibility(View.VISIBLE);
                    findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                    onVideoPause();
                    menuHandler.setMenuVisible(true);
                    lastIndexTime = 0;
                    menuLayout.setVisibility(View.VISIBLE);
                    dragMediaView.setVisibility(View.GONE);
                    $(R.id.drag_pip).setVisibility(View.GONE);
                    // Types 7 and 35 both open the filter menu. The filter, effect, mosaic, anim
                    // and 16 branches hide editPanel; the others leave it visible.
                    if ((type == 3) || (type == 31)
                            || (type == 3002) || (type == 3001)
                            || (type == 30)) {
                        showTextStickerMenu();
                    } else if (type == 7) {
                        openFilterMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 35) {
                        openFilterMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 6) {
                        openEffectMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if ((type == 4) || (type == 32)
                            || (type == 33) || (type == 34)
                            || (type == 300)) {
                        openAudioMenu();
                    } else if (type == 5) {
                        showPipMenu();
                    } else if (type == 9 || type == 999) {
                        showMosaicMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 12) {
                        showAnimMenu();
                        editPanel.setVisibility(View.GONE);
                    } else if (type == 16) {
                        dataHandler.setEditType(16);
                        menuFragment.onClickMenu(12);
                        showDataGroup();
                        editPanel.setVisibility(View.GONE);
                    }
                    // Runs for every type, including ones that match no branch above.
                    dataGroupView.start(dataHandler, data);
                    dataGroupView.setSelectId(data.getId());
                }

            }
        });

        thumbNailGroup.setType(0);
        thumbNailGroup.setBtnKeyframe(keyframeButton);
        if (audioMode) {
            thumbNailGroup.setKeyFrame(R.drawable.ic_keyframe_add, R.drawable.ic_keyframe_delete);
        } else {
            thumbNailGroup.setKeyFrame(R.drawable.add_key_frame, R.drawable.delete_key_frame);
        }
        thumbNailGroup.setSceneList(sceneList);

        audioView.setListener(new AudioView.OnAudioListener() {
            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void onClick() {
                onClickMenu($(R.id.rb_audio));
            }

            @Override
            public void onDown() {
                onVideoPause();
            }

            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                EditActivity.this.registerPositionListener(listener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                EditActivity.this.unregisterPositionListener(listener);
            }
        });

        centerlineView.setListener(this::showMenuFragment);

        thumbScrollView.setScrollViewListener(new ScrollViewListener() {
            int lastScrollX = 0;

            @Override
            public void onScrollChanged(int scrollX, boolean isHand, boolean stopMove) {

                // Repeated callbacks with an unchanged scrollX are dropped, but one with stopMove
                // always gets through. The final stop is therefore handled even if the offset did
                // not move.
                if (lastScrollX == scrollX && !stopMove) {
                    return;
                }
                lastScrollX = scrollX;

                // Before initialization only lastScrollX is tracked; no seek or pause happens.
                if (!isInitialized) return;
                // A scroll by hand pauses the preview. Other scrolls only report to the analyzer
                // whether movement stopped.
                if (isHand) {
                    setPreview(false);
                    onVideoPause();
                } else {
                    AnalyzerManager.getInstance().seekScroll(stopMove);
                }

                int progress = thumbScrollView.getProgress();
                // While playing or loading, the scroll follows the player, so no seek is issued.
                // Clearing isLoading makes a loading flag skip just one such event.
                if (isPlaying() || isLoading) {
                    isLoading = false;
                } else {
                    if (uiHandler != null) {
                        // The timeout task is withdrawn on every move and re-posted 50 ms after a
                        // stop, so it runs at most once, after the last stop.
                        uiHandler.removeCallbacks(seekTimeoutTask);
                    }
                    if (stopMove) {//停止滑动时
                        if (uiHandler != null) {
                            uiHandler.postDelayed(seekTimeoutTask, 50);
                        }
                        seekTo(progress);
                    } else {
                        seekTo(progress);
                        hideTipView();
                    }
                    startPictureLoading(stopMove);
                }
                if (!isPlaying()) {
                    updatePlaybackPosition(progress);
                }
            }
        });

        thumbScrollView.setGestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onVideoPause();
                applyMenuSelection();
                return false;
            }
        });

        ((EditZoomRelativeLayout) $(R.id.rl_thumbnail)).setListener(new EditZoomRelativeLayout.OnZoomListener() {
            float time = 1;
            int pos = 0;
            TimeDataInfo timeDataInfo;

            @Override
            public void onDown() {
                onVideoPause();//手指按下时，如果预览播放暂停
                // The zoom base and position are captured once per gesture. Each onZoom then
                // scales the starting item time instead of compounding, so 2.0 s at zoom 1.5 gives
                // 3.0 s.
                time = EditValueUtils.itemTime;
                pos = getCurrentPosition();
                if (audioMode) {
                    updateSceneIndex(-1, 0, -1);
                }
                timeDataInfo = dataGroupView.getCurrentData();
            }

            @Override
            public void onSingleDown() {
                updateSceneIndex(-1, 0, -1);
            }

            @Override
            public void onUp() {

                thumbNailGroup.sortEnd();
                if (dataHandler.getEditType() != 8) {
                    thumbNailGroup.setHideHandle(false);
                }
            }

            @Override
            public void onZoom(double zoom) {
                // Item time is clamped to 0.1..15 s per item, however far the pinch goes.
                float newTime = (float) (time * zoom);
                newTime = Math.max(0.1f, newTime);
                newTime = Math.min(15.0f, newTime);
                EditValueUtils.setItemTime(newTime);
                thumbNailGroup.zoomChange();
                updateTimelineWidth(totalDuration);
                // After the timeline width changes, this re-seeks to the position taken at onDown
                // so the playhead stays on the same frame.
                seekAndScroll(pos);
                refreshViews(false);
                if (!audioMode) {
                    if (timeDataInfo != null) {
                        dataGroupView.setSelectId(timeDataInfo.getId());
                    }
                }
            }
        });

        thumbNailGroup.setListener(new ThumbNailLineGroup.OnThumbNailListener() {

            @Override
            public void changeWidth(int durationMs) {
                // Width is the content length in pixels plus one screen width. 10000 ms at
                // itemTime 1 s and itemWidth 100 px gives 1000, plus a 1080 px screen, for 2080.
                // ceil rounds the content part up.
                int width = (int) Math.ceil(Utils.ms2s(durationMs) / EditValueUtils.itemTime * EditValueUtils.itemWidth) + CoreUtils.getMetrics().widthPixels;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
                layoutParams.width = width;
                menuLayout.setLayoutParams(layoutParams);
            }

            @Override
            public int getCurrentPosition() {
                return EditActivity.this.getCurrentPosition();
            }

            @Override
            public int getDuration() {
                return totalDuration;
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void maxLevel(boolean max) {
                centerlineView.setLevel(max);
            }

            @Override
            public void onChangeLevel() {
                if (dataHandler.getEditType() == 5) {
                    dataHandler.updatePosition(getCurrentPosition());
                }
                videoView.refresh();
            }

            @Override
            public void onChangeTrim() {
                //缩略图拖动
                dataTimeLineView.invalidate();
            }

            @Override
            public void onEdit(TimeDataInfo data) {
                if (data == null) {
                    return;
                }
                int type = data.getType();
                if (type == 30) {
                    menuHandler.showSubtitleInput(true);
                } else if (type == 31) {
                    menuHandler.showStickerFragment();
                } else if (type == 3002) {
                    menuHandler.showSubtitleInput(true);
                } else if (type == 3001) {
                    menuHandler.showSubtitleTemplate();
                }
            }

            @Override
            public void onFastMove() {
                // Converts the scroll offset to a time. scrollX 250 with itemWidth 100 and
                // itemTime 2 gives 5 s, which s2ms turns into milliseconds for the label.
                int pos = Utils.s2ms(thumbScrollView.getScrollX() * 1.0f / EditValueUtils.itemWidth * EditValueUtils.itemTime);
                String time = getTime(pos);
                String time2 = getTime(totalDuration);
                String text = time + "/" + time2;
                progressText.setText(text);
            }

            @Override
            public void onHandle(boolean recorder) {
                // Audio mode is not switched while edit type 4 or 5 is active.
                if (dataHandler.getEditType() != 4 && dataHandler.getEditType() != 5) {
                    setAudioMode(recorder);
                }
            }

            @Override
            public void onIndex(int index, int clickViewIndex, int touchIndex) {
                updateSceneIndex(index, clickViewIndex, touchIndex);
            }

            @Override
            public void onMaxTime(int position) {
                lastPosition = position;
                updateTimelineWidth(position);
            }

            @Override
            public void onSeekTo(int position, boolean smooth) {
                if (smooth) {
                    seekAndScroll(position);
                } else {
                    seekTo(position);
                }
                startPictureLoading(true);
            }

            @Override
            public void onUp(int index) {
                int type = dataHandler.getEditType();
                // Set on every release, whether or not an item was hit.
                isLocked = true;
                updatePlaybackPosition(getCurrentPosition());
                // A negative index means no item was hit; only the playback position is refreshed.
                if (index >= 0) {
                    if (type == 4) {
                        pauseAndSeek(false, index);
                    } else if (type == 3) {
                        dragHandler.onGetPosition(getCurrentPosition());
                    } else if ((type == 6) || (type == 7)) {
                        onEditReady();
                    } else if (type != 12 && type != 5 && type != 16 && type != 8) {
                        dataHandler.updatePosition(index);
                    }
                }
            }

            @Override
            public void saveDraft(int type) {
                setEditState(type);
            }

            @Override
            public void saveStep(int time) {
                dataHandler.saveStep(time);
            }

            @Override
            public void setIndex(int index) {
                // Only -1 clears the drag selection; other indexes are ignored.
                if (index == -1) {
                    dragHandler.clearSelection();
                }
            }
        });

        dataGroupView.setListener(new DataGroupView.OnThumbNailListener() {

            @Override
            public void changeWidth(int durationMs) {
                // Same width rule as the thumbnail listener: content pixels rounded up, plus one
                // screen width.
                int width = (int) Math.ceil(Utils.ms2s(durationMs) / EditValueUtils.itemTime * EditValueUtils.itemWidth) + CoreUtils.getMetrics().widthPixels;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
                layoutParams.width = width;
                menuLayout.setLayoutParams(layoutParams);
            }

            @Override
            public int getCurrentPosition() {
                return EditActivity.this.getCurrentPosition();
            }

            @Override
            public int getDuration() {
                return totalDuration;
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void maxLevel(boolean max) {
                centerlineView.setLevel(max);
            }

            @Override
            public void onChangeLevel() {
                if (dataHandler.getEditType() == 5) {
                    dataHandler.updatePosition(getCurrentPosition());
                }
                videoView.refresh();
            }

            @Override
            public void onChangeTrim() {
                //缩略图拖动
                dataTimeLineView.invalidate();
            }

            @Override
            public void onEdit(TimeDataInfo data) {
                if (data == null) {
                    return;
                }
                int type = data.getType();
                if (type == 30) {
                    menuHandler.showSubtitleInput(true);
                } else if (type == 31) {
                    menuHandler.showStickerFragment();
                } else if (type == 3002) {
                    menuHandler.showSubtitleInput(true);
                } else if (type == 3001) {
                    menuHandler.showSubtitleTemplate();
                }
            }

            @Override
            public void onFastMove() {
                // Same scroll-to-time conversion as the thumbnail listener's onFastMove.
                int pos = Utils.s2ms(thumbScrollView.getScrollX() * 1.0f / EditValueUtils.itemWidth * EditValueUtils.itemTime);
                String time = getTime(pos);
                String time2 = getTime(totalDuration);
                String text = time + "/" + time2;
                progressText.setText(text);
            }

            @Override
            public void onHandle(boolean recorder) {
                if (dataHandler.getEditType() != 4 && dataHandler.getEditType() != 5) {
                    setAudioMode(recorder);
                }
            }

            @Override
            public void onIndex(int index, int clickViewIndex, int touchIndex) {
                updateSceneIndex(index, clickViewIndex, touchIndex);
            }

            @Override
            public void onMaxTime(int maxTime) {
                lastPosition = maxTime;
                updateTimelineWidth(maxTime);
            }

            @Override
            public void onSeekTo(int position, boolean seek) {
                if (seek) {
                    seekAndScroll(position);
                } else {
                    seekTo(position);
                }
                startPictureLoading(true);
            }

            @Override
            public void onUp(int index) {
                int type = dataHandler.getEditType();
                isLocked = true;
                updatePlaybackPosition(getCurrentPosition());
                if (index >= 0) {
                    // Unlike the thumbnail listener, type 3 moves the drag position only when the
                    // current data is type 30. Type 8 is not excluded here and reaches
                    // updatePosition.
                    if (type == 3) {
                        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
                        if (currentData != null && currentData.getType() == 30) {
                            dragHandler.onGetPosition(getCurrentPosition());
                        }
                        return;
                    }
                    if (type == 4) {
                        pauseAndSeek(false, index);
                        return;
                    }
                    if (type == 12) {
                        return;
                    }
                    if (type == 5) {
                        return;
                    }
                    if (type == 16) {
                        return;
                    }
                    // Types 6 and 7 refresh through onEditReady instead of moving the data
                    // position.
                    if ((type != 6) && (type != 7)) {
                        dataHandler.updatePosition(index);
                    } else {
                        onEditReady();
                    }
                }
            }

            @Override
            public void saveDraft(int type) {
                setEditState(type);
            }

            @Override
            public void saveStep(int time) {
                dataHandler.saveStep(time);
            }

            @Override
            public void setIndex(int index) {
                if (index == -1) {
                    dragHandler.clearSelection();
                }
            }
        });
    }
}
