package com.pelvovik.activity;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.AudioView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.DataTimeLineView;
import com.pelvovik.ui.edit.EditZoomRelativeLayout;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import java.util.ArrayList;
import java.util.List;

public class PadEditActivity extends BaseActivity implements ITrackerListener, View.OnClickListener, VideoHandlerListener, IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener, ILoading, Callback, VideoExportListener {
    private final ArrayList<AnimInfo> animInfoList;
    String endingPath;
    private LinearLayout dataLayoutA;
    private LinearLayout dataLayoutB;
    private ViewStub cropStub;
    private RelativeLayout coverLayout;
    private BaseVirtual.Size videoSize;
    VirtualVideo virtualVideo;
    private VirtualVideoView videoView;
    private TextView durationText;
    private HorizontalEditMenuView editMenuView;
    private TextView hintView;
    private ImageView playButton;
    private TextView timeText2;
    private FrameLayout previewContainer;
    private CenterlineView centerLine;
    int totalDuration;
    private int maxTime;
    ThumbHorizontalScrollView thumbScrollView;
    private LinearLayout timelineContainer;
    ThumbNailLineGroup thumbLineGroup;
    AudioView audioView;
    DataTimeLineView timeLineView;
    DataGroupView dataGroupView;
    LinearLayout dataGroupLayout;
    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    List<Scene> sceneList;
    private ImageView ivDelete;

    private HorizontalEditMenuView copyButton;
    private HorizontalEditMenuView audioMenuView;
    private HorizontalEditMenuView deleteButton;
    private ImageView bottomIcon;
    private HorizontalEditMenuView editMenuView2;

    EditDataHandler editDataHandler;
    EditDragHandler editDragHandler;
    private EditExportHandler exportHandler;
    private final int bufferSize;
    private int editMode;
    Handler handler;
    private boolean hasTouchUp;

    private RelativeLayout pipLayout;

    private boolean exporting;
    private boolean isDataOnLeft;

    private boolean hintShown;

