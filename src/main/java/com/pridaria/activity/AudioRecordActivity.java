/*
 * Records audio into a new file while showing a live waveform and elapsed time, and streams the
 * microphone samples to a speech-to-text engine that updates an on-screen transcript. The record
 * button starts capture after any needed runtime permissions, and stops it. A RecSdkManager
 * listener receives begin, failure, success, status and sample callbacks, and a main-looper
 * Handler turns them into view updates and a self-rescheduling 50 ms waveform tick. When a
 * recording succeeds, the file is added to the media store and the local database, and the
 * transcript and waveform values are saved beside it on a background thread. Effect, noise
 * suppression, volume and speech-engine fragments write their settings back through the
 * IRecordCallback getters and setters, which startRecord reads.
 */
package com.pridaria.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syrador.asr.Speech2TextEngine;
import com.syrador.model.EngineType;
import com.syrador.model.SpeechText;
import com.pridaria.R;
import com.pridaria.activity.base.BaseActivity;
import com.pridaria.api.ExportConfiguration;
import com.pridaria.audio.AudioDBManager;
import com.pridaria.audio.AudioRecordEntry;
import com.pridaria.audio.IRecordCallback;
import com.pridaria.audio.bean.RecordAudioInfo;
import com.pridaria.audio.core.AudioRecordConfig;
import com.pridaria.audio.core.RecSdkManager;
import com.pridaria.fragment.ASREngineFragment;
import com.pridaria.fragment.ASRLanguageFragment;
import com.pridaria.fragment.AudioEffectFragment;
import com.pridaria.fragment.AudioListFragment;
import com.pridaria.fragment.AudioNSFragment;
import com.pridaria.fragment.VolumeFragment;
import com.pridaria.utils.DateTimeUtils;
import com.pridaria.utils.ExportUtils;
import com.pridaria.utils.PathUtils;
import com.pridaria.utils.SysAlertDialog;
import com.pridaria.view.CustomMenuView;
import com.pridaria.view.WaveformView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MusicFilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioRecordActivity extends BaseActivity implements

        IRecordCallback {
    /**
     * The fragment most recently shown through changeFragment(Fragment); clearFragment and
     * onBackPressed use it to know what to remove.
     */
    private Fragment currentFragment;
    private ExportConfiguration exportConfig;
    private AudioListFragment audioListFragment;
    private AudioEffectFragment effectFragment;
    private AudioNSFragment nsFragment;
    private VolumeFragment volumeFragment;
    private ASREngineFragment asrEngineFragment;
    private ASRLanguageFragment asrLanguageFragment;

    private TextView durationText;
    private WaveformView waveformView;
    private ImageView recordButton;
    private String recordPath;
    /**
     * Mixing factors for the microphone and app streams, passed into AudioRecordConfig on each
     * start and pushed live while recording.
     */
    private int micFactor = 80;
    private int appFactor = 80;
    /**
     * Last loudness values from getVolume, written by the sample callbacks and read by the
     * waveform tick, which draws the larger of the two.
     */
    private int micVolume, appVolume;
    /**
     * Elapsed recording status last reported by onGetRecordStatus; the waveform tick compares it
     * with the waveform's pushed duration.
     */
    private int recordStatus;
    // 1: mic, 2: all, 3: mic + all
    private int audioSource = 1;
    /**
     * Effect index kept so the effect fragment can show the current choice; filterType holds the
     * effect actually passed to the recorder.
     */
    private int filterIndex;
    private TextView voiceText;
    private TextView voiceTextHolder;
    private ScrollView voiceScroller;
    private TextView asrEngineTypeText;
    /**
     * Noise suppression level, which starts at -1 and is copied into the config on each
     * startRecord.
     */
    private int nsLevel = -1;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private CustomMenuView audioSourceMenu;
    /**
     * Read only in onCreate, so it must be set before the activity is created for the "all" and
     * "mic + all" sources to be offered.
     */
    public static boolean allSourcesEnabled = false;
    private final int permissionRequestCode = 1;

    /**
     * Records the fragment before showing it so that a later back press can remove exactly this
     * fragment.
     */
    private void changeFragment(Fragment fragment) {
        currentFragment = fragment;
        changeFragment(R.id.fragmentParent, fragment);
    }

    /**
     * Does nothing when no fragment is tracked; commitAllowingStateLoss lets the removal go
     * through even after state has been saved.
     */
    private void clearFragment() {
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment)
                    .commitAllowingStateLoss();
            currentFragment = null;
        }
    }

    @Override
    public int getNsLevel() {
        return nsLevel;
    }

    @Override
    public void setNsLevel(int value) {
        nsLevel = value;
    }

    /**
     * The value is always stored for the next start, but it is forwarded to the recorder only
     * while a recording is running.
     */
    @Override
    public void setMICFactor(int value) {
        micFactor = value;
        if (AudioRecordEntry.isRecording()) {
            AudioRecordEntry.setMicFactor(this, micFactor);
        }
    }

    @Override
    public void setAppFactor(int value) {
        appFactor = value;
        if (AudioRecordEntry.isRecording()) {
            AudioRecordEntry.setAppFactor(this, appFactor);
        }
    }

    /**
     * Only stored here; a new filter reaches the recorder at the next startRecord, not during a
     * running recording.
     */
    @Override
    public void setFilterType(MusicFilterType type, int filterIndex) {
        this.filterIndex = filterIndex;
        this.filterType = type;
    }

    @Override
    public int getMICFactor() {
        return micFactor;
    }

    @Override
    public int getAppFactor() {
        return appFactor;
    }

    @Override
    public void onBackPressed() {

        // Each settings fragment is closed first when it is both tracked and visible; the two
        // speech-engine fragments also refresh the engine label, since they may have changed the
        // engine or language.
        if (currentFragment instanceof AudioEffectFragment
                && effectFragment.isVisible()) {
            clearFragment();
        } else if (currentFragment instanceof AudioNSFragment
                && nsFragment.isVisible()) {
            clearFragment();
        } else if (currentFragment instanceof VolumeFragment
                && volumeFragment.isVisible()) {
            clearFragment();
        } else if (currentFragment instanceof ASREngineFragment
                && asrEngineFragment.isVisible()) {
            clearFragment();
            updateEngineLabel();
        } else if (currentFragment instanceof ASRLanguageFragment
                && asrLanguageFragment.isVisible()) {
            clearFragment();
            updateEngineLabel();
        } else {
            // In any other case a confirmation dialog asks to stop the recording or to discard
            // changes; cancel does nothing, and confirm stops any running recording before
            // finishing the activity.
            SysAlertDialog.buildAlertDialog(this,
                    getString(R.string.veliteuisdk_dialog_tips), AudioRecordEntry
                            .isRecording() ? getString(
                            R.string.velite_stop_record) : getString(
                            R.string.veliteuisdk_cancel_all_changed),
                    getString(R.string.veliteuisdk_cancel), (dialogInterface, i) -> {

                    }, getString(R.string.veliteuisdk_sure),

                    (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        if (AudioRecordEntry.isRecording()) {
                            stopRecord();
                        }
                        finish();
                    }, false, null).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These static managers are set up before the layout and listeners, so every later handler
        // can use them.
        CoreUtils.init(getApplicationContext());
        AudioDBManager.init(getApplicationContext());
        AudioRecordEntry.init(this);
        setContentView(R.layout.velite_audio_recorder_layout);
        $(R.id.btnLeft).setOnClickListener(v -> {

            onBackPressed();

        });
        TextView title = (TextView) $(R.id.tvTitle);
        title.setText(R.string.velite_audiorecord);
        waveformView = (WaveformView) $(R.id.recording_track);
        waveformView.setTimelineInBottom(true);
        recordButton = (ImageView) $(R.id.btnAudioRecorder);
        recordButton.setOnClickListener(v -> {
            if (AudioRecordEntry.isRecording()) {
                stopRecord();
            } else {

                // Below Android 6.0 permissions are granted at install time, so recording starts
                // at once; from 6.0 on, storage write is requested only below Android 10, and
                // microphone access is always checked.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startRecord();
                } else {// 6.0 及以上
                    List<String> permissionList = new ArrayList<>();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (checkSelfPermission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            permissionList
                                    .add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                    if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.RECORD_AUDIO);

                    }
                    if (!permissionList.isEmpty()) {
                        // Request code 1 is the value onRequestPermissionsResult checks before it
                        // starts recording.
                        requestPermissions(permissionList
                                        .toArray(new String[permissionList.size()]),
                                1);
                    } else {
                        startRecord();
                    }
                }

            }
        });
        durationText = (TextView) $(R.id.tvDuration);
        audioSourceMenu = (CustomMenuView) $(R.id.cvAudioSource);
        ArrayList<String> audioSourceList = new ArrayList<>();
        audioSourceList.add(getString(R.string.velite_audio_mic));
        // Without Android 10 support and allSourcesEnabled, only the microphone item exists at
        // index 0, which swtichAudioSource maps to source 1.
        if (CoreUtils.hasQ() && allSourcesEnabled) {
            audioSourceList.add(getString(R.string.velite_audio_all));
            audioSourceList.add(getString(R.string.velite_audio_mic_all));
        }
        audioSourceMenu.setUserPoint(false);
        audioSourceMenu.setItems(audioSourceList, 0);
        audioSourceMenu.setListener(this::onAudioSourceSelected);
        // The recorder reports through recSdkListener from here on; onDestroy sets the listener
        // back to null.
        AudioRecordEntry.setMessageListener(recSdkListener);
        $(R.id.btnNs).setOnClickListener(this::showNsFragment);

        $(R.id.btnEffect).setOnClickListener(v -> {
            if (effectFragment == null) {
                effectFragment = AudioEffectFragment.newInstance();
            }
            effectFragment.setFilterType(filterIndex);
            changeFragment(effectFragment);
        });

        // The recording state lives in AudioRecordEntry and can outlast this activity, so when the
        // activity is recreated mid-recording the saved path and a fresh export configuration are
        // restored and recordingUI restarts the waveform tick.
        if (AudioRecordEntry.isRecording()) {
            if (savedInstanceState != null) {
                recordPath = savedInstanceState.getString("recordPath");
                exportConfig = new ExportConfiguration.Builder().build();
            }
            recordingUI();
        }
        Button settings = (Button) $(R.id.btnRight);
        settings.setText("");
        settings.setVisibility(View.VISIBLE);
        settings.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.velite_config, 0);
        settings.setOnClickListener(this::showSettingsMenu);

        $(R.id.cbRecord).setOnClickListener(v -> {
            $(R.id.audioListParant).setVisibility(View.GONE);
            $(R.id.btnRight).setVisibility(View.VISIBLE);
        });
        $(R.id.cbFiles).setOnClickListener(this::showAudioListFragment);
        $(R.id.cbTool).setOnClickListener(v -> $(R.id.audioListParant).setVisibility(View.GONE));
        $(R.id.cbMime).setOnClickListener(v -> $(R.id.audioListParant).setVisibility(View.GONE));


        voiceText = (TextView) $(R.id.voice_text);
        voiceTextHolder = (TextView) $(R.id.voice_text_holder);
        voiceScroller = (ScrollView) $(R.id.voice_scroller);
        asrEngineTypeText = (TextView) $(R.id.asr_engine_Type);
        // The engine is configured for Alibaba at start-up; a JSONException while building the
        // config is only printed, and the label is still updated.
        try {
            configureAsrEngine(EngineType.Alibaba);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateEngineLabel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("recordPath", recordPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the waveform view is recycled, so no queued tick
        // touches the recycled view.
        messageHandler.removeMessages(waveformMessage);

        waveformView.recycle();
        AudioRecordEntry.setMessageListener(null);
        RecSdkManager.release(this);
        volumeFragment = null;
        audioListFragment = null;
        effectFragment = null;
        nsFragment = null;
        Speech2TextEngine.INSTANCE.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Any single denied permission shows a toast and closes the activity; recording starts
            // only when every requested permission is granted.
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    onToast(R.string.permission_audio_error);
                    finish();
                    return;
                }
            }
            startRecord();// 同意权限
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    /**
     * Returns loudness as ten times log10 of the mean squared sample; for example, 4 samples of
     * 100 give v = 40000, a mean of 10000, log10 = 4, and 40. Silence or len 0 leaves v at 0 and
     * returns 0, which avoids log10(0) and a division by zero.
     */
    private int getVolume(short[] audioData, int len) {
        long v = 0;
        // 先取出audioData中的值，并做平方和
        for (int i = 0; i < len; i++) {
            // Each square is at most 32768 squared, which fits in an int, and the sum is kept in a
            // long.
            v += audioData[i] * audioData[i];

        }
        // 平方和除以数据总长度，得到音量大小。
        int db = 0;
        if (v > 0) {
            db = (int) (Math.log10((double) v / len) * 10);
        }
        return db;
    }

    private final RecSdkManager.RecSdkMessageListener recSdkListener = new RecSdkManager.RecSdkMessageListener() {
        @Override
        public void onRecordBegin() {
            // Re-enables the button that startRecord disabled, and sets the speech timing base at
            // the moment capture begins.
            recordingUI();
            SpeechText.calibrationBase = System.currentTimeMillis();
        }

        @Override
        public void onRecordFailed(int code, String message) {
            // On failure the button becomes usable again, recognition stops and the partly written
            // file at recordPath is deleted.
            recordButton.setEnabled(true);
            Speech2TextEngine.INSTANCE.stopRecognize();
            FileUtils.deleteAll(recordPath);
        }

        @Override
        public void onRecordSuccess() {
            recordButton.setImageResource(R.drawable.velite_ar_start);
            onSuccess();
        }

        @Override
        public void onGetRecordStatus(int time) {
            recordStatus = time;
            // The time is posted through the main-looper handler rather than set directly, so the
            // duration text is updated on the main thread.
            messageHandler.obtainMessage(durationMessage, time, time)
                    .sendToTarget();
        }

        @Override
        public void onMICData(short[] audioData, int length) {
            micVolume = getVolume(audioData, length);
            // Only microphone samples go to speech recognition; app audio affects only the
            // waveform loudness.
            Speech2TextEngine.INSTANCE.appendMicData(audioData, length);
        }

        @Override
        public void onAppData(short[] audioData, int length) {
            appVolume = getVolume(audioData, length);
        }
    };
    /**
     * Distinct message codes for the waveform tick, the duration update and the post-save waveform
     * clear.
     */
    private final int waveformMessage = 0x000000C9;
    private final int durationMessage = 0x000000CA;
    private final int finishMessage = 0x000000CB;
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case waveformMessage:
                    waveformView.addVolume(Math.max(micVolume,
                            appVolume));
                    int chartVolumeSize = waveformView
                            .getPushedDuration();
                    // catch up when the waveform lags behind the recording
                    if (recordStatus - chartVolumeSize > 50) {
                        waveformView.addVolume(Math.max(micVolume,
                                appVolume));
                    }
                    // The tick reschedules itself every 50 ms. It stops only when recordingUI,
                    // stopRecord or onDestroy removes waveformMessage.
                    messageHandler.sendEmptyMessageDelayed(waveformMessage, 50);
                    break;
                case durationMessage:
                    int recordDuration = msg.arg1;
                    durationText.setText(DateTimeUtils.formatDuration(recordDuration,
                            true, true));
                    break;
                case finishMessage:
                    waveformView.clear();
                    break;
                default:
                    break;
            }
        }
    };

    private void onSuccess() {
        // The duration is read back from the written file and turned from seconds into
        // milliseconds for both the media store entry and the database row.
        int duration = DateTimeUtils.secondsToMillis(BaseVirtual
                .createMusic(recordPath).getDuration());
        // Reads exportConfig, which is built in initPath or in onCreate when a running recording
        // is restored.
        ExportUtils.insertMediaAndScan(this, recordPath, 0, 0, 3,
                exportConfig.getArtist(), duration);
        String path = recordPath;
        AudioDBManager.insert(new RecordAudioInfo(recordPath, duration,
                new File(recordPath).getName(), System
                        .currentTimeMillis()));
        // Calls the status callback with 0 so that the duration text is reset through the handler.
        recSdkListener.onGetRecordStatus(0);

        String asrPath = com.pridaria.utils.FileUtils.getAsrFilePath(this, path);
        String wfmPath = com.pridaria.utils.FileUtils.getWfmFilePath(this, path);
        // The waveform values are taken on the main thread before the background writes, and the
        // waveform is cleared through finishMessage only after both files are written.
        List<Integer> values = waveformView.getValues();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.writeText2File(Speech2TextEngine.INSTANCE.getText(), asrPath);
                FileUtils.writeText2File(new Gson().toJson(values, new TypeToken<List<Integer>>() {
                        }.getType()),
                        wfmPath);
                messageHandler.sendEmptyMessage(finishMessage);
            }
        }).start();
    }


    /**
     * Cancels any queued tick before sending a new one, so calling this again, as both onCreate
     * and onRecordBegin may, never runs two tick chains at once.
     */
    private void recordingUI() {
        recordButton.setImageResource(R.drawable.velite_ar_stop);
        recordButton.setEnabled(true);
        durationText.setText(DateTimeUtils.formatDuration(0, true, true));

        messageHandler.removeMessages(waveformMessage);
        messageHandler.sendEmptyMessage(waveformMessage);
    }

    /**
     * Builds the credential JSON for all engines, initializes the shared engine with it, then
     * selects the given engine type with that type's default language.
     */
    private void configureAsrEngine(EngineType type) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("alibaba_appkey", ASRLanguageFragment.getDefaultLanguage(EngineType.Alibaba).getAppKey());
        config.put("alibaba_token", "YOUR_ALIBABA_TOKEN");
        config.put("tencent_appid", 0);
        config.put("tencent_secretid", "YOUR_TENCENT_SECRET_ID");
        config.put("tencent_secretkey", "YOUR_TENCENT_SECRET_KEY");
        config.put("microsoft_subscriptionkey", "YOUR_MICROSOFT_SUBSCRIPTION_KEY");
        config.put("alibaba_speechregion", "eastasia");
        Speech2TextEngine engine = Speech2TextEngine.INSTANCE;
        engine.init(config);
        engine.setCurrentEngine(this, type, ASRLanguageFragment.getDefaultLanguage(type));

    }

    /**
     * The button stays disabled until onRecordBegin or onRecordFailed enables it again, which
     * blocks a second start while the recorder is starting up. The recording is 16000 Hz mono with
     * 16-bit samples and a 256000 bitrate.
     */
    private void startRecord() {
        initPath();
        recordButton.setEnabled(false);
        AudioRecordConfig config = new AudioRecordConfig();
        config.setInSamplerate(16000);
        config.setBitrate(256000);
        config.setNumChannels(1);
        config.setBitPerSample(16);

        config.setNsLevel(nsLevel);
        config.setPath(recordPath);
        config.setAudioSource(audioSource);
        config.setFilterType(filterType);
        config.setMicFactor(micFactor);
        config.setAppFactor(appFactor);

        AudioRecordEntry.startRecord(this, config);
        waveformView.setRecordingPause(false);
        Speech2TextEngine engine = Speech2TextEngine.INSTANCE;
        // The previous transcript is cleared and the placeholder is shown until the first
        // recognized text arrives.
        engine.clearText();
        voiceTextHolder.setVisibility(View.VISIBLE);
        engine.startRecognize(new Speech2TextEngine.OnSpeechTextChangeListener() {
            @Override
            public void onTextChanged(final String text) {
                // Recognition results may arrive on another thread, so the views are updated on
                // the UI thread; the text is rendered as HTML and the scroller is moved to the
                // bottom.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        voiceTextHolder.setVisibility(View.GONE);
                        voiceText.setText(Html.fromHtml(text));
                        voiceScroller.fullScroll(View.FOCUS_DOWN);
                    }
                });

            }
        });
    }

    /**
     * The export configuration is built once and then reused, while each recording gets a new path
     * inside the app's audio directory.
     */
    private void initPath() {
        if (exportConfig == null) {
            exportConfig = new ExportConfiguration.Builder().build();
        }
        recordPath = PathUtils
                .createAudioPath(com.pridaria.utils.FileUtils.getAudioDir(this));

    }

    private void stopRecord() {
        // The tick is removed first so the waveform gets no more points; the recorder then
        // finishes through onRecordSuccess or onRecordFailed.
        messageHandler.removeMessages(waveformMessage);
        AudioRecordEntry.stopRecord(this);
        waveformView.setRecordingPause(true);
        Speech2TextEngine.INSTANCE.stopRecognize();
    }

    /**
     * Maps a menu index to a source code: 0 gives 1, 1 gives 2, and 2 or any other index gives 1.
     * The new source is applied at once if recording, otherwise at the next start.
     */
    private void swtichAudioSource(int selectSource) {
        if (selectSource == 1) {
            audioSource = 2;

        } else if (selectSource == 2) {
            audioSource = 3;

        } else {
            audioSource = 1;

        }
        if (AudioRecordEntry.isRecording()) {
            AudioRecordEntry.switchAudioSource(this, audioSource);
        }
    }

    private void onAudioSourceSelected(int index) {

        swtichAudioSource(index);

    }

    private void showNsFragment(View v) {
        if (nsFragment == null) {
            nsFragment = AudioNSFragment.newInstance();
        }
        changeFragment(nsFragment);
    }

    private void refreshAudioList() {
        audioListFragment.updateUI();
    }

    /**
     * The audio list is shown in its own container with the two-argument changeFragment, so it is
     * not tracked in currentFragment and a back press does not close it.
     */
    private void showAudioListFragment(View v) {
        $(R.id.btnRight).setVisibility(View.GONE);
        $(R.id.audioListParant).setVisibility(View.VISIBLE);
        if (audioListFragment == null) {
            audioListFragment = AudioListFragment.newInstance();
        }

        changeFragment(R.id.audioListParant, audioListFragment);
        // The list refresh runs on the main looper 200 ms after the fragment is requested, never
        // before; it depends on audioListFragment, which this method creates.
        messageHandler.postDelayed(this::refreshAudioList, 200);
    }

    private void showSettingsMenu(View v) {
        PopupMenu pop = new PopupMenu(this, v, Gravity.END);
        MenuInflater inflater = pop.getMenuInflater();
        inflater.inflate(R.menu.menu_settings, pop.getMenu());
        pop.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.menu_volume) {
                if (volumeFragment == null) {
                    volumeFragment = VolumeFragment.newInstance();
                }
                changeFragment(volumeFragment);
            } else if (id == R.id.menu_asr_engine) {
                if (asrEngineFragment == null) {
                    asrEngineFragment = ASREngineFragment.newInstance();
                }
                changeFragment(asrEngineFragment);
            } else if (id == R.id.menu_asr_lang) {
                Speech2TextEngine engine = Speech2TextEngine.INSTANCE;
                // The language can be changed only while the engine is not running, and a toast is
                // shown otherwise. The language fragment receives the current engine type so it
                // can list the languages for that engine.
                if (engine.isRunning()) {
                    Toast.makeText(this, "请在录音开始前配置语音识别语言", Toast.LENGTH_SHORT).show();
                } else {
                    if (asrLanguageFragment == null) {
                        asrLanguageFragment = ASRLanguageFragment.newInstance();
                    }
                    asrLanguageFragment.updateEngineType(engine.getCurrentType());
                    changeFragment(asrLanguageFragment);
                }
            }


            return true;
        });
        pop.show();
    }

    /**
     * Shows the label as engine name, a dash and language name; a type not in the switch leaves
     * the name empty, so only the dash and the language appear.
     */
    private void updateEngineLabel() {
        Speech2TextEngine engine = Speech2TextEngine.INSTANCE;
        EngineType type = engine.getCurrentType();
        String language = engine.getCurrentLanguage().getName();
        String typeText = "";
        switch (type) {

            case Alibaba:
                typeText = getString(R.string.text_asr_alibaba);
                break;
            case Tencent:
                typeText = getString(R.string.text_asr_tencent);
                break;
            case Microsoft:
                typeText = getString(R.string.text_asr_microsoft);
                break;
        }
        asrEngineTypeText.setText(typeText + "-" + language);
    }
}
