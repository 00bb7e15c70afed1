/*
 * Gives typed access to the views of a horizontally scrolling menu: seven LinearLayout buttons,
 * seven ImageViews, seven TextViews, an ImageView and a Space tied to copy, and a
 * ConstraintLayout. Instances come only from bind, which looks up twenty-four children of the
 * given root in a fixed order. bind casts the root to HorizontalScrollView for both rootView and
 * optionsScrollView and passes everything to the private constructor. The first lookup that
 * returns null ends binding with a NullPointerException naming that id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class LayoutText2voiceMenuBinding implements ViewBinding {
  /**
   * The root scroll view; optionsScrollView refers to this same object.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout btnClear;

  @NonNull
  public final LinearLayout btnCopy;

  @NonNull
  public final LinearLayout btnInterval;

  @NonNull
  public final LinearLayout btnPaste;

  @NonNull
  public final LinearLayout btnPolyphonic;

  @NonNull
  public final LinearLayout btnReadNumber;

  /**
   * Filled from the view with id btn_sound_errects; its icon and label come from iv_sound_errects
   * and tv_sound_errects.
   */
  @NonNull
  public final LinearLayout btnSoundEffects;

  /**
   * Not a child view: bind assigns the cast root here, so it equals getRoot().
   */
  @NonNull
  public final HorizontalScrollView optionsScrollView;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivInterval;

  @NonNull
  public final ImageView ivPaste;

  @NonNull
  public final ImageView ivPolyphonic;

  @NonNull
  public final ImageView ivReadNumber;

  @NonNull
  public final ImageView ivSoundEffects;

  @NonNull
  public final ImageView labelBtnCopy;

  /**
   * The only ConstraintLayout here; bind needs the view under layout_edit_set to be one, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutEditSet;

  @NonNull
  public final Space spaceBtnCopy;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvPolyphonic;

  @NonNull
  public final TextView tvReadNumber;

  @NonNull
  public final TextView tvSoundEffects;

  /**
   * Stores the references as given and checks nothing itself; bind has already null-checked every
   * child.
   */
  private LayoutText2voiceMenuBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout btnClear, @NonNull LinearLayout btnCopy,
      @NonNull LinearLayout btnInterval, @NonNull LinearLayout btnPaste,
      @NonNull LinearLayout btnPolyphonic, @NonNull LinearLayout btnReadNumber,
      @NonNull LinearLayout btnSoundEffects, @NonNull HorizontalScrollView optionsScrollView,
      @NonNull ImageView ivClear, @NonNull ImageView ivCopy, @NonNull ImageView ivInterval,
      @NonNull ImageView ivPaste, @NonNull ImageView ivPolyphonic, @NonNull ImageView ivReadNumber,
      @NonNull ImageView ivSoundEffects, @NonNull ImageView labelBtnCopy,
      @NonNull ConstraintLayout layoutEditSet, @NonNull Space spaceBtnCopy,
      @NonNull TextView tvClear, @NonNull TextView tvCopy, @NonNull TextView tvInterval,
      @NonNull TextView tvPaste, @NonNull TextView tvPolyphonic, @NonNull TextView tvReadNumber,
      @NonNull TextView tvSoundEffects) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnCopy = btnCopy;
    this.btnInterval = btnInterval;
    this.btnPaste = btnPaste;
    this.btnPolyphonic = btnPolyphonic;
    this.btnReadNumber = btnReadNumber;
    this.btnSoundEffects = btnSoundEffects;
    this.optionsScrollView = optionsScrollView;
    this.ivClear = ivClear;
    this.ivCopy = ivCopy;
    this.ivInterval = ivInterval;
    this.ivPaste = ivPaste;
    this.ivPolyphonic = ivPolyphonic;
    this.ivReadNumber = ivReadNumber;
    this.ivSoundEffects = ivSoundEffects;
    this.labelBtnCopy = labelBtnCopy;
    this.layoutEditSet = layoutEditSet;
    this.spaceBtnCopy = spaceBtnCopy;
    this.tvClear = tvClear;
    this.tvCopy = tvCopy;
    this.tvInterval = tvInterval;
    this.tvPaste = tvPaste;
    this.tvPolyphonic = tvPolyphonic;
    this.tvReadNumber = tvReadNumber;
    this.tvSoundEffects = tvSoundEffects;
  }

  /**
   * Returns the scroll view the binding was built from, the same object as optionsScrollView.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run in declaration order and stop at the first miss, so each call reports only one
   * missing id. If btn_clear and tv_copy are both absent, the message names btn_clear. A view
   * found with the wrong type raises ClassCastException at its assignment instead.
   */
  @NonNull
  public static LayoutText2voiceMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Breaking out skips the return and lands on the throw, with id left at the lookup that
    // failed.
    missingId: {
      id = R.id.btn_clear;
      LinearLayout btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_interval;
      LinearLayout btnInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnInterval == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      LinearLayout btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_polyphonic;
      LinearLayout btnPolyphonic = ViewBindings.findChildViewById(rootView, id);
      if (btnPolyphonic == null) {
        break missingId;
      }

      id = R.id.btn_read_number;
      LinearLayout btnReadNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnReadNumber == null) {
        break missingId;
      }

      // The exception names btn_sound_errects, not a name taken from the field, when this view is
      // absent.
      id = R.id.btn_sound_errects;
      LinearLayout btnSoundEffects = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundEffects == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step has no null check. A root of another type throws
      // ClassCastException here, after the seven button lookups.
      HorizontalScrollView optionsScrollView = (HorizontalScrollView) rootView;

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_interval;
      ImageView ivInterval = ViewBindings.findChildViewById(rootView, id);
      if (ivInterval == null) {
        break missingId;
      }

      id = R.id.iv_paste;
      ImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
      if (ivPaste == null) {
        break missingId;
      }

      id = R.id.iv_polyphonic;
      ImageView ivPolyphonic = ViewBindings.findChildViewById(rootView, id);
      if (ivPolyphonic == null) {
        break missingId;
      }

      id = R.id.iv_read_number;
      ImageView ivReadNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivReadNumber == null) {
        break missingId;
      }

      id = R.id.iv_sound_errects;
      ImageView ivSoundEffects = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundEffects == null) {
        break missingId;
      }

      id = R.id.label_btn_copy;
      ImageView labelBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (labelBtnCopy == null) {
        break missingId;
      }

      id = R.id.layout_edit_set;
      ConstraintLayout layoutEditSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditSet == null) {
        break missingId;
      }

      id = R.id.space_btn_copy;
      Space spaceBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (spaceBtnCopy == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      TextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tv_polyphonic;
      TextView tvPolyphonic = ViewBindings.findChildViewById(rootView, id);
      if (tvPolyphonic == null) {
        break missingId;
      }

      id = R.id.tv_read_number;
      TextView tvReadNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNumber == null) {
        break missingId;
      }

      id = R.id.tv_sound_errects;
      TextView tvSoundEffects = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundEffects == null) {
        break missingId;
      }

      return new LayoutText2voiceMenuBinding((HorizontalScrollView) rootView, btnClear, btnCopy,
          btnInterval, btnPaste, btnPolyphonic, btnReadNumber, btnSoundEffects, optionsScrollView,
          ivClear, ivCopy, ivInterval, ivPaste, ivPolyphonic, ivReadNumber, ivSoundEffects,
          labelBtnCopy, layoutEditSet, spaceBtnCopy, tvClear, tvCopy, tvInterval, tvPaste,
          tvPolyphonic, tvReadNumber, tvSoundEffects);
    }
    // Runs only after a break; getResourceName resolves the numeric id kept in id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
