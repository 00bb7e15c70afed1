/*
 * Lets the user cut a time range from a media item and save that range's audio as a separate file.
 * onCreate reads the MediaObject from the intent into mMusic, and init() builds a VirtualVideo
 * preview in the player. When the player is ready, onPrepared fills the thumbnail strip and sets
 * the range seek bar to the full length. The seek bar's listener then drives seeks and the start,
 * end and length labels, and playback loops inside the selected range. onExport passes the
 * selection to VirtualAudio, which writes to a file or a MediaStore URI. The target and its
 * ContentValues are kept in fields that the export callbacks later finish, delete or return
 * through setResult.
 */
package com.dalrivio.lite.demo;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.ui.VideoThumbNailAlterView;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.utils.ExportUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.ViewUtils;

/**
 * 提取视频声音
 */
public class ExtractSoundActivity extends LiteBaseActivity {

    /**
     * Preview project built by init() and released in onDestroy.
     */
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    private TextView mTvVideoCurrentPos;
    private TextView mTvVideoDuration;
    private TextView rbSoundAAC;
    private TextView rbSoundMP4;
    private ImageView mIvVideoPlayState;
    /**
     * Play or pause button next to the editor time labels. Its icon is kept in step with
     * mIvVideoPlayState by start() and pause().
     */
    private ImageView mPlay;// 截取视频改变播放的状态
    /**
     * Source media created in onCreate from the intent's MediaObject. Its path feeds the preview,
     * the thumbnails, the audio check and the export.
     */
    private Music mMusic;
    /**
     * Last position actually sent to the player by seekTo(long), used to skip small repeated seeks
     * while a thumb is dragged.
     */
    private long mLastProgress = 0;
    private VideoThumbNailAlterView mThumbNailView;
    private InterceptToolTrimRangeSeekbarPlus mRangeSeekBar;
    private TextView mTvFrontTime;// 开始时间
    private TextView mTvDuration;// 结束时间
    private TextView mTvRemainDuration;// 剪切后的持续时间
    /**
     * 最小的剪切区域,
     */
    private final int MIN_THUMB_DURATION = 1 * 1000;

    /**
     * Shared by the player view and the state overlay, so tapping either one switches between
     * playing and paused.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    };


    /**
     * Binds the player controls and the two format options, and sets "mp4" as the selected format
     * to match mFormat's default.
     */
    private void initView() {
        mIvVideoPlayState = findViewById(R.id.ivPlayerState);
        mIvVideoPlayState.setOnClickListener(mOnClickListener);
        initDemoTitleBar(R.string.veliteuisdk_extract_sound);
        mTvVideoCurrentPos = $(R.id.tvEditorCurrentPos);
        mTvVideoDuration = $(R.id.tvEditorDuration);
        mPlay = $(R.id.ivPlay);
        rbSoundMP4 = $(R.id.rbSoundMP4);
        rbSoundMP4.setSelected(true);
        rbSoundAAC = $(R.id.rbSoundAAC);
        mPlay.setOnClickListener(v -> {
            onEditorPreivewClick();
        });
        // Each format option stores its format string and code, clears both options with
        // btnRecovery and then highlights itself, so only one option appears selected at a time.
        rbSoundMP4.setOnClickListener(v -> {
            mFormat = "mp4";
            mAudio = 9;
            btnRecovery();
            rbSoundMP4.setSelected(true);
            rbSoundMP4.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
        });
        rbSoundAAC.setOnClickListener(v -> {
            mFormat = "AAC";
            mAudio = 10;
            btnRecovery();
            rbSoundAAC.setSelected(true);
            rbSoundAAC.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
        });

    }

    /**
     * Resets both format options to unselected with the transparent background, before the tapped
     * one is highlighted again.
     */
    private void btnRecovery() {
        rbSoundMP4.setSelected(false);
        rbSoundAAC.setSelected(false);
        rbSoundAAC.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        rbSoundMP4.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
    }

