/*
 * Drives the screen-recording control panel: mute, orientation and quality settings, the start,
 * pause and stop buttons, the floating-window switch and the storage readout. Button handlers call
 * SdkEntry and RecSdkManager, and the UI is then updated from recorder broadcasts that
 * recordReceiver gets through LocalBroadcastManager. The receiver is registered in onViewCreated
 * and unregistered in onDestroyView. Overlay, audio, camera and storage permissions are requested
 * with numeric request codes, and onActivityResult or onRequestPermissionsResult resumes the
 * interrupted step for each code. floatWindowEnabled is worked out in init, and showMainLayout
 * applies it to the switch and the window.
 */
package com.sr.uisdk.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.callback.IPermissionCallBack;
import com.sr.core.DateTimeUtils;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.SRVipActivity;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.utils.FloatPermissionHelper;
import com.sr.uisdk.utils.FloatWindowUtils;
import com.sr.uisdk.utils.PathUtils;
import com.sr.uisdk.utils.PermissionUtils;
import com.sr.uisdk.utils.RecordHelper;
import com.sr.uisdk.utils.SRConfig;
import com.sr.uisdk.utils.Utils;
import com.sr.uisdk.utils.pop.PopListener;
import com.sr.uisdk.utils.pop.PopOrientationHandler;
import com.sr.uisdk.utils.pop.PopQualityHandler;
import com.sr.uisdk.utils.rom.MiuiUtils;
import com.sr.uisdk.utils.rom.RomUtils;
import com.sr.uisdk.utils.rom.VivoUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;

public class RecordFragment extends BaseFragment {
    private TextView sdSizeText;
    private Switch muteSwitch;
    private Switch floatWindowSwitch;
    private TextView durationText;
    private TextView orientationText;
    private TextView qualityText;
    private TextView stopText;
    private TextView pauseText;

