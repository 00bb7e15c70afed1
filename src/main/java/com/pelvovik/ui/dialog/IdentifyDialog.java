/*
 * Builds a non-cancelable dialog where the user picks an identification mode from radio buttons
 * and sets a clear switch, then sends the choice to an OnClickListener. The Builder inflates the
 * layout and binds its views in its constructor, so the setters can run any time after
 * construction and act on the same views the dialog shows. create() wraps that root view in a
 * dialog sized from the screen width. The listener is read only at click time, so it may be set
 * before or after create().
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ui.SwitchButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 识别弹框
 */
public class IdentifyDialog extends Dialog {

    public IdentifyDialog(@NonNull Context context, int style) {
        super(context, style);
    }


    /**
     * Callback for the two buttons; type is 0 to 3 as mapped in onSureClick, and clear is the
     * switch state.
     */
    public interface OnClickListener {
        void onSure(int type, boolean clear);

        void onCancel();
    }

    public static class Builder {


        private final Context context;
        private final View rootView;
        private OnClickListener listener;

        private RadioButton videoOnlyButton;
        private RadioButton audioOnlyButton;
        private RadioButton recordingOnlyButton;
        private RadioButton allButton;


        private SwitchButton clearSwitch;


        /**
         * The layout is inflated with a null parent, so the root has no layout params until
         * setContentView attaches it to the dialog.
         */
        @SuppressLint("InflateParams")
        public Builder(Context context) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_identify, null);

            initViews();
        }

        private void initViews() {
            rootView.findViewById(R.id.btnSure).setOnClickListener(this::onSureClick);
            rootView.findViewById(R.id.btnClose).setOnClickListener(this::onCancelClick);

            videoOnlyButton = rootView.findViewById(R.id.rb_only_video);
            audioOnlyButton = rootView.findViewById(R.id.rb_only_audio);
            recordingOnlyButton = rootView.findViewById(R.id.rb_only_recording);
            allButton = rootView.findViewById(R.id.rb_all);

            clearSwitch = rootView.findViewById(R.id.sw_clear);
        }

        @SensorsDataInstrumented
        private void onSureClick(View view) {
            if (listener != null) {
                // Mode stays 0 unless the video, audio or recording button is checked, so the all
                // option and a state with nothing checked both report 0; video gives 1, audio 2,
                // recording 3.
                int mode = 0;
                if (videoOnlyButton.isChecked()) {
                    mode = 1;
                } else if (audioOnlyButton.isChecked()) {
                    mode = 2;
                } else if (recordingOnlyButton.isChecked()) {
                    mode = 3;
                }
                listener.onSure(mode, clearSwitch.isChecked());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onCancelClick(View view) {
            if (null != listener)
                listener.onCancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }

        public IdentifyDialog create() {
            IdentifyDialog dialog = new IdentifyDialog(context, R.style.dialog_style);

            dialog.setContentView(rootView);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);


                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    // Width is a fraction of the screen width in pixels, truncated by the int
                    // cast: a 2048 px tablet at 0.3 gives 614, and a 1080 px phone at 0.6 gives
                    // 648. Height wraps the content.
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.3), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Neither outside touches nor the back key close it, and the builder never dismisses
            // it, so the listener's callbacks must do so.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }

        /**
         * Disables the audio-only choice when there is no audio; setHasRecorder below does the
         * same for the recording choice.
         */
        public Builder setHasAudio(boolean hasAudio) {
            audioOnlyButton.setEnabled(hasAudio);
            return this;
        }

        public Builder setHasRecorder(boolean hasRecorder) {
            recordingOnlyButton.setEnabled(hasRecorder);
            return this;

        }


        public Builder setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
