/*
 * Lets the user choose a trim window and a crop and rotation for one media object, previewed in a
 * player, and returns the result to the calling screen. onCreate runs parseIntent, then initView,
 * then init. parseIntent reads the edited and original media and the preview container size, works
 * out the media aspect ratio and a show rect relative to the original, and builds a single-scene
 * preview copy. init waits for layout, then loads the player; its first prepare sets up the crop
 * view, and later playback callbacks keep the position inside [trimStart, trimStart +
 * trimDuration] while timeline scrolls move trimStart. onSure maps the crop back into
 * container-normalized space, returns show rect, clip rect, trim start and angle, and restores the
 * global item duration, as onBackPressed also does.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.FixedInterceptionView;
import com.pelvovik.ui.edit.ProportionalCropView;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditThreadPoolUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 编辑-调整截取区域、裁剪区域
 */
public class InterceptAndCropActivity extends BaseActivity implements VideoListener {

    /**
     * Trim controls; init hides them when the media is an image.
     */
    private RelativeLayout interceptLayout;
    /**
     * 截取视图
     */
    private FixedInterceptionView interceptionView;
    /**
     * Its progress, in ms, becomes the new trimStart in onTimelineScrolled.
     */
    private ThumbHorizontalScrollView timelineScroll;
    /**
     * Its width is set in updateTimeline from the left padding plus the duration-scaled strip.
     */
    private ThumbNailLineGroup thumbnailGroup;
    //视频播放控件
    private RelativeLayout videoLayout;
    /**
     * Player surface; onDestroy cleans it up and sets it to null, and the null checks elsewhere
     * rely on that.
     */
    private VirtualVideoView videoView;
    /**
     * Created or reset in loadVideo with the single preview scene, and released in onDestroy.
     */
    private VirtualVideo virtualVideo;
    /**
     * 截取时长文本
     */
    private TextView trimTimeText;
    /**
     * 裁剪视图
     */
    private ProportionalCropView cropView;
    /**
     * Original-audio volume controls; hidden for images.
     */
    private LinearLayout volumeLayout;
    /**
     * Shown while paused with video (onVideoPause) and hidden once play starts.
     */
    private ImageView playButton;

    // 当前的媒体素材的截取起点（逻辑上）
    private int trimStart;
    // 媒体对象的截取长度（逻辑上）
    private int trimDuration;
    // 素材的总长度（逻辑上）
    private int totalDuration;
    /**
     * 输入媒体的长宽比
     */
    private float mediaRatio;
    // 视频预览比例
    private float previewRatio = 1;
    /**
     * Set false for image media; it gates playback, timeline sizing and the position callbacks.
     */
    private boolean hasVideo = true;
    /**
     * Read from "media_original"; its show rect, clip rect and angle are the reference frame for
     * every relative rect here.
     */
    private MediaObject originalMedia;
    /**
     * Media clip rect as fractions of the media pixel size, or null when the media has no clip;
     * passed to cropView.init.
     */
    private RectF normalizedClipRect;
    /**
     * Incoming show rect expressed inside the original's show rect or letterboxed clip area; stays
     * null when unchanged or when no frame is available.
     */
    private RectF relativeShowRect;
    /**
     * Global item duration captured in onCreate; init overwrites the global, and onSure and
     * onBackPressed put this value back.
     */
    private float savedEditValue;
    /**
     * Keyed by listener hashCode, so two listeners with equal hash codes replace each other.
     */
    private final SparseArray<PreviewPositionListener> positionListeners =
            new SparseArray<>();
    /**
     * 调入本页时预览区域的宽高比
     */
    private float previewAspect;
    /**
     * 预览区域宽度，单位px
     */
    private int containerWidth;
    /**
     * 预览区域高度，单位px
     */
    private int containerHeight;
    /**
     * Filled by parseIntent with one scene holding one preview media; every
     * get(0).getAllMedia().get(0) below depends on that.
     */
    private final ArrayList<Scene> sceneList = new ArrayList<>();
    /**
     * Time of the last prepare with video; onTimelineScrolled uses it for a 3000 ms window.
     */
    private long lastPreparedTime = 0L;

