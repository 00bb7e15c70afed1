/*
 * Binds a RelativeLayout-rooted file list item to seven typed view fields. inflate creates the
 * item view from its layout and hands it to bind. bind checks each required child id in order and
 * builds the binding only if all are found; otherwise it throws, naming the first missing id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemMoveToSelectFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final LinearLayout buttomLayout;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDuringTime;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private ItemMoveToSelectFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlayer,
      @NonNull LinearLayout buttomLayout, @NonNull ImageView ivRedPoint,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDuringTime, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.buttomLayout = buttomLayout;
    this.ivRedPoint = ivRedPoint;
    this.tvCreateTime = tvCreateTime;
    this.tvDuringTime = tvDuringTime;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used to add the new view;
   * when false, parent may be null and only the detached item comes back inside the binding.
   */
  @NonNull
  public static ItemMoveToSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attaching, so the call returns the item's own
    // root rather than the parent; a non-null parent still supplies layout params, and the view is
    // added by hand just below.
    View root = inflater.inflate(R.layout.item_move_to_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing-view failure still leaves the item attached to
    // parent.
    return bind(root);
  }

  /**
   * Checks btn_player, buttom_layout and iv_red_point, then the four text views, in that order;
   * the first null result ends the search and is the id named in the error.
   */
  @NonNull
  public static ItemMoveToSelectFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_player;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.buttom_layout;
      LinearLayout buttomLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttomLayout == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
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

      // The cast requires rootView to be the item's RelativeLayout root, as inflate supplies; any
      // other view type throws ClassCastException here, even after all lookups have passed.
      return new ItemMoveToSelectFileBinding((RelativeLayout) rootView, btnPlayer, buttomLayout,
          ivRedPoint, tvCreateTime, tvDuringTime, tvFileName, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
