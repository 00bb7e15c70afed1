/*
 * Lets the user pick compression settings for the first clip of a scene passed in the intent,
 * previews that clip, and runs the compression. onCreate binds views and listeners in initView,
 * then init reads the clip's metadata into the old* fields and checks the smart-mode radio button,
 * whose listener fills in the preset width, height, frame rate and bitrate. The radio groups and
 * bitrate seek bar then change the shared fields mNewWidth, mNewHeight, frameRate, imgResotion and
 * mNewBit, and setNewSize refreshes the estimated output size. On export, initCompressConfig
 * pushes those fields into the SdkService before SdkEntry.onCompressVideo runs, and the callback
 * returns the output path as the activity result.
 */
package com.dalrivio.lite.demo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.SdkService;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.VideoMetadataRetriever;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.api.ICompressVideoCallback;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.RUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Locale;

/*** 压缩 */
public class VideoCompressActivity extends LiteBaseActivity implements View.OnClickListener {

    /**
     * Engine that holds mScene and renders it into mMediaPlayer once build succeeds in init.
     */
    private VirtualVideo mVirtualVideo;
    private PreviewFrameLayout mPreviewPlayer;
    private VirtualVideoView mMediaPlayer;
    private ImageView mBtnPlay;
    private Scene mScene = null;
    private MediaObject mMediaObject = null;
    /**
     * Width divided by height of the source clip. The bitrate is in Mbps; the 0.85 default is
     * replaced by the source bitrate in setMediaInfo.
     */
    private float mAsp = 0, mNewBit = 0.85f;

    private TextView mSrcSize,
            mSrcFPS, mSrcBit, mOldSize, mTvCurTime, mTvTotalTime, mNewSize, mTvNewBit, customSize, non_mCustom_preview, mCustom_preview;
    private SeekBar mSbNewBit, seekBarTime;
    /**
     * Target output size in pixels. The defaults are replaced by the source size in setMediaInfo
     * and then by applySize.
     */
    private int mNewWidth = 480, mNewHeight = 640;
    private LinearLayout mCustom;
    private RelativeLayout non_mCustom;
    private CheckBox mCbHardware;

    /**
     * Length of the shorter output side chosen by a preset or the size radio group, such as 480,
     * 720 or 1080. It goes to the preview config as the resolution.
     */
    private int imgResotion;//大图选择项的分辨率
    private int frameRate;//大图选择项的帧率

    private int oldImgResotion;//原视频分辨率
    private int oldFrameRate;// 原视频的帧率
    /**
     * Source bitrate in Mbps, derived in setMediaInfo. It drives every preset bitrate and the seek
     * bar's maximum.
     */
    private float oldBitRate;//原视频的码率
    private int mStateUI = 0;//当前处于自定义UI还是非自定义UI  0是非自定义UI,1是自定义UI
    /**
     * Total length in milliseconds, set once the player is prepared. Seeks from the time bar are
     * clamped to it.
     */
    private int mDuration = 0; //视频总时长
    /**
     * Sizes in MB. The old value is the file length, or an estimate when the length reads as 0.
     * The new value never exceeds the old one.
     */
    private float mOldSizeValue;
    private float mNewSizeValue;

