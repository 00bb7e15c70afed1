package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of item_import_audio that its callers use.
 */
public final class ItemImportAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final View containerLayout;

  @NonNull
  public final View layoutPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final DialogProgressEBinding tvPlayDuration;

  @NonNull
  public final DialogProgressEBinding tvPlayTime;

  @NonNull
  public final DialogProgressEBinding tvSize;

  @NonNull
  public final DialogProgressEBinding tvTime;

  private ItemImportAudioBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPlayer, @NonNull View containerLayout, @NonNull View layoutPlay, @NonNull SeekBar seekBar, @NonNull TextView tvName, @NonNull DialogProgressEBinding tvPlayDuration, @NonNull DialogProgressEBinding tvPlayTime, @NonNull DialogProgressEBinding tvSize, @NonNull DialogProgressEBinding tvTime) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.containerLayout = containerLayout;
    this.layoutPlay = layoutPlay;
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_import_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportAudioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_player;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.container_layout;
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.layout_play;
      View layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      View tvPlayDurationView = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDurationView == null) {
        break missingId;
      }
      DialogProgressEBinding tvPlayDuration = DialogProgressEBinding.bind(tvPlayDurationView);

      id = R.id.tv_play_time;
      View tvPlayTimeView = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimeView == null) {
        break missingId;
      }
      DialogProgressEBinding tvPlayTime = DialogProgressEBinding.bind(tvPlayTimeView);

      id = R.id.tv_size;
      View tvSizeView = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeView == null) {
        break missingId;
      }
      DialogProgressEBinding tvSize = DialogProgressEBinding.bind(tvSizeView);

      id = R.id.tv_time;
      View tvTimeView = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeView == null) {
        break missingId;
      }
      DialogProgressEBinding tvTime = DialogProgressEBinding.bind(tvTimeView);

      return new ItemImportAudioBinding((FrameLayout) rootView, btnPlayer, containerLayout, layoutPlay, seekBar, tvName, tvPlayDuration, tvPlayTime, tvSize, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
