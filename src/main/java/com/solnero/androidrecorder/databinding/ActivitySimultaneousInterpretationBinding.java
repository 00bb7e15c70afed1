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
  public final ImageView view15;

  @NonNull
  public final ImageView view10;

  @NonNull
  public final Button btnJoinVip;

  @NonNull
  public final TextView view16;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView tvTranslatingHint2;

  @NonNull
  public final ImageView view4;

  @NonNull
  public final TextView view7;

  @NonNull
  public final TextView view8;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView joinVipHintTxt;

  @NonNull
  public final RelativeLayout layoutLowVoiceTip;

  @NonNull
  public final ConstraintLayout view17;

  @NonNull
  public final LottieAnimationView lottieNavMenu;

  @NonNull
  public final TextView lowVoiceTipTxt;

  @NonNull
  public final TextView view18;

  @NonNull
  public final TextView view19;

  @NonNull
  public final ImageView noVipTipImg;

  @NonNull
  public final ScrollView scrollViewRecognize;

  @NonNull
  public final ScrollView scrollViewTranslate;

  @NonNull
  public final LayoutEditTitleBarBinding titleLayout;

  @NonNull
  public final TextView view12;

  @NonNull
  public final TextView view9;

  @NonNull
  public final VoiceLineWaveView view1;

  @Bindable
  protected SimInterpretationViewModel mViewModel;

  @Bindable
  protected SoftKeyBoardChangeListener mSoftKeyBoardChangeListener;

  protected ActivitySimultaneousInterpretationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView view15,
      ImageView view10,
      Button btnJoinVip,
      TextView view16,
      TextView view5,
      TextView tvTranslatingHint2,
      ImageView view4,
      TextView view7,
      TextView view8,
      ImageView ivGuide,
      TextView joinVipHintTxt,
      RelativeLayout layoutLowVoiceTip,
      ConstraintLayout view17,
      LottieAnimationView lottieNavMenu,
      TextView lowVoiceTipTxt,
      TextView view18,
      TextView view19,
      ImageView noVipTipImg,
      ScrollView scrollViewRecognize,
      ScrollView scrollViewTranslate,
      LayoutEditTitleBarBinding titleLayout,
      TextView view12,
      TextView view9,
      VoiceLineWaveView view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view15 = view15;
    this.view10 = view10;
    this.btnJoinVip = btnJoinVip;
    this.view16 = view16;
    this.view5 = view5;
    this.tvTranslatingHint2 = tvTranslatingHint2;
    this.view4 = view4;
    this.view7 = view7;
    this.view8 = view8;
    this.ivGuide = ivGuide;
    this.joinVipHintTxt = joinVipHintTxt;
    this.layoutLowVoiceTip = layoutLowVoiceTip;
    this.view17 = view17;
    this.lottieNavMenu = lottieNavMenu;
    this.lowVoiceTipTxt = lowVoiceTipTxt;
    this.view18 = view18;
    this.view19 = view19;
    this.noVipTipImg = noVipTipImg;
    this.scrollViewRecognize = scrollViewRecognize;
    this.scrollViewTranslate = scrollViewTranslate;
    this.titleLayout = titleLayout;
    this.view12 = view12;
    this.view9 = view9;
    this.view1 = view1;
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
