/*
 * Gives typed access to five child views of dialog_translate_to_language through plain view
 * binding, with no variables and no rebinding. inflate creates the tree, optionally adds it to a
 * parent, and hands it to bind. bind looks up each view by id and builds the object only when all
 * five are found; otherwise it throws at the first missing one.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of dialog_translate_to_language that its callers use.
 */
public final class DialogTranslateToLanguageBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind relies on the layout's root being one; any other root fails the
   * cast in bind with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Plain View fields, so only View methods such as click listeners and visibility are available
   * without a cast.
   */
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View ivToChineseVip;

  @NonNull
  public final View ivToEnglishVip;

  @NonNull
  public final View toChinese;

  @NonNull
  public final View toEnglish;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private DialogTranslateToLanguageBinding(@NonNull FrameLayout rootView, @NonNull View btnCancel, @NonNull View ivToChineseVip, @NonNull View ivToEnglishVip, @NonNull View toChinese, @NonNull View toEnglish) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivToChineseVip = ivToChineseVip;
    this.ivToEnglishVip = ivToEnglishVip;
    this.toChinese = toChinese;
    this.toEnglish = toEnglish;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTranslateToLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTranslateToLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned root is the layout's own root rather than
    // the parent; it is added to the parent separately just below.
    View root = inflater.inflate(R.layout.dialog_translate_to_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTranslateToLanguageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // A labeled block: each break skips the return and jumps to the exception code, so the
    // constructor runs only when all five lookups succeed.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below rootView, not rootView itself.
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_to_chinese_vip;
      View ivToChineseVip = ViewBindings.findChildViewById(rootView, id);
      if (ivToChineseVip == null) {
        break missingId;
      }

      id = R.id.iv_to_english_vip;
      View ivToEnglishVip = ViewBindings.findChildViewById(rootView, id);
      if (ivToEnglishVip == null) {
        break missingId;
      }

      id = R.id.to_chinese;
      View toChinese = ViewBindings.findChildViewById(rootView, id);
      if (toChinese == null) {
        break missingId;
      }

      id = R.id.to_english;
      View toEnglish = ViewBindings.findChildViewById(rootView, id);
      if (toEnglish == null) {
        break missingId;
      }

      return new DialogTranslateToLanguageBinding((FrameLayout) rootView, btnCancel, ivToChineseVip, ivToEnglishVip, toChinese, toEnglish);
    }
    // Example: if to_chinese is missing, id still holds R.id.to_chinese when the break happens, so
    // getResourceName returns its full package:type/entry name for the message, and to_english is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
