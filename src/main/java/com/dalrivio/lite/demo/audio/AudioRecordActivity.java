/*
 * Records audio from the microphone, app playback, or both through AudioRecordEntry, saves the
 * result and logs it in AudioDBManager, and offers tool panels for noise suppression, effects,
 * volume and a list of saved recordings. Starting a recording first picks the output, which is a
 * MediaStore entry from Android Q on and a file path before that. It then builds an
 * AudioRecordConfig from the settings held in fields. Recorder events reach mListener, which
 * stores live volume levels and posts duration updates to mHandler, where a 50 ms MSG_VOLUME loop
 * on the main looper feeds the waveform view. On success the output is published and a
 * RecordAudioInfo saved, and on failure the partial output is deleted. The IRecordCallback getters
 * and setters let panels read and change settings, some of them live.
 */
package com.dalrivio.lite.demo.audio;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MusicFilterType;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import com.dalrivio.lite.demo.audio.fragment.AudioEffectFragment;
import com.dalrivio.lite.demo.audio.fragment.AudioListFragment;
import com.dalrivio.lite.demo.audio.fragment.AudioNSFragment;
import com.dalrivio.lite.demo.audio.fragment.VolumeFragment;
import com.pridaria.audio.AudioRecordEntry;
import com.pridaria.audio.core.AudioRecordConfig;
import com.pridaria.audio.core.RecSdkManager;
import com.dalrivio.lite.demo.zishuo.WaveformView;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.ui.CustomMenuView;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.ExportUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.UriUtils;
import com.dalrivio.publik.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioRecordActivity extends BaseActivity implements IRecordCallback {

    private ImageView mButton;
    private ImageView btnAudioPause;
    private TextView tvDuration;
    private WaveformView mWvRecording;
    private CustomMenuView mCustomMenuView;

    private AudioNSFragment mAudioNSFragment;
    private AudioEffectFragment mAudioEffectFragment;
    private AudioListFragment mAudioListFragment;
    private VolumeFragment mVolumeFragment;
    private Fragment mFragment;

    /**
     * True from Android Q, where mPathOUri is a MediaStore content URI string; otherwise it holds
     * a plain file path. Both failure cleanup and onSuccess branch on it.
     */
    private boolean enableUri;
    private String mPathOUri;

    /**
     * Latest duration reported by the recorder, compared in the MSG_VOLUME loop against how much
     * the waveform has drawn.
     */
    private int nPushDuration;
    private int micVolume;
    private int appVolume;

    private MusicFilterType mFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    /**
     * nsLevel starts at -1 and, like the filter type, is only read when a recording starts.
     * nEffectIndex is kept so the effect panel can show the current choice.
     */
    private int nsLevel = -1, nEffectIndex;
    private int nAppFactor = 80, nMICFactor = 80;
    /**
     * Source value sent to the recorder: menu index 1 maps to 2, index 2 to 3, and anything else
     * to 1.
     */
    private int nAudioSource = 1;

    /**
     * Kept after initPath so onSuccess can add the duration, clear IS_PENDING and update the same
     * MediaStore row.
     */
    private ContentValues mContentValues;
    /**
     * The source menu offers its second and third entries only when this is set and the device
     * runs Q or later.
     */
    public static boolean enableAppRecord;

    private final int CODE_FOR_READ_EXTERNAL_STORAGE_PERMISSIONS = 1;

    private RecSdkManager.RecSdkMessageListener mListener = new RecSdkManager.RecSdkMessageListener() {
        @Override
        public void onAppData(short[] shorts, int readSize) {
            // The app and mic levels go into separate fields, which the MSG_VOLUME handler reads
            // to draw the larger of the two.
            appVolume = getVolume(shorts, readSize);

        }

        @Override
        public void onGetRecordStatus(int duration) {
            nPushDuration = duration;
            // The duration travels in arg1 so MSG_DURATION can format it on the main looper.
            mHandler.obtainMessage(MSG_DURATION, duration, duration).sendToTarget();
        }

        @Override
        public void onMICData(short[] shorts, int readSize) {
            micVolume = getVolume(shorts, readSize);
        }

        @Override
        public void onRecordBegin() {
            recordingUI();
        }

        @Override
        public void onRecordFailed(int i, String s) {
            // startRecord disabled the button, so it is re-enabled here to allow another try. The
            // entry or file made by initPath is removed so no empty recording is left.
            mButton.setEnabled(true);
            btnAudioPause.setVisibility(View.GONE);
            if (enableUri) {
                getContentResolver().delete(Uri.parse(mPathOUri), null, null);
            } else {
                FileUtils.deleteAll(mPathOUri);
            }
        }

        @Override
        public void onRecordSuccess() {
            mButton.setImageResource(R.drawable.velite_ar_start);
            btnAudioPause.setVisibility(View.GONE);
            onSuccess();
        }
    };

    // Level in dB from the summed sample energy over the read size
    private int getVolume(short[] shorts, int readSize) {
        int v = 0;
        long sum = 0;
        for (int i = 0; i < readSize; i++) {
            // Each product is computed in int, and the largest, 32768 squared = 1073741824, still
            // fits. The running total is a long.
            sum += shorts[i] * shorts[i];
        }
        // A zero sum, from silence or a readSize of 0, skips both the division and the log and
        // returns 0.
        if (sum > 0) {
            // Mean square in dB: four samples of 100 give a sum of 40000 and a mean of 10000, and
            // 10 * log10(10000) = 40.
            v = (int) (10 * Math.log10((double) sum / readSize));
        }
        return v;
    }

    private final int MSG_VOLUME = 201, MSG_DURATION = 202;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_VOLUME:
                    // Draws the louder of mic and app, so in mixed mode the waveform follows
                    // whichever source is higher.
                    mWvRecording.putValue(Math.max(micVolume, appVolume));

                    int pushduration = mWvRecording.getPushedDuration();
                    // When the drawn waveform trails the reported duration by more than 50, a
                    // second value is pushed in the same tick to catch up. For example, reported
                    // 1000 and pushed 920 differ by 80, so two values go in.
                    if (nPushDuration - pushduration > 50) {
                        mWvRecording.putValue(Math.max(micVolume, appVolume));
                    }
                    // Reschedules itself, so the loop keeps running until MSG_VOLUME is removed by
                    // stop, pause or destroy.
                    mHandler.sendEmptyMessageDelayed(MSG_VOLUME, 50L);
                    break;
                case MSG_DURATION:
                    // arg1 holds the duration from onGetRecordStatus, shown as a time string.
                    tvDuration.setText(DateTimeUtils.stringForMillisecondTime(msg.arg1, true, true));
                    break;
            }
        }
    };

    private void initPath() {
        // From Q the recording is written through MediaStore instead of to a direct file path.
        enableUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        mContentValues = null;
        ExportConfiguration configuration = BaseSdkEntry.getSdkService().getExportConfig();
        if (enableUri) {
            mContentValues = ExportUtils.createContentValue(0, 0, 3,
                    configuration.getArtist(), PathUtils.createAudioDisplayName(), 0);

            mContentValues.put(MediaStore.Video.Media.RELATIVE_PATH, configuration.getRelative_path_audio());
            // IS_PENDING 1 keeps the new entry pending while it is being written, and onSuccess
            // sets it back to 0.
            mContentValues.put(MediaStore.Video.Media.IS_PENDING, 1);
            mPathOUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mContentValues).toString();
        } else {
            // Below Q, a file path under the export config's save dir is used.
            mPathOUri = PathUtils.getMp3(configuration.saveDir);
        }
    }

    private void onSuccess() {
        // The duration is read back from the finished output rather than taken from the recorder's
        // last status.
        int duration = Utils.s2ms(BaseVirtual.createMusic(mPathOUri).getDuration());

        String path = mPathOUri;
        if (enableUri) {
            mContentValues.put(MediaStore.Audio.Media.DURATION, duration);
            mContentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            // Updating with IS_PENDING 0 and the duration publishes the finished entry. The
            // absolute path is then resolved only to derive a file name.
            getContentResolver().update(Uri.parse(mPathOUri), mContentValues, null, null);
            path = UriUtils.getAbsolutePath(this, mPathOUri);
        } else {
            ExportConfiguration configuration = BaseSdkEntry.getSdkService().getExportConfig();
            // Below Q the file is registered in the media library here, because it was not created
            // through MediaStore.
            ExportUtils.insertToAlbumP(this, path, 0, 0, 3,
                    configuration.getArtist(), duration);
        }
        mWvRecording.deleteAll();
        RecordAudioInfo info = new RecordAudioInfo(mPathOUri, duration, new File(path).getName(), System.currentTimeMillis());
        // The saved record keeps mPathOUri as written, not the resolved path, along with the
        // current time.
        AudioDBManager.saveItem(info);
        // Reusing the listener posts a zero duration, so the time label resets after the save.
        mListener.onGetRecordStatus(0);
    }

    /**
     * Called when the recorder reports it has begun, and from onCreate when a recording is already
     * running.
     */
    private void recordingUI() {
        mButton.setImageResource(R.drawable.velite_ar_stop);
        mButton.setEnabled(true);
        btnAudioPause.setImageResource(R.drawable.velite_ar_pause);
        btnAudioPause.setVisibility(View.VISIBLE);
        tvDuration.setText(DateTimeUtils.stringForMillisecondTime(0, true, true));
        // Removing any pending MSG_VOLUME before sending one keeps a single 50 ms loop. Without
        // this, a second loop would double the waveform rate.
        mHandler.removeMessages(MSG_VOLUME);
        mHandler.sendEmptyMessage(MSG_VOLUME);

    }

    private void startRecord() {
        // initPath must run first because config.setPath reads mPathOUri, and each recording gets
        // a fresh output.
        initPath();
        // Stays disabled until onRecordBegin or onRecordFailed enables it again, so a second tap
        // cannot start another recording while this one is starting.
        mButton.setEnabled(false);
        AudioRecordConfig config = new AudioRecordConfig();

        config.setInSamplerate(44100);
        // 64 * 1024 = 65536.
        config.setBitrate(64 * 1024);
        config.setNumChannels(2);
        config.setBitPerSample(16);
        // Noise level and filter type are only passed here, so changes to them take effect at the
        // next start. Source and factors can also be changed while recording.
        config.setNsLevel(nsLevel);
        config.setPath(mPathOUri);
        config.setAudioSource(nAudioSource);
        config.setFilterType(mFilterType);
        config.setMicFactor(nMICFactor);
        config.setAppFactor(nAppFactor);
        AudioRecordEntry.startRecord(this, config);
        mWvRecording.setRecordingPause(false);
    }

    private void stopRecord() {
        // The volume loop stops at once. The button and pause control are only reset when
        // onRecordSuccess or onRecordFailed arrives.
        mHandler.removeMessages(MSG_VOLUME);
        AudioRecordEntry.stopRecord(this);
        mWvRecording.setRecordingPause(true);
    }

    @Override
    public void onBackPressed() {

        // The instanceof test runs first, so each typed fragment field is only dereferenced when
        // that fragment is the one last opened.
        if (mFragment instanceof AudioEffectFragment && mAudioEffectFragment.isVisible()) {
            clearFragment();
        } else if (mFragment instanceof AudioNSFragment && mAudioNSFragment.isVisible()) {
            clearFragment();
        } else if (mFragment instanceof VolumeFragment && mVolumeFragment.isVisible()) {
            clearFragment();
        } else {
            String title = getString(R.string.veliteuisdk_dialog_tips);
            // The prompt warns about stopping when a recording is running and about discarding
            // changes otherwise.
            int msgId = AudioRecordEntry.isRecording() ? R.string.velite_stop_record : R.string.veliteuisdk_cancel_all_changed;
            SysAlertDialog.createAlertDialog(AudioRecordActivity.this, title,
                    getString(msgId),
                    getString(R.string.veliteuisdk_cancel), (dialog, which) -> {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }, getString(R.string.veliteuisdk_sure),
                    (dialog, which) -> {
                        dialog.dismiss();
                        if (AudioRecordEntry.isRecording()) stopRecord();
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }, false, null).show();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the database and the recorder are initialised before any view or listener can use
        // them.
        AudioDBManager.init(getApplicationContext());
        AudioRecordEntry.init(this);
        setContentView(R.layout.velite_audio_recorder_layout);

        $(R.id.btnLeft).setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_audiorecord);
        btnAudioPause = $(R.id.btnAudioPause);
        mWvRecording = $(R.id.recording_track);
        mWvRecording.setTimelineInBottom(true);
        mButton = $(R.id.btnAudioRecorder);
        mButton.setOnClickListener(view -> {
            if (AudioRecordEntry.isRecording()) {
                stopRecord();
            } else {
                // Runtime permissions exist only from M. Below it they are granted at install, so
                // recording starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> permissionList = new ArrayList<>();
                    // Write access is only requested below Q, because from Q the output goes
                    // through MediaStore.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if ((checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED)) {
                        permissionList.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (!permissionList.isEmpty()) {
                        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                        // Recording then starts from onRequestPermissionsResult once the requested
                        // permissions are granted.
                        requestPermissions(permissions, CODE_FOR_READ_EXTERNAL_STORAGE_PERMISSIONS);
                    } else {
                        startRecord();
                    }
                } else {
                    startRecord();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        btnAudioPause.setOnClickListener(view -> {
            if (AudioRecordEntry.isRecording()) {
                // Pausing stops the MSG_VOLUME loop and resuming restarts it, so the waveform does
                // not advance while paused.
                if (AudioRecordEntry.isPausing()) {
                    AudioRecordEntry.continueRecord(AudioRecordActivity.this);
                    btnAudioPause.setImageResource(R.drawable.velite_ar_pause);
                    mHandler.sendEmptyMessage(MSG_VOLUME);
                } else {
                    AudioRecordEntry.pauseRecord(AudioRecordActivity.this);
                    btnAudioPause.setImageResource(R.drawable.velite_ar_continue);
                    mHandler.removeMessages(MSG_VOLUME);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvDuration = $(R.id.tvDuration);

        mCustomMenuView = $(R.id.cvAudioSource);

        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.velite_audio_mic));
        // Entries 1 and 2 exist only on Q and later with enableAppRecord set; otherwise the menu
        // holds just the mic entry at index 0.
        if (CoreUtils.hasQ() && enableAppRecord) {
            strings.add(getString(R.string.velite_audio_all));
            strings.add(getString(R.string.velite_audio_mic_all));
        }
        mCustomMenuView.setUserPoint(false);
        mCustomMenuView.addMenu(strings, 0);

        mCustomMenuView.setListener(index -> {
            swtichAudioSource(index);
        });

        // Registered here and cleared in onDestroy.
        AudioRecordEntry.setMessageListener(mListener);

        $(R.id.btnNs).setOnClickListener(view -> {
            if (mAudioNSFragment == null) {
                mAudioNSFragment = AudioNSFragment.newInstance();
            }
            changeFragment(mAudioNSFragment);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        $(R.id.btnEffect).setOnClickListener(view -> {
            if (mAudioEffectFragment == null) {
                mAudioEffectFragment = AudioEffectFragment.newInstance();
            }
            // The stored effect index is passed in each time so the panel shows the current
            // selection.
            mAudioEffectFragment.setFilterType(nEffectIndex);
            changeFragment(mAudioEffectFragment);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // If the recorder is still running after the activity is recreated, the output path, mode
        // and ContentValues are restored from saved state. This lets onSuccess and onRecordFailed
        // act on the same output, and the recording UI is shown again.
        if (AudioRecordEntry.isRecording()) {
            if (savedInstanceState != null) {
                mPathOUri = savedInstanceState.getString("recordPath");
                enableUri = savedInstanceState.getBoolean("enableUri");
                mContentValues = savedInstanceState.getParcelable("contentValues");
            }
            recordingUI();
        }

        Button btnRight = $(R.id.btnRight);
        btnRight.setText("");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.velite_config, 0);
        btnRight.setBackgroundResource(0);
        btnRight.setOnClickListener(view -> {
            if (mVolumeFragment == null) {
                mVolumeFragment = VolumeFragment.newInstance();
            }
            changeFragment(mVolumeFragment);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
//判断录音和文件
        $(R.id.cbRecord).setOnClickListener(view -> {
            // Only the Files tab shows the list container; the other tabs hide it.
            $(R.id.audioListParant).setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        $(R.id.cbFiles).setOnClickListener(view -> {
            $(R.id.audioListParant).setVisibility(View.VISIBLE);
            if (mAudioListFragment == null) {
                mAudioListFragment = AudioListFragment.newInstance();
            }
            // The list goes through the two-argument changeFragment directly, so it is not tracked
            // in mFragment and back does not close it.
            changeFragment(R.id.audioListParant, mAudioListFragment);
            // updateUI is posted 200 ms later on mHandler instead of running right after the
            // fragment change.
            mHandler.postDelayed(() -> mAudioListFragment.updateUI(), 200);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        $(R.id.cbTool).setOnClickListener(view -> {
            $(R.id.audioListParant).setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        $(R.id.cbMime).setOnClickListener(view -> {
            $(R.id.audioListParant).setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void swtichAudioSource(int index) {
        if (index == 1) {
            nAudioSource = 2;

        } else if (index == 2) {
            nAudioSource = 3;

        } else {
            nAudioSource = 1;

        }
        // When not recording, the value is only kept for the next startRecord; while recording it
        // is also switched live.
        if (AudioRecordEntry.isRecording()) {
            AudioRecordEntry.switchAudioSource(AudioRecordActivity.this, nAudioSource);
        }
    }

    @Override
    public int getAppFactor() {
        return nAppFactor;
    }

    @Override
    public int getMICFactor() {
        return nMICFactor;
    }

    @Override
    public int getNsLevel() {
        return nsLevel;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, but only when a recording is still running.
        outState.putString("recordPath", mPathOUri);
        outState.putBoolean("enableUri", enableUri);
        outState.putParcelable("contentValues", mContentValues);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The volume loop is stopped and the listener detached before the recorder manager is
        // released.
        mHandler.removeMessages(MSG_VOLUME);
        mWvRecording.recycle();
        AudioRecordEntry.setMessageListener(null);
        RecSdkManager.release(this);
        mVolumeFragment = null;
        mAudioListFragment = null;
        mAudioEffectFragment = null;

        mAudioNSFragment = null;
    }

    private void changeFragment(Fragment fragment) {
        // Keeping the panel here lets onBackPressed and clearFragment know which tool panel is
        // open.
        this.mFragment = fragment;
        changeFragment(R.id.fragmentParent, mFragment);
    }

    private void clearFragment() {
        if (mFragment != null) {
            // commitAllowingStateLoss lets the removal go through even after state has been saved.
            getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
            mFragment = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CODE_FOR_READ_EXTERNAL_STORAGE_PERMISSIONS) {
            for (int i = 0; i < permissions.length; i++) {
                // A single denied permission shows a toast and closes the screen; recording starts
                // only when all were granted.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    onToast(R.string.permission_audio_error);
                    finish();
                    return;
                }
            }
            startRecord();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setAppFactor(int value) {
        nAppFactor = value;
        // A new factor is pushed to the recorder right away if it is running; otherwise it is only
        // used at the next start.
        if (AudioRecordEntry.isRecording()) {
            AudioRecordEntry.setAppFactor(AudioRecordActivity.this, nAppFactor);
        }
    }

    @Override
    public void setFilterType(MusicFilterType type, int index) {
        // The index only feeds the effect panel's display, and the type is read at the next
        // startRecord.
        nEffectIndex = index;
        mFilterType = type;
    }

    @Override
    public void setMICFactor(int value) {
        nMICFactor = value;
        // Same live update as setAppFactor, for the mic factor.
        if (AudioRecordEntry.isRecording()) {
            AudioRecordEntry.setMicFactor(AudioRecordActivity.this, nMICFactor);
        }
    }

    @Override
    public void setNsLevel(int level) {
        // Not applied to a running recording; startRecord reads it.
        nsLevel = level;
    }
}
