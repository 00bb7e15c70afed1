/*
 * Declares, as an abstract data binding class, the recorder prompt screen's views as public final
 * references and a bindable RecorderPromptViewModel. A concrete subclass finds the views, passes
 * them to the constructor and implements setViewModel. Code that holds this type reaches the edit
 * field, the scroll view, the title bar binding and the other views through these fields, without
 * calling findViewById.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

public abstract class ActivityRecorderPromptBinding extends ViewDataBinding {
    @NonNull
    public final TouchView touchView;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final ScrollView scrollView;

    /**
     * A nested binding for the included title bar, not a plain view, so its own views are reached
     * through it.
     */
    @NonNull
    public final LayoutEditTitleBarBinding titleLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final VoiceLineWaveView volumeView;

    @NonNull
    public final LinearLayout layoutEdit;

    @NonNull
    public final TextView tvClear;

    @Bindable
    protected RecorderPromptViewModel viewModel;

    /**
     * _localFieldCount is passed to the base class to size its observer slots. The views are
     * assigned in parameter order, so a subclass that swaps two views of the same type binds them
     * to the wrong fields without any error.
     */
    protected ActivityRecorderPromptBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TouchView touchView, TextView tipText, LinearLayout contentLayout,
        LinearLayout bottomLayout, TextView hintText, EditText editText, ImageView iconImage,
        LinearLayout innerLayout, LottieAnimationView lottieView, ScrollView scrollView,
        LayoutEditTitleBarBinding titleLayout, TextView titleText, TextView subtitleText,
        VoiceLineWaveView volumeView, LinearLayout layoutEdit, TextView tvClear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.touchView = touchView;
        this.tipText = tipText;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.editText = editText;
        this.iconImage = iconImage;
        this.innerLayout = innerLayout;
        this.lottieView = lottieView;
        this.scrollView = scrollView;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.volumeView = volumeView;
        this.layoutEdit = layoutEdit;
        this.tvClear = tvClear;
    }

    /**
     * Implementations store the value and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable RecorderPromptViewModel viewModel);

}