    private void onEditorPreivewClick() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        } else {
            start();
        }
    }


    /**
     * Starts playback, shows the pause icons on both controls and fades the centre overlay out.
     */
    private void start() {
        mVirtualVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_pause);
        mPlay.setImageResource(R.drawable.vepub_btn_edit_pause);
        ViewUtils.fadeOut(this, mIvVideoPlayState);
    }

    /**
     * Pauses playback. clearAnimation stops any fade that start() began on the overlay before it
     * switches back to the play icon.
     */
    private void pause() {
        mVirtualVideoView.pause();
        mIvVideoPlayState.clearAnimation();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_play);
        mPlay.setImageResource(R.drawable.vepub_btn_edit_play);
    }

    /**
     * Runs once the player reports ready. It builds a separate VirtualVideo from the same path for
     * the thumbnail strip and sets the range seek bar to cover the whole duration.
     */
    private void onPrepared() {
        // 加载视频的缩略图
        VirtualVideo mVirtualVideo = new VirtualVideo();
        Scene mediaScene = VirtualVideo.createScene();
        try {
            mediaScene.addMedia(mMusic.getMusicPath());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        mVirtualVideo.addScene(mediaScene);
        // Adding 0.0f forces float division, so a 1920x1080 video gives a scale of about 1.78
        // rather than the integer 1.
        float scale = (0.0f + mVirtualVideoView.getVideoWidth()) / mVirtualVideoView.getVideoHeight();

        mThumbNailView.setVirtualVideo(scale, mVirtualVideo);
        mThumbNailView.setStartThumb();
        // 描绘时间轴范围seekbar
        int duration = Utils.s2ms(mVirtualVideoView.getDuration());
        mRangeSeekBar.setDuration(duration);
        // The initial selection is the whole item, from 0 to duration. The end label and the
        // length label therefore both start at the full duration.
        mRangeSeekBar.setSeekBarRangeValues(0, duration);
        mRangeSeekBar.setProgress(0);
        mTvDuration.setText(getTime((int) (duration)));
        mTvRemainDuration.setText(getTime((int) (duration)));
        mTvFrontTime.setText(getTime(0));
    }

    /**
     * Adds a single scene holding mMusic's path to the given project. The scene is added only when
     * addMedia succeeds, because addScene sits inside the try block.
     */
    private void reload(VirtualVideo virtual) {
        Scene mediaScene = VirtualVideo.createScene();
        try {
            mediaScene.addMedia(mMusic.getMusicPath());
            virtual.addScene(mediaScene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hooks the player callbacks, then loads mMusic into mVirtualVideo and builds it into the
     * player view. The listener is registered before build().
     */
    private void init() {
        mVirtualVideoView = $(R.id.mPlayer);
        mVirtualVideoView.setOnClickListener(mOnClickListener);
        // 设置player监听
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                // Closes the loading dialog, shows the total duration and a current position of
                // zero, then hands over to the outer onPrepared.
                SysAlertDialog.cancelLoadingDialog();
                int duration = MiscUtils.s2ms(mVirtualVideoView.getDuration());
                mTvVideoDuration.setText(getTime(duration));
                mTvVideoCurrentPos.setText(getTime(0));
                ExtractSoundActivity.this.onPrepared();
            }

            @Override
            public void onPlayerCompletion() {
                int startTime = (int) mRangeSeekBar.getSelectedMinValue();
                mRangeSeekBar.setProgress(startTime);
                mVirtualVideoView.seekTo(Utils.ms2s(startTime));
                pause();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                return false;
            }

            // Converts each reported position with s2ms, the same scale the range bar uses. That
            // lets it move the progress thumb and be compared with the selection end.
            @Override
            public void onGetCurrentPosition(float position) {
                int pos = Utils.s2ms(position);
                mTvVideoCurrentPos.setText(getTime(pos));
                mRangeSeekBar.setProgress(pos);
                // When playback reaches the selected end, it pauses and jumps back to the selected
                // start, so the preview never plays past the range.
                if (pos >= mRangeSeekBar.getSelectedMaxValue()) {
                    pause();
                    int startTime = (int) mRangeSeekBar.getSelectedMinValue();
                    mRangeSeekBar.setProgress(startTime);
                    mVirtualVideoView.seekTo(Utils.ms2s(startTime));
                }
            }
        });

        mVirtualVideo = new VirtualVideo();
        reload(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the media info for the path into a fresh VideoConfig and reports whether that info
     * includes an audio track. onNextClick uses this check before exporting.
     */
    private boolean hasAudio(Music music) {
        VideoConfig config = new VideoConfig();
        VirtualVideo.getMediaInfo(music.getMusicPath(), config, true);
        return config.hasAudio();
    }

    /**
     * Format string passed to PathUtils.getMp3 when the output path is built, set by the format
     * options.
     */
    private String mFormat = "mp4";
    private int mAudio = 9;
    /**
     * Output target for the current export, either a file path or a MediaStore content URI string.
     * It is set in onExport, and the export callbacks read it to register, delete or return the
     * result.
     */
    public static String mPathOUri;
    private Dialog mCancelLoading;
    private final int CANCEL_EXPORT = 233;
    /**
     * Runs on the main looper so the cancel dialog is shown on the UI thread after the user
     * confirms a cancel.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CANCEL_EXPORT) {
                // The "canceling" dialog opens as non-cancelable. Its cancel listener clears
                // mCancelLoading, so later code never touches a dismissed dialog.
                mCancelLoading = SysAlertDialog.showLoadingDialog(ExtractSoundActivity.this, R.string.veliteuisdk_canceling, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mCancelLoading = null;
                    }
                });
                //五秒后允许取消加载的dialog
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelLoading != null) {
                            mCancelLoading.setCancelable(true);
                        }
                    }
                }, 5000);
            }
        }
    };
    /**
     * Exports the selected range's audio. Pauses the preview, picks the output target, clamps the
     * range to the media, then starts VirtualAudio.export with callbacks for progress, cancel and
     * result.
     */
    private void onExport() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
        ExportConfiguration exportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        // A MediaStore URI is used only on Android Q or later, and only when the export
        // configuration asks to save to the album. Otherwise the plain file path is kept.
        enableUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && exportConfig.saveToAlbum;
        // Cleared so that a previous export's values cannot leak into a file-path export.
        mContentValues = null;
        // The target is a path in the chosen format (mFormat) under the public Music directory, or
        // with enableUri a pending media store row in the album's audio folder.
        mPathOUri = PathUtils.getMp3(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).toString(), mFormat);
        if (enableUri) {
            mContentValues = ExportUtils.createContentValue(0, 0, 3, exportConfig.getArtist(), PathUtils.createAudioDisplayName(), 0);
            mContentValues.put(MediaStore.Audio.Media.RELATIVE_PATH, exportConfig.getRelative_path_audio());
            // The row is inserted as pending. It stays hidden from other apps until onExportEnd
            // clears the flag on success, or deletes the row on failure.
            mContentValues.put(MediaStore.Audio.Media.IS_PENDING, 1);
            mPathOUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mContentValues).toString();
        }
        final AudioConfig mAudioConfig = new AudioConfig();
        mAudioConfig.setAudioEncodingParameters(2, 44100, 128 * 1000);//设置128kbps
        final   VirtualAudio virtualAudio = new VirtualAudio(this);
        Music music = BaseVirtual.createMusic(mMusic.getMusicPath());
        // The selected bounds are converted with ms2s and clamped to [0, music duration]. For
        // example, a selected end that converts beyond mMusic.getDuration() is cut back to that
        // duration.
        float st = Math.max(0, Utils.ms2s(mRangeSeekBar.getSelectedMinValue()));
        float end = Math.min(mMusic.getDuration(), Utils.ms2s(mRangeSeekBar.getSelectedMaxValue()));
        music.setTimeRange(st, end);
        try {
            virtualAudio.addMusic(music, true);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualAudio.export(ExtractSoundActivity.this, mPathOUri, mAudioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                // The horizontal progress dialog is created on export start and held in
                // vExpDialog, so onExporting can update it and onExportEnd can close it.
                vExpDialog = SysAlertDialog.showHoriProgressDialog(ExtractSoundActivity.this, getString(R.string.veliteuisdk_extract_sound), false, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                vExpDialog.setCanceledOnTouchOutside(false);
                vExpDialog.setOnCancelClickListener(new HorizontalProgressDialog.onCancelClickListener() {

                    @Override
                    public void onCancel() {
                        // Cancelling needs confirmation. "No" does nothing. "Yes" closes the
                        // progress dialog, asks VirtualAudio to stop and posts CANCEL_EXPORT to
                        // show the canceling dialog.
                        SysAlertDialog.showAlertDialog(ExtractSoundActivity.this, "", getString(R.string.cancel_export), getString(R.string.veliteuisdk_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, getString(R.string.veliteuisdk_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                vExpDialog.cancel();
                                vExpDialog.dismiss();
                                virtualAudio.cancelExport();
                                mHandler.obtainMessage(CANCEL_EXPORT).sendToTarget();
                            }
                        });
                    }
                });
            }

            @Override
            public boolean onExporting(int get, int max) {
                // Progress is forwarded only while the dialog exists. vExpDialog is null before
                // onExportStart and after onExportEnd.
                if (vExpDialog != null) {
                    vExpDialog.setMax(max);
                    vExpDialog.setProgress(get);
                }
                return true;
            }

            @Override
            public void onExportEnd(int resultCode, int resultSubCode, String srcPath) {

                // Tears down every export UI first: the progress dialog, any queued CANCEL_EXPORT
                // message and the loading dialog. This happens whether the export succeeded or
                // failed.
                if (vExpDialog != null) {
                    vExpDialog.cancel();
                    vExpDialog = null;
                }
                mHandler.removeMessages(CANCEL_EXPORT);
                SysAlertDialog.cancelLoadingDialog();
                // Any result code at or above RESULT_SUCCESS counts as success. Lower codes go to
                // the failure branch, where WHAT_EXPORT_CANCEL gets its own message.
                if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                    if (enableUri) {
                        // For the URI target, the exported file's duration is read back and
                        // written to the row, together with IS_PENDING 0, in a single update.
                        Music mg = BaseVirtual.createMusic(mPathOUri);
                        mContentValues.put(MediaStore.MediaColumns.DURATION, Utils.s2ms(mg.getDuration()));
                        //清除写入标识，其他app可读取此数据
                        mContentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        getContentResolver().update(Uri.parse(mPathOUri), mContentValues, null, null);
                    } else {
                        // For a plain file, the duration is read back from the exported path and
                        // passed to ExportUtils.insertToAlbumP with the artist from the export
                        // configuration.
                        Music mg = BaseVirtual.createMusic(mPathOUri);
                        // 把导出的音频加入媒体库
                        ExportUtils.insertToAlbumP(ExtractSoundActivity.this, mPathOUri, 0,
                                0, 3, BaseSdkEntry.getSdkService().getExportConfig().getArtist(),
                                Utils.s2ms(mg.getDuration()));
                    }
                    LocalBroadcastManager.getInstance(ExtractSoundActivity.this).sendBroadcast(new Intent("cn.hd.create_new_item"));
                    // Announces the new item locally, then returns the path or URI to the caller
                    // and closes the screen.
                    gotoNext(mPathOUri);
                } else {
                    // Closes the canceling dialog if a cancel was in progress, before the toast
                    // and the cleanup.
                    if (mCancelLoading != null) {
                        mCancelLoading.cancel();
                        mCancelLoading.dismiss();
                        mCancelLoading = null;
                    }
                    if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        onToast(getString(R.string.veliteuisdk_export_canceled));
                    } else {
                        onToast(getString(R.string.export_failed));
                    }
                    // Removes the partial output: the pending MediaStore row for URI exports, or
                    // the file at the path otherwise.
                    if (enableUri) {
                        getContentResolver().delete(Uri.parse(mPathOUri), null, null);
                    } else {
                        FileUtils.deleteAll(mPathOUri);
                    }
                }
            }
        });
    }

    /**
     * Player position saved in onPause and restored in onResume. The value -1 means there is
     * nothing to restore.
     */
    private float lastProgress = -1;
    private void prepareMedia(long startTime, long endTime) {
        onTrimText(startTime, endTime);
    }

    /**
     * Updates the start, end and length labels. The length is at least 1000, so start 2000 and end
     * 2500 show a length of 1000 rather than 500.
     */
    private void onTrimText(long startTime, long endTime) {
        //截取开始时间
        mTvFrontTime.setText(getTime((int) startTime));
        //截取结果结束时间
        mTvDuration.setText(getTime((int) endTime));
        //截取剩余时间
        mTvRemainDuration.setText(getTime((int) Math.max(1000, endTime - startTime)));
    }

    /**
     * Seeks only when the new position is below 500, or when it is more than 150 away from the
     * last seek. For example, with mLastProgress 1900 a move to 2000 updates only the label, while
     * a move to 2100 seeks. The label is always updated.
     */
    private void seekTo(long position) {
        int pos = (int) position;
        if (pos < 500 || Math.abs(mLastProgress - pos) > 150) {
            mVirtualVideoView.seekTo(Utils.ms2s(pos));
            mLastProgress = pos;
        }
        mTvVideoCurrentPos.setText(getTime(pos));
    }

    private HorizontalProgressDialog vExpDialog;
    private ContentValues mContentValues;
    private boolean enableUri;

    /**
     * When the window regains focus, start() or pause() runs to match the player's current state,
     * which resets both icons to agree with it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mVirtualVideoView.isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }


    /**
     * Puts the exported path or URI in "edit_result", sets RESULT_OK and finishes.
     */
    private void gotoNext(String path) {
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Pauses the preview before onExport runs the export.
     */
    @Override
    public void onExportVideo() {
        pause();
        onExport();
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }



    /**
     * Asks for confirmation before leaving. Only the confirm button pauses the player and finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        SysAlertDialog.showAlertDialog(this, "", getString(R.string.veliteuisdk_quit_edit), getString(R.string.veliteuisdk_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, getString(R.string.veliteuisdk_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mVirtualVideoView != null) {
                    mVirtualVideoView.pause();
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the position saved in onPause. On the first resume the value is still -1, so no
        // seek happens.
        if (lastProgress != -1)
            mVirtualVideoView.seekTo(lastProgress);
    }

    /**
     * Stops and cleans up the player, releases the preview project and drops all handler messages
     * and delayed runnables, then recycles the thumbnails. Each step is guarded because onCreate
     * may have finished early before these were set.
     */
    @Override
    protected void onDestroy() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mThumbNailView != null) {
            mThumbNailView.recycle();
            mThumbNailView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNextClick() {
        pause();
        // Export is offered only when the media has an audio track. Otherwise a warning toast is
        // shown and nothing is exported.
        if (hasAudio(mMusic)) {
            prepareExport(3);
        } else
            onToast(R.string.velite_extract_video_warning);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset first, so a missing player leaves nothing to restore in onResume.
        lastProgress = -1;
        if (mVirtualVideoView != null) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            }
            lastProgress = mVirtualVideoView.getCurrentPosition();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ExtractSoundActivity";
        // Leaves immediately when the SDK is not initialized or the intent carries no media,
        // before any view or player is set up.
        if (!BaseSdkEntry.isInitialized()) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.veliteuisdk_activity_extract_sound);
        MediaObject videoMo = getIntent().getParcelableExtra("extra_media_list");
        if (videoMo == null) {
            finish();
            return;
        }
        // These views are assigned before initView() and init(), since the prepared callback set
        // up by init() reads the thumbnail view, the range bar and the labels.
        mMusic = BaseVirtual.createMusic(videoMo.getMediaPath());
        //缩略图
        mThumbNailView = $(R.id.split_videoview);
        //截取区域
        mRangeSeekBar = findViewById(R.id.m_extRangeSeekBar);
        //截取结束时间
        mTvDuration = findViewById(R.id.tvInterceptBehindTime);
        //截取持续时间
        mTvRemainDuration = findViewById(R.id.tvRemainDuration);
        //截取开始时间
        mTvFrontTime = findViewById(R.id.tvInterceptFrontTime);
        initView();
        init();
        mRangeSeekBar.setHorizontalFadingEdgeEnabled(false);
        //设置剪切区域的显示模式
        mRangeSeekBar.setMoveMode(true);
        // Tracks which thumb the current touch started on, and uses it to route drag and release
        // events to seeks and label updates.
        mRangeSeekBar.setOnRangSeekBarChangeListener(new RangSeekBarBase.OnRangeSeekBarChangeListener() {
            // 0: 无, 1: 左滑块, 2: 右滑块, 3: 当前进度
            private int m_nCurrentThumbPressed;

            @Override
            public boolean beginTouch(int nCurrentThumbPressed) {
                m_nCurrentThumbPressed = nCurrentThumbPressed;
                if (nCurrentThumbPressed != 0) {
                    if (mVirtualVideoView.isPlaying()) {
                        pause();
                        if (m_nCurrentThumbPressed == 3) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }


            @Override
            public void rangeSeekBarValuesChanged(long minValue,
                                                  long maxValue, long currentValue) {
                // On release, a range thumb seeks to its new bound and refreshes the labels, and
                // the progress thumb only seeks. The pressed state then goes back to 0, so further
                // events without a new touch do nothing.
                switch (m_nCurrentThumbPressed) {
                    case 1:
                        seekTo(minValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;
                    case 2:
                        seekTo(maxValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;
                    case 3:
                        seekTo(currentValue);
                        break;
                }
                m_nCurrentThumbPressed = 0;
            }

            @Override
            public void rangeSeekBarValuesChanging(long value) {

                // While dragging, either range thumb seeks (with the throttling in seekTo) and
                // refreshes the labels from the current selection. The progress thumb only seeks.
                switch (m_nCurrentThumbPressed) {

                    case 1:
                    case 2:
                        seekTo((int) value);
                        long startTime = mRangeSeekBar.getSelectedMinValue();
                        long endTime = mRangeSeekBar.getSelectedMaxValue();
                        onTrimText(startTime, endTime);
                        break;
                    case 3:
                        seekTo((int) value);
                        break;
                }

            }
        });

    }

}
