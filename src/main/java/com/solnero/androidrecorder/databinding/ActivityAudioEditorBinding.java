/*
 * Each public field is one view of the activity_audio_editor layout, handed in once by the
 * constructor and never changed. Beside them sit two bindable view models, reached through their
 * getters and abstract setters. A page gets an instance from inflate, which asks
 * ViewDataBinding.inflateInternal for this layout with the default binding component and returns
 * the concrete subclass. The title bar comes from an included layout, so it is held as its own
 * LayoutEditTitleBarBinding rather than as a view.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.scopeview.ScopeView;
import com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel;
import com.solnero.androidrecorder.view.player.AudioPlayButton;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;
import com.solnero.androidrecorder.view.volume.AudioCropView;

/**
 * Abstract data binding for activity_audio_editor. ActivityAudioEditorBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityAudioEditorBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAudition;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCut;

  /**
   * Typed as the app's AudioPlayButton, not a plain view, so its own methods are reachable without
   * a cast.
   */
  @NonNull
  public final AudioPlayButton btnPlay;

  @NonNull
  public final NestedScrollView ctl;

  /**
   * These two are CheckBoxes, so unlike the ImageView buttons below them they hold a checked state
   * of their own.
   */
  @NonNull
  public final CheckBox ivCheckboxDelSelectPart;

  @NonNull
  public final CheckBox ivCheckboxSaveSelectPart;

  @NonNull
  public final ImageView ivFadeinQuestionMark;

  @NonNull
  public final ImageView ivFadeoutQuestionMark;

  @NonNull
  public final ImageView ivFastBackward;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final ImageView ivOperaAddEndTime;

  @NonNull
  public final ImageView ivOperaAddStartTime;

  @NonNull
  public final ImageView ivOperaReduceEndTime;

  @NonNull
  public final ImageView ivOperaReduceStartTime;

  @NonNull
  public final ImageView ivSetPlayCurrentEndTime;

  @NonNull
  public final ImageView ivSetPlayCurrentStartTime;

  @NonNull
  public final ConstraintLayout layoutPlay;

  @NonNull
  public final LinearLayoutCompat llSpeed;

  /**
   * ScopeView, and the AudioCropView in waveView, are the app's own view classes, typed exactly so
   * that callers need no cast.
   */
  @NonNull
  public final ScopeView scopeView;

  /**
   * Four separate SeekBars, each with its own progress; a listener set on one does not reach the
   * others.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarFadein;

  @NonNull
  public final SeekBar seekBarFadeout;

  @NonNull
  public final SeekBar seekBarVolume;

  /**
   * Despite its name, this field is typed as PlayerSpeedView, unlike the SeekBar fields above it.
   */
  @NonNull
  public final PlayerSpeedView speedSeek;

  /**
   * An included layout is bound as a nested binding, so the title bar's views are reached through
   * titleBar's own fields.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCropFadein;

  @NonNull
  public final TextView tvCropFadeinTitle;

  @NonNull
  public final TextView tvCropFadeout;

  @NonNull
  public final TextView tvCropFadeoutTitle;

  @NonNull
  public final TextView tvCropModeTitle;

  @NonNull
  public final TextView tvCropSpeedTitle;

  @NonNull
  public final TextView tvCropTime;

  @NonNull
  public final TextView tvCropTimeTitle;

  @NonNull
  public final TextView tvCropVolume;

  @NonNull
  public final TextView tvCropVolumeTitle;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvOperaAddEndTime;

  @NonNull
  public final TextView tvOperaAddStartTime;

  @NonNull
  public final TextView tvOperaEtTitle;

  @NonNull
  public final TextView tvOperaStTitle;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final AudioCropView waveView;

  /**
   * view1 to view6 are plain TextViews like the labels above; the binding gives them no type
   * beyond that.
   */
  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view4;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView view6;

  /**
   * Null until a setter stores a model; getWaveViewModel returns whatever is held here.
   */
  @Bindable
  protected WaveViewModel mWaveViewModel;

  /**
   * Kept apart from mWaveViewModel, so either model can be set or left null on its own.
   */
  @Bindable
  protected PlayerSetDialogViewModel mPlayerSetDialogViewModel;

  /**
   * Arguments run in the same order as the fields. Since many share a type, two swapped TextViews
   * would still compile and bind the wrong views.
   */
  protected ActivityAudioEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAudition,
      TextView btnCancel,
      TextView btnCut,
      AudioPlayButton btnPlay,
      NestedScrollView ctl,
      CheckBox ivCheckboxDelSelectPart,
      CheckBox ivCheckboxSaveSelectPart,
      ImageView ivFadeinQuestionMark,
      ImageView ivFadeoutQuestionMark,
      ImageView ivFastBackward,
      ImageView ivFastForward,
      ImageView ivOperaAddEndTime,
      ImageView ivOperaAddStartTime,
      ImageView ivOperaReduceEndTime,
      ImageView ivOperaReduceStartTime,
      ImageView ivSetPlayCurrentEndTime,
      ImageView ivSetPlayCurrentStartTime,
      ConstraintLayout layoutPlay,
      LinearLayoutCompat llSpeed,
      ScopeView scopeView,
      SeekBar seekBar,
      SeekBar seekBarFadein,
      SeekBar seekBarFadeout,
      SeekBar seekBarVolume,
      PlayerSpeedView speedSeek,
      LayoutEditTitleBarBinding titleBar,
      TextView tvCropFadein,
      TextView tvCropFadeinTitle,
      TextView tvCropFadeout,
      TextView tvCropFadeoutTitle,
      TextView tvCropModeTitle,
      TextView tvCropSpeedTitle,
      TextView tvCropTime,
      TextView tvCropTimeTitle,
      TextView tvCropVolume,
      TextView tvCropVolumeTitle,
      TextView tvEndTime,
      TextView tvOperaAddEndTime,
      TextView tvOperaAddStartTime,
      TextView tvOperaEtTitle,
      TextView tvOperaStTitle,
      TextView tvPlayDuration,
      TextView tvPlayTime,
      TextView tvStartTime,
      TextView tvTips,
      AudioCropView waveView,
      TextView view1,
      TextView view2,
      TextView view3,
      TextView view4,
      TextView view5,
      TextView view6) {
    // Java requires this call first. It hands the binding component, root view and local field
    // count to ViewDataBinding before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAudition = btnAudition;
    this.btnCancel = btnCancel;
    this.btnCut = btnCut;
    this.btnPlay = btnPlay;
    this.ctl = ctl;
    this.ivCheckboxDelSelectPart = ivCheckboxDelSelectPart;
    this.ivCheckboxSaveSelectPart = ivCheckboxSaveSelectPart;
    this.ivFadeinQuestionMark = ivFadeinQuestionMark;
    this.ivFadeoutQuestionMark = ivFadeoutQuestionMark;
    this.ivFastBackward = ivFastBackward;
    this.ivFastForward = ivFastForward;
    this.ivOperaAddEndTime = ivOperaAddEndTime;
    this.ivOperaAddStartTime = ivOperaAddStartTime;
    this.ivOperaReduceEndTime = ivOperaReduceEndTime;
    this.ivOperaReduceStartTime = ivOperaReduceStartTime;
    this.ivSetPlayCurrentEndTime = ivSetPlayCurrentEndTime;
    this.ivSetPlayCurrentStartTime = ivSetPlayCurrentStartTime;
    this.layoutPlay = layoutPlay;
    this.llSpeed = llSpeed;
    this.scopeView = scopeView;
    this.seekBar = seekBar;
    this.seekBarFadein = seekBarFadein;
    this.seekBarFadeout = seekBarFadeout;
    this.seekBarVolume = seekBarVolume;
    this.speedSeek = speedSeek;
    this.titleBar = titleBar;
    this.tvCropFadein = tvCropFadein;
    this.tvCropFadeinTitle = tvCropFadeinTitle;
    this.tvCropFadeout = tvCropFadeout;
    this.tvCropFadeoutTitle = tvCropFadeoutTitle;
    this.tvCropModeTitle = tvCropModeTitle;
    this.tvCropSpeedTitle = tvCropSpeedTitle;
    this.tvCropTime = tvCropTime;
    this.tvCropTimeTitle = tvCropTimeTitle;
    this.tvCropVolume = tvCropVolume;
    this.tvCropVolumeTitle = tvCropVolumeTitle;
    this.tvEndTime = tvEndTime;
    this.tvOperaAddEndTime = tvOperaAddEndTime;
    this.tvOperaAddStartTime = tvOperaAddStartTime;
    this.tvOperaEtTitle = tvOperaEtTitle;
    this.tvOperaStTitle = tvOperaStTitle;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvStartTime = tvStartTime;
    this.tvTips = tvTips;
    this.waveView = waveView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

  @Nullable
  public WaveViewModel getWaveViewModel() {
    return mWaveViewModel;
  }

  /**
   * Same pattern as setWaveViewModel, for the player settings model.
   */
  public abstract void setPlayerSetDialogViewModel(@Nullable PlayerSetDialogViewModel playerSetDialogViewModel);

  @Nullable
  public PlayerSetDialogViewModel getPlayerSetDialogViewModel() {
    return mPlayerSetDialogViewModel;
  }

  /**
   * The layout id is fixed here. With attachToRoot true, the inflated root is added to root, as in
   * LayoutInflater.
   */
  @NonNull
  public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAudioEditorBinding>inflateInternal(inflater, R.layout.activity_audio_editor, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, leaving the root view for the caller to place, e.g.
   * through setContentView.
   */
  @NonNull
  public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
