/*
 * Holds typed references to the views of activity_simultaneous_interpretation plus two bindable
 * variables, a view model and a soft keyboard listener. A subclass builds it through the protected
 * constructor, which stores each view it is given unchanged, and supplies both setters. The
 * getters only return whatever those setters last stored. Callers obtain an instance through
 * inflate, which inflates the layout and builds the binding in one step with the default binding
 * component.
 */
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
  /**
   * The view fields are final, assigned once in the constructor, and annotated as never null.
   */
  @NonNull
  public final ImageView btnControlRecord;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final Button btnJoinVip;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnSelectRecognizeLanguage;

  @NonNull
  public final TextView btnSelectTranslateLanguage;

  @NonNull
  public final ImageView btnSwitchLanguage;

  @NonNull
  public final TextView etRecognize;

  @NonNull
  public final TextView etTranslate;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView joinVipHintTxt;

  @NonNull
  public final RelativeLayout layoutLowVoiceTip;

  @NonNull
  public final ConstraintLayout layoutNoVipTip;

  @NonNull
  public final LottieAnimationView layoutStartRecord;

  @NonNull
  public final TextView lowVoiceTipTxt;

  @NonNull
  public final TextView tvTranslatingHint1;

  @NonNull
  public final TextView tvTranslatingHint2;

  @NonNull
  public final ImageView noVipTipImg;

  @NonNull
  public final ScrollView scrollViewRecognize;

  @NonNull
  public final ScrollView scrollViewTranslate;

  /**
   * This is the binding of an included title bar layout rather than a plain view, so the title
   * bar's own views are reached through it.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleLayout;

  @NonNull
  public final TextView tvNotStartTips;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final VoiceLineWaveView volumeView;

  /**
   * Holds the last view model passed to setViewModel. It is null until one is set, and
   * getViewModel reads it back.
   */
  @Bindable
  protected SimInterpretationViewModel mViewModel;

  /**
   * Holds the last listener passed to setSoftKeyBoardChangeListener, and is null until one is set.
   */
  @Bindable
  protected SoftKeyBoardChangeListener mSoftKeyBoardChangeListener;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * tracks. The views are stored exactly as given, so a subclass must pass them in this order.
   * Many neighbouring parameters share the TextView or ImageView type, so a swap still compiles
   * but wires the wrong view.
   */
  protected ActivitySimultaneousInterpretationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnControlRecord,
      ImageView btnFullScreen,
      Button btnJoinVip,
      TextView btnSave,
      TextView btnSelectRecognizeLanguage,
      TextView btnSelectTranslateLanguage,
      ImageView btnSwitchLanguage,
      TextView etRecognize,
      TextView etTranslate,
      ImageView ivGuide,
      TextView joinVipHintTxt,
      RelativeLayout layoutLowVoiceTip,
      ConstraintLayout layoutNoVipTip,
      LottieAnimationView layoutStartRecord,
      TextView lowVoiceTipTxt,
      TextView tvTranslatingHint1,
      TextView tvTranslatingHint2,
      ImageView noVipTipImg,
      ScrollView scrollViewRecognize,
      ScrollView scrollViewTranslate,
      LayoutEditTitleBarBinding titleLayout,
      TextView tvNotStartTips,
      TextView tvCount,
      VoiceLineWaveView volumeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnControlRecord = btnControlRecord;
    this.btnFullScreen = btnFullScreen;
    this.btnJoinVip = btnJoinVip;
    this.btnSave = btnSave;
    this.btnSelectRecognizeLanguage = btnSelectRecognizeLanguage;
    this.btnSelectTranslateLanguage = btnSelectTranslateLanguage;
    this.btnSwitchLanguage = btnSwitchLanguage;
    this.etRecognize = etRecognize;
    this.etTranslate = etTranslate;
    this.ivGuide = ivGuide;
    this.joinVipHintTxt = joinVipHintTxt;
    this.layoutLowVoiceTip = layoutLowVoiceTip;
    this.layoutNoVipTip = layoutNoVipTip;
    this.layoutStartRecord = layoutStartRecord;
    this.lowVoiceTipTxt = lowVoiceTipTxt;
    this.tvTranslatingHint1 = tvTranslatingHint1;
    this.tvTranslatingHint2 = tvTranslatingHint2;
    this.noVipTipImg = noVipTipImg;
    this.scrollViewRecognize = scrollViewRecognize;
    this.scrollViewTranslate = scrollViewTranslate;
    this.titleLayout = titleLayout;
    this.tvNotStartTips = tvNotStartTips;
    this.tvCount = tvCount;
    this.volumeView = volumeView;
  }

  /**
   * Abstract: the subclass decides how a new view model is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable SimInterpretationViewModel viewModel);

  @Nullable
  public SimInterpretationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract: the subclass decides how a new listener is stored and used.
   */
  public abstract void setSoftKeyBoardChangeListener(@Nullable SoftKeyBoardChangeListener softKeyBoardChangeListener);

  @Nullable
  public SoftKeyBoardChangeListener getSoftKeyBoardChangeListener() {
    return mSoftKeyBoardChangeListener;
  }

  @NonNull
  public static ActivitySimultaneousInterpretationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout into root, adding it there only when attachToRoot is
    // true, and returns the binding created for the inflated view.
    return ViewDataBinding.<ActivitySimultaneousInterpretationBinding>inflateInternal(inflater, R.layout.activity_simultaneous_interpretation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimultaneousInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, null, false);
  }
}
