/*
 * Wraps an inflated item_history_footer tree in typed references to three of its child views.
 * inflate builds the tree from the layout and hands it to bind, which looks up each child by id
 * and constructs the binding only when every lookup succeeds. The first miss ends in a
 * NullPointerException that names its id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of item_history_footer that its callers use.
 */
public final class ItemHistoryFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnPlayer and ivSet are held as plain View; only seekBar has a widget type.
   */
  @NonNull
  public final View btnPlayer;

  @NonNull
  public final View ivSet;

  @NonNull
  public final SeekBar seekBar;

  private ItemHistoryFooterBinding(@NonNull FrameLayout rootView, @NonNull View btnPlayer, @NonNull View ivSet, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.ivSet = ivSet;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the inflater never attaches, so addView below is
   * the only attachment.
   */
  @NonNull
  public static ItemHistoryFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryFooterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Lookups run btn_player, iv_set, seek_bar. If iv_set and seek_bar are both missing, only
    // iv_set is reported, since the break comes at the first miss.
    missingId: {
      id = R.id.btn_player;
      View btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.iv_set;
      View ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new ItemHistoryFooterBinding((FrameLayout) rootView, btnPlayer, ivSet, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