    private void setupListeners() {
        audioView.setParamHandler(editDataHandler);
        timeLineView.setParamHandler(editDataHandler);
        // The maximum time is reset before any listener can report a new one.
        maxTime = 0;
        timeLineView.setListener(new DataTimeLineView.OnDataTimeLineListener() {
            @Override
            public void onClickPIP(TimeDataInfo timeDataInfo) {
                // The menu fragment is fetched lazily on first use and then kept.
                if (editMenuFragment == null)
                    editMenuFragment = editMenuHandler.getMenuFragment();
                findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
                onVideoPause();
                editMenuHandler.setMenuShown(true);
                PadEditActivity.this.onClickMenu($(R.id.rb_pip));
                dataGroupView.setSelectId(timeDataInfo.getId());
            }

            @Override
            public void onClick() {
                if (editDataHandler.getEditMode() == 1) {
                    editMenuFragment.onTimelineClick();
                }
                exitSubMenu();
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }
        });
        thumbLineGroup.setType(0);
        thumbLineGroup.setBtnKeyframe(editMenuView);
        thumbLineGroup.setKeyFrame(R.drawable.pad_ic_keyframe_add, R.drawable.pad_ic_keyframe_delete);
        resizeTimeline(totalDuration);
        thumbLineGroup.setSceneList(sceneList);
        audioView.setListener(new AudioView.OnAudioListener() {
            @Override
            public void onClick() {
                PadEditActivity.this.onClickMenu($(R.id.rb_audio));
            }

            @Override
            public void onDown() {
                onVideoPause();
            }

            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                PadEditActivity.this.registerPositionListener(listener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                PadEditActivity.this.unregisterPositionListener(listener);
            }


            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }
        });
        centerLine.setListener(() -> showEditMenu());
        thumbScrollView.setScrollViewListener((progress, isManual, isLast) -> onProgressChanged2(progress, isManual, isLast));
        thumbScrollView.setGestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                //单击
                if (editDataHandler.getEditMode() == 1) {
                    onVideoPause();
                    exitSubMenu();
                    copyButton.setEnabled(false);
                }
                // Returns false so the tap is reported as not consumed.
                return false;
            }
        });
        ((EditZoomRelativeLayout) $(R.id.rl_thumbnail)).setListener(new EditZoomRelativeLayout.OnZoomListener() {
            int startPosition = 0;
            private TimeDataInfo currentData;
            private float baseScale = 1f;

            @Override
            public void onDown() {
                restoreEditUi();
                //停止播放
                onVideoPause();
                // Scale and playhead are captured once per gesture; onZoom depends on both staying
                // fixed until the next onDown.
                baseScale = EditValueUtils.scale;
                startPosition = getCurrentPosition();
                selectTimelineItem(-1, 0);
                currentData = dataGroupView.getCurrentData();
            }

            @Override
            public void onSingleDown() {
                selectTimelineItem(-1, 0);
            }

            @Override
            public void onZoom(double flag) {
                // The pinch factor multiplies the scale captured in onDown rather than the current
                // one, so events in one gesture don't compound. Example: baseScale 2 with flag 1.5
                // gives 3; flag 10 gives 20, which is clamped to 15; the lower bound is 0.1.
                EditValueUtils.setScale(Math.max(0.1f, Math.min(15f, (float) (baseScale * flag))));
                thumbLineGroup.zoomChange();
                resizeTimeline(totalDuration);
                // After the timeline has been resized, this scrolls back to the time captured at
                // touch down, so the playhead keeps its media time while the pixel width changes.
                seekAndScroll(startPosition);
                refreshTimeline(false);
            }

            @Override
            public void onUp() {
                thumbLineGroup.sortEnd();
                // In mode 8 the handles stay hidden after a zoom ends.
                if (editDataHandler.getEditMode() != 8)
                    thumbLineGroup.setHideHandle(false);
            }
        });
        thumbLineGroup.setListener(new ThumbNailLineGroup.OnThumbnailListener() {

            @Override
            public void onDelete(int position) {
                deleteSelected();
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }

            @Override
            public void onHandle(boolean isLeft, int time, boolean isEnd) {
                updateProgress(time);
                // While a handle is dragged the preview only pauses and the time label follows.
                // The actual seek happens once, when the drag ends.
                if (!isEnd) {
                    onVideoPause();
                } else {
                    seekTo(time);
                }
            }

            @Override
            public void onIndex(int type) {
                restoreEditUi();
            }

            @Override
            public void onEdit(int mode) {
                if (mode == 30) {
                    editMenuHandler.openTextEdit(true);
                } else if (mode == 31) {
                    editMenuHandler.openTextStyle();
                } else if (mode == 3002) {
                    editMenuHandler.openTextEdit(true);
                } else if (mode == 3001) {
                    editMenuHandler.openTemplateEdit();
                }
            }

            @Override
            public void onFastMove() {
                // Converts scroll pixels to media time: scrollX / thumbWidth thumbnails times
                // scale seconds each. Example: scrollX 300, thumbWidth 100 and scale 2 give 6
                // seconds, which is then passed to Utils.s2ms.
                int time = Utils.s2ms((thumbScrollView.getScrollX() * 1.0f / EditValueUtils.thumbWidth * EditValueUtils.scale));
                String text = getTime(time) + "/" + getTime(totalDuration);
                timeText2.setText(text);
            }

            @Override
            public void onSeekTo(int position, boolean isManual) {
                // A manual seek moves both player and scroll position. Otherwise only the player
                // seeks. Either way thumbnail loading restarts.
                if (isManual) {
                    if (!isPlaying()) {
                        playButton.setImageResource(R.drawable.btn_edit_play);
                    }
                    seekAndScroll(position);
                } else {
                    seekTo(position);
                }
                startPictureLoading(true);
            }

            @Override
            public void setIndex(int index) {
                if (index == -1) {
                    editDragHandler.clearSelection();
                }
            }

            @Override
            public int getCurrentPosition() {
                return PadEditActivity.this.getCurrentPosition();
            }

            @Override
            public void maxLevel(boolean isMax) {
                centerLine.setLevel(isMax);
            }

            @Override
            public void onUp(int position) {
                hasTouchUp = true;
                updateProgress(getCurrentPosition());
                // A negative position means no item was released on, so data is not refreshed.
                if (position >= 0) {
                    editDataHandler.refreshData(position);
                }
            }

            @Override
            public void changeWidth(int extra) {
                // This is the inverse of the scroll-to-time conversion, rounded up so no data is
                // clipped. Example: 4 s at scale 2 and thumbWidth 100 gives 200 px. One screen
                // width is then added on top. The same formula is used in the DataGroupView
                // listener, and the two must stay identical.
                int width = (int) Math.ceil(Utils.ms2s(extra) / EditValueUtils.scale * EditValueUtils.thumbWidth);
                width += CoreUtils.getMetrics().widthPixels;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dataGroupLayout.getLayoutParams();
                lp.width = width;
                dataGroupLayout.setLayoutParams(lp);
            }

            @Override
            public void saveStep(int currentStep) {
                editDataHandler.saveStep(currentStep);

            }

            @Override
            public void onChangeLevel() {
                if (editDataHandler.getEditMode() == 5) {
                    editDataHandler.refreshData(getCurrentPosition());
                }
                videoView.refresh();
            }

            @Override
            public void saveDraft(int index) {
                setOperationType(index);
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public void onMaxTime(int max) {
                // The timeline is sized to the reported maximum here, not to totalDuration.
                maxTime = max;
                resizeTimeline(max);
            }

            @Override
            public int getDuration() {
                return totalDuration;
            }

            @Override
            public void onChangeTrim() {
                timeLineView.invalidate();
            }
        });
        dataGroupView.setListener(new DataGroupView.OnThumbNailListener() {

            @Override
            public void maxLevel(boolean isMax) {
                centerLine.setLevel(isMax);
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return thumbScrollView;
            }


            @Override
            public void changeWidth(int extra) {

                // Same width formula as ThumbNailLineGroup.changeWidth; keep the two in step.
                int width = (int) Math.ceil(Utils.ms2s(extra) / EditValueUtils.scale * EditValueUtils.thumbWidth);
                width += CoreUtils.getMetrics().widthPixels;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dataGroupLayout.getLayoutParams();
                lp.width = width;
                dataGroupLayout.setLayoutParams(lp);
            }

            @Override
            public int getCurrentPosition() {
                return PadEditActivity.this.getCurrentPosition();
            }

            @Override
            public void onSeekTo(int position, boolean isManual) {
                if (isManual) {
                    if (!isPlaying()) {
                        playButton.setImageResource(R.drawable.btn_edit_play);
                    }
                    seekAndScroll(position);
                } else {
                    seekTo(position);
                }
                startPictureLoading(true);
            }

            @Override
            public void setIndex(int index) {
                if (index == -1) {
                    editDragHandler.clearSelection();
                }
            }

            @Override
            public void onChangeTrim() {
                timeLineView.invalidate();
            }

            @Override
            public void onHandle(boolean isLeft) {
                // Modes 4 and 5 never switch the full-screen state from a handle drag.
                if (editDataHandler.getEditMode() != 4 && editDataHandler.getEditMode() != 5)
                    setFullScreen(isLeft);
            }

            @Override
            public void onEdit(TimeDataInfo data) {
                // A null item is ignored.
                if (data == null) {
                    return;
                }
                int type = data.getType();
                if (type == 30) {
                    editMenuHandler.openTextEdit(true);
                } else if (type == 31) {
                    editMenuHandler.openTextStyle();
                } else if (type == 3002) {
                    editMenuHandler.openTextEdit(true);
                } else if (type == 3001) {
                    editMenuHandler.openTemplateEdit();
                }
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
            public void onFastMove() {
                int time = Utils.s2ms((thumbScrollView.getScrollX() * 1.0f / EditValueUtils.thumbWidth * EditValueUtils.scale));
                String text = getTime(time) + "/" + getTime(totalDuration);
                timeText2.setText(text);
            }

            @Override
            public void onUp(int index) {
                int type = editDataHandler.getEditMode();
                hasTouchUp = true;
                updateProgress(getCurrentPosition());


                // A negative index means nothing was released on an item, so no refresh happens.
                // Modes 3, 4, 5, 6, 7 and 12 return early. Mode 9 and any unlisted mode fall
                // through to refreshData(index).
                if (index >= 0) {
                    if (type == 3) {
                        TimeDataInfo<Object> currentData = dataGroupView.getCurrentData();
                        if (currentData != null && currentData.getType() == 30) {
                            editDragHandler.onGetPosition(getCurrentPosition());
                        }
                        return;
                    }
                    // Mode 9 skips all of these checks on purpose, so it always ends in
                    // refreshData.
                    if (type != 9) {
                        if (type == 4) {
                            onSceneSwitch(false, index);
                            return;
                        }
                        if (type == 12) {
                            return;
                        }
                        if (type == 5) {
                            return;
                        }
                        if (type == 6 || type == 7) {
                            refreshCurrentData();
                            return;
                        }
                    }
                    editDataHandler.refreshData(index);
                }
            }

            @Override
            public void onIndex(int position, int type, int category) {
                restoreEditUi();
                selectTimelineItem(position, type);
            }


            @Override
            public void onMaxTime(int max) {
                maxTime = max;
                resizeTimeline(max);
            }

            @Override
            public void onChangeLevel() {
                if (editDataHandler.getEditMode() == 5) {
                    editDataHandler.refreshData(getCurrentPosition());
                }
                videoView.refresh();
            }

            @Override
            public void saveStep(int currentStep) {
                editDataHandler.saveStep(currentStep);
            }

            @Override
            public void saveDraft(int index) {
                setOperationType(index);
            }
        });
    }

    private void selectTimelineItem(int index, int type) {
        // Mode 1 ignores timeline selection entirely, before any menu state is touched.
        if (editDataHandler.getEditMode() == 1) {
            return;
        }
        // Menu views start disabled on every selection. Only the mode branches below turn
        // individual buttons back on.
        setMenuViewsEnabled(false);
        if (editMenuFragment == null)
            editMenuFragment = editMenuHandler.getMenuFragment();
        // The thumbnail row's selection is cleared on every call, including a deselect.
        thumbLineGroup.setIndex(-1);
        if (index != -1) {

            if (type != 0) {
                // A positive result becomes the new edit mode. It must be applied before the mode
                // is read below.
                int res = editMenuFragment.restorePreviousMenu();
                if (res > 0) {
                    editDataHandler.setEditMode(res);
                    toggleAnimPreview(false);
                }
            }

            // The mode is read only after restorePreviousMenu may have changed it.
            int mode = editDataHandler.getEditMode();
            TimeDataInfo<Object> first = dataGroupView.getCurrentData();
            // With no current data, this returns with the menu views still disabled by the call
            // above.
            if (first == null)
                return;
            if (type == 3002) {
                editMenuFragment.layoutTextMenu(first.getIsExtractWord());
            } else if (mode == 4) {
                editMenuFragment.layoutAudioMenu(type == 32 || type == 34);
            }
            if (mode != 4 && mode != 5) {
                // Show the controls on the side of the selected item's midpoint relative to the playhead
                if ((first.getTimelineEnd() - first.getTimelineStart()) / 2 + first.getTimelineStart() >= getCurrentPosition()) {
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
                updateNavButtons(first, isDataOnLeft);
            }
            if (mode == 3) {
                editMenuHandler.selectMenu(type);
                setMenuSelection(mode, type);
                editDragHandler.setSelection(first.getIndex(), type);
            } else if (mode == 4) {
                setMenuSelection(mode, type);
                setMenuViewsEnabled(true);
            } else if (mode == 5) {
                copyButton.setEnabled(true);
                updateShowRectMenu(getCurrentCollage().getMediaObject());
                setMenuSelection(mode, type);
                editMenuFragment.updateItem(editDataHandler.getItemAt(index));
                editMenuHandler.setSelectIndex(index);
            } else if (mode == 6) {
                setMenuSelection(mode, type);
                editMenuHandler.selectMenu(type);
                deleteButton.setEnabled(true);
                audioMenuView.setEnabled(true);
                editMenuView2.setEnabled(true);
            } else if (mode == 7) {
                editMenuFragment.showItemMenu(6, first.getType());
                editMenuHandler.selectMenu(type);
                deleteButton.setEnabled(true);
                audioMenuView.setEnabled(true);
                editMenuView2.setEnabled(true);
            } else if (mode == 12) {
                editMenuFragment.showItemMenu(10, first.getType());
                audioMenuView.setEnabled(true);
                editMenuView2.setEnabled(true);
                deleteButton.setEnabled(true);
            } else if (mode == 9) {
                audioMenuView.setEnabled(true);
                deleteButton.setEnabled(true);
                editMenuView2.setEnabled(true);
                editDragHandler.setSelection(first.getIndex(), mode);
                editMenuFragment.showItemMenu(9, first.getType());
            } else if (mode == 3001) {
                setMenuSelection(mode, type);
                // In mode 3001 the current data is expected to hold a WordTemplateInfo; any other
                // type throws here.
                WordTemplateInfo wordInfo = (WordTemplateInfo) first.getData();
                editMenuFragment.updateSecondBindingText(wordInfo.isBindScene());
            } else if (mode == 16) {
                editMenuFragment.showItemMenu(12, first.getType());
                deleteButton.setEnabled(true);
            }
        } else {
            View menuFragment = findViewById(R.id.ll_menu_fragment);
            // Deselecting with a submenu open disables seeking only at menu level 0. Mode 5 also
            // re-dispatches its menu click.
            if (menuFragment.getVisibility() == View.VISIBLE) {//二级菜单
                if (editMenuHandler.getMenuLevel() == 0) {
                    setSeekEnabled(false);
                }
                int mode = editDataHandler.getEditMode();
                if (mode == 5) {
                    editMenuFragment.dispatchMenuClick(mode);
                }
            } else if (editMenuFragment.getMenuDepth() > 2 && editDataHandler.getEditMode() == 5) {
                copyButton.setEnabled(false);
                editMenuFragment.dispatchMenuClick(editDataHandler.getEditMode());
                editMenuHandler.setSelectIndex(-1);
            } else if (editMenuFragment.getMenuDepth() > 2) {
                editMenuFragment.dispatchMenuClick(editDataHandler.getEditMode());
            }
            timeLineView.setIndex(-1);
            editDragHandler.clearSelection();
            dataLayoutA.setVisibility(View.GONE);
            dataLayoutB.setVisibility(View.GONE);
        }
    }

    private void updateSaveButtons(String strTitle) {
        // A null or empty title shows save-and-exit; any other title shows the close button
        // instead.
        if (TextUtils.isEmpty(strTitle)) {//保存并退出
            $(R.id.tv_save_and_exit).setVisibility(View.VISIBLE);
            $(R.id.rb_close).setVisibility(View.GONE);
        } else {
            $(R.id.tv_save_and_exit).setVisibility(View.GONE);
            $(R.id.rb_close).setVisibility(View.VISIBLE);
        }
    }


    private void copyEndingAsset() {
        AssetManager assetManager = getAssets();
        // Copied only when no file exists at endingPath. An existing file is kept as it is.
        if (!FileUtils.isExist(endingPath))
            CoreUtils.assetRes2File(assetManager, "ending.mp4", endingPath);
    }


    /**
     * Returning false from Handler.Callback lets the Handler's own handleMessage run as well after
     * dispatchMessage.
     */
    private boolean onHandleMessage(Message msg) {
        dispatchMessage(msg);
        return false;
    }

    private void restoreEditState() {
        ShortVideoInfoImp shortVideoInfoImp = DraftManager.getInstance().getShortVideoInfoImp();
        if (shortVideoInfoImp != null && shortVideoInfoImp.isAfreshApply()) {
            // Posted to the preview's UI queue rather than run here. The flag is cleared straight
            // away, so the resize is applied once per draft.
            previewContainer.post(() -> resizeOverlays());
            shortVideoInfoImp.setAfreshApply(false);
        }
        // Backup recovery rebuilds the project on a pool thread. Only after that does it decide
        // whether animations must be downloaded.
        if (shortVideoInfoImp != null && shortVideoInfoImp.isBackupRecover()) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    int width = previewContainer.getWidth();
                    int height = previewContainer.getHeight();
                    RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
                    restoreShortVideoHelper.restore(PadEditActivity.this, virtualVideo, videoView,
                            editDataHandler, sceneList, width, height);

                    ArrayList<WordInfoExt> arrayList = editDataHandler.getWordList();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (WordInfoExt wordInfoExt : arrayList) {
                            AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                            // Only animations not yet downloaded are queued. In and out animations
                            // are checked separately, so one caption can add two entries.
                            if (inAnim != null && !inAnim.isDownloaded()) {
                                animInfoList.add(inAnim);
                            }
                            AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                            if (outAnim != null && !outAnim.isDownloaded()) {
                                animInfoList.add(outAnim);
                            }
                        }
                    }

                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    exporting = true;
                    // Downloads run only when undownloaded animations exist and the network check
                    // is non-zero. Otherwise editMode is reset to 0 and the ready path runs at
                    // once.
                    if (animInfoList.size() > 0 && CoreUtils.checkNetworkInfo(PadEditActivity.this) != 0) {
                        downloadAnimResources();
                    } else {
                        editMode = 0;
                        onAnimResourcesReady();
                    }
                }
            });
        } else {
            ArrayList<WordInfoExt> arrayList = editDataHandler.getWordList();
            if (arrayList != null && arrayList.size() > 0) {
                for (WordInfoExt wordInfoExt : arrayList) {
                    wordInfoExt.setVirtualVideo(virtualVideo, videoView);
                    // Only captions flagged isFontSize get their bubble restored and
                    // re-registered. Every caption is still attached to the video and checked for
                    // pending animations.
                    if (wordInfoExt.isFontSize()) {
                        //恢复气泡
                        wordInfoExt.recoverBubble();
                        wordInfoExt.registeredCaption();
                        wordInfoExt.getCaption().refresh(false, true);
                    }
                    AnimInfo inAnim = wordInfoExt.getRecoverInAnim();
                    if (inAnim != null && !inAnim.isDownloaded()) {
                        animInfoList.add(inAnim);
                    }
                    AnimInfo outAnim = wordInfoExt.getRecoverOutAnim();
                    if (outAnim != null && !outAnim.isDownloaded()) {
                        animInfoList.add(outAnim);
                    }
                }
            }
            // When nothing is pending or the network check returns 0, loading is hidden here.
            // Undownloaded animations then remain in animInfoList.
            if (animInfoList.size() > 0 && CoreUtils.checkNetworkInfo(this) != 0) {
                downloadAnimResources();
            } else {
                hideLoading();
            }
        }
    }

    /**
     * The drag selection is cleared before any branch runs, and resetPlaybackRange runs last
     * whichever branch was taken.
     */
    private void deleteSelected() {
        int type = editDataHandler.getEditMode();
        editDragHandler.clearSelection();
        if (type == 1) {
            deleteCurrentClip();
            copyButton.setEnabled(false);
        } else if (type == 5) {
            // Mode 5 is deleted through menu action 4 and then leaves edit mode, instead of going
            // through dataGroupView.delete.
            editMenuFragment.onClickMenu(4);
            editMenuHandler.exitEdit();
            setMenuViewsEnabled(false);
            copyButton.setEnabled(false);
        } else {
            int res = dataGroupView.delete();
            // Only a positive result from delete is passed on as a menu id.
            if (res > 0) {
                View menuFragment = findViewById(R.id.ll_menu_fragment);
                if (menuFragment.getVisibility() == View.VISIBLE && editMenuHandler.getMenuLevel() == 0) {
                    setSeekEnabled(false);
                }
                editMenuFragment.onClickMenu(res);
            }
            setMenuViewsEnabled(false);
        }
        resetPlaybackRange();
    }

    private void showHint() {
        // Shown at most once per activity instance. Any pending message 27 is removed before
        // rescheduling, so only one is queued, 3000 ms out.
        if (hintShown) return;
        hintShown = true;
        hintView.setVisibility(View.VISIBLE);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.top_in);
        hintView.startAnimation(in);
        handler.removeMessages(27);
        handler.sendEmptyMessageDelayed(27, 3000);
    }

    /**
     * 获取视频的音乐
     */
    private void addAudioFromMedia(MediaObject data) {
        String path = data.getMediaPath();
        boolean flag = data.isHasAudio();
        // Media without an audio track only raises a toast; nothing is added.
        if (!flag) {
            onToast(getString(R.string.video_no_audio));
            return;
        }
        // With no '/' in the path, lastIndexOf returns -1 and the whole path becomes the name.
        int index = path.lastIndexOf("/");
        String audioName = path.substring(index + 1);

        SoundInfo sound = new SoundInfo();
        sound.setName(audioName);
        sound.setTrimStart(0);
        sound.setTrimEnd(Utils.s2ms(data.getDuration()));
        int current = thumbScrollView.getProgress();
        sound.setStart(current);
        // The sound starts at the current scroll progress and lasts its trimmed length.
        int end = current + sound.getTrimEnd() - sound.getTrimStart();
        // Example: progress 8000 with a 5000 ms trim would end at 13000; with totalDuration 10000
        // the end is clamped to 10000.
        sound.setEnd(end > totalDuration ? totalDuration : end);//将末尾位置编辑至最大长度
        sound.setId(Utils.getRandomId());
        sound.setPath(path);

        editDataHandler.addSound(sound, true);
        onRefresh(false);
    }


}
