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

/**
 * Abstract data binding for activity_audio_change_voice. The subclass that implements the setters
 * below also drives the bindable variables.
 */
public abstract class ActivityAudioChangeVoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AudioPlayButton playButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final FramePlayLine framePlayLine;

  @NonNull
  public final ImageView iconView1;

  @NonNull
  public final ImageView iconView2;

  @NonNull
  public final ImageView iconView3;

  @NonNull
  public final ImageView iconView4;

  @NonNull
  public final ImageView iconView5;

  @NonNull
  public final ImageView iconView6;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView voiceList;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final SeekBar seekBar3;

  /**
   * Included title bar layout, exposed through its own binding class and not as a plain view.
   */
  @NonNull
  public final LayoutEditTitleBarBinding editTitleBar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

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
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final View dividerView;

  @NonNull
  public final WaveView waveView;

  /**
   * Bindable layout variables. They change only through the abstract setters, and each may be
   * null.
   */
  @Bindable
  protected WaveViewModel mWaveViewModel;

  @Bindable
  protected AudioChangeVoiceModel mAudioChangeVoiceModel;

  /**
   * Parameter order must match the assignments below. _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected ActivityAudioChangeVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, AudioPlayButton playButton, TextView subtitleText,
      NestedScrollView contentScrollView, FramePlayLine framePlayLine, ImageView iconView1,
      ImageView iconView2, ImageView iconView3, ImageView iconView4, ImageView iconView5,
      ImageView iconView6, LottieAnimationView animationView, ConstraintLayout contentLayout,
      RecyclerView voiceList, SeekBar seekBar1, SeekBar seekBar2, SeekBar seekBar3,
      LayoutEditTitleBarBinding editTitleBar, TextView label1, TextView label2, TextView label3,
      TextView label4, TextView label5, TextView label6, TextView label7, TextView label8,
      TextView label9, TextView label10, TextView label11, View dividerView, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.playButton = playButton;
    this.subtitleText = subtitleText;
    this.contentScrollView = contentScrollView;
    this.framePlayLine = framePlayLine;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.iconView3 = iconView3;
    this.iconView4 = iconView4;
    this.iconView5 = iconView5;
    this.iconView6 = iconView6;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.voiceList = voiceList;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.editTitleBar = editTitleBar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.dividerView = dividerView;
    this.waveView = waveView;
  }

  /**
   * Both setters accept null, so the subclass must handle a missing model.
   */
  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  public abstract void setAudioChangeVoiceModel(@Nullable AudioChangeVoiceModel audioChangeVoiceModel);

  @NonNull
  public static ActivityAudioChangeVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioChangeVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The caller places the root view itself.
    return ViewDataBinding.<ActivityAudioChangeVoiceBinding>inflateInternal(inflater, R.layout.activity_audio_change_voice, null, false, component);
  }
}
