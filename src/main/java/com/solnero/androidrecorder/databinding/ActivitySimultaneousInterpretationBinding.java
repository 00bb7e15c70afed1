package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardChangeListener;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

/**
 * Abstract data binding for activity_simultaneous_interpretation. ActivitySimultaneousInterpretationBindingImpl sets the views and drives the variables.
 */
public abstract class ActivitySimultaneousInterpretationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnJoinVip;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final Button ivRecord;

  @NonNull
  public final TextView ivRecordPause;

  @NonNull
  public final TextView ivTranslateToggle;

  @NonNull
  public final TextView joinVipHintTxt;

  @NonNull
  public final ImageView layoutContent;

  @NonNull
  public final TextView layoutLowVoiceTip;

  @NonNull
  public final TextView lottieNavMenu;

  @NonNull
  public final ImageView lowVoiceTipTxt;

  @NonNull
  public final TextView noVipTipImg;

  @NonNull
  public final RelativeLayout scrollTranslate;

  @NonNull
  public final ConstraintLayout scrollViewRecognize;

  @NonNull
  public final LottieAnimationView scrollViewTranslate;

  @NonNull
  public final TextView titleLayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRecognizeText;

  @NonNull
  public final ImageView tvRecordButton;

  @NonNull
  public final ScrollView tvTipHint;

  @NonNull
  public final ScrollView tvTranslateText;

  @NonNull
  public final LayoutEditTitleBarBinding tvTranslatingHint1;

  @NonNull
  public final TextView tvTranslatingHint2;

  @NonNull
  public final TextView viewRecordEnabled;

  @NonNull
  public final VoiceLineWaveView viewTranslateEnabled;

  @Bindable
  protected SimInterpretationViewModel mViewModel;

  @Bindable
  protected SoftKeyBoardChangeListener mSoftKeyBoardChangeListener;

  protected ActivitySimultaneousInterpretationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnJoinVip,
      ImageView ivGuide,
      Button ivRecord,
      TextView ivRecordPause,
      TextView ivTranslateToggle,
      TextView joinVipHintTxt,
      ImageView layoutContent,
      TextView layoutLowVoiceTip,
      TextView lottieNavMenu,
      ImageView lowVoiceTipTxt,
      TextView noVipTipImg,
      RelativeLayout scrollTranslate,
      ConstraintLayout scrollViewRecognize,
      LottieAnimationView scrollViewTranslate,
      TextView titleLayout,
      TextView tvCount,
      TextView tvRecognizeText,
      ImageView tvRecordButton,
      ScrollView tvTipHint,
      ScrollView tvTranslateText,
      LayoutEditTitleBarBinding tvTranslatingHint1,
      TextView tvTranslatingHint2,
      TextView viewRecordEnabled,
      VoiceLineWaveView viewTranslateEnabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoinVip = btnJoinVip;
    this.ivGuide = ivGuide;
    this.ivRecord = ivRecord;
    this.ivRecordPause = ivRecordPause;
    this.ivTranslateToggle = ivTranslateToggle;
    this.joinVipHintTxt = joinVipHintTxt;
    this.layoutContent = layoutContent;
    this.layoutLowVoiceTip = layoutLowVoiceTip;
    this.lottieNavMenu = lottieNavMenu;
    this.lowVoiceTipTxt = lowVoiceTipTxt;
    this.noVipTipImg = noVipTipImg;
    this.scrollTranslate = scrollTranslate;
    this.scrollViewRecognize = scrollViewRecognize;
    this.scrollViewTranslate = scrollViewTranslate;
    this.titleLayout = titleLayout;
    this.tvCount = tvCount;
    this.tvRecognizeText = tvRecognizeText;
    this.tvRecordButton = tvRecordButton;
    this.tvTipHint = tvTipHint;
    this.tvTranslateText = tvTranslateText;
    this.tvTranslatingHint1 = tvTranslatingHint1;
    this.tvTranslatingHint2 = tvTranslatingHint2;
    this.viewRecordEnabled = viewRecordEnabled;
    this.viewTranslateEnabled = viewTranslateEnabled;
  }

  public abstract void setViewModel(@Nullable SimInterpretationViewModel viewModel);

  @Nullable
  public SimInterpretationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSoftKeyBoardChangeListener(@Nullable SoftKeyBoardChangeListener softKeyBoardChangeListener);

  @Nullable
  public SoftKeyBoardChangeListener getSoftKeyBoardChangeListener() {
    return mSoftKeyBoardChangeListener;
  }

  @NonNull
  public static ActivitySimultaneousInterpretationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySimultaneousInterpretationBinding>inflateInternal(inflater, R.layout.activity_simultaneous_interpretation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimultaneousInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
