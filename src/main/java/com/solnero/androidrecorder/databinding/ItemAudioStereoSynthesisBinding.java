/*
 * Binds the item_audio_stereo_synthesis layout. inflate builds the view tree and passes it to
 * bind, which collects fourteen child views by id into final fields. It has the same player, wave
 * and volume views as ItemAudioMixingBinding, but a left-or-right ImageView and TextView pair
 * takes the place of the delete icon. The constructor is private and bind throws unless every view
 * is found, so each field of an existing instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.scopeview.ScopeView;

public final class ItemAudioStereoSynthesisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to iv_left_or_right; this view and tvLeftOrRight are the two fields
   * ItemAudioMixingBinding does not have.
   */
  @NonNull
  public final ImageView ivLeftOrRight;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final View line;

  @NonNull
  public final ScopeView scopeView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLeftOrRight;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final TextView tvVolumeValue;

  @NonNull
  public final View viewWaveLoading;

  @NonNull
  public final WaveView waveView;

  /**
   * Stores the views bind found without checking them. Eight arguments are TextViews and two are
   * plain Views, so the order must match the call in bind; a swap would still compile and mislabel
   * fields.
   */
  private ItemAudioStereoSynthesisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeftOrRight, @NonNull ImageView ivPlay,
      @NonNull LottieAnimationView lavLoading, @NonNull View line, @NonNull ScopeView scopeView,
      @NonNull SeekBar seekBar, @NonNull TextView tvAudioName, @NonNull TextView tvEndTime,
      @NonNull TextView tvLeftOrRight, @NonNull TextView tvStartTime,
      @NonNull TextView tvVolumeTitle, @NonNull TextView tvVolumeValue,
      @NonNull View viewWaveLoading, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.ivLeftOrRight = ivLeftOrRight;
    this.ivPlay = ivPlay;
    this.lavLoading = lavLoading;
    this.line = line;
    this.scopeView = scopeView;
    this.seekBar = seekBar;
    this.tvAudioName = tvAudioName;
    this.tvEndTime = tvEndTime;
    this.tvLeftOrRight = tvLeftOrRight;
    this.tvStartTime = tvStartTime;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvVolumeValue = tvVolumeValue;
    this.viewWaveLoading = viewWaveLoading;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent still provides layout params, then adds the
   * view only if asked. A true attachToParent with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ItemAudioStereoSynthesisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_stereo_synthesis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight after inflating makes a layout that lacks one of the fourteen ids fail at
    // once.
    return bind(root);
  }

  /**
   * Each id is looked up in a fixed order. A null result breaks out of the labeled block
   * missingId, which skips the return and leaves id set to the id that failed.
   */
  @NonNull
  public static ItemAudioStereoSynthesisBinding bind(@NonNull View rootView) {
    // Declared outside the block because the error path after it needs the last id tried.
    int id;
    missingId: {
      id = R.id.iv_left_or_right;
      ImageView ivLeftOrRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftOrRight == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.lav_loading;
      LottieAnimationView lavLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scope_view;
      ScopeView scopeView = ViewBindings.findChildViewById(rootView, id);
      if (scopeView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // Example: if tv_left_or_right is absent, the first eight lookups succeed, id stays
      // R.id.tv_left_or_right, and the last five ids are never searched.
      id = R.id.tv_left_or_right;
      TextView tvLeftOrRight = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftOrRight == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume_value;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      id = R.id.view_wave_loading;
      View viewWaveLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewWaveLoading == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Assumes the root view is a ConstraintLayout; any other root type throws ClassCastException
      // here after all lookups have succeeded.
      return new ItemAudioStereoSynthesisBinding((ConstraintLayout) rootView, ivLeftOrRight, ivPlay,
          lavLoading, line, scopeView, seekBar, tvAudioName, tvEndTime, tvLeftOrRight, tvStartTime,
          tvVolumeTitle, tvVolumeValue, viewWaveLoading, waveView);
    }
    // getResourceName turns the id into a package:id/name string, so the message names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so bind never returns a binding with
    // an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
