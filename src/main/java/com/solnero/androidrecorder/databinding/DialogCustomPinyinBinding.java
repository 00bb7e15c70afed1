/*
 * Exposes the views of the custom-pinyin dialog under a RelativeLayout root. These are a clear
 * image, left and right text buttons, a replace-all row holding a checkbox, a title, a warning
 * text, and an input field of the app's MaxLengthEditText type. Callers inflate
 * dialog_custom_pinyin with either inflate overload or pass a view to bind. bind resolves all
 * eight children before building the object, and failing otherwise.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;

public final class DialogCustomPinyinBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, so getRoot's return type and the cast in bind are
   * RelativeLayout too.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final CheckBox cbReplaceAll;

  /**
   * This is the app's MaxLengthEditText, so the view behind edit_text must be that class or a
   * subclass.
   */
  @NonNull
  public final MaxLengthEditText editText;

  @NonNull
  public final LinearLayout llReplaceAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Called only by bind once all eight views have been found, so each argument is non-null by the
   * time it is stored.
   */
  private DialogCustomPinyinBinding(@NonNull RelativeLayout root, @NonNull ImageView btnClear,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull CheckBox cbReplaceAll,
      @NonNull MaxLengthEditText editText, @NonNull LinearLayout llReplaceAll,
      @NonNull TextView tvTitle, @NonNull TextView tvWarning) {
    this.root = root;
    this.btnClear = btnClear;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.cbReplaceAll = cbReplaceAll;
    this.editText = editText;
    this.llReplaceAll = llReplaceAll;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCustomPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without attaching, so the returned view is the
    // dialog root even when it ends up attached below.
    View root = inflater.inflate(R.layout.dialog_custom_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomPinyinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in the order the fields are declared, and the first absent one stops the
    // checks.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cb_replace_all;
      CheckBox cbReplaceAll = ViewBindings.findChildViewById(rootView, id);
      if (cbReplaceAll == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The type check happens on assignment from the generic lookup: a view with this id that is
      // not a MaxLengthEditText throws ClassCastException rather than breaking to the missing-view
      // error.
      MaxLengthEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.llReplaceAll;
      LinearLayout llReplaceAll = ViewBindings.findChildViewById(rootView, id);
      if (llReplaceAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new DialogCustomPinyinBinding((RelativeLayout) rootView, btnClear, btnLeft, btnRight,
          cbReplaceAll, editText, llReplaceAll, tvTitle, tvWarning);
    }
    // This reports the resource name of the one id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
