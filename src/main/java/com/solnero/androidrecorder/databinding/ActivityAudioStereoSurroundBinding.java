/*
 * Keeps typed references to the views of the stereo surround editing layout, plus a bindable
 * WaveViewModel held in mViewModel. The protected constructor receives every view from a subclass
 * in a fixed order and stores each in a final field. setViewModel is abstract, so the subclass
 * controls how a new model reaches the views; getViewModel just returns the stored one. The
 * inflate methods go through ViewDataBinding.inflateInternal with the
 * activity_audio_stereo_surround layout.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.FramePlayLine;
import com.solnero.androidrecorder.view.audio.WaveView;

/**
 * Abstract data binding for activity_audio_stereo_surround. ActivityAudioStereoSurroundBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityAudioStereoSurroundBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCut;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ConstraintLayout ctl;

  @NonNull
  public final ImageView ivFastBackward;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final LottieAnimationView lottieProcessing;

  /**
   * Carries the same field name as the split screen's clip frame, but is typed FramePlayLine here
   * rather than ClipsSplitLayout.
   */
  @NonNull
  public final FramePlayLine layoutClipsFrame;

  @NonNull
  public final ConstraintLayout layoutPlay;

  @NonNull
  public final SeekBar seekBar;

  /**
   * A second SeekBar, separate from seekBar; both share a type, so callers must choose the right
   * one by field name.
   */
  @NonNull
  public final SeekBar seekBarEffect;

  /**
   * An included layout's binding rather than a view; the title bar's children are reached through
   * its fields.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSebTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvSurroundEffectValue;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewProcessing;

  @NonNull
  public final WaveView waveView;

  /**
   * Null until setViewModel stores a model. Here the variable is called viewModel, so the
   * accessors are setViewModel and getViewModel, not the WaveViewModel-named pair of the split
   * screen.
   */
  @Bindable
  protected WaveViewModel mViewModel;

  /**
   * Each argument is stored in the field of the same name, so a subclass must pass the views in
   * exactly this order. _localFieldCount is handed to ViewDataBinding to size its observable-field
   * tracking.
   */
  protected ActivityAudioStereoSurroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      TextView btnCut,
      ImageView btnPlay,
      ConstraintLayout ctl,
      ImageView ivFastBackward,
      ImageView ivFastForward,
      LottieAnimationView lottieProcessing,
      FramePlayLine layoutClipsFrame,
      ConstraintLayout layoutPlay,
      SeekBar seekBar,
      SeekBar seekBarEffect,
      LayoutEditTitleBarBinding titleBar,
      TextView tvEndTime,
      TextView tvPlayDuration,
      TextView tvPlayTime,
      TextView tvSebTitle,
      TextView tvStartTime,
      TextView tvSurroundEffectValue,
      TextView tvTips,
      View viewProcessing,
      WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnCut = btnCut;
    this.btnPlay = btnPlay;
    this.ctl = ctl;
    this.ivFastBackward = ivFastBackward;
    this.ivFastForward = ivFastForward;
    this.lottieProcessing = lottieProcessing;
    this.layoutClipsFrame = layoutClipsFrame;
    this.layoutPlay = layoutPlay;
    this.seekBar = seekBar;
    this.seekBarEffect = seekBarEffect;
    this.titleBar = titleBar;
    this.tvEndTime = tvEndTime;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvSebTitle = tvSebTitle;
    this.tvStartTime = tvStartTime;
    this.tvSurroundEffectValue = tvSurroundEffectValue;
    this.tvTips = tvTips;
    this.viewProcessing = viewProcessing;
    this.waveView = waveView;
  }

  /**
   * Left abstract; the subclass defines how the stored model is applied to the views.
   */
  public abstract void setViewModel(@Nullable WaveViewModel viewModel);

  @Nullable
  public WaveViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAudioStereoSurroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_audio_stereo_surround into root only when attachToRoot is true, using the
    // binding component registered with DataBindingUtil.
    return ViewDataBinding.<ActivityAudioStereoSurroundBinding>inflateInternal(inflater, R.layout.activity_audio_stereo_surround, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudioStereoSurroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller gets a detached root view to attach itself.
    return inflate(inflater, null, false);
  }
}
