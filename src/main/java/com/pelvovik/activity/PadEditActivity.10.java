package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.pad.Callback;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ImageItem;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.RunnablePriority;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.HorizontalEditMenuView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import java.util.ArrayList;
import java.util.List;

/**
 * 平板剪辑全功能的界面
 *
 */
public class PadEditActivity extends BaseActivity implements View.OnClickListener,
        VideoHandlerListener, IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener,
        ILoading, Callback, ITrackerListener, VideoExportListener {
    private VirtualVideoView videoView;
    VirtualVideo virtualVideo;
    int currentIndex;
    private View rootView;
    ThumbHorizontalScrollView thumbScrollView;
    ThumbNailLineGroup thumbLineGroup;

    DataGroupView dataGroupView;

    private LinearLayout contentLayout;
    EditMenuHandler editMenuHandler;
    EditMenuFragment editMenuFragment;
    EditDataHandler editDataHandler;

    private FrameLayout previewContainer;
    private EditDragMediaView dragMediaView;

    private HorizontalEditMenuView editMenuView;
    private HorizontalEditMenuView copyButton;
    private HorizontalEditMenuView audioMenuView;
    private HorizontalEditMenuView deleteButton;

    private final ArrayList<AnimInfo> animInfoList = new ArrayList<>();
    int totalDuration;

    List<Scene> sceneList;
    private boolean isFullScreen;
    private boolean isUserScrolling;

    private boolean isDataOnLeft;


    private void reverseClip() {
        int type = editDataHandler.getEditType();
        if (type == 1) {
            Scene scene = getCurrentScene();
            final MediaObject mc = scene.getAllMedia().get(0);
            if (mc.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                onVideoPause();
                VideoOb ob = (VideoOb) mc.getTag();
                if (ob.getVideoObjectPack() == null) {
                    reverseScene(scene);
                    return;
                }
                VideoObjectPack pack = ob.getVideoObjectPack();

                VideoOb bobPre = (VideoOb) pack.mediaObject.getTag();

                if (!pack.isReverse) {
                    // While this clip is not yet reversed, its trimmed range must stay inside the
                    // window the reversed counterpart was made from. Otherwise the reversal is
                    // built again from scratch instead of reusing the pack.
                    if (ob.rStart < pack.originReverseStartTime) {
                        reverseScene(scene);
                        return;
                    }
                    if (ob.rEnd > pack.originReverseEndTime) {
                        reverseScene(scene);
                        return;
                    }
                    // The reversed clip covers the mirror of this range inside the original
                    // window. For example, with originReverseEndTime 10000 and a range of
                    // 2000..5000, the reversed range is 5000..8000.
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                } else {
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                }

                MediaObject copy = mc.copy();
                ((VideoOb) copy.getTag()).setVideoObjectPack(null);
                pack.mediaObject.setSpeed(mc.getSpeed());

                // The playback range is the source range divided by the speed. At speed 2, rStart
                // 5000 gives nStart 2500.
                bobPre.nStart = (int) (bobPre.rStart / pack.mediaObject.getSpeed());
                bobPre.nEnd = (int) (bobPre.rEnd / pack.mediaObject.getSpeed());
                bobPre.setCropMode(ob.getCropMode());
                // The copy with its pack cleared becomes the counterpart of the swapped media with
                // the flag flipped, so reversing again swaps the two back using the same window.
                bobPre.setVideoObjectPack(new VideoObjectPack(copy, !pack.isReverse, pack.originReverseStartTime, pack.originReverseEndTime));
                // The time range is offset by TStart, while rStart and rEnd are relative to it.
                pack.mediaObject.setTimeRange(bobPre.rStart + bobPre.TStart, bobPre.rEnd + bobPre.TStart);

                ReverseHandler.copyMediaAttributes(pack.mediaObject, copy);
                Scene scenePre = new Scene();
                scenePre.addMedia(pack.mediaObject);
                scenePre.setTransition(scene.getTransition());

                Object tagPre = pack.mediaObject.getTag();
                if (tagPre instanceof VideoOb) {
                    ((VideoOb) tagPre).setVideoObjectPack(null);
                }
                Object tag = scene.getTag();
                if (tag instanceof ExtSceneParam) {
                    ExtSceneParam sceneParamPre = (ExtSceneParam) tag;
                    ExtSceneParam sceneParam = new ExtSceneParam();
                    sceneParam.setAngle(sceneParamPre.getAngle());
                    String bgPath = sceneParamPre.getBgPath();

                    int color = sceneParamPre.getColor();
                    float bgBlur = sceneParamPre.getBgBlur();

                    sceneParam.setBgPath(bgPath);
                    sceneParam.setBgBlur(bgBlur);
                    sceneParam.setColor(color);

                    scenePre.setTag(sceneParam);

                    MediaObject backgroundMediaObject = scene.getBackground();

                    // -1 marks an unset blur or color. A blur background is rebuilt from the new
                    // media, sized to the preview container. Otherwise a solid color or a
                    // background image is used.
                    if (bgBlur != -1 && backgroundMediaObject != null) {
                        try {
                            MediaObject mediaObject = scenePre.getAllMedia().get(0);
                            MediaObject src = new MediaObject(mediaObject.getMediaPath());
                            Utils.setBlurBackground(mediaObject, src, bgBlur, previewContainer.getWidth(), previewContainer.getHeight());
                            scenePre.setBackground(src);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    } else if (color != -1) {
                        scenePre.setBackground(color);
                    } else if (!TextUtils.isEmpty(bgPath)) {
                        try {
                            MediaObject mediaObject = new MediaObject(this, bgPath);
                            mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                            mediaObject.setAudioMute(true);
                            scenePre.setBackground(mediaObject);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The new media keeps the old placement, either as four corner points or as a
                // rectangle, whichever the old one used.
                if (!mc.isShowByRectF()) {
                    ((MediaObject) scenePre.getAllMedia().get(0)).setShowPointFs(mc.getLt(), mc.getRt(), mc.getLb(), mc.getRb());
                } else {
                    ((MediaObject) scenePre.getAllMedia().get(0)).setShowRectF(mc.getShowRectF());
                }

                // The undo step is recorded before the list entry is replaced.
                editDataHandler.onSaveStep(getString(R.string.edit_menu_upside_down));

                sceneList.set(currentIndex, scenePre);
                onRefresh(true);
                setOperationType(1);
            } else {
                onToast(R.string.fix_video);
            }
        } else if (type == 5) {
            TimeDataInfo<Object> data = dataGroupView.getCurrentData();
            if (data == null) {
                return;
            }

            CollageInfo info = editDataHandler.getCollage(data.getIndex());
            if (info == null) {
                return;
            }

            MediaObject mc = info.getMediaObject();
            if (mc.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                onVideoPause();
                VideoOb ob = (VideoOb) mc.getTag();
                // A collage video with no tag gets one first, so the full reversal has a VideoOb
                // to work with.
                if (ob == null || ob.getVideoObjectPack() == null) {
                    if (ob == null) {
                        mc.setTag(VideoOb.createVideoOb(mc.getMediaPath()));
                    }
                    reverseCollage(info);
                    return;
                }
                VideoObjectPack pack = ob.getVideoObjectPack();

                MediaObject mediaObject = pack.mediaObject;

                VideoOb bobPre = (VideoOb) mediaObject.getTag();

                if (!pack.isReverse) {
                    if (ob.rStart < pack.originReverseStartTime) {
                        reverseCollage(info);
                        return;
                    }
                    if (ob.rEnd > pack.originReverseEndTime) {
                        reverseCollage(info);
                        return;
                    }
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                } else {
                    bobPre.rStart = pack.originReverseEndTime - ob.rEnd;
                    bobPre.rEnd = pack.originReverseEndTime - ob.rStart;
                }

                MediaObject copy = mc.copy();
                ((VideoOb) copy.getTag()).setVideoObjectPack(null);
                mediaObject.setSpeed(mc.getSpeed());

                bobPre.nStart = (int) (bobPre.rStart / mediaObject.getSpeed());
                bobPre.nEnd = (int) (bobPre.rEnd / mediaObject.getSpeed());
                bobPre.setCropMode(ob.getCropMode());
                bobPre.setVideoObjectPack(new VideoObjectPack(copy, !pack.isReverse, pack.originReverseStartTime, pack.originReverseEndTime));
                mediaObject.setTimeRange(bobPre.rStart + bobPre.TStart, bobPre.rEnd + bobPre.TStart);

                ReverseHandler.copyMediaAttributes(mediaObject, copy);

                Object tagPre = mediaObject.getTag();
                if (tagPre instanceof VideoOb) {
                    ((VideoOb) tagPre).setVideoObjectPack(null);
                }

                // The swapped media keeps the collage's place on the timeline.
                mediaObject.setTimelineRange(copy.getTimelineFrom(), copy.getTimelineTo());

                // The collage is removed and inserted again so the player takes up the new media
                // object.
                DataManager.removeCollage(virtualVideo, info);

                info.setMedia(mediaObject, null);
                info.getMediaObject().refresh();

                DataManager.upInsertCollage(virtualVideo, info);
                setOperationType(5);
            } else {
                onToast(R.string.fix_video);
            }
        }
    }


    ////////////////////////////////////////更新状态////////////////////////////////////

    private void onProgress(int position) {
        // The position is clamped to 0..totalDuration before the thumb line is moved.
        int progress = Math.max(0, Math.min(position, totalDuration));
        updateProgress(progress);
        // Auto-scrolling is skipped while the user drags, so the two do not fight over the scroll
        // position.
        if (!isUserScrolling) {
            thumbScrollView.appScrollTo(thumbScrollView.getScrollX(progress), false);
            if (isFullScreen) {
                // The full-screen bar maps the position onto its own range. With max 1000,
                // position 3000 and total 12000, it shows 250.
                seekBar.setProgress((int) (seekBar.getMax() * (1f * position / totalDuration)));
            }
        }
    }

    private EditKeyframeHandler keyframeHandler;
    private EditExportHandler exportHandler;

    private void updateKeyframe(boolean save) {
        if (currentIndex >= 0 && keyframeHandler != null) {
            // When an ending scene exists, the last scene is the ending and gets no keyframes.
            if (editDataHandler.getEndingScene() != null && currentIndex >= sceneList.size() - 1) {
                return;
            }//最后一段不做关键帧

            if (currentIndex >= sceneList.size()) {
                return;
            }

            MediaObject mc = sceneList.get(currentIndex).getAllMedia().get(0);
            int[] time = getSceneRange(currentIndex);
            // Outside saving, a rectangle placement with an empty rect is seeded from the core
            // rect so the frame can be shown.
            if (!save && mc.getShowRectF().isEmpty() && mc.isShowByRectF()) {
                mc.setShowRectF(mc.getCoreShowRectF());
            }
            keyframeHandler.updateMediaAnimation(mc, time, save);
            keyframeHandler.showMediaFrame(getCurrentPosition(), mc, time, dragMediaView);
            thumbLineGroup.freshKeyframe(currentIndex);
            setOperationType(1);
        }
    }

    private boolean isCurrentIndexInvalid() {
        // currentIndex is first synced from the thumb line, so this check has a side effect.
        setSelectedIndex(thumbLineGroup.getIndex());
        return currentIndex < 0 || currentIndex >= sceneList.size();
    }

    private void showEffectMenu() {
        editDataHandler.setEditType(6);
        editMenuFragment.onClickMenu(5);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_effect));
        // With no effects yet, the add menu opens directly.
        if (editDataHandler.getEffectList().size() <= 0) {
            editMenuFragment.dispatchMenuSelect(R.id.btn_effects);
            editMenuFragment.setEffectsSelected(true);
        }
    }

    private boolean splitScene(String tip) {
        if (currentIndex < 0 || currentIndex >= sceneList.size()) {
            return false;
        }
        Scene scene = sceneList.get(currentIndex);
        final int[] time = getSceneRange(currentIndex);
        // The playhead must be more than 100 from both edges of the scene, so neither piece is
        // shorter than that.
        if (getCurrentPosition() - time[0] > 100 && time[1] - getCurrentPosition() > 100) {
            if (!TextUtils.isEmpty(tip)) {
                editDataHandler.onSaveStep(tip);
            }
            thumbLineGroup.setIndex(currentIndex);
            // Timeline time elapsed in the scene, converted to source seconds through the speed. A
            // scene starting at 4000 with the playhead at 6000 and speed 2 gives 4 seconds of
            // source.
            float progress = Utils.ms2s((getCurrentPosition() - time[0])) * scene.getAllMedia().get(0).getSpeed();
            Scene scene2 = scene.copy();
            MediaObject mediaObject1 = scene.getAllMedia().get(0);
            // The copy keeps the outgoing transition, so the first piece gets none and the cut
            // plays without one.
            scene.setTransition(null);
            MediaObject mediaObject2 = scene2.getAllMedia().get(0);
            // Images have no trim, so the length is split through the intrinsic duration. Videos
            // split the trim range at the same point.
            if (mediaObject1.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                mediaObject1.setIntrinsicDuration(progress);
                mediaObject2.setIntrinsicDuration(Utils.ms2s((time[1] - time[0])) - progress);
            } else {
                mediaObject1.setTimeRange(mediaObject1.getTrimStart(), mediaObject1.getTrimStart() + progress);
                mediaObject2.setTimeRange(mediaObject2.getTrimStart() + progress, mediaObject2.getTrimEnd());
            }

            keyframeHandler.splitMediaAnimation(mediaObject1, mediaObject2);

            Object tag = scene.getTag();
            if (tag instanceof ExtSceneParam) {
                ExtSceneParam extSceneParam = (ExtSceneParam) tag;
                MediaObject background = scene.getBackground();
                float blurRatio = extSceneParam.getBgBlur();

                // A blurred background follows each piece's own trim range, so the second piece
                // gets a muted copy of it.
                if (blurRatio != -1 && background != null) {
                    background.setTimeRange(mediaObject1.getTrimStart(), mediaObject1.getTrimEnd());

                    ExtSceneParam extSceneParam2 = (ExtSceneParam) scene2.getTag();

                    if (extSceneParam2 == null) {
                        extSceneParam2 = new ExtSceneParam();
                        scene2.setTag(extSceneParam2);
                    }

                    extSceneParam2.setBgBlur(blurRatio);

                    MediaObject src = background.copy();
                    src.setTimeRange(mediaObject2.getTrimStart(), mediaObject2.getTrimEnd());
                    src.setAudioMute(true);
                    scene2.setBackground(src);
                }
            }

            Transition transition = scene2.getTransition();
            if (transition != null) {
                // A transition is capped at half the length of the now shorter scene it belongs
                // to.
                transition.setDuration(Math.min(transition.getDuration(), scene2.getDuration() / 2));
                scene2.setTransition(transition);
            }

            // The previous scene's transition leads into the first piece, which got shorter, so it
            // is capped as well.
            if (currentIndex > 0) {
                Scene preScene = sceneList.get(currentIndex - 1);
                transition = preScene.getTransition();
                if (transition != null) {
                    transition.setDuration(Math.min(transition.getDuration(), scene.getDuration() / 2));
                    preScene.setTransition(transition);
                }
            }

            sceneList.set(currentIndex, scene);
            sceneList.add(currentIndex + 1, scene2);
            thumbLineGroup.split(scene, scene2);
            onRefresh(true);
            setOperationType(1);

            return true;
        }
        onToast(getString(R.string.error_split_no));
        return false;
    }

    private void initVideoTag(MediaObject mediaObject, int index, ExtPicInfo extPicInfo) {
        // An existing tag is kept. A new one sets all three ranges to the current trim.
        if (mediaObject.getTag() == null) {
            mediaObject.setTag(new VideoOb(mediaObject.getTrimStart(), mediaObject.getTrimEnd(), mediaObject.getTrimStart(), mediaObject.getTrimEnd(),
                    mediaObject.getTrimStart(), mediaObject.getTrimEnd(), index, extPicInfo, 1));
        }
    }

    private void setMenuViewsEnabled(boolean enabled) {
        editMenuView.setEnabled(enabled);
        copyButton.setEnabled(enabled);
        audioMenuView.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
        // The expand button is hidden rather than disabled.
        expandButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void showFilterMenu() {
        editDataHandler.setEditType(7);
        editMenuFragment.onClickMenu(6);
        enterDataEditMode();
        updateSaveButtons(getString(R.string.edit_menu_filter));
    }

    private void startPictureLoading(boolean seek) {
        if (seek) {
            thumbLineGroup.startLoadPictureSeek();
        } else {
            thumbLineGroup.startLoadPicture(2);
        }
    }

    /**
     * Returns null after showing an alert when the file cannot be opened, so callers must check.
     */
    private MediaObject createMediaObject(ImageItem imageItem) {
        MediaObject mediaObject = null;
        try {
            mediaObject = new MediaObject(this, imageItem.image.getDataPath());
        } catch (InvalidArgumentException e) {
            SysAlertDialog.showAlertMessage(this, null, getString(R.string.unsupport_video_o_photo), 0);
        }
        return mediaObject;
    }

    private static void captureDraftCover() {
        DraftManager.getInstance().captureCover();
    }

    @SuppressLint("InlinedApi")
    private void toggleFullScreen() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!isFullScreen) {
            // The play state is read before pausing so playback can resume after the layout
            // switch.
            boolean playing = isPlaying();
            isFullScreen = true;
            onVideoPause();
            // A scene or data edit in progress is left before the menus are hidden.
            if (editDataHandler.getEditType() != 0) {//若处于分镜编辑状态，需要退出
                if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                    if (editMenuHandler.handleBackPressed() == 0) {
                        setSeekEnabled(false);
                    }
                } else if (findViewById(R.id.ll_menu).getVisibility() == View.VISIBLE) {
                    editMenuHandler.backToMenu();
                }
                exitSubMenu();
            }
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 0x00001000);
            }
            layoutParams.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
            $(R.id.titlebar_layout).setVisibility(View.GONE);
            $(R.id.rl_play).setVisibility(View.GONE);
            $(R.id.rl_menu).setVisibility(View.GONE);
            $(R.id.rl_menu2).setVisibility(View.GONE);
            $(R.id.fragment).setVisibility(View.GONE);
            $(R.id.hsv_menu).setVisibility(View.GONE);
            $(R.id.ll_full_screen).setVisibility(View.VISIBLE);
            timeText.setText(getTime(totalDuration));
            seekBar.setProgress((int) (seekBar.getMax() * (1f * getCurrentPosition() / totalDuration)));
            if (playing) {//若之前处于播放状态，则开始进行播放
                refreshView();
            }
        } else {
            isFullScreen = false;
            // Leaving full screen restores the left content margin and always pauses.
            layoutParams.setMargins(EditValueUtils.contentMarginLeft, 0, 0, 0);
            contentLayout.setLayoutParams(layoutParams);
            $(R.id.btnExport).setVisibility(View.VISIBLE);
            if (CoreUtils.hasIceCreamSandwich()) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            $(R.id.titlebar_layout).setVisibility(View.VISIBLE);
            $(R.id.rl_play).setVisibility(View.VISIBLE);
            $(R.id.rl_menu).setVisibility(View.VISIBLE);
            $(R.id.rl_menu2).setVisibility(View.VISIBLE);
            $(R.id.fragment).setVisibility(View.VISIBLE);
            $(R.id.hsv_menu).setVisibility(View.VISIBLE);
            $(R.id.ll_full_screen).setVisibility(View.GONE);
            onVideoPause();
        }
        videoView.refresh();
    }

    private ImageView ivPrevFrame;
    private ImageView ivNextFrame;
    private ExtSeekBar2 seekBar;
    private TextView timeText;
    private ImageView expandButton;
    private ImageView bottomIcon;

    /**
     * 调整数据时长
     *
     * @param next true 从当前位置截取到结束，false 从开始截取到当前位置
     */
    private void adjustDataTime(boolean next) {
        final TimeDataInfo<Object> data = dataGroupView.getCurrentData();
        if (data == null) {
            return;
        }
        //每次调节时长都更新下
        editDataHandler.refreshDataType(data.getType());

        int[] time;
        if (next) {
            // Trimming needs more than 100 left between the playhead and the far edge of the data
            // item.
            if (getCurrentPosition() >= data.getTimelineEnd() - 100) {
                return;
            }
            // judgmentCorrect returns start, end and the x coordinates of the item, corrected
            // against neighbouring items on the track.
            time = dataGroupView.judgmentCorrect(true, dataGroupView.getIndex(),
                    getCurrentPosition(), data.getTimelineEnd());
        } else {
            if (getCurrentPosition() < data.getTimelineStart() + 100) {
                return;
            }
            time = dataGroupView.judgmentCorrect(false, dataGroupView.getIndex(),
                    data.getTimelineStart(), getCurrentPosition());
        }
        data.setTimeLine(time[0], time[1]);
        // The vertical position comes from the track level. Level 2 with an item height of 40
        // spans 80..120.
        data.setShowRectF(time[2], data.getLevel() * EditValueUtils.trackItemHeight, time[3], (data.getLevel() + 1) * EditValueUtils.trackItemHeight);
        data.apply(false);
        setOperationType(data.getType());
        dataGroupView.invalidate();
        updateNavButtons(data, next);
        if (next) {
            // The toast shows when the correction moved the edge away from the playhead.
            if (data.getTimelineStart() > getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            // The playhead now sits on the new edge, so the same trim is disabled until the
            // position changes.
            ivNextFrame.setEnabled(false);
        } else {
            if (data.getTimelineEnd() < getCurrentPosition()) {
                onToast(getResources().getString(R.string.vemultitrack_fast_positioning_toast));
            }
            ivPrevFrame.setEnabled(false);
        }
        if (data.getType() == 7) {
            onEditReady();
        }
    }

    /**
     * 保存草稿封面
     */
    final void saveDraftCover() {
        MediaCoverInfo coverInfo = editDataHandler.getCoverInfo();
        // The cover is captured only when it exists and has not been changed by the user, as a
        // priority 5 task on the draft manager.
        if (coverInfo != null && !coverInfo.isChange()) {
            DraftManager.getInstance().execute(new RunnablePriority(5, PadEditActivity::captureDraftCover));
        }
    }

}
