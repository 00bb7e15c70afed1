/*
 * Declares the typed view fields and the view-model variable for the tools_audio data-binding
 * layout. Its abstract setViewModel and the constructor are filled in by a subclass. The static
 * inflate methods go through ViewDataBinding.inflateInternal with the default binding component,
 * which returns the concrete subclass. The fields form twelve pairs of a label TextView and an
 * icon ImageView, one pair per audio tool, plus a title, a background view and two guidelines.
 * Callers hold the binding, set a ToolsFragmentViewModel, and read views through these final
 * fields.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

/**
 * Abstract data binding for tools_audio. ToolsAudioBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsAudioBinding extends ViewDataBinding {
  /**
   * One of twelve label TextViews; each has a matching ImageView with the same tool name, such as
   * ivAudioChangeVoice for this one.
   */
  @NonNull
  public final TextView audioChangeVoiceAltTv;

  @NonNull
  public final TextView audioConversionAltTv;

  @NonNull
  public final TextView audioCutAltTv;

  @NonNull
  public final TextView audioExtractApmAltTv;

  @NonNull
  public final TextView audioExtractHumanVoiceAltTv;

  @NonNull
  public final TextView audioMergeAltTv;

  @NonNull
  public final TextView audioMixingAltTv;

  @NonNull
  public final TextView audioPlayBackAltTv;

  @NonNull
  public final TextView audioSplitAltTv;

  @NonNull
  public final TextView audioStereoSeparationAltTv;

  @NonNull
  public final TextView audioStereoSurroundAltTv;

  @NonNull
  public final TextView audioStereoSynthesisAltTv;

  @NonNull
  public final View bgView;

  /**
   * guideEnd and guideStart are ConstraintLayout guidelines that the other views are positioned
   * against.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView ivAudioChangeVoice;

  @NonNull
  public final ImageView ivAudioConversion;

  @NonNull
  public final ImageView ivAudioCut;

  @NonNull
  public final ImageView ivAudioExtractApm;

  @NonNull
  public final ImageView ivAudioExtractHumanVoice;

  @NonNull
  public final ImageView ivAudioMerge;

  @NonNull
  public final ImageView ivAudioMixing;

  @NonNull
  public final ImageView ivAudioPlayBack;

  @NonNull
  public final ImageView ivAudioSplit;

  @NonNull
  public final ImageView ivAudioStereoSeparation;

  @NonNull
  public final ImageView ivAudioStereoSurround;

  @NonNull
  public final ImageView ivAudioStereoSynthesis;

  @NonNull
  public final TextView titleTv;

  /**
   * This class never assigns the field, so getViewModel returns null until a subclass or
   * same-package code sets it; here it is named mViewModel, unlike the other tools bindings.
   */
  @Bindable
  protected ToolsFragmentViewModel mViewModel;

  /**
   * The three leading arguments go to ViewDataBinding; the view arguments follow the field order
   * exactly, and swapping two of the same type would bind the wrong view without any error.
   */
  protected ToolsAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView audioChangeVoiceAltTv,
      TextView audioConversionAltTv,
      TextView audioCutAltTv,
      TextView audioExtractApmAltTv,
      TextView audioExtractHumanVoiceAltTv,
      TextView audioMergeAltTv,
      TextView audioMixingAltTv,
      TextView audioPlayBackAltTv,
      TextView audioSplitAltTv,
      TextView audioStereoSeparationAltTv,
      TextView audioStereoSurroundAltTv,
      TextView audioStereoSynthesisAltTv,
      View bgView,
      Guideline guideEnd,
      Guideline guideStart,
      ImageView ivAudioChangeVoice,
      ImageView ivAudioConversion,
      ImageView ivAudioCut,
      ImageView ivAudioExtractApm,
      ImageView ivAudioExtractHumanVoice,
      ImageView ivAudioMerge,
      ImageView ivAudioMixing,
      ImageView ivAudioPlayBack,
      ImageView ivAudioSplit,
      ImageView ivAudioStereoSeparation,
      ImageView ivAudioStereoSurround,
      ImageView ivAudioStereoSynthesis,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioChangeVoiceAltTv = audioChangeVoiceAltTv;
    this.audioConversionAltTv = audioConversionAltTv;
    this.audioCutAltTv = audioCutAltTv;
    this.audioExtractApmAltTv = audioExtractApmAltTv;
    this.audioExtractHumanVoiceAltTv = audioExtractHumanVoiceAltTv;
    this.audioMergeAltTv = audioMergeAltTv;
    this.audioMixingAltTv = audioMixingAltTv;
    this.audioPlayBackAltTv = audioPlayBackAltTv;
    this.audioSplitAltTv = audioSplitAltTv;
    this.audioStereoSeparationAltTv = audioStereoSeparationAltTv;
    this.audioStereoSurroundAltTv = audioStereoSurroundAltTv;
    this.audioStereoSynthesisAltTv = audioStereoSynthesisAltTv;
    this.bgView = bgView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivAudioChangeVoice = ivAudioChangeVoice;
    this.ivAudioConversion = ivAudioConversion;
    this.ivAudioCut = ivAudioCut;
    this.ivAudioExtractApm = ivAudioExtractApm;
    this.ivAudioExtractHumanVoice = ivAudioExtractHumanVoice;
    this.ivAudioMerge = ivAudioMerge;
    this.ivAudioMixing = ivAudioMixing;
    this.ivAudioPlayBack = ivAudioPlayBack;
    this.ivAudioSplit = ivAudioSplit;
    this.ivAudioStereoSeparation = ivAudioStereoSeparation;
    this.ivAudioStereoSurround = ivAudioStereoSurround;
    this.ivAudioStereoSynthesis = ivAudioStereoSynthesis;
    this.titleTv = titleTv;
  }

  /**
   * Left abstract so the subclass can store the model and schedule rebinding; passing null is
   * allowed.
   */
  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolsAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding type comes from the layout id and the default component that DataBindingUtil
    // returns. Passing a root with attachToRoot false still lets the layout use that root's
    // params.
    return ViewDataBinding.<ToolsAudioBinding>inflateInternal(inflater, R.layout.tools_audio, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }
}
