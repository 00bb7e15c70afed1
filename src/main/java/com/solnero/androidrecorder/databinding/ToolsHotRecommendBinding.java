/*
 * Declares the typed views and the view-model variable for the tools_hot_recommend data-binding
 * layout. The concrete subclass supplies the constructor arguments and implements setViewModel.
 * The fields cover tool tiles, each an icon and a label, plus a background, a ConstraintLayout
 * Group and a title. Two extra fields alias existing tiles, so callers can change a tile's
 * visibility under a second name. inflate builds everything through
 * ViewDataBinding.inflateInternal with the default binding component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

/**
 * Abstract data binding for tools_hot_recommend. ToolsHotRecommendBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsHotRecommendBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  /**
   * A ConstraintLayout Group; changing its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupGoogle;

  @NonNull
  public final TextView imgToAudioIv;

  @NonNull
  public final TextView imgToAudioTv;

  @NonNull
  public final ImageView imgToTextIv;

  @NonNull
  public final ImageView imgToTextTv;

  @NonNull
  public final ImageView recorderIv;

  @NonNull
  public final ImageView recorderPromptIv;

  @NonNull
  public final ImageView recorderTv;

  @NonNull
  public final ImageView simultaneousInterpretationIv;

  @NonNull
  public final ImageView textToVoiceIv;

  @NonNull
  public final ImageView textToVoiceTv;

  @NonNull
  public final ImageView titleTv;

  @NonNull
  public final ImageView videoToAudioIv;

  @NonNull
  public final TextView videoToAudioTv;

  @NonNull
  public final TextView videoToTextIv;

  @NonNull
  public final TextView videoToTextTv;

  @NonNull
  public final TextView voiceChangerIv;

  @NonNull
  public final TextView voiceTranslateIv;

  @NonNull
  public final TextView voiceTranslateTv;

  /** The text-to-voice and video-to-text tiles, which ToolsFragment hides on overseas channels. */
  @NonNull
  public final View itemTextToVoice;

  /**
   * Like itemTextToVoice, this field has no constructor parameter of its own and is filled from
   * another field in the constructor.
   */
  @NonNull
  public final View itemVideoToText;

  /**
   * Never assigned in this class; getViewModel returns null until setViewModel's implementation or
   * same-package code sets it.
   */
  @Bindable
  protected ToolsFragmentViewModel viewModel;

  protected ToolsHotRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group groupGoogle,
      TextView imgToAudioIv,
      TextView imgToAudioTv,
      ImageView imgToTextIv,
      ImageView imgToTextTv,
      ImageView recorderIv,
      ImageView recorderPromptIv,
      ImageView recorderTv,
      ImageView simultaneousInterpretationIv,
      ImageView textToVoiceIv,
      ImageView textToVoiceTv,
      ImageView titleTv,
      ImageView videoToAudioIv,
      TextView videoToAudioTv,
      TextView videoToTextIv,
      TextView videoToTextTv,
      TextView voiceChangerIv,
      TextView voiceTranslateIv,
      TextView voiceTranslateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.groupGoogle = groupGoogle;
    this.imgToAudioIv = imgToAudioIv;
    this.imgToAudioTv = imgToAudioTv;
    this.imgToTextIv = imgToTextIv;
    this.imgToTextTv = imgToTextTv;
    this.recorderIv = recorderIv;
    this.recorderPromptIv = recorderPromptIv;
    this.recorderTv = recorderTv;
    this.simultaneousInterpretationIv = simultaneousInterpretationIv;
    this.textToVoiceIv = textToVoiceIv;
    this.textToVoiceTv = textToVoiceTv;
    this.titleTv = titleTv;
    this.videoToAudioIv = videoToAudioIv;
    this.videoToAudioTv = videoToAudioTv;
    this.videoToTextIv = videoToTextIv;
    this.videoToTextTv = videoToTextTv;
    this.voiceChangerIv = voiceChangerIv;
    this.voiceTranslateIv = voiceTranslateIv;
    this.voiceTranslateTv = voiceTranslateTv;
    // These two fields are not constructor parameters and reuse textToVoiceIv and videoToTextIv.
    // Each pair is therefore one view under two names, and a visibility change through either name
    // shows on both.
    this.itemTextToVoice = textToVoiceIv;
    this.itemVideoToText = videoToTextIv;
  }

  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ToolsHotRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.tools_hot_recommend through ViewDataBinding with the default binding
    // component; with attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<ToolsHotRecommendBinding>inflateInternal(inflater, R.layout.tools_hot_recommend, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsHotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }
}
