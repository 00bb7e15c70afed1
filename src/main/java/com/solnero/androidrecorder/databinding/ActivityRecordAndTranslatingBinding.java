/*
 * Declares typed references to the views of a record-and-translate layout, plus two bindable
 * variables: a RecordAndTranslatingViewModel and a SelectSceneAndLanguageDialog. The class is
 * abstract. A subclass passes the already resolved views to the protected constructor and
 * implements both setters, which are where mViewModel and mSelectSceneDialog get their values.
 * Each view field is final and assigned once in the constructor, so the references stay fixed for
 * the life of the binding.
 */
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
 * Extends ViewDataBinding, which supplies the rebinding machinery; this layer only stores the
 * views and declares the variables.
 */
public abstract class ActivityRecordAndTranslatingBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final Button btnJoinVip;

    /**
     * Typed as the app's own TouchView, so callers can reach its custom methods without a cast.
     */
    @NonNull
    public final TouchView touchView;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final ImageView cancelFullScreen;

    /**
     * Declared as FingerPointEditText rather than a plain EditText, so its own methods are
     * available directly.
     */
    @NonNull
    public final FingerPointEditText etRecognizeResult;

    @NonNull
    public final ImageView fullScreen;

    @NonNull
    public final ImageView ivAnimGuideSceneSelect;

    @NonNull
    public final ImageView ivSceneAndLanguage;

    @NonNull
    public final TextView joinVipHintTxt;

    @NonNull
    public final LinearLayout linearGroup1;

    @NonNull
    public final RelativeLayout layoutLowVoiceTip;

    @NonNull
    public final ConstraintLayout layoutNoVipTip;

    @NonNull
    public final LinearLayout layoutRecordStatus;

    @NonNull
    public final LinearLayout layoutSetSceneAndLanguage;

    @NonNull
    public final RelativeLayout relativeGroup2;

    @NonNull
    public final RelativeLayout relativeGroup3;

    /**
     * The two Lottie fields are typed as LottieAnimationView so callers can start and stop
     * animations without casting.
     */
    @NonNull
    public final LottieAnimationView lottieGuideRecord;

    @NonNull
    public final LottieAnimationView lottieRecord;

    @NonNull
    public final TextView lowVoiceTipTxt;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final ImageView noVipTipImg;

    @NonNull
    public final RelativeLayout recognizeLayout;

    @NonNull
    public final RelativeLayout relativeGroup5;

    @NonNull
    public final ScrollView scrollViewRecord;

    /**
     * Child binding for the included title bar, so that bar's views are reached through
     * titleLayout's own fields.
     */
    @NonNull
    public final LayoutEditTitleBarBinding titleLayout;

    @NonNull
    public final TextView tvNotStartTips;

    @NonNull
    public final TextView tvRecordStatusA;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView tvRecordTime;

    @NonNull
    public final TextView tvSceneAndLanguage;

    @NonNull
    public final LinearLayout tvTipsStartRecord;

    /**
     * Typed as VoiceLineWaveView so callers can use that class's own API directly.
     */
    @NonNull
    public final VoiceLineWaveView volumeView;

    @Bindable
    protected RecordAndTranslatingViewModel mViewModel;

    /**
     * A binding variable like the view model, so layout expressions can call into the dialog; it
     * starts as null.
     */
    @Bindable
    protected SelectSceneAndLanguageDialog mSelectSceneDialog;

    protected ActivityRecordAndTranslatingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView titleText, ConstraintLayout topLayout,
            LinearLayout bottomLayout, Button btnJoinVip, TouchView touchView, TextView btnSave,
            ImageView cancelFullScreen, FingerPointEditText etRecognizeResult, ImageView fullScreen,
            ImageView ivAnimGuideSceneSelect, ImageView ivSceneAndLanguage, TextView joinVipHintTxt, LinearLayout linearGroup1,
            RelativeLayout layoutLowVoiceTip, ConstraintLayout layoutNoVipTip,
            LinearLayout layoutRecordStatus, LinearLayout layoutSetSceneAndLanguage, RelativeLayout relativeGroup2,
            RelativeLayout relativeGroup3, LottieAnimationView lottieGuideRecord,
            LottieAnimationView lottieRecord, TextView lowVoiceTipTxt, TextView label3, TextView label4,
            ImageView noVipTipImg, RelativeLayout recognizeLayout, RelativeLayout relativeGroup5,
            ScrollView scrollViewRecord, LayoutEditTitleBarBinding titleLayout, TextView tvNotStartTips,
            TextView tvRecordStatusA, TextView label7, TextView tvRecordTime, TextView tvSceneAndLanguage,
            LinearLayout tvTipsStartRecord, VoiceLineWaveView volumeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.btnJoinVip = btnJoinVip;
        this.touchView = touchView;
        this.btnSave = btnSave;
        this.cancelFullScreen = cancelFullScreen;
        this.etRecognizeResult = etRecognizeResult;
        this.fullScreen = fullScreen;
        this.ivAnimGuideSceneSelect = ivAnimGuideSceneSelect;
        this.ivSceneAndLanguage = ivSceneAndLanguage;
        this.joinVipHintTxt = joinVipHintTxt;
        this.linearGroup1 = linearGroup1;
        this.layoutLowVoiceTip = layoutLowVoiceTip;
        this.layoutNoVipTip = layoutNoVipTip;
        this.layoutRecordStatus = layoutRecordStatus;
        this.layoutSetSceneAndLanguage = layoutSetSceneAndLanguage;
        this.relativeGroup2 = relativeGroup2;
        this.relativeGroup3 = relativeGroup3;
        this.lottieGuideRecord = lottieGuideRecord;
        this.lottieRecord = lottieRecord;
        this.lowVoiceTipTxt = lowVoiceTipTxt;
        this.label3 = label3;
        this.label4 = label4;
        this.noVipTipImg = noVipTipImg;
        this.recognizeLayout = recognizeLayout;
        this.relativeGroup5 = relativeGroup5;
        this.scrollViewRecord = scrollViewRecord;
        this.titleLayout = titleLayout;
        this.tvNotStartTips = tvNotStartTips;
        this.tvRecordStatusA = tvRecordStatusA;
        this.label7 = label7;
        this.tvRecordTime = tvRecordTime;
        this.tvSceneAndLanguage = tvSceneAndLanguage;
        this.tvTipsStartRecord = tvTipsStartRecord;
        this.volumeView = volumeView;
    }

    /**
     * Abstract: the concrete binding decides how a new view model is stored and applied; the
     * annotation permits null.
     */
    public abstract void setViewModel(@Nullable RecordAndTranslatingViewModel viewModel);

    /**
     * Abstract like setViewModel; the concrete binding stores the dialog into mSelectSceneDialog,
     * and the annotation permits null.
     */
    public abstract void setSelectSceneDialog(
            @Nullable SelectSceneAndLanguageDialog selectSceneDialog);
}
