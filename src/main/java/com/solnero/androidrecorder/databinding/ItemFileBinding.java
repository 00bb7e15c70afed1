/*
 * View binding for the item_file layout: inflate builds the view tree and bind resolves its twelve
 * required child views by id, then wraps them with the LinearLayout root. If any lookup fails,
 * bind throws instead of building a partial binding, so every public field on a returned instance
 * is non-null.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final ImageView btnPlayerBg;

  @NonNull
  public final ConstraintLayout clAudioMsg;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final LinearLayout layoutPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDuringTime;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvPlayTime;

  private ItemFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlayer,
      @NonNull ImageView btnPlayerBg, @NonNull ConstraintLayout clAudioMsg,
      @NonNull LinearLayout containerLayout, @NonNull ImageView ivRedPoint,
      @NonNull ImageView ivSet, @NonNull LinearLayout layoutPlay, @NonNull SeekBar seekBar,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDuringTime, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize, @NonNull TextView tvPlayTime) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.btnPlayerBg = btnPlayerBg;
    this.clAudioMsg = clAudioMsg;
    this.containerLayout = containerLayout;
    this.ivRedPoint = ivRedPoint;
    this.ivSet = ivSet;
    this.layoutPlay = layoutPlay;
    this.seekBar = seekBar;
    this.tvCreateTime = tvCreateTime;
    this.tvDuringTime = tvDuringTime;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout parameters; with
    // attachToParent true, parent must be non-null because addView is called on it here.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first one that returns null breaks out of this labeled
    // block, so only that id is reported even when several views are missing.
    missingId: {
      id = R.id.btn_player;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.btn_player_bg;
      ImageView btnPlayerBg = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerBg == null) {
        break missingId;
      }

      id = R.id.cl_audio_msg;
      ConstraintLayout clAudioMsg = ViewBindings.findChildViewById(rootView, id);
      if (clAudioMsg == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so this step sets no id and has no null check;
      // a root that is not a LinearLayout throws ClassCastException here, before the remaining
      // lookups.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.layout_play;
      LinearLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_during_time;
      TextView tvDuringTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDuringTime == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as containerLayout.
      return new ItemFileBinding((LinearLayout) rootView, btnPlayer, btnPlayerBg, clAudioMsg,
          containerLayout, ivRedPoint, ivSet, layoutPlay, seekBar, tvCreateTime, tvDuringTime,
          tvFileName, tvFileSize, tvPlayTime);
    }
    // id still holds the lookup that failed. Example: if the first six lookups succeed and the
    // seek bar is absent, it is R.id.seek_bar. getResourceName turns it into the package:type/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
