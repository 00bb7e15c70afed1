/*
 * Finds the twelve child views of the include_top_title_two_imager layout by id and keeps them,
 * with the ConstraintLayout root, in final fields. The constructor is private, so bind is the only
 * way to get an instance. bind either finds every view or throws, so every field is non-null once
 * an object exists. There is no inflate method, so the caller must pass a view tree that is
 * already inflated.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class IncludeTopTitleTwoImagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the id btn_title_bar_back; the field name drops "bar", and ivBtnTitleBack does the
   * same for iv_btn_title_bar_back.
   */
  @NonNull
  public final RelativeLayout btnTitleBack;

  @NonNull
  public final RelativeLayout btnTitleBarRight2;

  @NonNull
  public final ImageView ivBtnTitleBack;

  @NonNull
  public final ImageView ivTitleBarRight1;

  @NonNull
  public final ImageView ivTitleBarRight2;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final RelativeLayout layoutTitleBarRight1;

  @NonNull
  public final LinearLayout linLayout;

  @NonNull
  public final RelativeLayout rlMultipleImport;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView tvTitleBarRight1;

  @NonNull
  public final TextView tvTitleBarRight2;

  /**
   * Stores the views bind found without checking them. Several arguments share a type, so a
   * swapped order would still compile; the order here must match the call in bind.
   */
  private IncludeTopTitleTwoImagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnTitleBack, @NonNull RelativeLayout btnTitleBarRight2,
      @NonNull ImageView ivBtnTitleBack, @NonNull ImageView ivTitleBarRight1,
      @NonNull ImageView ivTitleBarRight2, @NonNull RelativeLayout layoutTitleBar,
      @NonNull RelativeLayout layoutTitleBarRight1, @NonNull LinearLayout linLayout, @NonNull RelativeLayout rlMultipleImport,
      @NonNull TextView titleBarText, @NonNull TextView tvTitleBarRight1,
      @NonNull TextView tvTitleBarRight2) {
    this.rootView = rootView;
    this.btnTitleBack = btnTitleBack;
    this.btnTitleBarRight2 = btnTitleBarRight2;
    this.ivBtnTitleBack = ivBtnTitleBack;
    this.ivTitleBarRight1 = ivTitleBarRight1;
    this.ivTitleBarRight2 = ivTitleBarRight2;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutTitleBarRight1 = layoutTitleBarRight1;
    this.linLayout = linLayout;
    this.rlMultipleImport = rlMultipleImport;
    this.titleBarText = titleBarText;
    this.tvTitleBarRight1 = tvTitleBarRight1;
    this.tvTitleBarRight2 = tvTitleBarRight2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView for each id in a fixed order. Any lookup that returns null breaks out of the
   * labeled block missingId, skipping the return and leaving id set to the id that failed.
   */
  @NonNull
  public static IncludeTopTitleTwoImagerBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read the last id tried.
    int id;
    missingId: {
      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBack == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right2;
      RelativeLayout btnTitleBarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarRight2 == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBack == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right1;
      ImageView ivTitleBarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarRight1 == null) {
        break missingId;
      }

      id = R.id.iv_title_bar_right2;
      ImageView ivTitleBarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBarRight2 == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      RelativeLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.layout_title_bar_right1;
      RelativeLayout layoutTitleBarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBarRight1 == null) {
        break missingId;
      }

      // Example: if lin_layout is absent, the first seven lookups succeed, id stays
      // R.id.lin_layout, and the last four ids are never searched.
      id = R.id.lin_layout;
      LinearLayout linLayout = ViewBindings.findChildViewById(rootView, id);
      if (linLayout == null) {
        break missingId;
      }

      id = R.id.rl_multiple_import;
      RelativeLayout rlMultipleImport = ViewBindings.findChildViewById(rootView, id);
      if (rlMultipleImport == null) {
        break missingId;
      }

      id = R.id.title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_right1;
      TextView tvTitleBarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarRight1 == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_right2;
      TextView tvTitleBarRight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBarRight2 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every lookup succeeded.
      return new IncludeTopTitleTwoImagerBinding((ConstraintLayout) rootView, btnTitleBack,
          btnTitleBarRight2, ivBtnTitleBack, ivTitleBarRight1, ivTitleBarRight2, layoutTitleBar,
          layoutTitleBarRight1, linLayout, rlMultipleImport, titleBarText, tvTitleBarRight1, tvTitleBarRight2);
    }
    // getResourceName turns the numeric id into a name of the form package:id/name, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