    /**
     * Shared by the orientation and quality rows; while a recording is running it only shows a
     * toast, so capture parameters cannot change mid-recording.
     */
    private final View.OnClickListener optionClickListener = v -> {
        if (SdkEntry.isRecording()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            int vId = v.getId();
            if (vId == R.id.orientationLayout) {
                showOrientationPopup();
            } else if (vId == R.id.qualityLayout) {
                showQualityPopup();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    private boolean floatWindowEnabled = false;

    /**
     * Flips the stored mute flag and, if a recording is live, pushes the new value to the recorder
     * at once; otherwise the flag is only read when the next recording starts.
     */
    private final View.OnClickListener muteClickListener = v -> {
        SRConfig.setMuted(!SRConfig.isMuted());
        if (SdkEntry.isRecording()){
            RecSdkManager.setMuted(getContext(), SRConfig.isMuted());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Overlay-permission request codes; onActivityResult tells them apart to decide what to do
     * after the settings screen returns: 600 re-enables the window, 601 also restarts recording,
     * 603 re-shows the main layout.
     */
    private final int reqOverlayCode = 600;
    private final int reqOverlayRetryCode = 601;
    private final int reqFloatWindowCode = 603;
    private final int reqVipCode = 604;

    /**
     * Microphone permission code; the camera and storage request uses the literal 602 instead.
     */
    private final int reqAudioCode = 101;

    private IPermissionCallBack permissionCallBack;
    /**
     * Elapsed recording progress from the latest status broadcast; it is reset to 0 when recording
     * ends or fails.
     */
    private int recordProgress = 0;

    // Receives the recording state broadcasts sent by the recorder service
    private BroadcastReceiver recordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Views are reached through rootView, so broadcasts that arrive before the layout is
            // inflated are ignored.
            if (rootView == null) {
                return;
            }
            if ("action_record_begin".endsWith(action)) {
                showRecordingState();
            } else if ("action_record_end".endsWith(action)) {
                ArrayList<String> paths = intent.getStringArrayListExtra("intent_extra_end");
                LogUtil.i("RecordFragment", "onReceive: " + paths);
                resetRecordState();
            } else if ("action_record_pause".endsWith(action)) {
                updatePauseButton();
            } else if ("action_record_failed".endsWith(action)) {
                // A missing extra reads as 0; every failure resets the panel, but code -5 shows no
                // toast.
                int errCode = intent.getIntExtra("intent_extra_failed_code", 0);
                resetRecordState();
                if (errCode != -5){
                    onToast(String.format("Record failed! code :%d！", errCode));
                }
            } else if ("action_record_status".endsWith(action)) {
                int p = intent.getIntExtra("intent_extra_progress", 0);
                recordProgress = p;
                refreshDurationText();
            }
        }
    };

    /**
     * Needs rootView to be inflated already, since every lookup goes through it; onCreateView
     * calls it right after inflating.
     */
    private void init() {
        sdSizeText = (TextView) $(R.id.tvSdSize);
        muteSwitch = (Switch) $(R.id.ivMute);
        muteSwitch.setChecked(SRConfig.isMuted());
        muteSwitch.setOnClickListener(muteClickListener);
        durationText = (TextView) $(R.id.tvRecordDuration);
        orientationText = (TextView) $(R.id.tvOrientation);
        qualityText = (TextView) $(R.id.tvQuality);
        $(R.id.btnLeft).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.startRecord).setOnClickListener(v -> {
            startRecording();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        floatWindowSwitch = (Switch) $(R.id.swFloatWind);
        $(R.id.orientationLayout).setOnClickListener(optionClickListener);
        $(R.id.qualityLayout).setOnClickListener(optionClickListener);
        refreshOrientationText();
        stopText = (TextView) $(R.id.ivStop);
        stopText.setOnClickListener(v -> {
            SdkEntry.stopRecording(getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        pauseText = (TextView) $(R.id.ivPause);
        pauseText.setOnClickListener(v -> {
            if (RecSdkManager.isRecording()) {
                if (RecSdkManager.isPaused()) {
                    SdkEntry.resumeRecording(getContext());
                } else {
                    SdkEntry.pauseRecording(getContext());
                }
                updatePauseButton();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // When the fragment is rebuilt during a recording, progress is read back from RecordHelper
        // so the timer and the pause/stop layout show the live state instead of the idle one.
        if (RecSdkManager.isRecording()) {
            recordProgress = RecordHelper.getInstance().getProgress();
            refreshDurationText();
            showRecordingState();
        }

        // Stays false below M or without overlay permission; otherwise it mirrors whether the
        // floating window is already showing.
        floatWindowEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (FloatPermissionHelper.getInstance().checkPermission(getContext())) {
                floatWindowEnabled = FloatWindowUtils.getInstance().isShown();
            }
        }
        showMainLayout();
        $(R.id.btnWmPermission).setOnClickListener(v -> {
            requestFloatPermission(reqFloatWindowCode);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivVip).setOnClickListener(v -> {
            startVipActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        refreshOrientationText();
        refreshQualityText();
    }

    /**
     * Attaches an empty arguments Bundle; nothing in this fragment reads arguments.
     */
    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the main layout, asks for camera and storage on newer systems, then makes the switch
     * and the floating window match floatWindowEnabled, showing the window only if it is not
     * already shown.
     */
    private void showMainLayout() {
        $(R.id.frameLayout).setVisibility(View.GONE);
        $(R.id.mainLayout).setVisibility(View.VISIBLE);
        if (CoreUtils.hasM()) {
            requestCameraAndStorage();
        }

        floatWindowSwitch.setChecked(floatWindowEnabled);
        if (floatWindowEnabled && !FloatWindowUtils.getInstance().isShown()) {
            FloatWindowUtils.getInstance().show(getContext());

        }
    }

    /**
     * From Q on, the write-storage permission is swapped for read-storage; the result is handled
     * under code 602 in onRequestPermissionsResult, where any denial finishes the activity.
     */
    private void requestCameraAndStorage() {
        String permission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        PermissionUtils.requestPermissions(getActivity(), 602, r -> onStoragePermissionResult(r), permission, Manifest.permission.CAMERA);
    }

    /**
     * The callback has an empty body; denials are handled in onRequestPermissionsResult.
     */
    private static void onStoragePermissionResult(int r) {

    }

    /**
     * The guards run in order: a recording already underway shows a toast, missing overlay
     * permission opens the dialog with the retry code so onActivityResult can call this again, and
     * audio permission is requested unless the audio source is -1, in which case recording starts
     * at once.
     */
    private void startRecording() {
        if (RecordHelper.getInstance().isRecording()) {
            onToast(R.string.sr_record_prepareing);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !FloatPermissionHelper.getInstance().checkPermission(getContext())) {
            showFloatPermissionDialog(reqOverlayRetryCode);
            return;
        }
        if (SRConfig.getAudioSource() != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(getActivity(), reqAudioCode, this::onAudioPermissionResult, Manifest.permission.RECORD_AUDIO);
        } else {
            SdkEntry.startRecording(getContext());
        }
    }

    /**
     * Starts recording only when the helper reports 0; any other result leaves the panel idle.
     */
    private void onAudioPermissionResult(int r) {
        if (r == 0) {
            SdkEntry.startRecording(getContext());
        }
    }

    private void startVipActivity() {
        startActivityForResult(new Intent(getContext(), SRVipActivity.class), reqVipCode);
    }

    /**
     * If overlay permission was revoked while away, a still-showing floating window is released.
     * The switch is synced before its listener is attached, so this setChecked does not run
     * toggleFloatWindow.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FloatPermissionHelper.getInstance().checkPermission(getContext())) {
                if (FloatWindowUtils.getInstance().isShown()) {
                    FloatWindowUtils.getInstance().release();
                }
            }
        }

        floatWindowSwitch.setChecked(FloatWindowUtils.getInstance().isShown());
        floatWindowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            toggleFloatWindow(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        refreshSdSize();
    }

    /**
     * Without storage permission on M and above, both values stay 0. Otherwise the MB counts are
     * divided by 1024, so 20480 MB free becomes 20.0 in the formatted string.
     */
    private void refreshSdSize() {
        float free = 0;
        float total = 0;
        if (getActivity() != null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                free = (float)Utils.getAvailableSpaceMB(PathUtils.getBaseDir()) / 1024.0f;
                total = (float)Utils.getTotalSpaceMB(PathUtils.getBaseDir()) / 1024.0f;
            }
        }

        sdSizeText.setText(getString(R.string.sr_sd_size, free, total));
    }

    /**
     * The code passed here comes back in onActivityResult and chooses the follow-up step.
     */
    private void requestFloatPermission(int code) {
        FloatPermissionHelper.getInstance().requestPermission(RecordFragment.this.getContext(), code);
    }

    @SuppressLint("NewApi")
    private void enableFloatWindow() {
        if (!FloatPermissionHelper.getInstance().checkPermission(getContext())) {
            showFloatPermissionDialog(reqOverlayCode);
            floatWindowSwitch.setChecked(false);
            return;
        }
        floatWindowSwitch.setChecked(true);
        FloatWindowUtils.getInstance().show(getContext());
    }

    /**
     * The row icon is switched to the close drawable while the popup is open; onOrientationChanged
     * sets it back to the open drawable once a choice is made.
     */
    private void showOrientationPopup() {
        orientationText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        PopOrientationHandler popOrientationHandler = new PopOrientationHandler(getActivity(), () -> {
            RecordFragment.this.onOrientationChanged();
        });
        popOrientationHandler.showPopup(orientationText);
    }

    private void onOrientationChanged() {
        refreshOrientationText();
        orientationText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
    }

    /**
     * SRConfig values 0, 1 and 2 map to auto, landscape and portrait; any other value leaves the
     * current text as it is.
     */
    private void refreshOrientationText() {
        int orientation = SRConfig.getOrientation();
        if (orientation == 0) {
            orientationText.setText(R.string.sr_orientation_auto);
        } else if (orientation == 1) {
            orientationText.setText(R.string.sr_orientation_landscape);
        } else if (orientation == 2) {
            orientationText.setText(R.string.sr_orientation_portrait);
        }
    }

    /**
     * Called from the switch listener set in onResume; unchecking releases the floating window
     * without a permission check.
     */
    private void toggleFloatWindow(boolean isChecked) {
        if (isChecked) {
            enableFloatWindow();
        } else {
            FloatWindowUtils.getInstance().release();
        }
    }

    /**
     * Same open/close icon handling as the orientation popup, with the refresh done inside the
     * PopListener.
     */
    private void showQualityPopup() {
        qualityText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        PopQualityHandler popQualityHandler = new PopQualityHandler(getActivity(), new PopListener() {
            @Override
            public void onChanged() {
                RecordFragment.this.refreshQualityText();
                qualityText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
            }
        });
        popQualityHandler.showPopup(qualityText);
    }

    /**
     * Quality 0, 1 and 2 pick one of three size labels; other values leave the text unchanged.
     */
    private void refreshQualityText() {
        int quality = SRConfig.getQuality();
        if (quality == 0) {
            qualityText.setText(R.string.select_sr_size_h);
        } else if (quality == 1) {
            qualityText.setText(R.string.select_sr_size_x);
        } else if (quality == 2) {
            qualityText.setText(R.string.select_sr_size_xx);
        }
    }

    /**
     * Both the label and the top icon come from RecSdkManager's paused flag, so the button shows
     * the action that will happen next: resume when paused, pause otherwise.
     */
    private void updatePauseButton() {
        pauseText.setText(RecSdkManager.isPaused() ? R.string.sr_record_resume : R.string.sr_record_pause);
        pauseText.setCompoundDrawablesWithIntrinsicBounds(0, RecSdkManager.isPaused() ? R.drawable.sr_main_resume : R.drawable.sr_main_pause, 0, 0);
    }

    /**
     * Used on both end and failure broadcasts: the timer goes back to zero and the start layout
     * replaces the recording controls.
     */
    private void resetRecordState() {
        recordProgress = 0;
        refreshDurationText();
        $(R.id.recStartLayout).setVisibility(View.VISIBLE);
        $(R.id.recStartIngLayout).setVisibility(View.GONE);
    }

    private void showRecordingState() {
        $(R.id.recStartLayout).setVisibility(View.GONE);
        $(R.id.recStartIngLayout).setVisibility(View.VISIBLE);
        updatePauseButton();
    }

    /**
     * recordProgress is passed straight to DateTimeUtils.formatTime; the two flags set its output
     * format.
     */
    private void refreshDurationText() {
        durationText.setText(DateTimeUtils.formatTime(recordProgress, false, true));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must come after this assignment, because its view lookups go through rootView.
        rootView = inflater.inflate(R.layout.sr_fragment_record_layout, container, false);
        init();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so a destroyed view no longer gets
        // recorder broadcasts.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recordReceiver);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 603 comes from the permission button: when granted, showMainLayout runs again and
        // now shows the floating window.
        if (requestCode == reqFloatWindowCode) {
            if (!FloatPermissionHelper.getInstance().checkPermission(getContext())) {
                onToast(R.string.permission_failed);
                floatWindowEnabled = false;

            } else {
                floatWindowEnabled = true;
                showMainLayout();
            }
        } else if (requestCode == reqOverlayCode) {
            if (!FloatPermissionHelper.getInstance().checkPermission(getContext())) {
                onToast(R.string.permission_failed);
                floatWindowSwitch.setChecked(false);

            } else {
                floatWindowSwitch.setChecked(true);
                FloatWindowUtils.getInstance().show(getContext());
            }
        } else if (requestCode == reqOverlayRetryCode) {
            if (!FloatPermissionHelper.getInstance().checkPermission(getContext())) {
                onToast(R.string.permission_failed);
            } else {
                floatWindowSwitch.setChecked(true);
                FloatWindowUtils.getInstance().show(getContext());
                startRecording();
            }
        } else if (requestCode == reqAudioCode) {
            startRecording();
        }
    }

    /**
     * Fixed confirm and cancel labels for the overlay-permission dialogs.
     */
    private void showFloatDialog(@StringRes int message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showConfirmDialog(message, R.string.dialog_pos, positiveListener, R.string.dialog_neg, negativeListener);
    }

    /**
     * On vivo or MIUI systems lacking background-start permission, a different message is shown.
     * Confirming sends requestCode to the overlay request, so the matching branch in
     * onActivityResult runs afterwards; cancelling only shows a toast.
     */
    private void showFloatPermissionDialog(final int requestCode) {
        int tipId = R.string.float_button_dialog;
        if ((RomUtils.isVivo() && !VivoUtils.hasBackgroundStartPermission(getContext())) || (RomUtils.isMiui() && !MiuiUtils.hasBackgroundStartPermission(getContext()))) {
            tipId = R.string.float_bg_button_dialog;
        }
        showFloatDialog(tipId, (dialog, which) -> {
            requestFloatPermission(requestCode);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }, (dialog, which) -> {
            onToast(getString(R.string.sr_no_float_permission));
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so the user must pick
     * one of the two buttons; each button dismisses the dialog before running its listener.
     */
    private void showConfirmDialog(@StringRes int message, @StringRes int posId, DialogInterface.OnClickListener positiveListener, @StringRes int negId, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        builder.setMessage(message);
        builder.setPositiveButton(posId,(dialog,which) -> {
            dialog.dismiss();
            positiveListener.onClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        });
        builder.setNegativeButton(negId,(dialog,which) -> {
            dialog.dismiss();
            negativeListener.onClick(dialog, which);
            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
        } );
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * For codes 101 and 602, the first denied permission shows a message for that permission,
     * finishes the host activity and stops the loop. If all are granted, permissionCallBack is
     * notified, but only if one has been set.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == reqAudioCode) {
            for (int i = 0; i < grantResults.length; i++){
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)){
                        onToast(getString(R.string.permission_audio_error));
                    }
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                    return;
                }
            }
            if (permissionCallBack!=null){
                permissionCallBack.onGranted();
            }
        }else if (requestCode == 602){
            for (int i = 0; i < grantResults.length; i++){
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    if (permissions[i].equals(Manifest.permission.CAMERA)){
                        onToast(getString(R.string.permission_camera_error));
                    }else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        onToast(getString(R.string.permission_write_exteranal_error));
                    }else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)){
                        onToast(getString(R.string.permission_audio_error));
                    }
                    if (getActivity() != null){
                        getActivity().finish();
                    }
                    return;
                }
            }
            if (permissionCallBack!=null){
                permissionCallBack.onGranted();
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregistering first means a view that is created again does not register the same
        // receiver twice and get duplicate broadcasts.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recordReceiver);
        // The five actions match the branches in recordReceiver; an action added there must also
        // be added here or it is never delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_record_begin");
        filter.addAction("action_record_end");
        filter.addAction("action_record_status");
        filter.addAction("action_record_failed");
        filter.addAction("action_record_pause");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(recordReceiver, filter);
    }
}
