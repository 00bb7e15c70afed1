/*
 * Binds the dialog_copy_result_select layout to typed fields. It has three copy rows (all results,
 * recognize result, translate result), each with its own label and image, plus a cancel text, all
 * under a LinearLayout root. Each inflate overload ends in bind, which looks up the ten child
 * views by id in a fixed order and constructs the object only if all are found. Otherwise it
 * throws with the resource name of the first absent view. All fields are final and non-null once
 * construction succeeds.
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

public final class DialogCopyResultSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The three rows are RelativeLayouts, so their labels and images are separate fields rather than
   * content of the row itself.
   */
  @NonNull
  public final RelativeLayout btnCopyAllResult;

  @NonNull
  public final RelativeLayout btnCopyRecognizeResult;

  @NonNull
  public final RelativeLayout btnCopyTranslateResult;

  /**
   * Unlike the copy rows, cancel is a plain TextView.
   */
  @NonNull
  public final TextView cancel;

  /**
   * Each row has its own image field, so the three rows' images can be shown or hidden one at a
   * time.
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
   * The parameter order is root, rows, cancel, images, labels, and bind passes its locals in that
   * same order. Because several parameters share a type, a swap here would still compile and would
   * only show up as wrong views at run time.
   */
  private DialogCopyResultSelectBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout btnCopyAllResult, @NonNull RelativeLayout btnCopyRecognizeResult,
      @NonNull RelativeLayout btnCopyTranslateResult, @NonNull TextView cancel,
      @NonNull ImageView ivVipCopyAllResult, @NonNull ImageView ivVipCopyRecognizeResult,
      @NonNull ImageView ivVipCopyTranslateResult, @NonNull TextView tvCopyAll,
      @NonNull TextView tvCopyRecognizeResult, @NonNull TextView tvCopyTranslateResult) {
    this.root = root;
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
    return root;
  }

  @NonNull
  public static DialogCopyResultSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A single-argument convenience that inflates without any parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyResultSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Adding to it is left
    // to the next step, which dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_copy_result_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyResultSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block label lets every failed lookup jump to the shared error path with id still set.
    // For example, if iv_vip_copy_recognize_result is absent, the five earlier lookups succeed and
    // id is left on that view.
    missingId: {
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

      // This looks for the id cancel, not a btn_ prefixed id like the row buttons.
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

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new DialogCopyResultSelectBinding((LinearLayout) rootView, btnCopyAllResult,
          btnCopyRecognizeResult, btnCopyTranslateResult, cancel, ivVipCopyAllResult, ivVipCopyRecognizeResult, ivVipCopyTranslateResult, tvCopyAll, tvCopyRecognizeResult, tvCopyTranslateResult);
    }
    // Only reached through a break, so id is never unset here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
