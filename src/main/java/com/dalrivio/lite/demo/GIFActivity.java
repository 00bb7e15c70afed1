/*
 * Previews one media file passed in the "extra_media_list" string-list extra, lets the user pick a
 * time range and an output size, and exports that range as a GIF whose path is returned in the
 * "edit_result" result extra. onCreate builds mScenes, initView finds and wires the widgets, and
 * init loads mScenes into mVirtualVideo for playback in mVirtualVideoView; init needs the views,
 * so it must come second. When the player reports it is prepared, mDuration (milliseconds) is set,
 * and the seek bar, the range bar and the clamp in seekTo all use it. On export, ExportHandler
 * gets a new scene trimmed to the range bar's selection, along with a size worked out from mSize
 * and the preview's aspect ratio, and FRAME.
 */
package com.dalrivio.lite.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.adapter.MediaCheckedAdapter;
import com.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.HighLightSeekBar;
import com.dalrivio.publik.ui.VideoThumbNailAlterView;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;

public class GIFActivity extends LiteBaseActivity {
    private InterceptToolTrimRangeSeekbarPlus mRangeSeekBar;
    private TextView mTvFrontTime;
    private TextView mTvBehindTime;
    private TextView mTvRemainDuration;
    private TextView mTvTotalTime;
    private TextView mTvCurTime;
    private HighLightSeekBar mHighLightSeekBar;
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    private ImageView mIvVideoPlayState;
    private MediaObject mObject;
    /**
     * Upper bound in seconds for the per-image duration slider: progress / max times this value
     * gives a duration, and a duration divided by it gives progress.
     */
    private final int MAX_TIME = 6;
    /**
     * Passed unchanged to onExportGIF as its frame argument.
     */
    private final int FRAME = 12;
    /**
     * Preview length in milliseconds, set in onPlayerPrepared. It is 0 before that, so seekTo
     * clamps any earlier seek to 0.
     */
    private int mDuration;
    private ExtSeekBar2 mSbTime;
    private CheckBox mCheckedTextView;
    /**
     * One entry per picked image, in display order. onMove refills it from the adapter after a
     * drag, so positions match the list on screen.
     */
    private ArrayList<MediaObject> mMediaObjects = new ArrayList<>();
    private RecyclerView mRvData;
    private MediaCheckedAdapter mMediaCheckedAdapter;
    /**
     * Scenes fed to the player by addDataSource. onCreate puts in the single scene built from
     * mObject, and setScenes rebuilds it with one scene per entry of mMediaObjects.
     */
    private ArrayList<Scene> mScenes = new ArrayList<>();
    /**
     * Chooses between the single-video layout (thumbnail strip and range trimming) and the
     * image-list layout (duration slider and reorderable list).
     */
    private boolean mIsVideo = true;
    private VideoThumbNailAlterView mThumbNailView;
    /**
     * Position in mMediaObjects that the duration slider reads and writes.
     */
    private int mCurrentIndex = 0;
    private ExtSeekBar2 mSbSize;
    private View mBarLayout;
    private PreviewFrameLayout mPreviewContainer;
    /**
     * Export size, set to 480, 720 or 1080 by the quality buttons. onExport shows how it is
     * combined with the aspect ratio.
     */
    private int mSize = 480;
    private RelativeLayout llEemoticon;//标清
    private RelativeLayout llSstandard;//高
    private RelativeLayout llHhigh;//超清

    /**
     * reload calls this right after resetting mVirtualVideo, so the scenes are not added on top of
     * earlier ones.
     */
    private void addDataSource(VirtualVideo virtualVideo) {
        for (Scene scene : mScenes) {
            virtualVideo.addScene(scene);
        }
    }