    /**
     * 如果当前视频结束，重新点击播放，需要重置到0位置
     */
    private void play() {
        if (videoView == null) {
            return;
        }
        // Positions within 100 ms of the total count as finished, e.g. total 10000 and position
        // 9950 scroll the timeline back to 0 before starting.
        int currentPosition = getCurrentPosition();
        if (Math.abs(currentPosition - totalDuration) < 100) { // 视频播放完毕
            seekAndScroll(0);
        }
        videoView.start();
        playButton.setVisibility(View.GONE);
    }

    private void init() {
        // Paired with EditThreadPoolUtils.getInstance().shutdown() in onDestroy.
        EditThreadPoolUtils.getInstance().init();
        // Only the first media of the single scene is inspected; an image gets no trim UI and no
        // playback controls.
        MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) { // 图片
            interceptLayout.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            hasVideo = false;
        } else { // 视频
            interceptionView.setShadowColor(Color.parseColor("#cc101010"));
            // Posted so interceptionView is laid out before init reads its size. The value passed
            // to EditValueUtils.setItemDuration is replaced by savedEditValue when leaving through onSure or
            // onBackPressed.
            interceptionView.post(() -> {
                // init turns trimDuration into an item duration that becomes global, so
                // updateTimeline's width maths uses it; the screen width is twice the left value,
                // as in updateTimeline.
                float value = interceptionView.init(trimDuration);
                EditValueUtils.setItemDuration(value);
                thumbnailGroup.setScreenWidth((int) (interceptionView.getLeftValue() * 2));
                thumbnailGroup.zoomChange();
            });
            hasVideo = true;
            // Sized from the duration computed in parseIntent; onPlayerPrepared resizes it from
            // the built video.
            updateTimeline(totalDuration);
            thumbnailGroup.setSceneList(sceneList);
        }

        cropView.setShadowColor(Color.parseColor("#99101010"));

