/*
 * Declares, as an abstract data binding class, the recorder screen's views as public final
 * references and a bindable RecorderViewModel. A concrete subclass looks up the views, passes them
 * to the constructor and implements setViewModel, which decides how a new view model reaches the
 * views.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

public abstract class ActivityRecorderBinding extends ViewDataBinding {
    @NonNull
    public final TouchView audioRecorderBtn;

    @NonNull
    public final ConstraintLayout bottomAnimationLayout;

    @NonNull
    public final TextView tipTextFirst;

    @NonNull
    public final TextView tipTextSecond;

    @NonNull
    public final RelativeLayout lowVoiceTipLayout;

    @NonNull
    public final LottieAnimationView lottieRecord;

    @NonNull
    public final TextView lowVoiceTipTxt;

    @NonNull
    public final TextView startRecordTip;

    /**
     * A nested binding for the included title bar, not a plain view.
     */
    @NonNull
    public final LayoutEditTitleBarBinding titleLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final VoiceLineWaveView volumeView;

    @Bindable
    protected RecorderViewModel viewModel;

    /**
     * _localFieldCount is passed to the base class to size its observer slots. The view arguments
     * are stored in the order given, so a subclass must pass them in exactly this order.
     */
    protected ActivityRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TouchView audioRecorderBtn, ConstraintLayout bottomAnimationLayout, TextView tipTextFirst,
        TextView tipTextSecond, RelativeLayout lowVoiceTipLayout, LottieAnimationView lottieRecord,
        TextView lowVoiceTipTxt, TextView startRecordTip, LayoutEditTitleBarBinding titleLayout,
        TextView timeText, VoiceLineWaveView volumeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioRecorderBtn = audioRecorderBtn;
        this.bottomAnimationLayout = bottomAnimationLayout;
        this.tipTextFirst = tipTextFirst;
        this.tipTextSecond = tipTextSecond;
        this.lowVoiceTipLayout = lowVoiceTipLayout;
        this.lottieRecord = lottieRecord;
        this.lowVoiceTipTxt = lowVoiceTipTxt;
        this.startRecordTip = startRecordTip;
        this.titleLayout = titleLayout;
        this.timeText = timeText;
        this.volumeView = volumeView;
    }

    /**
     * Implementations store the value and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable RecorderViewModel viewModel);

}
