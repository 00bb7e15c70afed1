package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.fragment.EditMenuFragment;
import com.pelvovik.handler.EditMenuHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.ILoading;
import com.pelvovik.listener.ITrackerListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.ruler.RulerInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.ui.DragBorderLineView;
import com.pelvovik.ui.EditMenuView;
import com.pelvovik.ui.edit.CenterlineView;
import com.pelvovik.ui.edit.DataGroupView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.ui.edit.RulerView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.ThumbNailPIPDownUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.WatermarkEx;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseActivity implements View.OnClickListener, VideoHandlerListener, ILoading, ITrackerListener,
        VideoExportListener {

    private final boolean enableSplit;

    private int menuState;
    private boolean isLoading;
    private boolean isAutoPlay;
    private boolean booksFlag;
    boolean audioMode;
    private int editMode;
    CenterlineView centerlineView;
    ThumbNailLineGroup thumbNailGroup;
    private boolean effectPreviewing;
    private int dragOffset;
    int insertStartTime;
    private boolean effectActive;
    List<Scene> sceneList;
    int currentIndex;

    private boolean animationsReady;

    int totalDuration;

    private final int bitRate;
    private final int defaultDuration;
    private boolean fullScreen;
    private boolean autoPlayEnabled;

    private SparseArray<PreviewPositionListener> positionListeners;
    private final Runnable seekTimeoutTask;

    Handler uiHandler;
    String draftPath;
    VirtualVideo virtualVideo;
    private FrameLayout previewContainer;
    private PreviewFrameLayout previewFrame;
    private VirtualVideoView videoView;
    private TextView progressText;
    RelativeLayout editPanel;
    private TextView hintText;
    private EditDragView dragView;
    DataGroupView dataGroupView;
    private ImageView hintView;
    LinearLayout menuLayout;
    EditMenuHandler menuHandler;
    EditMenuFragment menuFragment;
    EditDataHandler dataHandler;
    private EditExportHandler exportHandler;
    private DragBorderLineView dragBorderLineView;

    private RelativeLayout noviceLayout; //新手引导layout

    private TextView durationText;
    private TextView exportButton;//导出
    private ImageView backButton;
    private ImageView anchorButton, playButton, playButton2, miniPlayButton, fullscreenButton, leftTrimButton, endIcon, addButton, visibilityIcon, exportImage;
    private RelativeLayout bottomMenuLayout;
    private LinearLayout audioModeLayout, bottomMenuLayout2;
    private View maskView;
    private EffectInfo effectInfo;
    private EditMenuView proportionMenu;
    private RelativeLayout fullScreenLayout;


    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {
        previewFrame = $(R.id.pfl_video);
        videoView = $(R.id.vvp_video);
        previewFrame.setOnTouchListener(this::handleTouch);

        virtualVideo = new VirtualVideo();
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                autoPlayEnabled = true;
                // This is posted so the container has been laid out and reports real width and
                // height.
                previewFrame.post(() -> {
                    CommonStyleUtils.setPreviewSize(previewContainer.getWidth(), previewContainer.getHeight());
                    if (editMode > 0) {
                        applyPendingMenu();
                    }
                });
                refreshEditItems();

                // With booksFlag set, duration, watermark, timeline and thumbnail updates are
                // skipped, and so is hideLoading.
                if (booksFlag)
                    return;

                updateProportionText();
                totalDuration = Utils.s2ms(videoView.getDuration());
                dataHandler.setDuration(totalDuration);

                // A positive menuState at or past the new duration is dropped. The playhead then
                // goes 50 ms before the end; for a 10000 ms video, that is 9950.
                if (menuState > 0 && menuState >= totalDuration) {
                    menuState = -1;
                    onSeekTo(totalDuration - 50, true);
                }

                CollageInfo collageInfo = dataHandler.getWatermarkCollage();
                if (null != collageInfo) {
                    // The watermark collage is stretched over the whole video, converted from ms
                    // to seconds.
                    collageInfo.fixMediaLine(0, Utils.ms2s(totalDuration));
                    virtualVideo.setWatermark(new WatermarkEx(collageInfo.getMediaObject()));
                }
                updateTimelineWidth(totalDuration);
                String str = getTime(getCurrentPosition()) + '/' + getTime(totalDuration);
                progressText.setText(str);
                thumbNailGroup.startLoadPicture(sceneList);

                notifyPreviewPrepared();

                if (!isAutoPlay)
                    hideLoading();
            }

            @Override
            public boolean onPlayerError(int i, int i1) {
                hideLoading();
                onToast("code:" + i + "  " + getString(R.string.preview_error));
                if (isAutoPlay)
                    setExportButtonsVisible(true);
                return true;
            }

            @Override
            public void onPlayerCompletion() {
                menuHandler.onPlayCompletion();
                playButton.setImageResource(R.drawable.btn_edit_play);
                if (fullScreen) {
                    uiHandler.removeMessages(26);
                    miniPlayButton.setImageResource(R.drawable.btn_edit_play);
                }
                if (effectPreviewing) {
                    if (effectActive) {
                        seekAndScroll(insertStartTime);
                        effectActive = false;
                    }
                    setPreview(false);
                }
                notifyPreviewEnd();
            }

            @Override
            public void onGetCurrentPosition(float v) {
                if (null != menuFragment)
                    menuFragment.dispatchProgress(v);
                AnalyzerManager.getInstance().seekScroll(true);
                int times = Utils.s2ms(v);
                onProgress(times);

                // An effect preview stops once playback reaches dragOffset. If the effect was
                // active, the playhead first jumps back to insertStartTime once.
                if (effectPreviewing && times >= dragOffset) {
                    if (effectActive) {
                        seekAndScroll(insertStartTime);
                        effectActive = false;
                    }
                    onVideoPause();
                }
                thumbNailGroup.startLoadPicture(1);

                // Positions within 200 ms of the end count as reaching it.
                if (Math.abs(times - totalDuration) < 200) {
                    isLoading = true;
                }

            }

            private void refreshEditItems() {
                // This is a one-shot flag, cleared first so captions and sticker animations are
                // re-registered only once per set.
                if (animationsReady) {
                    animationsReady = false;
                    ArrayList<WordTemplateInfo> normalList = dataHandler.getWordTemplateList();
                    if (normalList != null && normalList.size() > 0) {
                        for (WordTemplateInfo info : normalList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }

                    ArrayList<WordInfoExt> specialList = dataHandler.getWordInfoExtList();
                    if (specialList != null && specialList.size() > 0) {
                        for (WordInfoExt info : specialList) {
                            if (info.isFontSize()) {
                                info.registeredCaption();
                                info.getCaption().refresh(false, true);
                            }
                        }
                    }

                    List<StickerInfo> stickerList = dataHandler.getStickerList();
                    if (stickerList != null && stickerList.size() > 0) {
                        for (StickerInfo info : stickerList) {
                            info.recoverAnimation(virtualVideo);
                        }
                    }

                    videoView.refresh();
                }

                if (!isAutoPlay)
                    return;
                // Auto-play restores the draft state only on the first prepare.
                isAutoPlay = false;
                restoreDraftState();
            }
        });
        videoView.setOnSeekCompleteListener(this::onSeekComplete);
    }

    private void onSeekComplete(float time) {
        // A completed seek cancels the pending timeout task.
        uiHandler.removeCallbacks(seekTimeoutTask);
        hideTipView();
    }

    private void initView() {
        initToolbar();

        $(R.id.ivNovice).setOnClickListener(this);
        noviceLayout = $(R.id.rlNovice);
        playButton = $(R.id.btn_play);
        progressText = $(R.id.tv_progress);
        anchorButton = $(R.id.btn_lock);
        playButton2 = $(R.id.btn_reset);
        hintView = $(R.id.cvToast);

        exportButton = $(R.id.btnExport);
        bottomMenuLayout = $(R.id.llExport);
        bottomMenuLayout.setOnClickListener(this::onExportPanelClick);
        $(R.id.tv_video).setOnClickListener(this);
        $(R.id.tv_gif).setOnClickListener(this);

        durationText = $(R.id.btn_export_template);
        proportionMenu = $(R.id.rb_proportion);
        fullScreenLayout = $(R.id.rl_fu_screen);
        hintText = $(R.id.tv_prompt);

        exportHandler = new EditExportHandler(this, getSupportFragmentManager(),
                $(R.id.ll_root));

        $(R.id.btnClose).setOnClickListener(this);
        exportButton.setOnClickListener(this);//导出
        durationText.setOnClickListener(this);

        exportImage = $(R.id.btnFullScreen);
        exportImage.setOnClickListener(this);

        visibilityIcon = $(R.id.btnVisible);
        visibilityIcon.setOnClickListener(this);

        $(R.id.btn_fast_start).setOnClickListener(this);
        $(R.id.btn_fast_end).setOnClickListener(this);

        backButton.setOnClickListener(this);
        anchorButton.setOnClickListener(this);
        playButton2.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton = $(R.id.iv_start);
        endIcon = $(R.id.iv_end);
        leftTrimButton = $(R.id.iv_split);
        addButton = $(R.id.iv_split1);

        bottomMenuLayout2 = $(R.id.ll_start);
        audioModeLayout = $(R.id.ll_end);
        fullscreenButton.setOnClickListener(this);
        endIcon.setOnClickListener(this);
        leftTrimButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        layoutToolbarMargins();

        RulerView rulerView = $(R.id.rulerView);
        rulerView.setRulerInfo(DraftManager.getInstance().getShortVideoInfoImp().getRulerInfo());
        // Ruler changes are written into the draft's existing RulerInfo. Nothing is kept when the
        // draft has none.
        rulerView.setListener(EditActivity::saveRulerInfo);
    }

    private void updateControlVisibility(boolean isShow) {
        $(R.id.ll_control).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        int dataType = dataHandler.getCurrentType();
        // Data types 1, 3 and 5 keep the toolbar as it is. Other types hide it.
        if (dataType == 1 || dataType == 3 || dataType == 5)
            return;
        setToolbarVisible(false);
    }

    private void copyMediaProperties(MediaObject source, MediaObject target) {
        if (target == null || source == null)
            return;
        boolean isPicture = source.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
        // Settings flow from target, the media being replaced, into source, the new media.
        source.setEffectInfos(target.getEffectInfos());
        ArrayList<EffectInfo> list = source.getEffectInfos();
        if (list != null && list.size() > 0) {
            for (int x = 0; x < list.size(); x++) {
                EffectInfo info = list.get(x);
                EffectsTag tag = (EffectsTag) info.getTag();
                if (tag != null) {
                    // Effects of this escaped type are re-registered from their local path. A
                    // result of 0 drops the effect.
                    if ("\u5b9a\u683c".equals(tag.getEffectType())) {
                        int effect = TemplateUtils.registeredEffect(tag.getLocalPath());
                        if (effect != 0) {
                            info.setFilterId(effect);
                        } else {
                            list.remove(x);
                            // This steps back after the removal, so the element that shifted into
                            // slot x is still visited.
                            x -= 1;
                        }
                    }
                }
            }
            source.setEffectInfos(list);
        }
        source.setClearImageDefaultAnimation(target.isClearImageDefaultAnimation());

        source.setAlpha(target.getAlpha());
        source.setShowAngle(target.getShowAngle());
        source.setFlipType(target.getFlipType());
        source.setMusicNsLevel(target.getMusicNsLevel());
        source.setMixFactor(target.getMixFactor());
        source.setMusicFilterType(target.getMusicFilterType(), target.getPitch());
        source.setAudioFadeIn(target.getAudioFadeIn());
        source.setAudioFadeOut(target.getAudioFadeOut());

        // Both the constant speed with its pitch flag and the speed curve points are copied, and
        // the curve is applied second.
        source.setSpeed(target.getSpeed(), target.getSpeedHoldPitch());
        source.setSpeed(target.getSpeedCurvePoints());

        source.setMaskObject(target.getMaskObject());
        source.setBlendParameters(target.getBlendParameters());
        source.setChromaKey(target.getChromaKey());

        List<AnimationGroup> groupList = target.getAnimGroupList();
        if (groupList != null && groupList.size() > 0) {
            // Only the first animation group's objects are carried over.
            source.setAnimationList_2(groupList.get(0).getAnimationObjectList());
        }

        try {
            source.changeFilterList(target.getFilterList());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        // The range uses the duration without speed. A picture also takes its intrinsic length
        // from the old clip.
        source.setTimeRange(0, target.getDurationNoneSpeed());
        if (isPicture) {
            source.setIntrinsicDuration(target.getDuration());
        }

        if (target.isShowByRectF()) {
            RectF rect = target.getClipRectF();
            if (rect == null || rect.isEmpty()) {

                // With no usable clip rect, the target ratio is the project proportion scaled by
                // the old show rect's width/height ratio when that rect is non-empty.
                float defRatio = dataHandler.getProportionValue();
                RectF showRectF = target.getShowRectF();
                if (showRectF != null && !showRectF.isEmpty()) {
                    defRatio *= showRectF.width() / showRectF.height();
                }

                if (defRatio > 0) {
                    float viewRatio = source.getWidth() * 1.0f / source.getHeight();
                    if (defRatio > viewRatio) {
                        // The old clip is wider than this media, so the full width is kept and the
                        // height is cropped evenly. w*W works out to (H - W/defRatio)/2; for a
                        // 1000x1000 picture and defRatio 2, w is 0.25, giving a band from y=250 to
                        // y=750, which is 500 = 1000/2 high.
                        float w = (defRatio - viewRatio) / (2.0f * defRatio * viewRatio);
                        rect = new RectF(0, w * source.getWidth(), source.getWidth(), source.getHeight() - w * source.getWidth());
                    } else {
                        // The media is at least as wide as the target ratio, so the full height is
                        // kept and the width is cropped evenly. w*H equals (W - H*defRatio)/2; for
                        // 2000x1000 and defRatio 1, w is 0.5, giving x from 500 to 1500.
                        float w = (viewRatio - defRatio) / 2.0f;
                        rect = new RectF(w * source.getHeight(), 0, source.getWidth() - w * source.getHeight(), source.getHeight());
                    }
                } else {
                    // A non-positive ratio leaves an empty clip rect.
                    rect = new RectF();
                }
            } else {
                // Only the aspect ratio of the old clip rect is kept. A centred rect of that ratio
                // is refitted to the new media size; for ratio 1 on 1920x1080, the rect is 1080
                // wide and runs from x=420 to x=1500.
                float ratio = rect.width() / rect.height();
                if (ratio > source.getWidth() * 1.0f / source.getHeight()) {
                    float h = source.getWidth() / ratio;
                    h = (source.getHeight() - h) / 2.0f;
                    rect = new RectF(0, h, source.getWidth(), h + source.getWidth() / ratio);
                } else {
                    float w = source.getHeight() * ratio;
                    w = (source.getWidth() - w) / 2.0f;
                    rect = new RectF(w, 0, w + source.getHeight() * ratio, source.getHeight());
                }
            }
            source.setClipRectF(rect);
            source.setShowRectF(new RectF(target.getShowRectF()));
        } else {
            source.setShowPointFs(target.getLt(), target.getRt(), target.getLb(), target.getRb());
        }

        VideoOb videoOb = (VideoOb) target.getTag();
        if (videoOb != null) {
            // The new tag starts from the new media's trim bounds. Only animation, segment, face
            // and beauty settings come from the old tag.
            VideoOb tag = new VideoOb(source.getTrimStart(), source.getTrimEnd(), source.getTrimStart(),
                    source.getTrimEnd(), source.getTrimStart(), source.getTrimEnd(), 0, null, 1);
            source.setTag(tag);

            tag.setInAnimInfo(videoOb.getInAnimInfo());
            tag.setOutAnimInfo(videoOb.getOutAnimInfo());
            tag.setGroupAnimInfo(videoOb.getGroupAnimInfo());
            tag.setSegment(videoOb.getSegment());
            tag.setFaceAdjust(videoOb.getBigEyes(), videoOb.getFaceLift());
            tag.setBeautyFaceInfo(videoOb.getBeautyFaceInfo());

            // A group animation takes precedence. In (slot 1) and out (slot 2) animations are
            // applied only when there is no group animation.
            AnimInfo groupAnim = tag.getGroupAnimInfo();
            if (groupAnim != null) {
                source.setAnimation_2(1, groupAnim.getAnimId(), groupAnim.getAnimDuration());
            } else {
                AnimInfo inAnim = tag.getInAnimInfo();
                if (inAnim != null)
                    source.setAnimation_2(1, inAnim.getAnimId(), inAnim.getAnimDuration());
                AnimInfo outAnim = tag.getOutAnimInfo();
                if (outAnim != null)
                    source.setAnimation_2(2, outAnim.getAnimId(), outAnim.getAnimDuration());
            }
        }
    }

    private void loadSceneAsync(float position, Scene scene) {
        // The snapshot is saved on a pool thread, not the UI thread.
        ThreadPoolUtils.executeEx(() -> saveSceneSnapshot(scene, position));
    }

    private static void saveRulerInfo(RulerInfo rulerInfo) {
        RulerInfo oldRuler = DraftManager.getInstance().getShortVideoInfoImp().getRulerInfo();
        if (oldRuler != null) {
            oldRuler.setRuler(rulerInfo);
        }
    }


    private void onReplaceMediaResult2(int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null)
            return;
        dataHandler.recordStep(getString(R.string.edit_menu_replace), 5);
        ArrayList<String> mediaList = data.getStringArrayListExtra("album_result");
        if (null != mediaList) {
            MediaObject obj = null;
            try {
                obj = new MediaObject(mediaList.get(0));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            if (obj == null)
                return;

            CollageInfo collage = dataHandler.getCollageInfo(dataGroupView.getCurrentData().getIndex());

            MediaObject oldMedia = collage.getMediaObject();
            int mediaId = oldMedia.getId();

            // The old media's settings are copied while the collage still holds it.
            copyMediaProperties(obj, oldMedia);

            // The collage leaves the video before its media is swapped. It is reinserted below,
            // once the new media and line times are set.
            DataManager.removeCollage(virtualVideo, collage);

            // The new media is capped to the shorter of the old clip's duration and its own
            // length; for example, a 5 s slot and a 3 s video give 3 s.
            obj.setTimeRange(0, Math.min(oldMedia.getDuration(), obj.getIntrinsicDuration()));
            if (obj.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                obj.setClearImageDefaultAnimation(true);
            }

            // The original start and end are reused so the replacement occupies the same timeline
            // slot. They are converted from ms to seconds.
            long mStartTime = collage.getStart();
            long mEndTime = collage.getEnd();
            collage.setMedia(obj, null);
            collage.updateLineTime(Utils.ms2sLong(mStartTime), Utils.ms2sLong(mEndTime));

            collage.getMediaObject().refresh();
            DataManager.upInsertCollage(virtualVideo, collage);

            ThumbNailPIPDownUtils.getInstance().downloadThumbnail(this, dataHandler.getCollageList(), dataGroupView.getCurrentData().getIndex(), () -> refreshGroupIfEditing());


            boolean isChange = false;
            // Effects whose PIP media pointed at the replaced clip are re-pointed. Untagged
            // effects match on the old media id, and tagged ones match on the collage's pip id.
            ArrayList<EffectInfo> effectInfo = dataHandler.getEffectList();
            if (effectInfo != null && effectInfo.size() > 0) {
                for (EffectInfo info : effectInfo) {
                    MediaObject pipMedia = info.getPIPMediaobject();
                    if (pipMedia != null) {
                        EffectsTag tag = (EffectsTag) info.getTag();
                        if (tag == null) {
                            if (pipMedia.getId() != mediaId)
                                continue;
                            info.setPIPMediaobject(obj);
                        } else {
                            if (tag.getPipId() != collage.getId())
                                continue;
                            info.setPIPMediaobject(obj);
                        }
                        isChange = true;
                    }
                }
                // The preview is rebuilt only if some effect was re-pointed.
                if (isChange)
                    onEditReady();
            }
        }

        int index = dataGroupView.getIndex();
        dataGroupView.setIndex(index);
        menuHandler.onSelectIndex(index);

        // This pairs with the step recorded at the start under the same type 5. It runs even when
        // no media list came back.
        dataHandler.saveStep(5);
    }




    private void deleteCurrentClip() {
        setCurrentSceneIndex(thumbNailGroup.getIndex());
        // An out-of-range selection deletes nothing.
        if (isCurrentIndexInvalid())
            return;

        // When the last scene is the ending, only the ending is removed. The playhead is then
        // parked 50 ms before the new end.
        if (currentIndex == sceneList.size() - 1 && dataHandler.getEnding() != null) {
            sceneList.remove(currentIndex);
            thumbNailGroup.removeEnding();
            dataHandler.setEnding(null);
            applyMenuSelection();
            onRefresh(true);
            onSeekTo(totalDuration - 50, true);
        } else if ((sceneList.size() > 1 && dataHandler.getEnding() == null) || (dataHandler.getEnding() != null && sceneList.size() > 2)) {
            showTip(getString(R.string.edit_menu_delete), 36);
            int[] times = getSceneTimeRange(currentIndex);
            // The removed span is passed as a negative shift; for a scene from 2000 to 5000 ms,
            // that shift is -3000.
            dataHandler.onDeleteScene(times[0], times[1], times[1], totalDuration, times[0] - times[1]);
            sceneList.remove(currentIndex);
            thumbNailGroup.delete(currentIndex);

            boolean isReset = true;
            // When the deleted clip was the last one, the index is clamped to the last real clip,
            // skipping the ending.
            if (currentIndex > sceneList.size() - 1) {
                isReset = false;
                if (dataHandler.getEnding() == null)
                    currentIndex = sceneList.size() - 1;
                else
                    currentIndex = sceneList.size() - 2;
            }

            onRefresh(true);
            thumbNailGroup.setIndex(currentIndex);
            setEditState(false);
            findViewById(R.id.hsv_menu).setVisibility(View.INVISIBLE);
            if (!audioMode) {
                editPanel.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                centerlineView.setMode(false);
            }
            // The seek stays 50 ms inside the clip: after the start of the clip that moved into
            // this index, or before the end when the index was clamped.
            seekAndScroll(isReset ? getSceneTimeRange(currentIndex)[0] + 50 : getSceneTimeRange(currentIndex)[1] - 50);
            updateMenuState(1);

            if (currentIndex == 0) {
                uiHandler.sendEmptyMessageDelayed(31, 10);
            }
        } else {
            onToast(getString(R.string.error_delete_only));
            return;
        }
        uiHandler.removeMessages(28);
        // Clearing first leaves only one pending message of this kind.
        uiHandler.sendEmptyMessage(28);
    }


    private void seekToRangeStart() {
        seekAndScroll(insertStartTime);
    }

}
