/*
 * Holds direct references to the views of the item_batch_manager_file row layout, so a caller can
 * fill a file row without repeated lookups. A caller gets an instance in one of two ways: inflate,
 * which inflates the layout and hands it to bind, or bind on an existing view tree. bind looks up
 * each required child by id in a fixed order. It fails on the first child that is absent, so a
 * returned binding never holds a null view.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemBatchManagerFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ConstraintLayout layoutPlay;

  /**
   * This is not looked up by id: bind casts the root view itself, so this field and the private
   * root returned by getRoot hold the same object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDuringTime;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  private ItemBatchManagerFileBinding(@NonNull RelativeLayout root, @NonNull ImageView btnPlayer,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView ivRedPoint,
      @NonNull ImageView ivSelect, @NonNull ConstraintLayout layoutPlay,
      @NonNull RelativeLayout rootLayout, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvCreateTime,
      @NonNull TextView tvDuringTime, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
      @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime) {
    this.root = root;
    this.btnPlayer = btnPlayer;
    this.bottomLayout = bottomLayout;
    this.ivRedPoint = ivRedPoint;
    this.ivSelect = ivSelect;
    this.layoutPlay = layoutPlay;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.topLayout = topLayout;
    this.tvCreateTime = tvCreateTime;
    this.tvDuringTime = tvDuringTime;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBatchManagerFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters, then attaches by hand when
    // asked; with attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_batch_manager_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Checking the children is left to bind, so inflate fails in the same way bind does when a
    // view is missing.
    return bind(root);
  }

  @NonNull
  public static ItemBatchManagerFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below with id still holding
    // the id that failed, and reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.btn_player;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      // The field bottomLayout is filled from the view whose id is buttom_layout.
      id = R.id.buttom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      // There is no lookup or null check here, so a root view that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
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

      // The first argument is the same rootView cast again, which is why root and rootLayout
      // reference one object.
      return new ItemBatchManagerFileBinding((RelativeLayout) rootView, btnPlayer, bottomLayout,
          ivRedPoint, ivSelect, layoutPlay, rootLayout, seekBar, topLayout, tvCreateTime,
          tvDuringTime, tvFileName, tvFileSize, tvPlayDuration, tvPlayTime);
    }
    // Reached only after a break; for example, if tv_file_size is absent, id holds
    // R.id.tv_file_size and the message ends with that id's full resource name, while the later
    // lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
