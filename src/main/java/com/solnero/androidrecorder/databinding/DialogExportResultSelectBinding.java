/*
 * Binds the export-result selection sheet to typed fields. It has three RelativeLayout rows for
 * copying all results, the recognition result or the translation result, an ImageView and a
 * TextView matched by name to each row, and a cancel text. inflate builds the tree from the
 * layout, and bind fetches all ten views by ID in a fixed order before creating the binding around
 * the LinearLayout root. Each choice's row, image and label are separate fields, so callers can
 * change an image or a label without touching the row itself. The first missing view aborts
 * binding with its resource name.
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

public final class DialogExportResultSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the row for the copy-all choice. Its image and label are bound separately as
   * ivVipCopyAllResult and tvCopyAll.
   */
  @NonNull
  public final RelativeLayout btnCopyAllResult;

  @NonNull
  public final RelativeLayout btnCopyRecognizeResult;

  @NonNull
  public final RelativeLayout btnCopyTranslateResult;

  @NonNull
  public final TextView cancel;

  /**
   * Each ImageView here pairs by name with one copy row. All three are required, so a layout
   * variant without them cannot be bound.
   */
  @NonNull
  public final ImageView ivVipCopyAllResult;

  @NonNull
  public final ImageView ivVipCopyRecognizeResult;

  @NonNull
  public final ImageView ivVipCopyTranslateResult;

  @NonNull
  public final TextView tvCopyAll;

  @NonNull
  public final TextView tvCopyRecognizeResult;

  @NonNull
  public final TextView tvCopyTranslateResult;

  /**
   * Parameters arrive in the same order in which bind looks the views up: the rows, then cancel,
   * then the images, then the labels.
   */
  private DialogExportResultSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnCopyAllResult, @NonNull RelativeLayout btnCopyRecognizeResult,
      @NonNull RelativeLayout btnCopyTranslateResult, @NonNull TextView cancel,
      @NonNull ImageView ivVipCopyAllResult, @NonNull ImageView ivVipCopyRecognizeResult,
      @NonNull ImageView ivVipCopyTranslateResult, @NonNull TextView tvCopyAll,
      @NonNull TextView tvCopyRecognizeResult, @NonNull TextView tvCopyTranslateResult) {
    this.rootView = rootView;
    this.btnCopyAllResult = btnCopyAllResult;
    this.btnCopyRecognizeResult = btnCopyRecognizeResult;
    this.btnCopyTranslateResult = btnCopyTranslateResult;
    this.cancel = cancel;
    this.ivVipCopyAllResult = ivVipCopyAllResult;
    this.ivVipCopyRecognizeResult = ivVipCopyRecognizeResult;
    this.ivVipCopyTranslateResult = ivVipCopyTranslateResult;
    this.tvCopyAll = tvCopyAll;
    this.tvCopyRecognizeResult = tvCopyRecognizeResult;
    this.tvCopyTranslateResult = tvCopyTranslateResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportResultSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportResultSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The view is added to it below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_export_result_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportResultSelectBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run rows first, then cancel, the images and the labels. A layout missing both
      // cancel and tv_copy_all therefore reports cancel, since cancel is checked first.
      id = R.id.btn_copy_all_result;
      RelativeLayout btnCopyAllResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAllResult == null) {
        break missingId;
      }

      id = R.id.btn_copy_recognize_result;
      RelativeLayout btnCopyRecognizeResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRecognizeResult == null) {
        break missingId;
      }

      id = R.id.btn_copy_translate_result;
      RelativeLayout btnCopyTranslateResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTranslateResult == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_all_result;
      ImageView ivVipCopyAllResult = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCopyAllResult == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_recognize_result;
      ImageView ivVipCopyRecognizeResult = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCopyRecognizeResult == null) {
        break missingId;
      }

      id = R.id.iv_vip_copy_translate_result;
      ImageView ivVipCopyTranslateResult = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCopyTranslateResult == null) {
        break missingId;
      }

      id = R.id.tv_copy_all;
      TextView tvCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyAll == null) {
        break missingId;
      }

      id = R.id.tv_copy_recognize_result;
      TextView tvCopyRecognizeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRecognizeResult == null) {
        break missingId;
      }

      id = R.id.tv_copy_translate_result;
      TextView tvCopyTranslateResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyTranslateResult == null) {
        break missingId;
      }

      // Each of the ten views has been checked non-null by this point. The root cast still
      // requires a LinearLayout at the top of the layout.
      return new DialogExportResultSelectBinding((LinearLayout) rootView, btnCopyAllResult,
          btnCopyRecognizeResult, btnCopyTranslateResult, cancel, ivVipCopyAllResult,
          ivVipCopyRecognizeResult, ivVipCopyTranslateResult, tvCopyAll, tvCopyRecognizeResult,
          tvCopyTranslateResult);
    }
    // When the block is left early, id holds the last ID tried, which is the missing one.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
