/*
 * Wraps an inflated item_import_audio tree in typed references to nine of its child views. inflate
 * builds the tree from the layout and passes it to bind, and bind can also be called on a tree the
 * caller already holds. Each child is looked up by id in a fixed order, and the binding is
 * constructed only when every lookup has succeeded. The first missing id ends in a
 * NullPointerException that names it, so an instance never holds a null reference.
 */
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

  /**
   * containerLayout and layoutPlay are held as plain View; the other children have widget types.
   */
  @NonNull
  public final View containerLayout;

  @NonNull
  public final View layoutPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  private ItemImportAudioBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPlayer, @NonNull View containerLayout, @NonNull View layoutPlay, @NonNull SeekBar seekBar, @NonNull TextView tvName, @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime, @NonNull TextView tvSize, @NonNull TextView tvTime) {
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

  /**
   * Inflates with no parent and does not attach; the caller places getRoot() wherever it needs.
   */
  @NonNull
  public static ItemImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the inflater is always told not to attach
   * and addView below does the attaching instead.
   */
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
    // Say btn_player, container_layout and layout_play are found but seek_bar is not. The break
    // leaves id at R.id.seek_bar, the five text lookups are skipped, and seek_bar is the name in
    // the message.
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
      TextView tvPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new ItemImportAudioBinding((FrameLayout) rootView, btnPlayer, containerLayout, layoutPlay, seekBar, tvName, tvPlayDuration, tvPlayTime, tvSize, tvTime);
    }
    // getResourceName gives the id's package:type/entry name, which the message uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
