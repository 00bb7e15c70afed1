/*
 * Lets the user crop, rotate, mirror, trim and set the original-audio volume of the first media in
 * a passed Scene, then hands the edited MediaObject back or exports it. onCreate reads the scene,
 * and creatType runs init, which builds a VideoOb trim state. intercept then turns that state into
 * a list of start/end breakpoints, and build plays those segments in the VirtualVideoView. When
 * the player is prepared, the range bar is sized from those breakpoints, thumbnails are loaded and
 * a still frame is captured into ClipImageView as the crop surface. Crop gestures are mapped to
 * source pixels through clipVideo and initClip. mBreakpoint, temp, mOb, mStart, mAngle and
 * mFlipType are shared by all these steps, so breakpoints must exist before build or loadThumb
 * run.
 */
package com.dalrivio.lite.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.cliputil.ClipImageView;
import com.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.ui.VideoThumbNailAlterView;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @描述: 裁剪页
 */
public class ClipVideoImgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Boolean extra read into onlyImage. When it is true, confirming skips time trimming and the
     * replace picker opens in mode 2 instead of 0.
     */
    public final static String PARAM_MUSIC_ALBUM = "_music_album";
    /**
     * Set by the SDK entry: the clip is exported and its file handed back, not the media.
     */
    public final static String PARAM_EXPORT = "_export";
    private ClipImageView mClipImageView;
    private TextView tvMin;
    private TextView tvMax;
    /**
     * Its values are milliseconds of playback time, which is source time divided by speed. They
     * are turned into seconds with Utils.ms2s before being stored in mOb.
     */
    private InterceptToolTrimRangeSeekbarPlus mRangeSeekBar;
    private TextView tvTrimDuration;//时间控件;
    private VirtualVideoView mMediaPlayer;
    private VideoThumbNailAlterView mThumbNailView;//scollview缩略图
    private SeekBar seekBarTime;//时间拖动条
    private TextView maxVolume;//音量显示
    private Bitmap mOriginalBitmap;
    private MediaObject mPreviewMedia;
    private VirtualVideo mVirtualVideo;
    private ImageView mBtnPlay;//播放按钮控件
    /**
     * First breakpoint of the latest list, set in build. It is added to player-relative times to
     * get source times for TStart/TEnd and for the snapshot position.
     */
    private float mStart = 0;
    private Scene mScene = null;
    /**
     * Seconds. It is recomputed on each prepare as the sum of end minus start over the pairs of
     * the latest breakpoint list.
     */
    private float srcVideoDuration = 0;
    private final int DEFAULT_FACTOR = 30;
    /**
     * Live slider value. It is applied to the mix factor only when the slider is released, and
     * written to the media on confirm.
     */
    private int volumeValue = DEFAULT_FACTOR;
    /**
     * Starting slider value. init takes it from the media's mix factor, with 100 replaced by
     * DEFAULT_FACTOR.
     */
    private int oldVolumeValue = 30;//初始化音量控件的的值
    private boolean isloadThumb = true;//是否加载缩略图
    /**
     * History of breakpoint lists, of which only the last is read. Each list alternates start and
     * end in source seconds, so intercept accepts only even lengths.
     */
    private ArrayList<ArrayList<Float>> mBreakpoint = new ArrayList<>();//所有片段的时间点
    /**
     * intercept fills this very list object and appends it to mBreakpoint, so the two are cleared
     * together before a fresh calculation.
     */
    private ArrayList<Float> temp = new ArrayList<>();//临时存储一段视频的时间点
    /**
     * Set by beginTouch: 1 moves the selection start, 2 moves the end, 3 only seeks, and 0 means
     * no handle.
     */
    private int m_nCurrentThumbPressed;//当前滑块点击的位置
    private MediaObject mMediaObject;
    /**
     * Trim state in seconds: nStart/nEnd are player times, rStart/rEnd are scaled by speed, and
     * TStart/TEnd are also offset by mStart into source time.
     */
    private VideoOb mOb;
    /**
     * Stays within 0, 90, 180 and 270 because each rotate tap adds 90 modulo 360.
     */
    private int mAngle = 0;//video角度
    private FlipType mFlipType = FlipType.FLIP_TYPE_NONE;
    private View btnVideoRotate;
    private PreviewFrameLayout flParent;
    private boolean onlyImage;
    /**
     * Time of the last throttled rebuild in playVideo, used to allow at most one rebuild per 2000
     * ms.
     */
    long nLastTime;

    /**
     * show window
     *  @param activity    active
     * @param requestCode requestCode
     * @param scene        cluster
     * @param image        can concat only image,or image and video
     */

    public static void startVideoForResult(Activity activity, int requestCode, Scene scene, boolean image) {
        // Delegates to clipIntent so both launch paths put the same two extras.
        activity.startActivityForResult(clipIntent(activity, scene, image), requestCode);
    }

    /**
     * Builds the intent without starting it. PARAM_EXPORT is never set here, so callers that want
     * export must add it themselves.
     */
    public static Intent clipIntent(Context context, Scene scene, boolean image) {
        Intent intent = new Intent(context, ClipVideoImgActivity.class);
        intent.putExtra(PARAM_MUSIC_ALBUM, image);
        intent.putExtra("intent_extra_scene", scene);
        return intent;
    }

    /**
     * Omits PARAM_MUSIC_ALBUM, so onlyImage falls back to false.
     */
    public static void startVideoForResult(Activity activity, int requestCode, Scene scene) {
        Intent intent = new Intent(activity, ClipVideoImgActivity.class);
        intent.putExtra("intent_extra_scene", scene);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an initialized SDK entry, the activity closes before any layout or player
        // exists; onDestroy's null checks cover this path.
        if (!BaseSdkEntry.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.velite_activity_clip_video);
        $(R.id.btnLeft).setOnClickListener(this);
        $(R.id.btnRight).setOnClickListener(this);
        $(R.id.btnRight).setVisibility(View.VISIBLE);
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit);

        ((Button) $(R.id.btnDraft)).setOnClickListener(this);
        // The draft button is relabelled as replace. Its click opens the media picker with request
        // code 30, which onActivityResult handles.
        $(R.id.btnDraft).setVisibility(View.VISIBLE);
        $(R.id.btnDraft).setBackgroundResource(
                R.drawable.velite_shape_reverse_preview_bg_n);
        ((Button) $(R.id.btnDraft)).setText(R.string.replace);
        $(R.id.ivMirrorUpdown).setOnClickListener(this);
        $(R.id.ivMirrorLeftright).setOnClickListener(this);
        $(R.id.ivRotate).setOnClickListener(this);
        $(R.id.tvResetAll).setOnClickListener(this);
        btnVideoRotate = $(R.id.btnVideoRotate);
        btnVideoRotate.setOnClickListener(this);
        flParent = $(R.id.flParent);
        mClipImageView = $(R.id.clip_image_view);
        // onChange and onUp both convert the displayed image rect and crop border into a
        // source-pixel rect and push it to the preview media, so the player shows the crop live.
        mClipImageView.setZoomImglister(new ClipImageView.zoomImglister() {
            @Override
            public void onChange() {
                RectF matrixRectF = mClipImageView.getMatrixRectF();
                if (!matrixRectF.isEmpty()) {
                    RectF rectF = clipVideo(matrixRectF, mClipImageView.getClipBorder());
                    if (null != mPreviewMedia) {
                        mPreviewMedia.setClipRectF(rectF);
                        mPreviewMedia.refresh();
                    }
                }
            }

            @Override
            public void onDown() {
                // Pausing makes the crop overlay visible. A still frame is captured only if none
                // is cached.
                pauseVideo();
                if (null == mOriginalBitmap) {
                    drawFrame();
                }
            }

            @Override
            public void onUp(RectF rf, Rect border) {
                RectF matrixRectF = mClipImageView.getMatrixRectF();
                if (!matrixRectF.isEmpty()) {
                    RectF rectF = clipVideo(matrixRectF, mClipImageView.getClipBorder());
                    if (null != mPreviewMedia) {
                        mPreviewMedia.setClipRectF(rectF);
                        mPreviewMedia.refresh();
                    }
                }
            }
        });

        onlyImage = getIntent().getBooleanExtra(PARAM_MUSIC_ALBUM, false);
        mScene = getIntent().getParcelableExtra("intent_extra_scene");

        if (mScene == null) {
            onToast(R.string.no_media);
            finish();
            return;
        }
        // Only the first media of the scene is edited here.
        mMediaObject = (MediaObject) mScene.getAllMedia().get(0);


        // Angle and flip start from the media's own values, so an earlier edit resumes its
        // orientation.
        mAngle = mMediaObject.getShowAngle();
        mFlipType = mMediaObject.getFlipType();
        // initView must run first because init and creatType use the player, sliders and range bar
        // it looks up.
        initView();
        creatType();
    }

    /**
     * Turns the crop border's offset inside the displayed image into fractions. For example, an
     * image shown at 1000x500 with left -200 and top -50 and a 400x300 border gives 0.2, 0.1, 0.6
     * and 0.7. initClip then maps these fractions to source pixels for the current angle.
     */
    private RectF clipVideo(RectF matrixRectF, Rect clipBorder) {

        float matrixRectFW = matrixRectF.width();
        float matrixRectFH = matrixRectF.height();
        float left = Math.abs(matrixRectF.left);
        float top = Math.abs(matrixRectF.top);

        RectF real = new RectF(left, top, left + clipBorder.width(), top + clipBorder.height());

        RectF clippedRectF = new RectF();
        int width = mMediaObject.getWidth();
        int height = mMediaObject.getHeight();
        clippedRectF.left = real.left / matrixRectFW;
        clippedRectF.top = real.top / matrixRectFH;
        clippedRectF.right = real.right / matrixRectFW;
        clippedRectF.bottom = real.bottom / matrixRectFH;

        clippedRectF = initClip(width, height, mAngle, clippedRectF);

        return clippedRectF;
    }

    /**
     * The UI is chosen by media type before init creates mVirtualVideo. Only after that can a
     * video's saved volume be shown and applied to it.
     */
    private void creatType() {
        if (mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            mediaUI(false);
        } else {
            mediaUI(true);
        }
        init();
        if (mMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
            seekBarTime.setProgress(oldVolumeValue);
            maxVolume.setText(oldVolumeValue + "");
            mVirtualVideo.setOriginalMixFactor(oldVolumeValue);
        }
    }

    /**
     * The image branch hides the rotate button, video panel and play button. Only the video branch
     * explicitly shows the preview and its parent frame.
     */
    private void mediaUI(boolean video) {
        if (video) {
            btnVideoRotate.setVisibility(View.VISIBLE);
            $(R.id.videoUI).setVisibility(View.VISIBLE);
            $(R.id.photoUI).setVisibility(View.GONE);
            $(R.id.btnPlay).setVisibility(View.VISIBLE);
            $(R.id.epvPreviewHori).setVisibility(View.VISIBLE);
            $(R.id.flParent).setVisibility(View.VISIBLE);
        } else {
            btnVideoRotate.setVisibility(View.GONE);
            $(R.id.photoUI).setVisibility(View.VISIBLE);
            $(R.id.videoUI).setVisibility(View.GONE);
            $(R.id.btnPlay).setVisibility(View.GONE);
        }
    }

    private void init() {

        // A stored mix factor of 100 is replaced with DEFAULT_FACTOR before it becomes the
        // starting slider value.
        if (mMediaObject.getMixFactor() == 100) {
            mMediaObject.setMixFactor(DEFAULT_FACTOR);
        }
        oldVolumeValue = mMediaObject.getMixFactor();
        int angle = mMediaObject.getShowAngle();
        initMediaParam(angle, mMediaObject);

        mMediaPlayer.setAspectRatioFitMode(AspectRatioFitMode.IGNORE_ASPECTRATIO);//将视频预览宽高比例设置为全屏
        flParent.setOnClickListener(this);

        // The media's tag may carry a VideoOb from an earlier edit. Otherwise one is built from
        // trim start to trim end, with the intrinsic duration used when trim end is 0, and the
        // same pair passed to all three start/end slots.
        mOb = (VideoOb) mMediaObject.getTag();
        if (mOb == null) {
            float end = mMediaObject.getTrimEnd();
            if (end == 0) {
                end = mMediaObject.getIntrinsicDuration();
            }
            mOb = new VideoOb(mMediaObject.getTrimStart(), end, mMediaObject.getTrimStart(),
                    end, mMediaObject.getTrimStart(), end, 0, null, 0);
        }

        // A new VirtualVideo is created on each init, so replacing the media drops the previous
        // preview scenes.
        mVirtualVideo = new VirtualVideo();
        // build needs the list intercept appends. An odd breakpoint count closes the activity
        // instead.
        if (intercept()) {
            build();
        } else {
            SysAlertDialog.cancelLoadingDialog();
            finish();
        }
    }

    /**
     * Maps fractions measured in the rotated view back to unrotated source pixels. For example, at
     * 90 degrees on a 1920x1080 source, fractions 0.2, 0.1, 0.6 and 0.7 give 576, 216, 1728 and
     * 648. Angles other than 90, 180 and 270 use the direct mapping.
     */
    private RectF initClip(int width, int height, int angle, RectF r) {
        RectF real;
        if (angle == 90) {
            real = new RectF(width * (1 - r.bottom), height * r.left, width * (1 - r.top), height * r.right);
        } else if (angle == 180) {
            real = new RectF(width * (1 - r.right), height * (1 - r.bottom), width * (1 - r.left), height * (1 - r.top));
        } else if (angle == 270) {
            real = new RectF(width * r.top, height * (1 - r.right), width * r.bottom, height * (1 - r.left));
        } else {
            real = new RectF(width * r.left, height * r.top, width * r.right, height * r.bottom);
        }
        // Fractions can fall outside 0 to 1 when the border reaches past the image, so the result
        // is clamped to the source frame.
        float left = Math.max(0, real.left);
        float top = Math.max(0, real.top);
        float right = Math.min(width, real.right);//原始的宽高是实际的图片宽高
        float bottom = Math.min(height, real.bottom);
        return new RectF(left, top, right, bottom);
    }

    private void initMediaParam(int angle, MediaObject mMediaObject) {
        // Adding 0f forces float division. A 1920x1080 source gives 1.778, which becomes 0.5625 at
        // 90 or 270 degrees, and the crop view gets the swapped dimensions to match.
        float aspectRatio = mMediaObject.getWidth() / (mMediaObject.getHeight() + 0f);
        if (angle == 90 || angle == 270) {
            flParent.setAspectRatio(1f / aspectRatio);
            mMediaPlayer.setPreviewAspectRatio(1f / aspectRatio);
            mClipImageView.setAspect(mMediaObject.getHeight(), mMediaObject.getWidth());
        } else {
            flParent.setAspectRatio(aspectRatio);
            mMediaPlayer.setPreviewAspectRatio(aspectRatio);
            mClipImageView.setAspect(mMediaObject.getWidth(), mMediaObject.getHeight());
        }
    }

    //初始化组件
    private void initView() {
        // Looks up the views and wires the player, range bar and volume slider listeners that the
        // rest of the class relies on.
        seekBarTime = $(R.id.seekBarVolume);
        maxVolume = $(R.id.maxVolume);

        mBtnPlay = $(R.id.btnPlay);

        tvMax = $(R.id.tvInterceptBehindTime);
        tvTrimDuration = $(R.id.tvRemainDuration);
        tvMin = $(R.id.tvInterceptFrontTime);

        mThumbNailView = $(R.id.split_videoview);
        mRangeSeekBar = $(R.id.m_extRangeSeekBar);
        mMediaPlayer = $(R.id.epvPreviewHori);

        mBtnPlay.setOnClickListener(this);
        mMediaPlayer.setOnClickListener(this);
        mMediaPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                int timeMs = Utils.s2ms(time);

                mRangeSeekBar.setProgress(timeMs);
                // Keeps playback inside the selection with a 50 ms margin: it jumps forward to
                // nStart when playback is before it, and at nEnd it rewinds to 0, resets the bar
                // and pauses.
                if (timeMs < Utils.s2ms(mOb.nStart) - 50) {//设置播放条的内规范化
                    mMediaPlayer.seekTo(mOb.nStart);
                }
                if (timeMs >= Utils.s2ms(mOb.nEnd) - 50) {
                    mMediaPlayer.seekTo(0);
                    mRangeSeekBar.setProgress(Utils.s2ms(0));
                    m_nCurrentThumbPressed = 0;
                    pauseVideo();
                }
            }


            @Override
            public void onPlayerCompletion() {
                mMediaPlayer.seekTo(0);
                mBtnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
                // After completion, the bar returns to the selection start while the player is at
                // 0.
                mRangeSeekBar.setProgress(mRangeSeekBar.getSelectedMinValue());
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAlertDialog(ClipVideoImgActivity.this, "", getString(R.string.veliteuisdk_preview_error),
                        getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                if (mOb != null) {
                    srcVideoDuration = 0;

                    // Walks pairs from the end. For example, [2, 5, 8, 10] gives (10 - 8) + (5 -
                    // 2) = 5 s, or 5000 ms.
                    ArrayList<Float> tmpList = mBreakpoint.get(mBreakpoint.size() - 1);
                    for (int k = tmpList.size() - 1; k >= 0; k = k - 2) {
                        srcVideoDuration += (tmpList.get(k) - tmpList.get(k - 1));
                    }

                    tvMin.setText(getTime(0));

                    int duration = Utils.s2ms(srcVideoDuration);
                    tvMax.setText(getTime(duration));
                    tvTrimDuration.setText(getString(R.string.veliteuisdk_to_intercept) + getTime(duration));

                    // The bar spans playback time, so 5000 ms at speed 2 gives a 2500 ms bar with
                    // the whole range selected.
                    int srcDuration = (int) (duration / mMediaObject.getSpeed());
                    mRangeSeekBar.setDuration(srcDuration);
                    mRangeSeekBar.setSeekBarRangeValues(0, srcDuration);
                    mRangeSeekBar.setProgress(0);

                }
                // Thumbnails are built once per source; onActivityResult sets the flag again when
                // a new video is chosen.
                if (isloadThumb) {
                    isloadThumb = false;
                    loadThumb();
                }

                // The selection is read back after the range reset, so nStart/nEnd cover the full
                // bar. TStart/TEnd are scaled by speed and offset by mStart into source time.
                mOb.nEnd = Utils.ms2s(mRangeSeekBar.getSelectedMaxValue());//最大值控件,将当前计算结果取出
                mOb.nStart = Utils.ms2s(mRangeSeekBar.getSelectedMinValue());

                mOb.TEnd = Utils.ms2s((int) (mRangeSeekBar.getSelectedMaxValue() * mMediaObject.getSpeed())) + mStart;//最大值控件,将当前计算结果取出
                mOb.TStart = Utils.ms2s((int) (mRangeSeekBar.getSelectedMinValue() * mMediaObject.getSpeed())) + mStart;
                mMediaPlayer.seekTo(0.25f);
                // The cached frame is discarded so drawFrame captures a new one from the rebuilt
                // preview.
                mClipImageView.setImageBitmap(null);
                recycleFrame();
                mClipImageView.setVisibility(View.VISIBLE);
                if (null == mOriginalBitmap) {
                    drawFrame();
                }
            }
        });

        mRangeSeekBar.setHorizontalFadingEdgeEnabled(false);
        mRangeSeekBar.setMoveMode(true);
        mRangeSeekBar.setOnRangSeekBarChangeListener(new RangSeekBarBase.OnRangeSeekBarChangeListener() {
            @Override
            public void rangeSeekBarValuesChanged(long minValue, long maxValue, long selectHandleLabelValue) {
                //selectHandleLabelValue=-1则说明是随着播放进度更新的
                if (selectHandleLabelValue == -1) {
                    // Progress-driven updates only refresh the trim values and never seek.
                    prepareMedia(minValue, maxValue);
                    return;
                }
                // Releasing the start or end handle seeks to it and commits the bar's current
                // selection into mOb.
                switch (m_nCurrentThumbPressed) {
                    case 3:
                        seekTo(selectHandleLabelValue);
                        break;
                    case 1:
                        seekTo(minValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;
                    case 2:
                        seekTo(maxValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;
                }
            }

            @Override
            public void rangeSeekBarValuesChanging(long selectHandleLabelValue) {
                switch (m_nCurrentThumbPressed) {
                    case 3:
                        seekTo((int) selectHandleLabelValue);
                        break;
                    case 1:
                    case 2:
                        seekTo((int) selectHandleLabelValue);
                        long minValue = mRangeSeekBar.getSelectedMinValue();
                        long maxValue = mRangeSeekBar.getSelectedMaxValue();
                        onTrimText(minValue, maxValue);
                        break;
                }
            }

            @Override
            public boolean beginTouch(int thumb) {
                // Returning true lets the bar take the drag. A touch with no handle is refused,
                // and touching the progress handle during playback pauses and refuses that touch.
                m_nCurrentThumbPressed = thumb;
                if (m_nCurrentThumbPressed != 0) {//当前选中的滑动模块不为0
                    if (mMediaPlayer.isPlaying()) {
                        pauseVideo();
                        if (m_nCurrentThumbPressed == 3) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        });


        mRangeSeekBar.setOnInterceptActivityListener((minValue, maxValue, action) -> {
            // Action 1 seeks to the selection start and action 2 seeks to 0.
            if (action == 1) {
                seekTo(minValue);
            } else if (action == 2) {
                seekTo(0);
            }
        });

        // The label follows user drags at once. The mix factor reaches mVirtualVideo only in
        // onStopTrackingTouch.
        seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//改变控件值触发
                if (fromUser) {
                    volumeValue = progress;
                    maxVolume.setText(volumeValue + "");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//触摸控件触发
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {//放开后触发
                mVirtualVideo.setOriginalMixFactor(volumeValue);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }


    /**
     * Maps the selection TStart..TEnd, measured along the previous list's kept segments laid end
     * to end, onto source breakpoints. At each new pair the skipped gap is added, TStart is
     * emitted at the first point past it, inner points are copied, and TEnd closes the list. For
     * example, previous [2, 5] with TStart 3 and TEnd 4 gives [3, 4]. With no previous list, the
     * pair is taken as is.
     */
    private boolean intercept() {
        int size = mBreakpoint.size();
        if (size > 0) {
            ArrayList<Float> tmpList = mBreakpoint.get(size - 1);
            int j = 0;
            for (; j < tmpList.size(); j++) {
                if (j != 0 && j % 2 == 0) {
                    mOb.TStart += tmpList.get(j) - tmpList.get(j - 1);
                    mOb.TEnd += tmpList.get(j) - tmpList.get(j - 1);
                }
                if (tmpList.get(j) > mOb.TStart) {
                    temp.add(mOb.TStart);
                    break;
                }
            }
            for (; j < tmpList.size(); j++) {
                if (j != 0 && j % 2 == 0) {
                    mOb.TEnd += tmpList.get(j) - tmpList.get(j - 1);
                }
                if (tmpList.get(j) > mOb.TEnd) {
                    temp.add(mOb.TEnd);
                    break;
                }
                temp.add(tmpList.get(j));
            }

        } else {
            temp.add(mOb.TStart);
            temp.add(mOb.TEnd);
        }

        // The list is kept only when it has an even length, so that every start has an end;
        // otherwise a toast is shown and false is returned.
        if (temp.size() % 2 == 0) {
            mBreakpoint.add(temp);
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a separate VirtualVideo with one scene per pair of the latest list for the thumbnail
     * strip. The strip is sized by the player's video aspect.
     */
    private void loadThumb() {
        VirtualVideo virtualVideo = new VirtualVideo();
        ArrayList<Float> tmpList = mBreakpoint.get(mBreakpoint.size() - 1);
        for (int i = 0; i < tmpList.size(); i = i + 2) {
            MediaObject mMO = new MediaObject(mMediaObject);

            mMO.setTimeRange(tmpList.get(i), tmpList.get(i + 1));
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mMO);
            virtualVideo.addScene(scene);
        }
        float aspectRatio = (mMediaPlayer.getVideoWidth() + 0f) / mMediaPlayer.getVideoHeight();
        mThumbNailView.recycle(true);

        mThumbNailView.setVirtualVideo(aspectRatio, virtualVideo);
        mThumbNailView.setStartThumb();
    }

    @Override
    public String getTime(int time) {
        // Negative times are shown as zero.
        return DateTimeUtils.stringForMillisecondTime(Math.max(0, time), true, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Breakpoints are discarded only once a newly chosen source has loaded.
        if (requestCode == 30) {
            if (resultCode == Activity.RESULT_OK) {
                // A newly chosen media starts at the default volume instead of the previous
                // media's value.
                oldVolumeValue = DEFAULT_FACTOR;
                volumeValue = DEFAULT_FACTOR;
                try {
                    // The string form of the picker's first entry is used to build the new
                    // MediaObject.
                    ArrayList list = data.getParcelableArrayListExtra("album_result");
                    String data1 = list.get(0) + "";
                    MediaObject mMediaObject = new MediaObject(data1);
                    // Images get a scene built from their path. Videos are wrapped as they are,
                    // and thumbnail loading is enabled again.
                    if (mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                        String imagePath = mMediaObject.getMediaPath();//获取所选图片地址
                        mScene = VirtualVideo.createScene();//创建集群
                        mScene.addMedia(imagePath);
                    } else {
                        mScene = new Scene().addMedia(mMediaObject);
                        isloadThumb = true;
                    }

                    // Orientation is reset because the new media starts unrotated and unflipped.
                    mAngle = 0;
                    mFlipType = FlipType.FLIP_TYPE_NONE;
                    this.mMediaObject = (MediaObject) mScene.getAllMedia().get(0);
                    // With both lists empty, intercept in init takes the no-history branch.
                    temp.clear();
                    mBreakpoint.clear();
                    creatType();
                } catch (InvalidArgumentException e) {
                    // A rejected media is only logged, and the activity stays on the current
                    // media.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing directly.
        onShowAlert();
    }

    /**
     * 显示对话框
     */
    private void onShowAlert() {
        // Confirming finishes without setting a result; cancelling only records analytics.
        SysAlertDialog.createAlertDialog(this,
                getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel),
                (dialog1, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog1, which),
                getString(R.string.veliteuisdk_sure), (dialog12, which) -> {
                    dialog12.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                }, false, null).show();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {

        int id = v.getId();
        if (id == R.id.btnVideoRotate || id == R.id.ivRotate) {
            pauseVideo();
            recycleImageViewBitmap();
            mClipImageView.setVisibility(View.GONE);
            // The stored crop is cleared, and a new one is taken against the new angle when
            // confirming or on the next crop gesture.
            mAngle = (mAngle + 90) % 360;
            initMediaParam(mAngle, mMediaObject);
            mMediaObject.setClipRect(null);
            // The rebuild is posted 100 ms later, after the frame layouts get the new aspect
            // ratio.
            mClipImageView.postDelayed(() -> {
                build();
            }, 100);
        } else if (id == R.id.tvResetAll) {
            pauseVideo();
            mAngle = 0;
            mFlipType = FlipType.FLIP_TYPE_NONE;
            recycleImageViewBitmap();
            mClipImageView.setVisibility(View.GONE);
            initMediaParam(mAngle, mMediaObject);
            // Reset sets the crop to the full source frame and rebuilds the preview straight away;
            // the cached frame is recycled on the UI queue.
            mMediaObject.setClipRect(new Rect(0, 0, mMediaObject.getWidth(), mMediaObject.getHeight()));
            mClipImageView.post(() -> {
                recycleFrame();
            });
            build();
        } else if (id == R.id.ivMirrorUpdown) {
            pauseVideo();
            // true selects a vertical flip, false a horizontal one.
            setVideoMirror(true);
        } else if (id == R.id.ivMirrorLeftright) {
            pauseVideo();
            setVideoMirror(false);
        } else if (id == R.id.btnPlay || id == R.id.epvPreviewHori) {
            mRangeSeekBar.setHandle(0);
            playOrPause();
        } else if (id == R.id.btnLeft) {
            // The left button closes without the confirmation dialog that back shows.
            finish();
        } else if (id == R.id.btnRight) {
            // Clearing both lists makes intercept produce just [TStart, TEnd] from mOb, so
            // confirming writes a single time range.
            temp.clear();
            mBreakpoint.clear();
            // Image-only mode writes volume, angle, flip and crop, but no time range.
            if (onlyImage) {//only image
                mMediaObject.setMixFactor(volumeValue);
                mMediaObject.setShowAngle(mAngle);
                mMediaObject.setFlipType(mFlipType);
                fixClipVideo();
                result(mMediaObject);
            } else if (intercept()) {
                ArrayList<Float> tmpList = mBreakpoint.get(mBreakpoint.size() - 1);
                for (int i = 0; i < tmpList.size(); i++) {
                    if (null != mMediaObject) {
                        if (tmpList.get(i).floatValue() == tmpList.get(i + 1).floatValue()) {//截取的时间长度为0,该时间片段废弃
                            i++;
                            continue;
                        }
                        // Each kept pair overwrites the time range, so the last non-empty pair
                        // wins.
                        mMediaObject.setTimeRange(tmpList.get(i), tmpList.get(i + 1));
                        mMediaObject.setMixFactor(volumeValue);
                        mMediaObject.setShowAngle(mAngle);
                        mMediaObject.setFlipType(mFlipType);
                        i++;
                        fixClipVideo();
                    }
                }
                result(mMediaObject);
            }
        } else if (id == R.id.btnDraft) {
            // Request code 30 must match the check in onActivityResult. The mode is 2 for
            // image-only and 0 otherwise.
            SelectMediaActivity.appendMedia(this, true, onlyImage ? 2 : 0, 1, 30);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Once the cached snapshot is recycled, drawFrame can capture a new one, because it runs only
     * while the field is null.
     */
    private void recycleFrame() {
        if (mOriginalBitmap != null) {
            mOriginalBitmap.recycle();
            mOriginalBitmap = null;
        }
    }

    private void recycleImageViewBitmap() {
        // Posted so the view is cleared on the UI thread. The cached mOriginalBitmap is not
        // recycled here.
        mClipImageView.post(() -> mClipImageView.setImageBitmap(null));
    }

    /**
     * 播放暂停
     */
    private void playOrPause() {
        if (mMediaPlayer.isPlaying()) {
            pauseVideo();
        } else {
            // After the end handle was last touched, playback starts 3 s before the selection end,
            // for example at 7000 ms for an end of 10000 ms, or at 0 when the end is under 3000
            // ms. After the start handle, playback starts at the selection start.
            if (m_nCurrentThumbPressed == 2) {
                if ((mRangeSeekBar.getSelectedMaxValue() - 3000) > 0)
                    seekTo(mRangeSeekBar.getSelectedMaxValue() - 3000);
                else
                    seekTo(0);
            } else if (m_nCurrentThumbPressed == 1) {
                seekTo(mRangeSeekBar.getSelectedMinValue());
            }
            mRangeSeekBar.drawDottedline(0);
            playVideo();
        }
    }

    /**
     * 将裁剪状态下的裁剪参数应用到预览图
     */
    private void fixClipVideo() {
        // Writes the crop to mMediaObject rather than the preview copy. An empty image rect,
        // meaning no image is shown, leaves the crop unchanged.
        if (null == mClipImageView || null == mMediaObject) {
            return;
        }
        RectF matrixRectF = mClipImageView.getMatrixRectF();
        if (!matrixRectF.isEmpty()) {
            RectF rectF = clipVideo(matrixRectF, mClipImageView.getClipBorder());
            mMediaObject.setClipRectF(rectF);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // build copies mMediaObject, so the crop is written to it first. This rebuild happens only
        // when a still frame exists and at least 2000 ms have passed since the last one.
        if (mOriginalBitmap != null) {
            if (System.currentTimeMillis() - nLastTime > 2000) {
                nLastTime = System.currentTimeMillis();
                fixClipVideo();
                build();
            }
        }
        float time = mMediaPlayer.getCurrentPosition();
        mMediaPlayer.seekTo(time);
        mRangeSeekBar.setPlayingStatus(true);
        startPlayer();

        mBtnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_pause);
    }

    private void startPlayer() {
        mMediaPlayer.start();
        // INVISIBLE hides the crop overlay during playback but keeps its layout.
        mClipImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        // The overlay and play icon are restored even when the player was already paused.
        if (mMediaPlayer.isPlaying()) {
            mRangeSeekBar.setPlayingStatus(false);
            mMediaPlayer.pause();
        }
        mClipImageView.setVisibility(View.VISIBLE);
        mBtnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    /**
     * 拖动时触发的方法
     */
    private void onTrimText(long startTrim, long endTrim) {//设置裁剪长度
        // Inputs are milliseconds. For example, 1500 to 4000 shows 2500 as the length to keep.
        tvTrimDuration.setText(getString(R.string.veliteuisdk_to_intercept) + getTime((int) Math.max(0, endTrim - startTrim)));//更新剩余时间
        tvMax.setText(getTime((int) Math.max(0, endTrim)) + "");
        tvMin.setText(getTime((int) Math.max(0, startTrim)) + "");
    }

    @Override
    protected void onDestroy() {
        // Player and thumbnails are released and nulled. recycleFrame also frees the cached
        // snapshot.
        if (mMediaPlayer != null) {
            mMediaPlayer.cleanUp();
            mMediaPlayer = null;
        }
        if (null != mThumbNailView) {
            mThumbNailView.recycle();
            mThumbNailView = null;
        }
        recycleFrame();
        super.onDestroy();
    }

    /**
     * 播放区间变化触发的方法
     */
    private void prepareMedia(long startTrim, long endTrim) {//设置时间区间
        // Bar values are playback milliseconds. At speed 2, start 1000 ms gives rStart =
        // ms2s(2000) and TStart = ms2s(2000) + mStart.
        if (mMediaObject != null && mOb != null) {
            mOb.nStart = Utils.ms2s(startTrim);
            mOb.nEnd = Utils.ms2s(endTrim);
            float speed = mMediaObject.getSpeed();
            mOb.rStart = Utils.ms2s((int) (startTrim * speed));//按播放速度换算时间点
            mOb.rEnd = Utils.ms2s((int) (endTrim * speed));
            mOb.TStart = Utils.ms2s((int) (startTrim * speed)) + mStart;
            mOb.TEnd = Utils.ms2s((int) (endTrim * speed)) + mStart;
            onTrimText(startTrim, endTrim);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMediaPlayer) {
            pauseVideo();
        }
        // With more than one stored list, the current selection is run through intercept again.
        if (mBreakpoint.size() > 1) {
            intercept();
        }
    }

    private void setVideoMirror(boolean vorizontal) {
        // Only the preview copy is flipped, but mFlipType keeps the result for later builds and
        // for confirm. The player is rebuilt and returned to the same position.
        if (vorizontal) {
            mPreviewMedia.setFlipType(Utils.onVerticalFlipType(mPreviewMedia));
        } else {
            mPreviewMedia.setFlipType(Utils.onHorizontalFlipType(mPreviewMedia));
        }
        mFlipType = mPreviewMedia.getFlipType();
        float position = mMediaPlayer.getCurrentPosition();
        mMediaPlayer.build();
        mMediaPlayer.seekTo(position);
    }

    /**
     * start display
     */
    private void build() {
        // Until intercept has produced a list, nothing is built and the player is left as it is.
        if (mBreakpoint.size() <= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("build: ").append(mBreakpoint);

            return;
        }
        // Both are reset so scenes from an earlier build are not kept.
        mMediaPlayer.reset();
        mVirtualVideo.reset();

        ArrayList<Float> tmpList = mBreakpoint.get(mBreakpoint.size() - 1);
        // Player time 0 is taken to be source time mStart. prepareMedia and drawFrame add this
        // offset back.
        mStart = tmpList.get(0);
        for (int i = 0; i < tmpList.size(); i = i + 2) {
            float start = tmpList.get(i);
            float end = tmpList.get(i + 1);
            // Pairs that are inverted or shorter than 0.1 s are skipped.
            if (start >= end || Math.abs(end - start) < 0.1) {
                continue;
            }
            // Each segment gets its own copy of mMediaObject. mPreviewMedia ends as the last copy,
            // which the crop and mirror handlers modify.
            mPreviewMedia = new MediaObject(mMediaObject);

            mPreviewMedia.setTimeRange(start, end);
            mPreviewMedia.setShowAngle(mAngle);
            mPreviewMedia.setFlipType(mFlipType);
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mPreviewMedia);
            mVirtualVideo.addScene(scene);

        }
        mMediaPlayer.setAutoRepeat(true);
        try {
            // A build failure is only logged.
            mVirtualVideo.build(mMediaPlayer);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

    }

    private void drawFrame() {
        // A one-thread executor per call runs one snapshot off the UI thread. shutdown lets the
        // thread end once that task finishes.
        ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
        fixedThreadPool.execute(() -> {
            int viewWidth = flParent.getWidth();
            int viewHeight = flParent.getHeight();
            VirtualVideo virtual = new VirtualVideo();
            Scene scene = VirtualVideo.createScene();
            try {
                // The snapshot comes from a separate VirtualVideo of the whole source with the
                // current angle and flip, sized to the preview frame.
                MediaObject mediaObject = scene.addMedia(mMediaObject.getMediaPath());
                mediaObject.setShowAngle(mAngle);
                mediaObject.setFlipType(mFlipType);
                virtual.addScene(scene);
                // The player time is kept between 0.1 s and 0.05 s before the end, then offset by
                // mStart into source time.
                float position = mStart + Math.max(0.1f, Math.min(mMediaPlayer.getDuration() - 0.05f, mMediaPlayer.getCurrentPosition()));
                Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                if (virtual.getSnapshot(this, position, bitmap, true)) {
                    // On success the bitmap is cached and shown on the UI thread; on failure it is
                    // recycled.
                    mOriginalBitmap = bitmap;
                    runOnUiThread(() -> {
                        mClipImageView.setImageBitmap(mOriginalBitmap);
                    });
                } else {
                    bitmap.recycle();
                }
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            } finally {
                virtual.release();
            }
        });
        fixedThreadPool.shutdown();
    }

    private void result(MediaObject mMSM) {
        if (getIntent().getBooleanExtra(PARAM_EXPORT, false)) {
            // The clip rect is in source pixels; the output turns with the shown angle.
            Rect clip = mMSM.getClipRect();
            // For example, a 1200x900 crop at angle 90 gives 900 / 1200 = 0.75, because the output
            // turns with the shown angle.
            float ratio = mAngle % 180 == 0 ? clip.width() / (float) clip.height() : clip.height() / (float) clip.width();
            BaseSdkEntry.onExport(this, 0, (watermark, minWH) -> new ExportHandler(this,
                    video -> video.addScene(VirtualVideo.createScene().addMedia(mMSM))).onExport(ratio, watermark));
            return;
        }
        // Without export, the edited media goes back as a one-element list under "edit_result"
        // with RESULT_OK.
        ArrayList list = new ArrayList<MediaObject>();
        Intent intent = new Intent();
        list.add(mMSM);
        intent.putParcelableArrayListExtra("edit_result", list);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void seekTo(long select) {
        // Bar values are milliseconds; the player seeks in seconds.
        mMediaPlayer.seekTo(Utils.ms2s(select));
    }

}
