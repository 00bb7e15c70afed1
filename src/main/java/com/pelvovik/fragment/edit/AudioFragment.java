/*
 * Records a voice-over onto the video being edited, starting at the player's current position and
 * ending when the user stops. A tap on the record button toggles recording, and a long press
 * records until the finger lifts; both paths go through handleTouchEvent and the gesture detector
 * to startRecording and stopRecording. startRecording checks the microphone permission and the
 * head and tail limits, mutes the music stream and starts an AudioRecorder on a temp file.
 * stopRecording measures the file and either adds the AudioInfo to the edit data or deletes the
 * file. A separate switch shows or hides an editable tip overlay whose text is kept across hides.
 */
package com.pelvovik.fragment.edit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.helper.AudioTipHelper;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.ui.AudioTipView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.AuthInterface;
import com.pelvovik.utils.AuthUtil;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.helper.AudioTipInputHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualVideo;
import com.alvaza.utils.AudioRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录音
 */
public class AudioFragment extends BaseFragment {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not compare it,
     * so any result arriving here is treated as the microphone request.
     */
    private final int requestCode = 1;
    private VideoHandlerListener editListener;
    private TextView titleView;
    private ImageView recordButton;
    private Switch tipSwitch;
    private GestureDetector gestureDetector;
    private boolean recording = false;
    /**
     * True when the current take was toggled by a long press, so lifting the finger ends it in
     * handleTouchEvent; a tap resets it.
     */
    private boolean longPressed = false;
    private AudioManager audioManager;
    private AudioRecorder audioRecorder = null;
    private File recordFile = null;
    /**
     * Last mute state sent to AudioManager, so setMusicStreamMute only calls the system when the
     * requested state differs.
     */
    private boolean musicMuted;
    /**
     * Tip text read from the overlay when it is hidden, so the next showTipView can put the same
     * text back.
     */
    private String tipText;
    /**
     * The take in progress: created in startRecording and handed to the edit data handler in
     * stopRecording; onBackPressed also reports its id.
     */
    private AudioInfo audioInfo = null;
    private OnAudioListener audioListener;
    /**
     * Guards stopRecording: false only while a take is running, so a second stop call returns at
     * once.
     */
    private boolean idle = true;
    private AudioTipHelper tipHelper;
    /**
     * Read from the SDK UI config in onCreateView; it picks the layout, the view used as title,
     * the button background and whether the tip text can be edited.
     */
    private boolean padMode = false;
    private AudioTipInputHelper tipInputHelper;

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    public static AudioFragment newInstance() {
        return new AudioFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, otherwise this cast throws
        // ClassCastException.
        editListener = (VideoHandlerListener) context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    @Override
    public int onBackPressed() {
        if (recording)
            stopRecording();
        editListener.setSeekEnabled(false);
        if (audioInfo != null && !padMode) {
            editListener.onTimeChanged(audioInfo.getId());
        }
        return -1;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        padMode = SdkEntry.getSdkService().getUIConfig().isPad();

        if (padMode) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_audio, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_audio, container, false);
        }

        // The tip overlay is placed in the activity's video container rather than in this
        // fragment's view, so the activity layout must contain R.id.rl_video.
        tipHelper = new AudioTipHelper((ViewGroup) getActivity().findViewById(R.id.rl_video));

        tipSwitch = $(R.id.swAudioTip);
        tipSwitch.setOnCheckedChangeListener(tipSwitchListener);

        $(R.id.btnSure).setOnClickListener(
                (View v) -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector keep the gesture, so onSingleTapConfirmed
                // and onLongPress are delivered.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }

                // Clearing the flag after a tap stops the following finger-up in handleTouchEvent
                // from ending the take the tap just started.
                longPressed = false;

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }

