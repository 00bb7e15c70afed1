package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

/**
 * Abstract binding for the voice changer recorder layout. All view fields are fixed at
 * construction, and the concrete subclass supplies setViewModel.
 */
public abstract class ActivityVoiceChangerRecorderBinding extends ViewDataBinding {

    @Bindable
    protected VERecorderViewModel mViewModel;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final ImageView micImage;
    @NonNull
    public final ImageView effectImage;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LottieAnimationView waveAnimation;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ImageView settingsImage;
    /**
     * Included layout, exposed as its own binding rather than as a single view.
     */
    @NonNull
    public final LayoutEditTitleBarBinding editTitleBar;
    @NonNull
    public final TextView saveText;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final VoiceLineWaveView waveView;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve for this binding.
     * The view arguments are stored as given, so callers must pass them in this parameter order.
     */
    protected ActivityVoiceChangerRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backImage, TextView titleText, Button actionButton, TextView statusText,
        LinearLayout controlLayout, ImageView micImage, ImageView effectImage,
        TextView timerText, ConstraintLayout contentLayout, LottieAnimationView waveAnimation,
        TextView hintText, TextView durationText, ImageView settingsImage,
        LayoutEditTitleBarBinding editTitleBar, TextView saveText, TextView shareText,
        TextView deleteText, VoiceLineWaveView waveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.controlLayout = controlLayout;
        this.micImage = micImage;
        this.effectImage = effectImage;
        this.timerText = timerText;
        this.contentLayout = contentLayout;
        this.waveAnimation = waveAnimation;
        this.hintText = hintText;
        this.durationText = durationText;
        this.settingsImage = settingsImage;
        this.editTitleBar = editTitleBar;
        this.saveText = saveText;
        this.shareText = shareText;
        this.deleteText = deleteText;
        this.waveView = waveView;
    }

    /**
     * Null is accepted, per the annotation.
     */
    public abstract void setViewModel(@Nullable VERecorderViewModel viewModel);
}
