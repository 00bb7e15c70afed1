/*
 * Shows a bottom sheet of fixed playback-speed buttons and reports the picked rate to the listener
 * passed to the constructor. Each speed button passes its constant to onSpeedSelected and then
 * dismisses. Cancel dismisses without calling the listener.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.os.Bundle;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogAudioSpeedSetBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioSpeedSetDialog extends BaseDialog {

    public interface AudioSpeedSetListener {
        void onSpeedSelected(float speed);
    }

    /**
     * It is required at construction and never reassigned, so the click handlers call it without a
     * null check.
     */
    @NotNull
    private final AudioSpeedSetListener mAudioSpeedSetListener;

    public AudioSpeedSetDialog(@NotNull Context context, @NotNull AudioSpeedSetListener audioSpeedSetListener) {
        super(context, R.style.dialogsp);

        mAudioSpeedSetListener = audioSpeedSetListener;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window width and the entry animation are set before the content is attached. Bottom
        // placement follows setContentView.
        setFullWidthScreen();
        setDefaultDialogAnim();

        DialogAudioSpeedSetBinding binding = DialogAudioSpeedSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setBottomDialog();

        binding.cancelSpeedButton.setOnClickListener(v -> dismiss());

        // Rates are multipliers of normal speed: 1f is normal, 0.5f is half and 2f is double. The
        // listener runs before dismiss, so it gets the choice while the dialog is still showing.
        binding.speed05Button.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSelected(0.5f);
            dismiss();
        });

        binding.speed075Button.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSelected(0.75f);
            dismiss();
        });

        binding.speed1Button.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSelected(1f);
            dismiss();
        });

        binding.speed125Button.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSelected(1.25f);
            dismiss();
        });

        binding.speed15Button.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSelected(1.5f);
            dismiss();
        });

        binding.speed2Button.setOnClickListener(v -> {
            mAudioSpeedSetListener.onSpeedSelected(2f);
            dismiss();
        });
    }
}