    /**
     * Radio-button ids picked in setUI(1). The old* copies are what the size and frame groups
     * switch back to when the original option is refused.
     */
    private int imgResSelectId;
    private int oldimgResSelectId;
    private int frameSelectId;
    private int oldframeSelectId;
    /**
     * Audio bitrate in Mbps. It is added to mNewBit in the size estimates.
     */
    private float mAudio = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_video_compress);
        // initView must run first: init checks the smart-mode button, and the preset values are
        // only applied if the group listener is already attached.
        initView();
        init();

        //显示水印
        showWatermark(mPreviewPlayer);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and drops the scene references so nothing is used after the activity
        // is gone.
        if (mMediaPlayer != null) {
            mMediaPlayer.cleanUp();
            mMediaPlayer = null;
        }
        mScene = null;
        mMediaObject = null;
        super.onDestroy();
    }

    private void init() {
        initDemoTitleBar(R.string.veliteuisdk_compress);
        mScene = getIntent().getParcelableExtra("intent_extra_scene");
        //以第一个素材为主
        if (mScene != null) {
            // Only the first media item is used, so the scene must hold at least one item.
            mMediaObject = mScene.getAllMedia().get(0);
            // Adding 0.0f forces float division. For 1920x1080 this gives 1.777…, not the integer
            // 1.
            mAsp = (mMediaObject.getWidth() + 0.0f) / (mMediaObject.getHeight() + 0.0f);

            mPreviewPlayer.setAspectRatio(mAsp);
            mVirtualVideo = new VirtualVideo();
            mVirtualVideo.addScene(mScene);
            // A build failure is only logged, so the activity still shows the metadata and options
            // without a working preview.
            try {
                mVirtualVideo.build(mMediaPlayer);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
            // setMediaInfo must come before the smart-mode check, because the mode listener reads
            // oldBitRate and the media object that it sets up.
            setMediaInfo();
            setChecked(R.id.rb_smart_mode);
        } else {
            onToast(R.string.veliteuisdk_no_media);
            finish();
        }

    }

    private void initCompressConfig() {
        // The service may be null. In that case nothing is configured and the compression runs
        // with whatever configuration the service already had.
        SdkService service = BaseSdkEntry.getSdkService();
        if (service != null) {
            // Copies the current UI state into the compression configuration. Call it right before
            // compressing so the latest radio and seek-bar choices are used.
            service.initCompressConfiguration(new CompressConfiguration.Builder()
                    .enableHWCode(mCbHardware.isChecked())
                    .setBitRate(mNewBit)
                    .setVideoSize(mNewWidth, mNewHeight)
                    .setFrameRate(frameRate)
                    .setSavePath(PathUtils.getVEDCIM())
                    .get());
        }
    }

    private void onPreview() {
        // The lambda's parameter hides the mVirtualVideo field. The handler's own engine receives
        // a fresh scene holding a new media object for the same path, limited to the range 0 to
        // 10.
        ExportHandler handler = new ExportHandler(this, (mVirtualVideo) -> {
            try {
                MediaObject mediaObject = mMediaObject;
                Scene scene = VirtualVideo.createScene();
                mediaObject = new MediaObject(mediaObject.getMediaPath());
                mediaObject.setTimeRange(0, 10);
                scene.addMedia(mediaObject);
                mVirtualVideo.addScene(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        });
        VideoConfig config = new VideoConfig();
        // Uses the chosen shorter side with the source aspect ratio, so the preview follows the
        // same resolution choice as the export.
        config.setAspectRatio(imgResotion, mMediaObject.getWidth() / (float) mMediaObject.getHeight()); //设置导出分辨率
        // Converts Mbps to bits per second, so 2.0 Mbps becomes 2,000,000.
        config.setVideoEncodingBitRate((int)(mNewBit * 1000 * 1000));
        config.setVideoFrameRate(frameRate);
        config.setBackgroundColor(Color.BLACK);//默认为黑色
        handler.onExportPreview(false, config, BaseSdkEntry.getSdkService().getExportConfig().saveDir);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 基本操作
    ///////////////////////////////////////////////////////////////////////////
    private void onShowAlert() {
        // The cancel button closes the dialog and keeps the edits. Only the confirm button
        // dismisses it and finishes the activity without a result.
        SysAlertDialog.createAlertDialog(this, getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed), getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> {
                }, getString(R.string.veliteuisdk_sure), (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, false, null).show();
    }

    @Override
    public void onBackPressed() {
        onShowAlert();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 播放控制
    ///////////////////////////////////////////////////////////////////////////

    private void playVideo() {
        // Always sets the pause icon, even if start is called while the player is already playing.
        mMediaPlayer.start();
        mBtnPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_pause);
    }

    private void pauseVideo() {
        // Checks isPlaying before pausing, so this is safe to call from onPause, export and the
        // focus handler in any state. The play icon is always restored.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mBtnPlay.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    private void playOrPause() {
        if (mMediaPlayer.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    /**
     * Keeps the time seek bar and the current-time label in step, both in milliseconds.
     */
    private void onProgress(int progress) {
        seekBarTime.setProgress(progress);
        mTvCurTime.setText(getFormatTime(progress));
    }

    private String getFormatTime(int time) {
        return DateTimeUtils.stringForMillisecondTime(time, true, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnPlay) {
            playOrPause();
        } else if (i == R.id.mCustom_preview || i == R.id.non_mCustom_preview) {
            onPreview();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fixes the shorter side to maxSide and scales the other side by the source aspect ratio,
     * cutting off any fraction. For 1920x1080 and 720: aspect 1.777…, height 720, width 1280. For
     * 1080x1920: aspect 0.5625, width 720, height 1280. A square clip takes the else branch, so
     * both sides are maxSide.
     */
    private void applySize(int maxSide) {//根据大图分辨率 计算宣导出的宽高 maxSide表示宽高中较短边的尺寸
        imgResotion = maxSide;
        final float aspect = (float) mMediaObject.getWidth() / (float) mMediaObject.getHeight();
        if (aspect > 1f) {//横向视频
            mNewHeight = maxSide;
            mNewWidth = (int) (mNewHeight * aspect);
        } else {
            mNewWidth = maxSide;
            mNewHeight = (int) (mNewWidth / aspect);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // 获取媒体数据并设置到UI
    ////////////////////////////////////////////////////////////////////////////////////

    //获取素材的原分辨率和原始文件大小的相关信息
    private void setMediaInfo() {
        // Metadata keys are read with Integer.parseInt, so a missing or non-numeric value throws
        // NumberFormatException here and stops init.
        VideoMetadataRetriever mVideoInfo = new VideoMetadataRetriever();
        mVideoInfo.setDataSource(mMediaObject.getMediaPath());
        frameRate = oldFrameRate = Integer.parseInt(mVideoInfo.extractMetadata(4));
        String bitAudio = mVideoInfo.extractMetadata(6);
        // The raw value is divided by 1000 twice to get the Mbps used throughout, so 4,000,000
        // becomes 4.0.
        oldBitRate = Integer.parseInt(mVideoInfo.extractMetadata(1)) / 1000f / 1000f;
        mAudio = Integer.parseInt(bitAudio)/1000f/1000f;
        mNewWidth = mMediaObject.getWidth();
        mNewHeight = mMediaObject.getHeight();
        mNewBit = oldBitRate;
        mSrcBit.setText(format(oldBitRate) + "Mbps");
        mSrcFPS.setText(frameRate + "/s");
        mSrcSize.setText(mNewWidth + "*" + mNewHeight);
        // Keeps the shorter source side, to compare against the 720 and 1080 limits in setUI and
        // the size group.
        oldImgResotion = (mNewWidth > mNewHeight) ? mNewHeight : mNewWidth;

        // Seek-bar units are hundredths of a Mbps, with the source bitrate as the maximum. For
        // 3.456 Mbps the maximum and the starting progress are both 345.
        mSbNewBit.setMax((int) (mNewBit * 100));
        mSbNewBit.setProgress((int) (mNewBit * 100));
        mTvNewBit.setText(format(mNewBit) + "Mbps");
        // 文件尺寸设置
        long size = readFileLength();
        // A length of 0 (unreadable file or URI) falls back to estimating size from video plus
        // audio bitrate times duration, divided by 8 for bytes.
        if (size > 0) {
            mOldSizeValue = size / 1024f / 1024f;
        } else {
            mOldSizeValue = (mNewBit + mAudio) * (mMediaObject.getDuration()) / 8.0f;
        }
        String sizeStr = format(mOldSizeValue) + "MB";
        mOldSize.setText(sizeStr);
        setNewSize();
        // Sources under 0.5 Mbps get the warning dialog, which closes the screen when confirmed.
        if (oldBitRate < 0.5f) {
            showSrcBit();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他公用方法
    ///////////////////////////////////////////////////////////////////////////

    private long readFileLength() {//获取媒体文件的大小
        long size = 0;
        // A content URI is opened through the ContentResolver and measured with available(). A
        // plain path uses File.length, which returns 0 for a missing file. Exceptions leave size
        // at 0, which triggers the estimate in setMediaInfo.
        if (RUtils.isUri(mMediaObject.getMediaPath())) {
            InputStream inputStream = null;
            try {
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver()
                        .openFileDescriptor(Uri.parse(mMediaObject.getMediaPath()), "r");
                inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                size = inputStream.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            size = new File(mMediaObject.getMediaPath()).length();
        }
        return size;
    }

    //导出界面
    @Override
    public void onExportVideo() {
        // Playback is paused before compression starts.
        pauseVideo();
        export();
    }

    //导出
    private void export() {
        initCompressConfig();
        // The callback keeps its progress dialog and its cancel-confirm dialog as its own state
        // across start, progress, complete and error.
        SdkEntry.onCompressVideo(this, mMediaObject.getMediaPath(), new ICompressVideoCallback() {
            private HorizontalProgressDialog epdExport = null;
            private Dialog dialog = null;

            @Override
            public void onCompressStart() {
                // Creates the progress dialog only once, so repeated start calls reuse it. Its
                // cancel button opens a yes/no confirmation, and "yes" cancels the compression
                // only while the progress dialog still exists.
                if(epdExport == null){
                    epdExport = SysAlertDialog.showHoriProgressDialog(VideoCompressActivity.this, getString(R.string.exporting), false, true, dialog -> { });
                    epdExport.setCanceledOnTouchOutside(false);
                    epdExport.setOnCancelClickListener(() -> {
                        dialog = SysAlertDialog.showAlertDialog(VideoCompressActivity.this, "", getString(R.string.cancel_export), VideoCompressActivity.this.getString(R.string.veliteuisdk_no), (dialog1, which) -> {
                        }, VideoCompressActivity.this.getString(R.string.veliteuisdk_yes), (dialog12, which) -> {
                            if (epdExport != null) {
                                SdkEntry.cancelCompressVideo();
                            }
                        });
                    });
                }
                // Keeps the screen on during compression. The error path clears the flag again.
                VideoCompressActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onProgress(int current, int total) {
                if (epdExport != null) {
                    // Sets the maximum after the progress on every update, because the total comes
                    // with each call.
                    epdExport.setProgress(current);
                    epdExport.setMax(total);
                }
            }

            @Override
            public void onCompressComplete(String path) {
                // Both dialogs are closed before leaving, so a pending cancel confirmation cannot
                // fire after completion.
                if (epdExport != null) {//禁止在导出完成的时候取消
                    epdExport.dismiss();
                    epdExport = null;
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Hands the output path back as the result and closes the activity.
                gotoNext(path);
            }

            @Override
            public void onCompressError(String msg) {
                if (epdExport != null) {
                    epdExport.dismiss();
                    epdExport = null;
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // After an error the activity stays open with the screen-on flag cleared. A toast
                // appears only for a non-empty message.
                VideoCompressActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (msg != null && !msg.isEmpty()) {
                    onToast(msg);
                }
            }
        });
    }

    private void gotoNext(String path) {//跳转到下个流程
        Intent i = new Intent();
        // The caller reads the compressed file path from the "edit_result" extra with RESULT_OK.
        i.putExtra("edit_result", path);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onNextClick() {
        pauseVideo();
        // Pauses first so playback does not run behind the export flow started by prepareExport.
        prepareExport(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, the play/pause icon is made to match the player's real state. If the
        // player is still playing, start is called again.
        if (hasFocus) {
            if (mMediaPlayer.isPlaying())
                playVideo();
            else
                pauseVideo();
        }
    }

    /**
     * State 0 shows the preset panel, state 1 the custom panel. Only the custom state resets the
     * bitrate and the default size and frame choices.
     */
    public void setUI(int mState) {
        this.mStateUI = mState;
        if (mState == 0) {//非自定义界面
            mCustom.setVisibility(View.GONE);
            non_mCustom.setVisibility(View.VISIBLE);
        } else if (mState == 1) {//自定义界面
            mCustom.setVisibility(View.VISIBLE);
            non_mCustom.setVisibility(View.GONE);
            // Halves the source bitrate, raises the result to at least 0.5, then caps it at the
            // source. 4.0 gives 2.0, 0.8 gives 0.5, and 0.3 stays 0.3.
            mNewBit = Math.min(oldBitRate, Math.max(0.5f, oldBitRate / 2));
            mSbNewBit.setProgress((int) (mNewBit * 100));
            mTvNewBit.setText(format(mNewBit) + "Mbps");
            mTvNewBit.setText(format(mNewBit) + "Mbps");
            //获取分辨率选择项和帧率选择项
            if (oldImgResotion < 720) {
                imgResSelectId = R.id.size_original;
            } else if (oldImgResotion >= 720) {
                imgResSelectId = R.id.size_720p;
            }

            if (oldFrameRate < 24) {
                frameSelectId = R.id.frame_original;
            } else if (oldFrameRate >= 24) {
                frameSelectId = R.id.frame_24;
            }
            oldframeSelectId = frameSelectId;
            oldimgResSelectId = imgResSelectId;
            // Checking these buttons fires the size and frame group listeners, which set
            // imgResotion, the output size and frameRate.
            setChecked(imgResSelectId);
            setChecked(frameSelectId);
        }
    }

    private void setChecked(int id) {
        // Checking a radio button fires its RadioGroup's change listener, so this call both
        // changes the UI and applies that option's values.
        RadioButton rb = $(id);
        rb.setChecked(true);
    }

    /**
     * 初始化view
     */
    private void initView() {
        non_mCustom_preview = $(R.id.non_mCustom_preview);
        mCustom_preview = $(R.id.mCustom_preview);
        mCustom = $(R.id.mCustom);
        non_mCustom = $(R.id.non_mCustom);
        mBtnPlay = $(R.id.btnPlay);
        mSrcSize = $(R.id.srcSize);
        mSrcFPS = $(R.id.srcFrame);
        mSrcBit = $(R.id.srcBitRate);
        mOldSize = $(R.id.tv_compress_old_size);
        mSbNewBit = $(R.id.sb_compress_bit);
        mTvNewBit = $(R.id.tv_compress_bit);
        mNewSize = $(R.id.tv_compress_new_size);
        customSize = $(R.id.tv_compress_customise_new_size);
        mCbHardware = $(R.id.cb_hardware);
        mPreviewPlayer = $(R.id.rlPreview_playerHori);
        mMediaPlayer = $(R.id.epvPreviewHori);
        mBtnPlay.setOnClickListener(this);
        non_mCustom_preview.setOnClickListener(this);
        mCustom_preview.setOnClickListener(this);

        /*横屏*/

        mTvCurTime = $(R.id.tvPlayTime);
        mTvTotalTime = $(R.id.tvTotalTime);
        seekBarTime = $(R.id.seekBarTime);

        seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touch-driven changes seek. Changes from onProgress during playback are
                // ignored, which prevents a loop of seeks.
                if (fromUser) {
                    onProgressChanged(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onProgressChanged(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            private void onProgressChanged(int progress) {
                // Clamps to 0..mDuration in milliseconds, then seeks in seconds via Utils.ms2s.
                progress = Math.min(mDuration, Math.max(0, progress));
                mMediaPlayer.seekTo(Utils.ms2s(progress));
                onProgress(progress);
            }
        });
        ((RadioGroup) $(R.id.rg_compress_mode)).setOnCheckedChangeListener((group, checkedId) -> {
            // The panel is switched first. For the custom button, setUI(1) sets the bitrate that
            // setNewSize then uses.
            if (checkedId == R.id.rb_size_customize) {
                setUI(1);
            } else {
                setUI(0);
            }
            if (checkedId == R.id.rb_smart_mode) {
                // Smart mode: 720 shorter side, 24 fps, and 60% of the source bitrate capped at 2
                // Mbps. For example, 1.5 gives 0.9 and 5 gives 2.
                applySize(720);
                frameRate = 24;
                if (oldBitRate < 2f) {
                    mNewBit = (float) (oldBitRate * 0.6);
                } else {
                    mNewBit = 2f;
                }
            } else if (checkedId == R.id.rb_clarity_first) {
                // Clarity first: the same size and frame rate, with 75% of the source bitrate
                // capped at 3 Mbps.
                applySize(720);
                frameRate = 24;
                if (oldBitRate < 3) {
                    mNewBit = (float) (oldBitRate * 0.75);
                } else {
                    mNewBit = 3f;
                }
            } else if (checkedId == R.id.rb_shrink_first) {
                // Shrink first: the same size and frame rate, with half the source bitrate capped
                // at 1 Mbps.
                applySize(720);
                frameRate = 24;
                if (oldBitRate < 1) {
                    mNewBit = (float) (oldBitRate * 0.5);
                } else {
                    mNewBit = 1f;
                }
            }
            // The presets change mNewBit without moving the bitrate seek bar, so only the size
            // labels are refreshed here.
            setNewSize();
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        ((RadioGroup) $(R.id.rg_compress_size)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.size_original) {
                // The original size is refused above 1080 and the previous choice is checked
                // again, which fires this listener again. In that pass imgResotion keeps its
                // previous value before applySize.
                if (oldImgResotion > 1080) {
                    onToast(R.string.veliteuisdk_imgreso_point);
                    setChecked(oldimgResSelectId);
                } else {
                    imgResotion = oldImgResotion;
                }

            } else if (checkedId == R.id.size_480p) {
                imgResotion = 480;
            } else if (checkedId == R.id.size_720p) {
                imgResotion = 720;
            } else if (checkedId == R.id.size_1080p) {
                imgResotion = 1080;
            }
            applySize(imgResotion);
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        ((RadioGroup) $(R.id.rg_compress_frame)).setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.frame_original) {
                // The original frame rate is refused above 30 and the previous frame choice is
                // restored. Frame rate does not enter the size estimate, so setNewSize is not
                // called.
                if (oldFrameRate > 30) {
                    onToast(R.string.veliteuisdk_frame_point);
                    setChecked(oldframeSelectId);
                } else {
                    frameRate = oldFrameRate;
                }
            } else if (checkedId == R.id.frame_20) {
                frameRate = 20;
            } else if (checkedId == R.id.frame_24) {
                frameRate = 24;
            } else if (checkedId == R.id.frame_30) {
                frameRate = 30;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        mSbNewBit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Converts hundredths to Mbps rounded half-up to two places, so progress 123
                    // gives 1.23.
                    BigDecimal bigDecimal = new BigDecimal(progress / 100f);
                    mNewBit = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    // At the maximum the label shows the exact source bitrate. 3.456 shows 3.46
                    // although mNewBit becomes 3.45.
                    if (progress == mSbNewBit.getMax()) {
                        mTvNewBit.setText(format(oldBitRate) + "Mbps");
                    } else if (progress == 0) {
                        mTvNewBit.setText("0Mbps");
                    } else {
                        mTvNewBit.setText(mNewBit + "Mbps");
                    }
                    setNewSize();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // 添加播放状态回调
        mMediaPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds, which are converted to milliseconds for the time
                // bar.
                int time = Utils.s2ms(position);
                onProgress(time);
            }

            @Override
            public void onPlayerCompletion() {
                // At the end of playback it rewinds to 0 and shows the play icon, so the next tap
                // plays from the start.
                mMediaPlayer.seekTo(0);
                pauseVideo();
            }

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                fixWatermarkRect();
                // The duration is known only once the player is prepared, so the time bar's range
                // and the total label are set here.
                mDuration = Utils.s2ms(mMediaPlayer.getDuration());
                mTvTotalTime.setText(getFormatTime(mDuration));
                seekBarTime.setMax(mDuration);
            }
        });

        // 阻止播放意外
        mPreviewPlayer.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }

    private void setNewSize() {
        // Estimates video plus audio Mbps times duration divided by 8, capped at the source size.
        // With 2 + 0.128 Mbps and duration 60 the result is 15.96. If the source is 50, the label
        // shows 15.96M(↓68%), since (50 − 15.96) / 50 × 100 rounds to 68.
        mNewSizeValue = Math.min((mNewBit + mAudio) * (mMediaObject.getDuration()) / 8.0f, mOldSizeValue);
        mNewSize.setText(format(mNewSizeValue) + "M(↓" + (int)Math.rint((mOldSizeValue - mNewSizeValue)/mOldSizeValue*100) + "%)");
        customSize.setText(format(mNewSizeValue) + "M(↓" + (int)Math.rint((mOldSizeValue - mNewSizeValue)/mOldSizeValue*100) + "%)");
    }

    private String format(float value) {
        // Locale.ENGLISH keeps a dot as the decimal separator, so 1.5 prints as 1.50.
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    private void showSrcBit() {
        SysAlertDialog.createSingleAlertDialog(this,"",getString(R.string.veliteuisdk_bit_point),"","",null,getString(R.string.veliteuisdk_album_dialog_ok),(dialog, which) -> {
            // Before closing, a local broadcast with action "action_filter_compress" is sent.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_filter_compress"));
            finish();
        },false,null,Gravity.CENTER).show();
    }

    @Override
    public ExportConfiguration getExportConfig(){
        // Returns the SdkService's export configuration. The same object supplies the save
        // directory used by onPreview.
        return BaseSdkEntry.getSdkService().getExportConfig();
    }
}
