/*
 * Plays one recorded audio file whose path arrives in the "action_path" intent extra, and keeps a
 * seek bar, position and duration labels, a waveform view and a highlighted transcript in step
 * with playback. onCreate wires the views and listeners, then preparePlayer starts asynchronous
 * preparation and loadSpeechData reads the transcript and volume-level sidecar files on a
 * background thread. When preparation ends the play toggle is checked, which calls startPlayback,
 * and that starts a 100 ms Timer whose ticks go through the main-thread handler to
 * updateProgressUi. The seeking flag, set by both the seek bar and the waveform drag, stops those
 * ticks while the user moves the position.
 */
package com.pridaria.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrador.model.SpeechText;
import com.pridaria.R;
import com.pridaria.activity.base.BaseActivity;
import com.pridaria.utils.SysAlertDialog;
import com.pridaria.view.WaveformView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPreviewActivity extends BaseActivity {
    /**
     * Message codes for the handler: progress ticks come from the Timer thread, and the loaded
     * signal comes from the sidecar-loading thread.
     */
    private final int MSG_UPDATE_PROGRESS = 0;
    private final int MSG_TEXT_LOADED = 1;

    /**
     * Bound to the main looper so both background threads reach the views only through here, since
     * Android views may only be touched on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (MSG_UPDATE_PROGRESS == msg.what) {
                updateProgressUi();
            } else if (MSG_TEXT_LOADED == msg.what && !AudioPreviewActivity.this.isDestroyed()) {
                // Renders the transcript once at the current position, so it shows even while
                // playback is paused and no progress ticks arrive.
                audioText.setText(Html.fromHtml(buildHighlightedText(mediaPlayer.getCurrentPosition())));
                waveformView.setVolumeLevels(volumeLevels);
            }
        }
    };

    private String actionPath;              // 音频文件路径

    /**
     * Written by the seek bar and waveform listeners on the main thread and read by the Timer
     * thread to skip UI updates during a drag.
     */
    private boolean seeking = false;        // 用户拖动进度条时为true
    private ArrayList<SpeechText> speechTexts;// 语音识别的文本对象
    private List<Integer> volumeLevels;     // 音频的音量级数
    private SimpleDateFormat timeFormat;

    // 这几个组件需要动态交换数据
    private TextView audioText;
    private TextView positionText;
    private TextView durationText;
    private SeekBar progressBar;

    // UI 组件的同步更新
    private MediaPlayer mediaPlayer;
    private WaveformView waveformView;

    private CheckBox playToggle;
    private Button fastRewindButton;
    private Button fastForwardButton;
    private Button speedButton;

    private Timer progressTimer;

    // 删除音频文件
    private void deleteAudioFiles()
    {
        // Removes the audio file and then the transcript and waveform files whose paths are
        // derived from it, so no sidecar is left behind for a deleted recording.
        FileUtils.deleteAll(actionPath);
        String speechText = com.pridaria.utils.FileUtils.getAsrFilePath(AudioPreviewActivity.this, actionPath);
        FileUtils.deleteAll(speechText);
        String volumeLevel = com.pridaria.utils.FileUtils.getWfmFilePath(AudioPreviewActivity.this, actionPath);
        FileUtils.deleteAll(volumeLevel);
    }

    /**
     * Joins all segments into one HTML string, wrapping in red the segment whose time span
     * strictly contains the position. For segments 0–1000 and 1000–2000 ms, position 1500
     * highlights the second, while position 1000 highlights neither.
     */
    private String buildHighlightedText(int position) {
        StringBuilder content = new StringBuilder();

        // 遍历识别的文本，并建立高亮部分
        if (speechTexts != null) {
            for (SpeechText text : speechTexts) {
                if ((text.getStartTime() < position) && (position < text.getEndTime())) {
                    content.append("<font color='#FF0000'>");
                    content.append(text.getText());
                    content.append("</font>");
                } else {
                    // Placeholder records built by SpeechText have both times 0, so the strict
                    // test above never picks them and they always become line breaks.
                    if (text.isPlaceholder()) {
                        content.append("<br />");
                    } else {
                        content.append(text.getText());
                    }
                }
            }
        }

        // Covers both a null list and a list whose segments add no text.
        if (0 == content.length()) {
            content.append("未识别到数据");
        }

        return content.toString();
    }

    // 文本数据与音量级数
    private void loadSpeechData() {
        String speechTextFile = com.pridaria.utils.FileUtils.getAsrFilePath(AudioPreviewActivity.this, actionPath);
        String volumeLevelFile = com.pridaria.utils.FileUtils.getWfmFilePath(AudioPreviewActivity.this, actionPath);

        final File asrFile = new File(speechTextFile);
        final File wfmFile = new File(volumeLevelFile);
        // Both files are needed. If either is missing the handler message is never sent, so the
        // waveform gets no levels and the transcript keeps the fallback text.
        if (asrFile.exists() && wfmFile.exists()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Gson parsing runs off the main thread. The fields are only read by the UI
                    // after the message below is handled.
                    speechTexts = new Gson().fromJson(FileUtils.readTxtFile(asrFile), new TypeToken<ArrayList<SpeechText>>() {
                    }.getType());
                    volumeLevels = new Gson().fromJson(FileUtils.readTxtFile(wfmFile), new TypeToken<List<Integer>>() {
                    }.getType());

                    handler.sendEmptyMessage(MSG_TEXT_LOADED);
                }
            }).start();
        } else {
            audioText.setText("无语音文本数据");
        }
    }

    private void preparePlayer() {
        // Positions are milliseconds shown as minutes and seconds. For example 75000 ms gives
        // "01:15", and because the pattern has no hour field 3661000 ms also gives "01:01".
        timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // 时长按毫秒格式化，不受本地时区偏移影响
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        try {
            mediaPlayer.setDataSource(actionPath);
            // Preparation ends later through the prepared listener, so the player must not be
            // started or queried for duration before then.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 初始化同步视图
                    progressBar.setMax(mediaPlayer.getDuration());
                    // The seek bar's maximum equals the duration, so its progress units are
                    // milliseconds and can go straight to seekTo. Checking the toggle next fires
                    // its listener, which starts playback.
                    updateProgressUi();

                    // 准备好之后开始自动播放
                    playToggle.setChecked(true);
                    playToggle.setEnabled(true);
                    setPlaybackSpeed(1.0f);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 播放完毕后需要取消Check，因为切换会触发播放和暂停事件
                    playToggle.setChecked(false);
                    waveformView.setRecordingPause(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startPlayback() {
        // The guard lets a repeated check of the toggle reach the timer setup without restarting
        // the player.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            waveformView.setRecordingPause(false);
        }

        // 开启同步进度
        if (null == progressTimer) {
            // Created only once. Pausing does not cancel it, so it keeps ticking until onDestroy
            // cancels it.
            progressTimer = new Timer();
            // The task runs on the Timer's own thread with no delay and a 100 ms period, so it
            // only posts a message and never touches views itself.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 仅在非进度拖动过程中同步进度条
                    if (!seeking && !AudioPreviewActivity.this.isDestroyed()) {
                        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    }
                }
            }, 0, 100);
        }
    }

    private void setPlaybackSpeed(float speed) {
        // PlaybackParams exists from API 23 (M). On older versions this method does nothing, so
        // the label keeps its layout state and speed stays at normal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The float is printed as is, so 1.0f gives the label "1.0x".
            speedButton.setText(speed + "x");
            speedButton.setVisibility(View.VISIBLE);
            // If the player rejects the speed, the exception is swallowed and the previous speed
            // and parameters remain, though the label already shows the new value.
            try {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(playbackParams);
            } catch (Exception e) {
            }
        }
    }

    private void showSpeedMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view, Gravity.TOP);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_speed, popup.getMenu());

        // 实现点击事件
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onMenuItemClick(MenuItem item) {
                // The speed is taken from the first three characters of the item title. A title
                // shorter than three characters, or one that does not start with a number such as
                // "1.5", throws here.
                String speedStr = item.getTitle().subSequence(0, 3).toString();
                setPlaybackSpeed(Float.parseFloat(speedStr));
                SensorsDataAutoTrackHelper.trackMenuItem(item);

                return true;
            }
        });

        popup.show();
    }

    private void updateProgressUi() {
        // One read of the position feeds every view, so the bar, label, buttons, transcript and
        // waveform all show the same moment.
        int playbackTime = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        progressBar.setProgress(playbackTime);

        // 显示播放进度
        positionText.setText(timeFormat.format(playbackTime));
        durationText.setText(timeFormat.format(mediaPlayer.getDuration()));

        // 显示按钮的操作效果
        fastRewindButton.setEnabled(playbackTime > 0);
        // Rewind is enabled only past the start and forward only before the end, matching the
        // clamps in their click handlers.
        fastForwardButton.setEnabled(playbackTime < duration);

        // 重绘识别文本（在播放过程中刷新）
        audioText.setText(Html.fromHtml(buildHighlightedText(playbackTime)));

        // 通知波形图同步
        waveformView.setTime(playbackTime / 1000.0f);
    }

    private void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            waveformView.setRecordingPause(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_preview);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Assumes the launching intent carries extras with this key. A missing bundle fails here
        // before any view is set up.
        actionPath = extras.getString("action_path");

        audioText = findViewById(R.id.audio_text);

        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(com.pridaria.utils.FileUtils.extractFileName(actionPath));
        progressBar = findViewById(R.id.sb_progress);

        // 手动拖动进度
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set for the length of the touch so the Timer stops overwriting the bar the user
                // is dragging.
                seeking = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds because the maximum was set to the duration when the
                // player was prepared.
                int position = seekBar.getProgress();
                mediaPlayer.seekTo(position);
                seeking = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        positionText = findViewById(R.id.tv_position);
        durationText = findViewById(R.id.tv_duration);

        // 删除过程提示与删除
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 过程中暂停播放
                if (mediaPlayer.isPlaying()) {
                    // Unchecking the toggle fires its listener, which pauses the player and the
                    // waveform together.
                    playToggle.setChecked(false);
                }

                SysAlertDialog.buildAlertDialog(AudioPreviewActivity.this,
                        getString(R.string.veliteuisdk_dialog_tips),
                        getString(R.string.text_confirm_delete),
                        getString(R.string.veliteuisdk_cancel),
                        (dialog, which) -> {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        },
                        getString(R.string.veliteuisdk_sure),
                        (dialog, which) -> {
                            // On confirm the files are deleted first, then RESULT_OK tells the
                            // caller the recording is gone before the screen closes.
                            dialog.dismiss();
                            deleteAudioFiles();
                            setResult(RESULT_OK);
                            onBackPressed();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }, false, null).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        playToggle = findViewById(R.id.play);

        playToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every play and pause goes through the toggle, including the automatic start on
                // prepare and the stop on completion, so its checked state matches the player.
                if (isChecked) {
                    startPlayback();
                } else {
                    pause();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // 实现快速向后退15s
        fastRewindButton = findViewById(R.id.play_left_fast);
        fastRewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Jumps back 15 000 ms, clamped at zero. For example a position of 10 000 ms gives
                // -5000, which becomes 0.
                int time = mediaPlayer.getCurrentPosition() - 1000 * 15;
                time = (time < 0) ? 0 : time;
                mediaPlayer.seekTo(time);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 实现快速向前进15s
        fastForwardButton = findViewById(R.id.play_right_fast);
        fastForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Jumps ahead 15 000 ms, clamped at the duration. For example 50 000 ms in a 60
                // 000 ms file gives 65 000, which becomes 60 000.
                int time = mediaPlayer.getCurrentPosition() + 1000 * 15;
                time = (mediaPlayer.getDuration() < time) ? mediaPlayer.getDuration() : time;
                mediaPlayer.seekTo(time);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置播放倍速
        speedButton = findViewById(R.id.play_speed);
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showSpeedMenu(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 波形图
        waveformView = findViewById(R.id.playing_track);
        waveformView.setTimelineInBottom(true);
        waveformView.setListener(new WaveformView.WaveListener() {
            // Holds the latest time reported during a waveform drag. The player seeks only once,
            // when the drag completes.
            private int seekPosition;

            @Override
            public void onDrag() {
                seeking = true;
            }

            @Override
            public void onTime(long time) {
                // The long time is narrowed to int because MediaPlayer.seekTo here takes int
                // milliseconds.
                seekPosition = (int) time;
            }

            @Override
            public void onSeekComplete() {
                // Seeks to the last reported time, then clears seeking so the Timer ticks resume
                // from the new position.
                mediaPlayer.seekTo(seekPosition);
                seeking = false;
            }

            @Override
            public void onCanRecording(boolean enable) {
            }
        });

        // Both are called after every view field is assigned, because their callbacks and the else
        // branch in loadSpeechData use those views.
        preparePlayer();
        loadSpeechData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the native player. The Timer is cancelled next, and any tick already posted is
        // removed by removeMessages below.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (waveformView != null) {
            waveformView.release();
        }

        // Code 0 is MSG_UPDATE_PROGRESS, so pending progress ticks are dropped here.
        handler.removeMessages(0);
    }
}