    /**
     * Back asks for confirmation through onShowAlert instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        onShowAlert();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closes straight away when the SDK is not ready, before any layout inflation or player
        // use.
        if (!BaseSdkEntry.isInitialized()) {
            finish();
            return;
        }

        setContentView(R.layout.veliteuisdk_activity_gif);

        final ArrayList<String> list = getIntent().getStringArrayListExtra("extra_media_list");
        // A missing or empty list ends the activity with no result set.
        if (list == null || list.size() <= 0) {
            finish();
            return;
        }

        mBarLayout = $(R.id.rlPlayerBottomMenu);
        isFirst = true;
        mPreviewContainer = findViewById(R.id.rlPreviewLayout);
        // Only a single path gets a scene; a list of two or more paths also ends the activity.
        if (list.size() == 1) {
            //单个资源
            try {
                // A bad path makes the MediaObject constructor throw InvalidArgumentException.
                // That ends the activity rather than leaving mScenes empty for the player.
                mObject = new MediaObject(list.get(0));
                if (mObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mObject.setClearImageDefaultAnimation(true);
                }
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mObject);
                mScenes.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        // Each image starts with a 0.5 s duration. A path that fails here is logged and left out;
        // it does not end the activity.
        if (!mIsVideo) {
            //图片
            for (String path : list) {
                try {
                    MediaObject mediaObject = new MediaObject(path);
                    mediaObject.setClearImageDefaultAnimation(true);
                    mediaObject.setIntrinsicDuration(0.5f);
                    mMediaObjects.add(mediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // initView must run before init, because init calls reload and seekTo, which use
        // mVirtualVideo, mVirtualVideoView and the seek bar found there.
        initView();

        init();
        showWatermark(mPreviewContainer);
    }

    /**
     * In video mode, builds the player from mScenes and shows position 0. Otherwise sets up a
     * horizontal list of the images with drag reordering. Its click, move and slider events write
     * back into mMediaObjects and rebuild the player through setScenes.
     */
    private void init() {
        if (mIsVideo) {
            reload();
            seekTo(0);
        } else {
            mMediaCheckedAdapter = new MediaCheckedAdapter(Glide.with(this));
            // 支持拖动排序
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRvData.setLayoutManager(layoutManager);
            mMediaCheckedAdapter.setHideMediaType(true);
            mMediaCheckedAdapter.setHideDelete(true);
            mMediaCheckedAdapter.setShowSS(true);
            mMediaCheckedAdapter.setGif(true);
            mMediaCheckedAdapter.addAll(mMediaObjects);
            mMediaCheckedAdapter.setLastCheck(mCurrentIndex);
            mMediaCheckedAdapter.setOnItemClickListener(new MediaCheckedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mCurrentIndex = position;
                    mMediaCheckedAdapter.setLastCheck(mCurrentIndex);
                    // Shows the clicked item's duration on the slider. For example, 0.5 s on a
                    // slider whose max is 100 gives (int)(0.5 / 6 * 100) = 8.
                    int progress = (int) (mMediaObjects.get(mCurrentIndex).getDuration() / (MAX_TIME + 0.0f) * mSbTime.getMax());
                    mSbTime.setProgress(progress);
                }

                @Override
                public void onMove() {
                    // After a drag, the adapter's list holds the new order, so mMediaObjects is
                    // refilled from it before the scenes are rebuilt. mCurrentIndex stays a
                    // position, so the slider now shows whichever item sits there.
                    mMediaObjects.clear();
                    mMediaObjects.addAll(mMediaCheckedAdapter.getList());
                    int progress = (int) (mMediaObjects.get(mCurrentIndex).getDuration() / (MAX_TIME + 0.0f) * mSbTime.getMax());
                    mSbTime.setProgress(progress);
                    setScenes();
                }

                @Override
                public void onDelete(int pos) {
                }
            });
            mRvData.setAdapter(mMediaCheckedAdapter);
            // Drag handling comes from RecycItemTouchHelperCallback, built on the same adapter so
            // a drag reorders its list.
            final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RecycItemTouchHelperCallback(mMediaCheckedAdapter, false, false));
            itemTouchHelper.attachToRecyclerView(mRvData);
            setScenes();
        }
    }

    /**
     * mVirtualVideo is created here, so this must run before reload. At the end, panels are shown
     * or hidden to match mIsVideo.
     */
    private void initView() {
        mRangeSeekBar = $(R.id.m_extRangeSeekBar);
        mTvFrontTime = $(R.id.tvInterceptFrontTime);
        mTvBehindTime = $(R.id.tvInterceptBehindTime);
        mTvRemainDuration = $(R.id.tvRemainDuration);
        mRangeSeekBar.setHorizontalFadingEdgeEnabled(false);

        mRangeSeekBar.setMoveMode(true);
        mRangeSeekBar.setOnRangSeekBarChangeListener(mRangeSeekBarChangeListener);

        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = $(R.id.epvPreview);
        mVirtualVideoView.setOnClickListener(mClickListener);
        mVirtualVideoView.setOnPlaybackListener(mPlayViewListener);

        initDemoTitleBar(R.string.veliteuisdk_gif);
        ExtButton llLeft = $(R.id.btnLeft);
        llLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veliteuisdk_public_menu_cancel, 0, 0, 0);
        llLeft.setPadding(25, 0, 0, 0);

        mTvCurTime = $(R.id.tvEditorCurrentPos);
        mTvTotalTime = $(R.id.tvEditorDuration);
        mHighLightSeekBar = $(R.id.sbEditor);
        // This seek bar counts milliseconds, since onPlayerPrepared sets its max to mDuration.
        // Only user drags seek, so the updates pushed by onProgress do not feed back into the
        // player.
        mHighLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private boolean isPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers whether playback was running when the drag began and pauses for the
                // drag; onStopTrackingTouch resumes only in that case.
                isPlaying = isPlaying();
                if (isPlaying) {
                    isPlaying = true;
                }
                pause();
                clearAnimDelayControl(mBarLayout);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlaying) {
                    start();
                }
            }
        });
        mIvVideoPlayState = $(R.id.ivPlay);
        mIvVideoPlayState.setOnClickListener(mClickListener);
        // Each of the three tab buttons shows its own panel, hides the other two, and colours its
        // own label white while the others get the transparent white.
        $(R.id.btn_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                $(R.id.rl_time).setVisibility(View.VISIBLE);
                $(R.id.rl_size).setVisibility(View.GONE);
                $(R.id.ll_video).setVisibility(View.GONE);
                ((TextView) $(R.id.btn_time)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_white));
                ((TextView) $(R.id.btn_size)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_transparent_white));
                ((TextView) $(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_transparent_white));
            }
        });
        $(R.id.btn_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                $(R.id.rl_time).setVisibility(View.GONE);
                $(R.id.rl_size).setVisibility(View.VISIBLE);
                $(R.id.ll_video).setVisibility(View.GONE);
                ((TextView) $(R.id.btn_time)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_transparent_white));
                ((TextView) $(R.id.btn_size)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_white));
                ((TextView) $(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_transparent_white));
            }
        });
        $(R.id.btn_thumbnail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                $(R.id.rl_time).setVisibility(View.GONE);
                $(R.id.rl_size).setVisibility(View.GONE);
                $(R.id.ll_video).setVisibility(View.VISIBLE);
                ((TextView) $(R.id.btn_time)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_transparent_white));
                ((TextView) $(R.id.btn_size)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_transparent_white));
                ((TextView) $(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(GIFActivity.this, R.color.veliteuisdk_white));
            }
        });

        mSbSize = $(R.id.sb_size);

        // In video mode, the duration tab and its panel are hidden and the thumbnail panel is
        // shown. In image mode, the thumbnail tab is hidden instead.
        if (mIsVideo) {
            setViewVisibility(R.id.btn_time, false);
            setViewVisibility(R.id.rl_time, false);
            setViewVisibility(R.id.ll_video, true);
            mThumbNailView = $(R.id.video_thumb);
        } else {
            setViewVisibility(R.id.btn_thumbnail, false);
            mRvData = $(R.id.rv_data);
            mSbTime = $(R.id.sb_time);
            mSbTime.setProportion(10);
            mSbTime.setIsAlwayPrompt(true);
            mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Slider changes apply only on release. With "apply to all" checked,
                    // doApplyAll sets every item. Otherwise the current item gets progress / max *
                    // 6 seconds, floored at 0.1: 50 of 100 gives 3.0 s, and 0 gives 0.1 s.
                    if (mCheckedTextView.isChecked()) {
                        doApplyAll();
                    } else {
                        float duration = Math.max(0.1f, (seekBar.getProgress() / (seekBar.getMax() + 0.0f)) * MAX_TIME);
                        mMediaObjects.get(mCurrentIndex).setIntrinsicDuration(duration);
                        mMediaCheckedAdapter.update(mCurrentIndex, mMediaObjects.get(mCurrentIndex));
                        setScenes();
                    }
                }
            });
            mCheckedTextView = $(R.id.btn_all);
            // Checking the box copies the slider's current value to every image at once;
            // unchecking changes nothing.
            mCheckedTextView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        doApplyAll();
                    }
                }
            });
        }
        //标清 480
        llEemoticon = $(R.id.llEemoticon);
        //高清 720
        llSstandard = $(R.id.llSstandard);
        //超清 1080
        llHhigh = $(R.id.llHhigh);
        //标清
        llEemoticon.setOnClickListener(v -> {
            // rest() first clears all three backgrounds, so only the tapped quality stays
            // highlighted.
            rest();
            llEemoticon.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            mSize =480;
        });
        //高清
        llSstandard.setOnClickListener(v -> {
            rest();
            llSstandard.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            mSize =720;
        });
        //超清
        llHhigh.setOnClickListener(v -> {
            rest();
            llHhigh.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            mSize =1080;
        });
    }

    /**
     * Sets all three quality buttons back to the transparent background; each quality click calls
     * it before marking its own button.
     */
    private void rest() {
        llEemoticon.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        llSstandard.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        llHhigh.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
    }

    /**
     * Narrows the long to int before formatting; onTrimText passes range bar values through here.
     */
    private String gettime(long currentTime) {
        return gettime((int) currentTime);
    }

    private String gettime(int currentTime) {
        // Negative times are shown as 0.
        return DateTimeUtils.stringForMillisecondTime(Math.max(0, currentTime), true, true);
    }

    @Override
    protected void onNextClick() {
        // Playback is paused before prepareExport(2) so the preview is not running while the
        // export is set up.
        pause();
        prepareExport(2);
    }

    private void doApplyAll() {
        // The box is checked again here because the slider's release handler also calls this.
        // Every duration becomes the slider value (25 of 100 gives 1.5 s), then the list is
        // redrawn and the player rebuilt.
        if (mCheckedTextView.isChecked()) {
            float duration = Math.max(0.1f, (mSbTime.getProgress() / (mSbTime.getMax() + 0.0f)) * MAX_TIME);
            for (MediaObject object : mMediaObjects) {
                object.setIntrinsicDuration(duration);
            }
            mMediaCheckedAdapter.notifyDataSetChanged();
            setScenes();
        }
    }

    @Override
    public ExportConfiguration getExportConfig() {
        // Uses the SDK service's export configuration rather than a local one.
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportVideo() {
        // Pauses, then runs onExport.
        pause();
        onExport();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground.
        if (isPlaying()) {
            pause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, calls start again if the view is still playing; otherwise calls
        // pause, which redraws the play icon and makes it visible.
        if (hasFocus) {
            if (isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

    /**
     * Shared by the preview surface and the play icon: a tap toggles between start and pause.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    };

    private boolean isPlaying() {
        return mVirtualVideoView.isPlaying();
    }

    /**
     * 合成视频
     */
    private void onExport() {
        if (isPlaying()) {
            pause();
        }
        // addData builds a new MediaObject from mObject's path and limits it with setTimeRange to
        // the range bar's selection. The range bar works in milliseconds, so the values go through
        // Utils.ms2s first. On InvalidArgumentException it only logs, so no scene is added.
        // onSuccess hands the output path to gotoNext; cancel and progress are ignored.
        final ExportHandler export = new ExportHandler(GIFActivity.this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                try {
                    Scene scene = VirtualVideo.createScene();
                    MediaObject object = new MediaObject(mObject.getMediaPath());
                    if (object.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                        object.setClearImageDefaultAnimation(true);
                    }
                    object.setTimeRange(Utils.ms2s(mRangeSeekBar.getSelectedMinValue()), Utils.ms2s(mRangeSeekBar.getSelectedMaxValue()));
                    scene.addMedia(object);
                    virtualVideo.addScene(scene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String path) {
                gotoNext(path);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgress(int progress) {

            }
        });

        // ratio is width over height, and size is the smaller of mSize and mSize / ratio. For
        // 1920x1080 at 720, ratio is about 1.78 and 720 / 1.78 gives 405, so size is 405. For
        // 1080x1920 the quotient is 1280, so size stays 720.
        float ratio = mVirtualVideoView.getVideoWidth() / (mVirtualVideoView.getVideoHeight() + 0.0f);
        int size = Math.min(this.mSize, (int) (this.mSize / ratio));
        export.onExportGIF(size, ratio, FRAME, withWatermark, null);
    }

    private void gotoNext(String nextPath) {
        // Returns the exported path to the caller under "edit_result" with RESULT_OK, then closes.
        Intent intent = new Intent();
        intent.putExtra("edit_result", nextPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void seekTo(int time) {
        // Clamps to 0..mDuration in milliseconds before seeking: with mDuration 5000, 6200 becomes
        // 5000 and -50 becomes 0. The seek bar and time label are updated at once rather than
        // waiting for a position callback.
        time = Math.min(mDuration, Math.max(0, time));
        mVirtualVideoView.seekTo(Utils.ms2s(time));
        onProgress(time);
    }

    private void onProgress(int progress) {
        // Keeps the seek bar and current-time label in step; seekTo and the player's position
        // callback both call this.
        mHighLightSeekBar.setProgress(progress);
        mTvCurTime.setText(getFormatTime(progress));
    }

    private String getFormatTime(int ms) {
        return DateTimeUtils.stringForMillisecondTime(ms, true, true);
    }

    /**
     * Player callbacks: set up the duration-based widgets once the media is ready, follow the play
     * position, report errors and rewind at the end.
     */
    private PlayerControl.PlayerListener mPlayViewListener = new PlayerControl.PlayerListener() {
        private void createWatermark() {
            // isFirst is set true in onCreate and cleared here, so the preview's aspect ratio is
            // set, and fixWatermarkRect(0) is scheduled 200 ms later, only on the first prepare
            // and not after later reloads.
            if (isFirst) {
                isFirst = false;
                mPreviewContainer.setAspectRatio((mVirtualVideoView.getVideoWidth() + 0.0f) / mVirtualVideoView.getVideoHeight());
                mVirtualVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fixWatermarkRect(0);
                    }
                }, 200);
            }
        }

        @Override
        public void onPlayerPrepared() {
            createWatermark();
            // The player's duration arrives in seconds. Converted to milliseconds it becomes
            // mDuration, which the range bar, the trim text and the seek bar use as their full
            // length, with the whole clip selected. It is also stored in TempVideoParams.
            mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
            TempVideoParams.getInstance().setEditingVideoDuration(mDuration);
            mTvCurTime.setText(getFormatTime(0));
            mRangeSeekBar.setDuration(mDuration);
            mRangeSeekBar.setSeekBarRangeValues(0, mDuration);
            onTrimText(0, mDuration);
            mTvTotalTime.setText(getFormatTime(mDuration));
            mHighLightSeekBar.setMax(mDuration);

            if (mIsVideo) {
                // 生成缩略图
                VirtualVideo virtualVideo = new VirtualVideo();
                // The thumbnail strip gets its own VirtualVideo, built from mScenes.get(0).copy(),
                // with the aspect ratio taken from mObject's width and height.
                virtualVideo.addScene(mScenes.get(0).copy());
                mThumbNailView.setVirtualVideo(mObject.getWidth() / (mObject.getHeight() + 0.0f), virtualVideo);
                mThumbNailView.setStartThumb();
            }
        }

        @Override
        public void onGetCurrentPosition(float time) {
            // Converts the reported seconds to milliseconds for onProgress.
            final int progress = Utils.s2ms(time);
            onProgress(progress);
        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            // Closes any loading dialog and shows a toast, then returns false to the player.
            SysAlertDialog.cancelLoadingDialog();
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }

        @Override
        public void onPlayerCompletion() {
            // At the end, rewinds to 0 and pauses, so the next start plays from the beginning and
            // the icon shows play.
            onProgress(0);
            seekTo(0);
            pause();
        }
    };

    private void start() {
        // Starts playback and switches the icon to the pause image.
        mVirtualVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.vepub_btn_edit_pause);
    }

    private void pause() {
        // Pauses, stops any animation on the play icon, and makes the icon visible with the play
        // image.
        mVirtualVideoView.pause();
        mIvVideoPlayState.clearAnimation();
        mIvVideoPlayState.setImageResource(R.drawable.vepub_btn_edit_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
    }

    /**
     * True until the first onPlayerPrepared; controls the one-time aspect ratio and watermark
     * setup.
     */
    private boolean isFirst = true;

    private void reload() {
        // Rebuilds the player from scratch. Both the view and mVirtualVideo are reset before
        // mScenes is added again, then build attaches it to the view. An InvalidStateException is
        // only logged.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    private void setScenes() {
        // Rebuilds mScenes with one scene per image in the current order, then reloads the player
        // and goes back to 0. It runs after every change to a duration or to the order.
        pause();
        mScenes.clear();
        for (MediaObject object : mMediaObjects) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(object);
            mScenes.add(scene);
        }
        reload();
        seekTo(0);
    }

    private void onTrimText(long min, long max) {
        // Shows the range start, the end and the length between them. The length is shown as no
        // less than MIN_THUMB_DURATION, so a 2000 to 2400 ms range shows 1000 ms.
        mTvFrontTime.setText(gettime(min));
        mTvBehindTime.setText(gettime(max));
        mTvRemainDuration.setText(gettime(Math.max(MIN_THUMB_DURATION, max - min)));
    }

    // 滑块：0 无，1 左滑块，2 右滑块，3 当前位置滑块
    private RangSeekBarBase.OnRangeSeekBarChangeListener mRangeSeekBarChangeListener = new RangSeekBarBase.OnRangeSeekBarChangeListener() {

        // Thumb being dragged, using the codes listed above. beginTouch sets it, and it is reset
        // to 0 after release so stray change callbacks do nothing.
        private int m_nCurrentThumbPressed;

        // Returns false when no thumb is hit. A touch during playback pauses playback and returns
        // false only for the position thumb; with no playback running it returns true.
        @Override
        public boolean beginTouch(int index) {
            m_nCurrentThumbPressed = index;
            if (index == 0) {
                return false;
            }

            if (mVirtualVideoView.isPlaying()) {
                pause();
                return !(m_nCurrentThumbPressed == 3);
            }
            return true;
        }

        @Override
        public void rangeSeekBarValuesChanged(long minValue, long maxValue, final long curValue) {
            // On release, seeks to the value of the thumb that moved; an edge thumb also refreshes
            // the range text.
            switch (m_nCurrentThumbPressed) {
                case 1:
                    seekTo((int) minValue);
                    onTrimText(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                    break;
                case 2:
                    seekTo((int) maxValue);
                    onTrimText(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                    break;
                case 3:
                    seekTo((int) curValue);
                    break;
            }
            m_nCurrentThumbPressed = 0;
        }

        @Override
        public void rangeSeekBarValuesChanging(long value) {
            // While a thumb is dragged, seekTo follows it so the preview shows the frame under the
            // handle; edge thumbs also update the range text.
            if (m_nCurrentThumbPressed == 1 || m_nCurrentThumbPressed == 2) {
                seekTo((int) value);
                long min = mRangeSeekBar.getSelectedMinValue();
                long max = mRangeSeekBar.getSelectedMaxValue();
                onTrimText(min, max);
            } else if (m_nCurrentThumbPressed == 3) {
                seekTo((int) value);
            }
        }
    };
    /**
     * Smallest length, in milliseconds, that onTrimText displays; it affects only the label, not
     * the exported range.
     */
    private static final int MIN_THUMB_DURATION = 1000;

    private void onShowAlert() {
        // The cancel button does nothing, and the confirm button closes the activity without
        // setting a result.
        SysAlertDialog.createAlertDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                getString(R.string.veliteuisdk_sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                }, false, null).show();
    }

}
