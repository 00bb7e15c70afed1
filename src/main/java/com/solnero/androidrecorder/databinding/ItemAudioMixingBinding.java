/*
 * Binds the item_audio_mixing layout. inflate builds the view tree and hands it to bind, which
 * collects thirteen child views by id into final fields. Those views include a SeekBar, a
 * WaveView, a ScopeView, a LottieAnimationView and two plain Views. The private constructor means
 * instances come only from bind, which throws unless every id is found, so no field is ever null.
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

public final class ItemAudioMixingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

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
   * Stores the views bind found without checking them. Many arguments are TextViews, so their
   * order must match the call in bind; a swap would still compile and quietly mislabel fields.
   */
  private ItemAudioMixingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPlay, @NonNull LottieAnimationView lavLoading, @NonNull View line,
      @NonNull ScopeView scopeView, @NonNull SeekBar seekBar, @NonNull TextView tvAudioName,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime, @NonNull TextView tvVolumeTitle,
      @NonNull TextView tvVolumeValue, @NonNull View viewWaveLoading, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPlay = ivPlay;
    this.lavLoading = lavLoading;
    this.line = line;
    this.scopeView = scopeView;
    this.seekBar = seekBar;
    this.tvAudioName = tvAudioName;
    this.tvEndTime = tvEndTime;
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
   * Inflates with attachToParent false so the parent can still supply layout params, then adds the
   * view itself only when asked. When attachToParent is true the parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ItemAudioMixingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_mixing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root right away means a layout that lacks any expected id fails here, at
    // inflate time.
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order. A null result breaks out of the labeled block missingId,
   * skipping the return and leaving id holding the id that failed.
   */
  @NonNull
  public static ItemAudioMixingBinding bind(@NonNull View rootView) {
    // Declared before the block so the error path after it can read the last id tried.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // Example: if lav_loading is absent, ivDelete and ivPlay are found first, id stays
      // R.id.lav_loading, and the later ten ids are never searched.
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

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // after every lookup has succeeded.
      return new ItemAudioMixingBinding((ConstraintLayout) rootView, ivDelete, ivPlay, lavLoading,
          line, scopeView, seekBar, tvAudioName, tvEndTime, tvStartTime, tvVolumeTitle,
          tvVolumeValue, viewWaveLoading, waveView);
    }
    // getResourceName gives a name of the form package:id/name, so the exception names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
