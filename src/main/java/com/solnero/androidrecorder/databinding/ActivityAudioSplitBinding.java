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

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.split.ClipsSplitLayout;
import com.solnero.androidrecorder.view.volume.AudioCropView;

/**
 * Abstract data binding for activity_audio_split. ActivityAudioSplitBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityAudioSplitBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCut;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ConstraintLayout ctl;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivFastBackward;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final ImageView ivSetCurrentPlayTimeAsSplitTime;

  @NonNull
  public final ClipsSplitLayout layoutClipsFrame;

  @NonNull
  public final ConstraintLayout layoutPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSplit;

  @NonNull
  public final TextView tvSplitTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final AudioCropView waveView;

  @Bindable
  protected WaveViewModel mWaveViewModel;

  protected ActivityAudioSplitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCut,
      ImageView btnPlay,
      ConstraintLayout ctl,
      ImageView ivAdd,
      ImageView ivFastBackward,
      ImageView ivFastForward,
      ImageView ivReduce,
      ImageView ivSetCurrentPlayTimeAsSplitTime,
      ClipsSplitLayout layoutClipsFrame,
      ConstraintLayout layoutPlay,
      SeekBar seekBar,
      TextView tvEndTime,
      TextView tvPlayDuration,
      TextView tvPlayTime,
      TextView tvSplit,
      TextView tvSplitTime,
      TextView tvStartTime,
      TextView tvTips,
      AudioCropView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCut = btnCut;
    this.btnPlay = btnPlay;
    this.ctl = ctl;
    this.ivAdd = ivAdd;
    this.ivFastBackward = ivFastBackward;
    this.ivFastForward = ivFastForward;
    this.ivReduce = ivReduce;
    this.ivSetCurrentPlayTimeAsSplitTime = ivSetCurrentPlayTimeAsSplitTime;
    this.layoutClipsFrame = layoutClipsFrame;
    this.layoutPlay = layoutPlay;
    this.seekBar = seekBar;
    this.tvEndTime = tvEndTime;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvSplit = tvSplit;
    this.tvSplitTime = tvSplitTime;
    this.tvStartTime = tvStartTime;
    this.tvTips = tvTips;
    this.waveView = waveView;
  }

  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  @Nullable
  public WaveViewModel getWaveViewModel() {
    return mWaveViewModel;
  }

  @NonNull
  public static ActivityAudioSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAudioSplitBinding>inflateInternal(inflater, R.layout.activity_audio_split, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudioSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
