/*
 * Wraps an inflated dialog_voice_translate_google layout and exposes its four required children as
 * View fields, under the same ids and field names as DialogVoiceTranslateBinding. inflate creates
 * the tree from this layout and passes it to bind, which resolves each id in turn and throws on
 * the first missing one. The constructor is private, so every instance comes through bind with all
 * fields non-null.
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
 * Typed handles to the views of dialog_voice_translate_google that its callers use.
 */
public final class DialogVoiceTranslateGoogleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields are plain View references to the children bind found; the binding attaches no
   * listeners and changes nothing on them.
   */
  @NonNull
  public final View cancelButton;

  @NonNull
  public final View chineseLayout;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View overseasLayout;

  private DialogVoiceTranslateGoogleBinding(@NonNull FrameLayout rootView, @NonNull View cancelButton, @NonNull View chineseLayout, @NonNull View confirmButton, @NonNull View overseasLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chineseLayout = chineseLayout;
    this.confirmButton = confirmButton;
    this.overseasLayout = overseasLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast from its argument, the same object on every call.
    return rootView;
  }

  @NonNull
  public static DialogVoiceTranslateGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent true must supply parent, since the root is added to it by
   * hand after inflating with attachToRoot false.
   */
  @NonNull
  public static DialogVoiceTranslateGoogleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_translate_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceTranslateGoogleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chinese_layout;
      View chineseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chineseLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.overseas_layout;
      View overseasLayout = ViewBindings.findChildViewById(rootView, id);
      if (overseasLayout == null) {
        break missingId;
      }

      return new DialogVoiceTranslateGoogleBinding((FrameLayout) rootView, cancelButton, chineseLayout, confirmButton, overseasLayout);
    }
    // Reached only through a break, with id naming the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
