/*
 * Declares the data-binding class for the audio voice-change screen. It keeps final references to
 * the playback controls, the cut and reset buttons, the speed and tone buttons and seek bars, the
 * waveform and play-line views, the voice list and the text labels. Two bindable variables, a
 * WaveViewModel and an AudioChangeVoiceModel, are set only through abstract setters that a
 * concrete subclass must implement. Both inflate overloads go to ViewDataBinding.inflateInternal
 * with no parent, and the one-argument overload supplies the default binding component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.FramePlayLine;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.player.AudioPlayButton;

public abstract class ActivityAudioChangeVoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCut;

  @NonNull
  public final AudioPlayButton btnPlay;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final NestedScrollView ctl;

  @NonNull
  public final FramePlayLine framePlayLine;

  @NonNull
  public final ImageView ivAddSpeed;

  @NonNull
  public final ImageView ivAddTone;

  @NonNull
  public final ImageView ivFastBackward;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final ImageView ivReduceSpeed;

  @NonNull
  public final ImageView ivReduceTone;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout layoutPlay;

  @NonNull
  public final RecyclerView voiceList;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarSpeed;

  @NonNull
  public final SeekBar seekBarTone;

  /**
   * The included title bar is exposed as its own LayoutEditTitleBarBinding rather than as a plain
   * view.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCustomize;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvToneTitle;

  @NonNull
  public final TextView tvToneValue;

  @NonNull
  public final View dividerView;

  @NonNull
  public final WaveView waveView;

  /**
   * The subclass writes this through setWaveViewModel; it stays null until that setter is called.
   */
  @Bindable
  protected WaveViewModel mWaveViewModel;

  /**
   * Set only through setAudioChangeVoiceModel, and null until then.
   */
  @Bindable
  protected AudioChangeVoiceModel mAudioChangeVoiceModel;

  /**
   * Only the subclass calls this, and the first three arguments go straight to the ViewDataBinding
   * constructor. Each widget argument is stored in the final field of the same name, with no null
   * check.
   */
  protected ActivityAudioChangeVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCut, AudioPlayButton btnPlay, TextView btnReset,
      NestedScrollView ctl, FramePlayLine framePlayLine, ImageView ivAddSpeed,
      ImageView ivAddTone, ImageView ivFastBackward, ImageView ivFastForward, ImageView ivReduceSpeed,
      ImageView ivReduceTone, LottieAnimationView animationView, ConstraintLayout layoutPlay,
      RecyclerView voiceList, SeekBar seekBar, SeekBar seekBarSpeed, SeekBar seekBarTone,
      LayoutEditTitleBarBinding titleBar, TextView tvCustomize, TextView tvDefault, TextView tvEndTime,
      TextView tvPlayDuration, TextView tvPlayTime, TextView tvSpeedTitle, TextView tvSpeedValue, TextView tvStartTime,
      TextView tvTips, TextView tvToneTitle, TextView tvToneValue, View dividerView, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCut = btnCut;
    this.btnPlay = btnPlay;
    this.btnReset = btnReset;
    this.ctl = ctl;
    this.framePlayLine = framePlayLine;
    this.ivAddSpeed = ivAddSpeed;
    this.ivAddTone = ivAddTone;
    this.ivFastBackward = ivFastBackward;
    this.ivFastForward = ivFastForward;
    this.ivReduceSpeed = ivReduceSpeed;
    this.ivReduceTone = ivReduceTone;
    this.animationView = animationView;
    this.layoutPlay = layoutPlay;
    this.voiceList = voiceList;
    this.seekBar = seekBar;
    this.seekBarSpeed = seekBarSpeed;
    this.seekBarTone = seekBarTone;
    this.titleBar = titleBar;
    this.tvCustomize = tvCustomize;
    this.tvDefault = tvDefault;
    this.tvEndTime = tvEndTime;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvSpeedValue = tvSpeedValue;
    this.tvStartTime = tvStartTime;
    this.tvTips = tvTips;
    this.tvToneTitle = tvToneTitle;
    this.tvToneValue = tvToneValue;
    this.dividerView = dividerView;
    this.waveView = waveView;
  }

  /**
   * Accepts null, which clears the variable for the layout's binding expressions.
   */
  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  public abstract void setAudioChangeVoiceModel(@Nullable AudioChangeVoiceModel audioChangeVoiceModel);

  @NonNull
  public static ActivityAudioChangeVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil has set as the default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioChangeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null parent and no attaching, so the caller must add the root view to
    // a container itself.
    return ViewDataBinding.<ActivityAudioChangeVoiceBinding>inflateInternal(inflater, R.layout.activity_audio_change_voice, null, false, component);
  }
}
