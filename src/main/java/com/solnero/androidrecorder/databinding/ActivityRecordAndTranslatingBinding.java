package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.main.dialog.SelectSceneAndLanguageDialog;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.finger.FingerPointEditText;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

/**
 * Abstract data binding base for the record-and-translate screen. It holds every view with an id
 * together with the two bindable variables. A generated subclass implements the setters and the
 * binding logic.
 */
public abstract class ActivityRecordAndTranslatingBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TouchView touchView;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView iconImage1;

    @NonNull
    public final FingerPointEditText inputEditText;

    @NonNull
    public final ImageView iconImage2;

    @NonNull
    public final ImageView iconImage3;

    @NonNull
    public final ImageView iconImage4;

    @NonNull
    public final TextView label1;

    @NonNull
    public final LinearLayout linearGroup1;

    @NonNull
    public final RelativeLayout relativeGroup1;

    @NonNull
    public final ConstraintLayout constraintGroup2;

    @NonNull
    public final LinearLayout linearGroup2;

    @NonNull
    public final LinearLayout linearGroup3;

    @NonNull
    public final RelativeLayout relativeGroup2;

    @NonNull
    public final RelativeLayout relativeGroup3;

    @NonNull
    public final LottieAnimationView animationView1;

    @NonNull
    public final LottieAnimationView animationView2;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final ImageView iconImage5;

    @NonNull
    public final RelativeLayout relativeGroup4;

    @NonNull
    public final RelativeLayout relativeGroup5;

    @NonNull
    public final ScrollView scrollContainer;

    /**
     * Nested binding for the included title bar layout, so its views are reached through this
     * object.
     */
    @NonNull
    public final LayoutEditTitleBarBinding titleBar;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final LinearLayout linearGroup4;

    @NonNull
    public final VoiceLineWaveView voiceWaveView;

    /**
     * The current view model. It is assigned only through setViewModel and read by the subclass
     * when it evaluates binding expressions.
     */
    @Bindable
    protected RecordAndTranslatingViewModel viewModel;

    /**
     * The dialog passed into the layout as a variable. It is assigned through setSelectSceneDialog
     * and may be null until set.
     */
    @Bindable
    protected SelectSceneAndLanguageDialog selectSceneDialog;

    /**
     * The subclass finds all views before calling this constructor and passes them in layout
     * order. _localFieldCount is the number of observable fields the subclass will track, and the
     * base class sizes its listener storage from it.
     */
    protected ActivityRecordAndTranslatingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView titleText, ConstraintLayout topLayout,
            LinearLayout bottomLayout, Button actionButton, TouchView touchView, TextView hintText,
            ImageView iconImage1, FingerPointEditText inputEditText, ImageView iconImage2,
            ImageView iconImage3, ImageView iconImage4, TextView label1, LinearLayout linearGroup1,
            RelativeLayout relativeGroup1, ConstraintLayout constraintGroup2,
            LinearLayout linearGroup2, LinearLayout linearGroup3, RelativeLayout relativeGroup2,
            RelativeLayout relativeGroup3, LottieAnimationView animationView1,
            LottieAnimationView animationView2, TextView label2, TextView label3, TextView label4,
            ImageView iconImage5, RelativeLayout relativeGroup4, RelativeLayout relativeGroup5,
            ScrollView scrollContainer, LayoutEditTitleBarBinding titleBar, TextView label5,
            TextView label6, TextView label7, TextView label8, TextView label9,
            LinearLayout linearGroup4, VoiceLineWaveView voiceWaveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
        this.touchView = touchView;
        this.hintText = hintText;
        this.iconImage1 = iconImage1;
        this.inputEditText = inputEditText;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.iconImage4 = iconImage4;
        this.label1 = label1;
        this.linearGroup1 = linearGroup1;
        this.relativeGroup1 = relativeGroup1;
        this.constraintGroup2 = constraintGroup2;
        this.linearGroup2 = linearGroup2;
        this.linearGroup3 = linearGroup3;
        this.relativeGroup2 = relativeGroup2;
        this.relativeGroup3 = relativeGroup3;
        this.animationView1 = animationView1;
        this.animationView2 = animationView2;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.iconImage5 = iconImage5;
        this.relativeGroup4 = relativeGroup4;
        this.relativeGroup5 = relativeGroup5;
        this.scrollContainer = scrollContainer;
        this.titleBar = titleBar;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.linearGroup4 = linearGroup4;
        this.voiceWaveView = voiceWaveView;
    }

    /**
     * Implementations store the model, mark the bindings dirty and request a rebind. Null is
     * allowed and clears the values bound from the model.
     */
    public abstract void setViewModel(@Nullable RecordAndTranslatingViewModel viewModel);

    /**
     * Same contract as setViewModel, applied to the scene and language dialog variable.
     */
    public abstract void setSelectSceneDialog(
            @Nullable SelectSceneAndLanguageDialog selectSceneDialog);
}