                // With the flag set, the ACTION_UP that ends this hold stops the take, so holding
                // the button records for as long as it is held.
                longPressed = true;
            }
        });

        if (padMode) {
            titleView = $(R.id.tv_prompt);
            TextView tvMenu = $(R.id.tvTitle);
            tvMenu.setText(R.string.edit_menu_record);
        } else {
            titleView = $(R.id.tvTitle);
        }
        titleView.setText(R.string.edit_audio_start);

        recordButton = $(R.id.btn_audio);

        recordButton.setOnTouchListener((v, event) -> onRecordButtonTouch(v, event));

        return rootView;
    }

    private CompoundButton.OnCheckedChangeListener tipSwitchListener = (buttonView, isChecked) -> {
        if (isChecked) {
            showTipView();
        } else {
            saveAndHideTip();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (tipSwitch != null) {
            if (hidden) {
                tipSwitch.setOnCheckedChangeListener(null);
                tipSwitch.setChecked(false);
                saveAndHideTip();
            } else {
                tipSwitch.setOnCheckedChangeListener(tipSwitchListener);
            }
        }
        super.onHiddenChanged(hidden);
    }

    private boolean onRecordButtonTouch(View v, MotionEvent event) {
        return handleTouchEvent(event);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // an interrupted request delivers empty results
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // When the system will no longer show a rationale, the first denial only records flags
            // in shared preferences; later denials open this app's system settings page.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0])) {
                SharedPreferences sp = requireActivity().getSharedPreferences("sdkauth", Context.MODE_PRIVATE);
                if (!sp.getBoolean("first_radio_auth", true)) {
                    Uri packageURI = Uri.parse("package:" + requireActivity().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                } else {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("first_radio_auth", false);
                    edit.apply();
                    requireActivity().getSharedPreferences("kotlin_pdf_changer", Context.MODE_PRIVATE)
                            .edit().putBoolean("first_permission_auth", false).apply();
                }
            }
        }
    }

    private void showTipView() {
        tipHelper.show(padMode, tipCallback);
        // The text is applied in a posted runnable, which runs after tipHelper.show and the
        // current UI message have finished.
        tipSwitch.post(this::showTipText);
    }

    private void startRecording() {
        Activity context = getActivity();
        if (context == null)
            return;

        // On Android 6.0 and later a missing RECORD_AUDIO permission shows the auth dialog, whose
        // request() asks the system; recording then returns and restarts from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            List<String> permission = new ArrayList<>();
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.RECORD_AUDIO);
            }

            if (!permission.isEmpty()) {
                AuthUtil.showAuthDialog(requireActivity(), true, false, new AuthInterface() {
                    @Override
                    public void request() {
                        List<String> permissionList = new ArrayList<>();
                        permissionList.add(Manifest.permission.RECORD_AUDIO);
                        String[] params = permission.toArray(new String[0]);
                        AudioFragment.this.requestPermissions(params, requestCode);
                    }
                });
                return;
            }
        }

        int startTime = editListener.getCurrentPosition();

        int headDuration = editListener.getEditDataHandler().getHeadDuration();
        if (startTime < headDuration) {
            onToast(getString(R.string.add_head_failed));
            return;
        }

        int tailDuration = editListener.getEditDataHandler().getEndingDuration();
        if (startTime > editListener.getDuration() - tailDuration) {
            onToast(getString(R.string.add_end_failed));
            return;
        }

        // Example: duration 10000, head 1000, tail 1000 gives videoDuration 8000 and maxGap
        // min(400, 500) = 400, so a start after 1000 + 7600 = 8600 is refused.
        int videoDuration = editListener.getDuration() - headDuration - tailDuration;
        int maxGap = Math.min(videoDuration / 20, 500);
        if (startTime > headDuration + (videoDuration - maxGap)) {
            onToast(getString(R.string.add_failed));
            return;
        }

        // The listener hears of the start before the recorder exists; if recorder setup throws, no
        // onRecordFinish follows.
        audioListener.onRecordStart();

        // The music stream stays muted for the take; both the failure path below and stopRecording
        // unmute it.
        setMusicStreamMute(true);

        try {
            initMediaRecorder();

            if (audioRecorder != null) {
                audioRecorder.start();
            }
        } catch (Exception e) {
            onToast(R.string.error_record_audio_retry);
            recording = false;

            setMusicStreamMute(false);
            return;
        }

        recording = true;

        audioInfo = new AudioInfo(Utils.getRandomId(), PathUtils.getFilePath(recordFile));
        // The start time is read again after the recorder has started, so it can differ from the
        // startTime used in the checks above.
        audioInfo.setStartRecordTime(editListener.getCurrentPosition());

        editListener.refreshView();

        idle = false;

        updateRecordButton();
    }

    private void stopRecording() {
        // Returns early when no recorder exists or no take is running, so repeated calls from
        // pause, onBackPressed or the touch handlers are no-ops.
        if (audioRecorder == null)
            return;

        if (idle) {
            return;
        }

        idle = true;
        AppConfiguration.updateRecordState();

        if (audioRecorder != null) {
            try {
                audioRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recording = false;

            if (recordFile != null) {
                // A missing file counts as duration 0; any result up to 0.1 marks the take as too
                // short, deletes the file and reports failure.
                float duration = 0;

                if (recordFile.exists()) {
                    duration = VirtualVideo.getMediaInfo(PathUtils.getFilePath(recordFile), null);
                }

                if (duration <= 0.1f) {
                    onToast(R.string.record_audio_too_short_retry);
                    recordFile.delete();
                    audioListener.onRecordFinish(false);
                } else {
                    audioListener.onRecordFinish(true);
                    audioInfo.setEndRecordTime(editListener.getCurrentPosition());
                    editListener.getEditDataHandler().addAudio(audioInfo);
                    editListener.onRefresh(false);
                }
            }

            // Dropping the recorder makes the next startRecording build a fresh recorder on a new
            // temp file.
            audioRecorder = null;
        }

        // The player is paused after every stop, including too-short takes.
        editListener.onVideoPause();

        setMusicStreamMute(false);

        updateRecordButton();
    }

    private void initMediaRecorder() {
        // Each take gets a new temp mp3 path from PathUtils, so earlier kept takes are not
        // overwritten.
        recordFile = new File(PathUtils.getTempFilePath("recording", "mp3"));
        audioRecorder = new AudioRecorder(recordFile);
    }

    private void saveAndHideTip() {
        tipText = tipHelper.getTipText();
        tipHelper.dismiss();
    }

    private void showTipText() {
        tipHelper.setTipText(tipText);
    }

    private AudioTipView.Callback tipCallback = new AudioTipView.Callback() {
        @Override
        public void onEdit() {
            if (!padMode) {
                // Editing opens only on phone layouts; posting to uiHandler runs the dialog after
                // this callback has returned.
                uiHandler.post(this::showInputDialog);
            }
        }

        private void showInputDialog() {
            // The overlay is saved and hidden before the input dialog opens; applyTipText stores
            // the entered text and shows the overlay again, which applies it.
            saveAndHideTip();

            tipInputHelper = new AudioTipInputHelper();
            tipInputHelper.show(getActivity());
            tipInputHelper.setCallback(this::applyTipText);
        }

        private void applyTipText(String text) {
            tipText = text;
            showTipView();
        }
    };

    /**
     * Synchronized together with the state check so the AudioManager is called once per real
     * change of mute state.
     */
    private synchronized void setMusicStreamMute(boolean mute) {
        if (musicMuted != mute) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            musicMuted = mute;
        }
    }

    private void updateRecordButton() {
        if (recordButton == null)
            return;

        // Button image and title both follow the recording flag, so this runs after every start
        // and stop.
        recordButton.setImageResource(recording ? R.drawable.voice_text_btn_recording_pause : R.drawable.voice_text_btn_recording);

        titleView.setText(recording ? R.string.edit_audio_end : R.string.edit_audio_start);
    }

    private boolean handleTouchEvent(MotionEvent event) {
        // Until setOnAudioListener has been called, touches are not consumed and nothing records.
        if (audioListener == null) {
            return false;
        }

        // On finger lift or cancel, a take held by long press is stopped before the event reaches
        // the detector.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (longPressed && recording)
                stopRecording();
        }

        return gestureDetector.onTouchEvent(event);
    }

    public void pause() {
        stopRecording();
    }

    public void setOnAudioListener(OnAudioListener listener) {
        // Resets the recording flag and the button background for the current layout; the fragment
        // ignores touches until this is called.
        audioListener = listener;
        recording = false;
        if (recordButton != null) {
            if (padMode) {
                recordButton.setBackgroundResource(R.drawable.pad_voice_text_btn_recording);
            } else {
                recordButton.setBackgroundResource(R.drawable.voice_text_btn_recording);
            }
        }
    }

    /**
     * onRecordStart fires before the recorder starts; onRecordFinish(false) follows a too-short
     * take and onRecordFinish(true) precedes adding the take.
     */
    public interface OnAudioListener {
        void onRecordStart();

        void onRecordFinish(boolean success);
    }
}