        // Posted so videoLayout has its laid-out size, e.g. 1080 by 1440 px gives previewRatio
        // 0.75; the player is only built after this.
        videoLayout.post(() -> {
            previewRatio = videoLayout.getWidth() * 1f / videoLayout.getHeight();
            loadVideo();
        });
    }

    private void initView() {
        // Cancel goes through onBackPressed so the global item duration is restored.
        $(R.id.ivCancel).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        interceptLayout = $(R.id.ll_intercept);
        interceptionView = $(R.id.fiv);
        timelineScroll = $(R.id.hsv_timeline);
        thumbnailGroup = $(R.id.thumbnail);
        trimTimeText = $(R.id.tv_trim_time);
        updateTrimText();
        videoLayout = $(R.id.rl_video);
        videoView = $(R.id.vvp_video);

        timelineScroll.setScrollViewListener((x, userScroll, seekLoad) -> {
            onTimelineScrolled(x, userScroll, seekLoad);
        });
        videoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            // The crop view is initialized only on the first prepare, so later prepares do not
            // reset the user's crop.
            boolean firstPrepare = true;

            @Override
            public void onPlayerPrepared() {
                if (firstPrepare) {
                    // Posted to wait for cropView layout; init returns the starting show rect,
                    // which is written into the preview media and refreshed.
                    cropView.post(() -> {
                        MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
                        RectF rectF = cropView.init(mediaRatio, normalizedClipRect, relativeShowRect, mediaObject);
                        mediaObject.setShowRectF(rectF);
                        mediaObject.refresh();
                    });
                }
                firstPrepare = false;

                if (hasVideo) {
                    // The built video's duration, in ms, replaces the value from parseIntent; the
                    // timeline is resized and playback seeks to trimStart with the timeline
                    // scrolled along.
                    totalDuration = Utils.s2ms(virtualVideo.getDuration());
                    updateTimeline(totalDuration);
                    thumbnailGroup.startLoadPicture(sceneList);
                    InterceptAndCropActivity.this.onSeekTo(trimStart, true);
                    // Starts the 3000 ms window checked in onTimelineScrolled.
                    lastPreparedTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onPlayerCompletion() {
            }

            @Override
            public void onGetCurrentPosition(float time) {
                // Keeps playback in the trim window: before trimStart it seeks there and scrolls;
                // past the end it seeks back without scrolling, e.g. trimStart 2000 and
                // trimDuration 5000 turn position 7100 into a seek to 2000.
                if (hasVideo) {
                    thumbnailGroup.startLoadPicture(1);
                    int position = Utils.s2ms(time);
                    if (position < trimStart) {
                        InterceptAndCropActivity.this.onSeekTo(trimStart, true);
                    } else if (position > trimStart + trimDuration) {
                        InterceptAndCropActivity.this.onSeekTo(trimStart, false);
                    }
                    // Progress is relative to the window start, e.g. 3000 - 2000 = 1000.
                    interceptionView.setProgress(position - trimStart);
                    notifyPosition(position);
                }
            }
        });

        thumbnailGroup.setBase(true);
        // Many callbacks are empty or return fixed values; the group is given the scene list, the
        // scroll view, seeking and the position listener registry.
        thumbnailGroup.setListener(new ThumbNailLineGroup.OnThumbNailListener() {

            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public ArrayList<Float> getTimeList() {
                return null;
            }

            @Override
            public List<Scene> getSceneList() {
                return sceneList;
            }

            @Override
            public int getIndexStartTime(int index) {
                return 0;
            }

            @Override
            public void onScene(int index) {

            }

            @Override
            public void onTransition(int index) {

            }

            @Override
            public void onSaveMediaStep(String ext, int index) {

            }

            @Override
            public void onMute(boolean isMute) {

            }

            @Override
            public void onSeekTo(int time) {
                // attach is false, so the seek does not scroll the timeline.
                InterceptAndCropActivity.this.onSeekTo(time, false);
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return timelineScroll;
            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public void onClickCover() {

            }

            @Override
            public void onLoad(int index, boolean loaded) {

            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public void onEnding() {

            }

            // Long-press gestures on the strip pause playback.
            @Override
            public void onLongBegin(int position) {
                onVideoPause();
            }

            @Override
            public void onLongSort(int toPosition, int fromPosition) {
                onVideoPause();
            }

            @Override
            public void onLongUp(boolean isCanScroll, int position) {

            }

            @Override
            public void onSaveDraft(int index) {

            }

            @Override
            public void registerPositionListener(PreviewPositionListener listener) {
                if (positionListeners != null) {
                    positionListeners.append(listener.hashCode(), listener);
                }
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener listener) {
                if (positionListeners != null) {
                    positionListeners.remove(listener.hashCode());
                }
            }
        });

        cropView = $(R.id.pcv);
        cropView.setListener(new ProportionalCropView.OnProportionalListener() {
            // Captured in onDown, before onVideoPause, so onClick can tell whether playback was
            // running.
            boolean wasPlayingBeforeDown;

            @Override
            public void onChange(RectF rect) {
                MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
                mediaObject.setShowRectF(rect);
                mediaObject.refresh();
            }

            @Override
            public int[] getMediaSize() {
                MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
                return new int[]{mediaObject.getWidth(), mediaObject.getHeight()};
            }

            @Override
            public void onClick() {
                // 按下前在播放则保持暂停，否则开始播放
                if (hasVideo) {
                    // onDown has already paused, so a tap either leaves it paused or starts
                    // playback.
                    if (wasPlayingBeforeDown) {
                        onVideoPause();
                    } else {
                        play();
                    }
                }
            }

            @Override
            public int getAngle() {
                MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
                // Rounds down to a multiple of 90, e.g. 135 gives 90.
                return mediaObject.getShowAngle() / 90 * 90;
            }

            @Override
            public void onDown() {
                wasPlayingBeforeDown = isPlaying();
                onVideoPause();
            }
        });

        $(R.id.btn_rotate).setOnClickListener(view -> {
            MediaObject mediaObject = sceneList.get(0).getAllMedia().get(0);
            // Rotates only the preview media, e.g. 270 goes to 0; onSure adds the original's
            // angle.
            mediaObject.setShowAngle((mediaObject.getShowAngle() + 90) % 360);
            mediaObject.refresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        volumeLayout = $(R.id.ll_volume);
        ExtSeekBar2 sb = $(R.id.bar_volume);
        sb.setHidePrompt();
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user-driven changes are applied; loadVideo starts the mix factor at 0.
                if (b) {
                    if (virtualVideo != null) {
                        // 调节原音音量
                        virtualVideo.setOriginalMixFactor(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        playButton = $(R.id.btn_play);
        // Images never play; the tap is still tracked.
        playButton.setOnClickListener(v -> {
            if (hasVideo) {
                play();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 加载视频显示
     */
    private void loadVideo() {
        if (videoView == null) {
            return;
        }
        // A second load reuses the instance after reset.
        if (virtualVideo == null) {
            virtualVideo = new VirtualVideo();
        } else {
            virtualVideo.reset();
        }

        videoView.reset();
        // The preview aspect is set on both the view and the VirtualVideo so they agree.
        videoView.setPreviewAspectRatio(previewRatio);
        virtualVideo.setPreviewAspectRatio(previewRatio);
        videoView.setBackgroundColor(Color.parseColor("#101010"));

        // Only the single preview scene is added.
        virtualVideo.addScene(sceneList.get(0));
        virtualVideo.setOriginalMixFactor(0);
        try {
            // A build failure is only printed.
            virtualVideo.build(videoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算显示区域与裁剪区域
     *
     * @return [ ShowRectF, ClipRectF ]
     */
    private RectF[] computeCropRect() {
        float left, top, right, bottom;
        // Element 0 is the crop's show rect and is null when nothing was cropped; element 1 is the
        // clip rect.
        RectF[] rectFS = cropView.getCropRectF();
        MediaObject previewMedia = sceneList.get(0).getAllMedia().get(0);
        int angle = previewMedia.getShowAngle();
        RectF tempShow = originalMedia.getShowRectF();
        // For a quarter turn, fractions cannot be rotated directly: they go to px with the
        // container size, turn about the centre, and come back. E.g. container 1000x500 and show
        // (0.1,0.2,0.5,0.6) become px (100,100,500,300), then (200,0,400,400), then
        // (0.2,0,0.4,0.8).
        if (angle % 180 != 0 && tempShow != null) {
            left = tempShow.left * containerWidth;
            top = tempShow.top * containerHeight;
            right = tempShow.right * containerWidth;
            bottom = tempShow.bottom * containerHeight;
            tempShow.set(left, top, right, bottom); // px值绕中点旋转

            Matrix rotateM = new Matrix();
            rotateM.postRotate(angle, tempShow.centerX(), tempShow.centerY());
            rotateM.mapRect(tempShow, tempShow);
            left = tempShow.left / containerWidth;
            top = tempShow.top / containerHeight;
            right = tempShow.right / containerWidth;
            bottom = tempShow.bottom / containerHeight;
            tempShow.set(left, top, right, bottom);
        }

        RectF showRectF;
        // With no crop the original's show rect, rotated if needed, is returned as the show rect.
        if (rectFS[0] == null) { // 未裁剪
            showRectF = new RectF(tempShow);
        } else if (tempShow == null || tempShow.isEmpty()) {
            // 输入：相对原媒体的自动比例裁剪
            RectF clipRect = originalMedia.getClipRectF();
            // Crop fractions are placed inside the original clip letterboxed in the preview. E.g.
            // clip 1600x900 (1.778) and previewAspect 1 give ratio 0.5625 and margin 0.21875, so
            // top 0 and bottom 1 become 0.21875 and 0.78125.
            if (clipRect == null || clipRect.isEmpty()) {
                showRectF = new RectF(tempShow);
            } else {
                float wh0 = clipRect.width() / clipRect.height();
                if (wh0 > previewAspect) { // 原媒体更宽
                    float ratio = previewAspect / wh0;
                    float margin = (1 - ratio) / 2;
                    left = rectFS[0].left;
                    top = rectFS[0].top * ratio + margin;
                    right = rectFS[0].right;
                    bottom = rectFS[0].bottom * ratio + margin;
                    showRectF = new RectF(left, top, right, bottom);
                } else {
                    float ratio = wh0 / previewAspect;
                    float margin = (1 - ratio) / 2;
                    left = rectFS[0].left * ratio + margin;
                    top = rectFS[0].top;
                    right = rectFS[0].right * ratio + margin;
                    bottom = rectFS[0].bottom;
                    showRectF = new RectF(left, top, right, bottom);
                }
            }
        } else {
            // Crop fractions are scaled into the original show rect, e.g. show (0.2,0.1,0.8,0.9)
            // and crop left 0.5 give 0.5 * 0.6 + 0.2 = 0.5.
            left = rectFS[0].left * tempShow.width() + tempShow.left;
            top = rectFS[0].top * tempShow.height() + tempShow.top;
            right = rectFS[0].right * tempShow.width() + tempShow.left;
            bottom = rectFS[0].bottom * tempShow.height() + tempShow.top;
            showRectF = new RectF(left, top, right, bottom);
        }

        // The clip rect is passed on as the crop view gave it.
        RectF clipRectF = rectFS[1];
        return new RectF[]{showRectF, clipRectF};
    }

    private void onSure() {
        // The confirm path also restores the item duration captured in onCreate.
        EditValueUtils.setItemDuration(savedEditValue);
        Intent data = new Intent();
        RectF[] rectFS = computeCropRect();
        data.putExtra("show", rectFS[0]);
        data.putExtra("crop", rectFS[1]);
        // Trim start goes back to seconds for the caller.
        float start = Utils.ms2s(trimStart);
        data.putExtra("trim_start", start);
        // Preview rotation plus the original's angle, e.g. 90 + 180 gives 270.
        data.putExtra("angle", sceneList.get(0).getAllMedia().get(0).getShowAngle() + originalMedia.getShowAngle());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Returns true when the activity is finishing, so onCreate stops before building views.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        MediaObject mediaObject = intent.getParcelableExtra("media");
        if (mediaObject == null) {
            finish();
            return true;
        }
        trimStart = Utils.s2ms(mediaObject.getTrimStart());
        // Defaults to the media's duration without speed, in ms.
        trimDuration = (int) intent.getIntExtra("trim_time", Utils.s2ms(mediaObject.getDurationNoneSpeed()));
        originalMedia = intent.getParcelableExtra("media_original");
        // Defaults to 0; the relative-rect fallback may later replace 0 with the clip aspect.
        previewAspect = intent.getFloatExtra("preview_asp", 0);
        containerWidth = intent.getIntExtra("container_width", 1);
        containerHeight = intent.getIntExtra("container_height", 1);
        // The default of 1 for either container dimension counts as missing, as does a null
        // original.
        if (originalMedia == null || containerWidth <= 1 || containerHeight <= 1) {
            finish();
            return true;
        }
        RectF tempClip = originalMedia.getClipRectF();
        // do-while(false) acts as a breakable block. Priority: clip aspect, then original pixel
        // aspect, then show-rect aspect times previewAspect, e.g. 0.5 by 1.0 with previewAspect
        // 1.5 gives 0.75.
        do {
            if (tempClip != null && !tempClip.isEmpty()) { // 优先使用裁剪框
                mediaRatio = tempClip.width() / tempClip.height();
                break;
            }
            RectF tempShow = originalMedia.getShowRectF();
            if (tempShow == null || tempShow.isEmpty()) { // 原始宽高为准
                mediaRatio = originalMedia.getWidth() * 1f / originalMedia.getHeight();
            } else { // 原始showRectF为归一化结果，乘以预览比例
                mediaRatio = tempShow.width() / tempShow.height() * previewAspect;
            }
        } while (false);

        int oldAngle = originalMedia.getShowAngle();
        RectF rectF1 = mediaObject.getShowRectF();
        // Only runs when the incoming media already has a show rect.
        if (rectF1 != null && !rectF1.isEmpty()) { // 比较裁剪框变化
            RectF rectF0 = originalMedia.getShowRectF();
            // Angle difference rounded toward zero to a multiple of 90, e.g. media 180 and
            // original 90 give 90, which triggers the px rotation below.
            int newShowAngle = (mediaObject.getShowAngle() - oldAngle) / 90 * 90;
            if (newShowAngle % 180 != 0 && rectF0 != null) {
                float left = rectF0.left * containerWidth;
                float top = rectF0.top * containerHeight;
                float right = rectF0.right * containerWidth;
                float bottom = rectF0.bottom * containerHeight;
                rectF0.set(left, top, right, bottom); // px值相对中点旋转

                Matrix rotateM = new Matrix();
                rotateM.postRotate(newShowAngle, rectF0.centerX(), rectF0.centerY());
                rotateM.mapRect(rectF0, rectF0);
                left = rectF0.left / containerWidth;
                top = rectF0.top / containerHeight;
                right = rectF0.right / containerWidth;
                bottom = rectF0.bottom / containerHeight;
                rectF0.set(left, top, right, bottom);
            }

            // Equal rects leave relativeShowRect null.
            if (!rectF1.equals(rectF0)) {
                do {
                    // Any rect other than a 1 by 1 one is a frame: the new rect is expressed
                    // inside it, the inverse of computeCropRect's last branch, e.g. left 0.5 in
                    // (0.2..0.8) gives 0.5.
                    if (rectF0 != null && !rectF0.isEmpty() &&
                            (rectF0.width() != rectF0.height() || rectF0.width() != 1)) {
                        float left = (rectF1.left - rectF0.left) / rectF0.width();
                        float top = (rectF1.top - rectF0.top) / rectF0.height();
                        float right = (rectF1.right - rectF0.left) / rectF0.width();
                        float bottom = (rectF1.bottom - rectF0.top) / rectF0.height();
                        relativeShowRect = new RectF(left, top, right, bottom);
                        break;
                    }
                    // Otherwise the original's clip letterbox is the frame; with no clip,
                    // relativeShowRect stays null.
                    RectF clipF = originalMedia.getClipRectF();
                    if (clipF == null || clipF.isEmpty()) {
                        break;
                    }
                    float wh0 = clipF.width() / clipF.height();
                    // A missing aspect becomes the clip aspect, so ratio is 1 and margin 0; the
                    // field keeps the value for computeCropRect.
                    if (previewAspect == 0) {
                        previewAspect = wh0;
                    }
                    // Inverse of the letterbox mapping in computeCropRect, e.g. top 0.21875 with
                    // ratio 0.5625 and margin 0.21875 returns to 0.
                    if (wh0 > previewAspect) { // 原媒体更宽
                        float ratio = previewAspect / wh0;
                        float margin = (1 - ratio) / 2;
                        float left = rectF1.left;
                        float top = (rectF1.top - margin) / ratio;
                        float right = rectF1.right;
                        float bottom = (rectF1.bottom - margin) / ratio;
                        relativeShowRect = new RectF(left, top, right, bottom);
                    } else {
                        float ratio = wh0 / previewAspect;
                        float margin = (1 - ratio) / 2;
                        float left = (rectF1.left - margin) / ratio;
                        float top = rectF1.top;
                        float right = (rectF1.right - margin) / ratio;
                        float bottom = rectF1.bottom;
                        relativeShowRect = new RectF(left, top, right, bottom);
                    }
                } while (false);
            }
        }

        RectF clipRect = mediaObject.getClipRectF();
        // Pixel clip to fractions, e.g. (0,0,960,1080) of 1920x1080 gives (0,0,0.5,1).
        if (clipRect != null && !clipRect.isEmpty()) {
            float left = clipRect.left / mediaObject.getWidth();
            float top = clipRect.top / mediaObject.getHeight();
            float right = clipRect.right / mediaObject.getWidth();
            float bottom = clipRect.bottom / mediaObject.getHeight();
            normalizedClipRect = new RectF(left, top, right, bottom);
        }

        // Preview copy with clip removed, time and timeline ranges reset to (0,0), speed 1 and
        // alpha 1.
        MediaObject object = mediaObject.copy();
        object.setClipRectF(null);
        object.setTimeRange(0, 0);
        object.setSpeed(1.0f);
        object.setAlpha(1);
        object.setTimelineRange(0, 0);
        int oldShowAngle = object.getShowAngle();
        // Angle relative to the original, rounded like the one above, e.g. 180 - 90 gives 90.
        object.setShowAngle((oldShowAngle - oldAngle) / 90 * 90);
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(object);
        sceneList.add(scene);
        // Starting total in ms; onPlayerPrepared replaces it with the built video's duration.
        totalDuration = Utils.s2ms(object.getDuration());
        return false;
    }

    /**
     * 水平滚动监听
     */
    private void onTimelineScrolled(int x, boolean userScroll, boolean seekLoad) {
        // A user scroll pauses first, so the trim update below runs.
        if (userScroll) { // 用户滑动
            onVideoPause();
        }
        // While playing, scroll events leave trimStart alone.
        if (!isPlaying()) {
            // Within 3000 ms of the last prepare, or before any prepare, a progress more than 3000
            // ms away from trimStart is ignored.
            if ((lastPreparedTime > 0 && System.currentTimeMillis() - lastPreparedTime > 3000)
                    || Math.abs(timelineScroll.getProgress() - trimStart) < 3000) {
                trimStart = timelineScroll.getProgress();
            }
            // Keeps the window inside the media, e.g. total 10000, duration 4000 and start 7000
            // become 6000, and the seek scrolls the timeline back.
            if (trimStart + trimDuration > totalDuration) {
                trimStart = totalDuration - trimDuration;
                onSeekTo(trimStart, true);
            } else {
                onSeekTo(trimStart, false);
            }

            // Fast scrolls use the seek-specific thumbnail load.
            if (seekLoad) { // 快速滚动
                thumbnailGroup.startLoadPictureSeek();
            } else {
                thumbnailGroup.startLoadPicture(2);
            }

            // The window restarts, so its progress goes back to 0.
            interceptionView.setProgress(0);
            updateTrimText();
            notifyPosition(getCurrentPosition());
        }
    }

    /**
     * 截取页不编辑数据，没有数据处理器
     */
    @Override
    public EditDataHandler getEditDataHandler() {
        return null;
    }

    @Override
    public int getCurrentPosition() {
        // Player time in seconds converted to ms; 0 once the view is released.
        if (videoView != null) {
            return Utils.s2ms(videoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public int getDuration() {
        // In ms; matches the built video after the first prepare.
        return totalDuration;
    }

    /**
     * The context must be an Activity because of the casts below; the extra names match those read
     * in parseIntent, and the result reaches the caller with requestCode.
     */
    public static void start(Context context, MediaObject mediaObject, int trimTime, MediaObject originalMedia,
                             float containerAspect, int containerWidth, int containerHeight, int requestCode) {
        Intent intent = new Intent(context, InterceptAndCropActivity.class);
        intent.putExtra("media", mediaObject);
        intent.putExtra("trim_time", trimTime);
        intent.putExtra("media_original", originalMedia);
        intent.putExtra("preview_asp", containerAspect);
        intent.putExtra("container_width", containerWidth);
        intent.putExtra("container_height", containerHeight);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Sends the position in ms to each registered listener.
     */
    private void notifyPosition(int position) {
        if (positionListeners == null) {
            return;
        }
        for (int i = 0; i < positionListeners.size(); i++) {
            PreviewPositionListener listener = positionListeners.valueAt(i);
            listener.onGetPosition(position);
        }
    }

    /**
     * 滚动视图
     *
     * @param time 原媒体时间轴时间
     */
    private void seekAndScroll(int time) {
        // Negative times clamp to 0 before conversion to a scroll offset.
        time = Math.max(0, time);
        timelineScroll.appScrollTo(timelineScroll.getScrollX(time), false);
    }

    private void stop() {
        if (videoView == null || virtualVideo == null) {
            return;
        }
        // No-op once onDestroy has released either player object.
        videoView.stop();
    }

    private void updateTimeline(int totalDuration) {
        // Left padding is twice the interception view's left value, as in init.
        int leftWidth = (int) (interceptionView.getLeftValue() * 2);
        thumbnailGroup.setScreenWidth(leftWidth);
        // E.g. total 10000 ms, item duration 2 s and item width 100 px give ceil(10000 / 2000 *
        // 100) = 500 px.
        int middleWidth = (int) Math.ceil((totalDuration * 1f) / Utils.s2ms(EditValueUtils.itemDuration) * EditValueUtils.itemWidth);
        timelineScroll.setDuration(totalDuration);
        timelineScroll.setLineWidth(middleWidth);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnailGroup.getLayoutParams();
        params.width = leftWidth + middleWidth;
        thumbnailGroup.setLayoutParams(params);
    }

    private void updateTrimText() {
        // Locale.CHINA fixes '.' as the decimal mark, giving e.g. "1.50s+3.00s".
        String start = String.format(Locale.CHINA, "%.2fs", Utils.ms2s(trimStart));
        String duration = String.format(Locale.CHINA, "%.2fs", Utils.ms2s(trimDuration));
        trimTimeText.setText(start + "+" + duration);
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED.
        super.onBackPressed();
        EditValueUtils.setItemDuration(savedEditValue);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept_and_crop);
        // Captured before parseIntent, so onSure and onBackPressed always have a value to restore.
        savedEditValue = EditValueUtils.itemDuration; // 用户点确定前所有操作均可撤销
        if (parseIntent()) {
            return;
        }
        initView();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback before the view and video are released, and the thread pool set up in
        // init is shut down last.
        stop();
        if (videoView != null) {
            videoView.cleanUp();
            videoView = null;
        }
        if (virtualVideo != null) {
            virtualVideo.release();
            virtualVideo = null;
        }
        if (thumbnailGroup != null) {
            thumbnailGroup.recycler();
        }
        EditThreadPoolUtils.getInstance().shutdown();
    }

    @Override
    public void onSeekTo(int time, boolean attach) {
        // The seek is clamped to 0..totalDuration in ms, while the scroll uses the unclamped time,
        // e.g. 12000 with total 10000 seeks to 10 s but scrolls toward 12000.
        int seekTime = Math.max(0, Math.min(time, totalDuration));
        if (videoView != null) {
            videoView.seekTo(Utils.ms2s(seekTime));
        }
        if (attach) { // 显式调用同步视图位置
            seekAndScroll(time);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoView == null) {
            return;
        }
        // The play button returns only for video media.
        videoView.pause();
        playButton.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
    }
}
