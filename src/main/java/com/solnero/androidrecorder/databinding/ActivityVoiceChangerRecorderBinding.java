/*
 * Declares the typed view references and the bindable VERecorderViewModel variable for the voice
 * changer recorder screen, as an abstract ViewDataBinding. The constructor only stores the views
 * it is handed and the observed-field count. Attaching the view model and applying its values is
 * left to whatever implements setViewModel.
 */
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

public abstract class ActivityVoiceChangerRecorderBinding extends ViewDataBinding {

    @Bindable
    protected VERecorderViewModel mViewModel;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Button btnJoinVip;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final ImageView ivGuide;
    @NonNull
    public final ImageView effectImage;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final ConstraintLayout layoutNoVipTip;
    @NonNull
    public final LottieAnimationView waveAnimation;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ImageView settingsImage;
    /**
     * Binding object for the included title bar layout, not a plain view.
     */
    @NonNull
    public final LayoutEditTitleBarBinding titleLayout;
    @NonNull
    public final TextView tvNotStartTips;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView tvSoundEffectSet;
    @NonNull
    public final VoiceLineWaveView volumeView;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable fields an
     * implementation can register. The view arguments are stored as given, in the order listed.
     */
    protected ActivityVoiceChangerRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backImage, TextView titleText, Button btnJoinVip, TextView statusText,
        LinearLayout controlLayout, ImageView ivGuide, ImageView effectImage,
        TextView timerText, ConstraintLayout layoutNoVipTip, LottieAnimationView waveAnimation,
        TextView hintText, TextView durationText, ImageView settingsImage,
        LayoutEditTitleBarBinding titleLayout, TextView tvNotStartTips, TextView shareText,
        TextView tvSoundEffectSet, VoiceLineWaveView volumeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.titleText = titleText;
        this.btnJoinVip = btnJoinVip;
        this.statusText = statusText;
        this.controlLayout = controlLayout;
        this.ivGuide = ivGuide;
        this.effectImage = effectImage;
        this.timerText = timerText;
        this.layoutNoVipTip = layoutNoVipTip;
        this.waveAnimation = waveAnimation;
        this.hintText = hintText;
        this.durationText = durationText;
        this.settingsImage = settingsImage;
        this.titleLayout = titleLayout;
        this.tvNotStartTips = tvNotStartTips;
        this.shareText = shareText;
        this.tvSoundEffectSet = tvSoundEffectSet;
        this.volumeView = volumeView;
    }

    public abstract void setViewModel(@Nullable VERecorderViewModel viewModel);
}
