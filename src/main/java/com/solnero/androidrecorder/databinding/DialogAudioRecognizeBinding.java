/*
 * Wraps the dialog_audio_recognize layout: two text buttons (cancel and finish-remind), a loading
 * image, a content text and a file-name text, all under a LinearLayout root. Callers get an
 * instance from either inflate overload or by passing an inflated view to bind. bind checks all
 * five views before constructing anything, so a returned binding never holds a null field.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogAudioRecognizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnFinishRemind;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFileName;

  /**
   * Reached only from bind, after each argument has been found.
   */
  private DialogAudioRecognizeBinding(@NonNull LinearLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnFinishRemind, @NonNull ImageView ivLoading, @NonNull TextView tvContent,
      @NonNull TextView tvFileName) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnFinishRemind = btnFinishRemind;
    this.ivLoading = ivLoading;
    this.tvContent = tvContent;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAudioRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root is neither attached nor sized by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the method can still bind the inflated root itself. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_audio_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioRecognizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order: btn_cancel, btn_finish_remind, iv_loading, tv_content,
    // tv_file_name. The first one that returns null stops the chain, and later ids are never
    // checked.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_finish_remind;
      TextView btnFinishRemind = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishRemind == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws before the object exists.
      return new DialogAudioRecognizeBinding((LinearLayout) rootView, btnCancel, btnFinishRemind,
          ivLoading, tvContent, tvFileName);
    }
    // After a break, id still holds the failing lookup's id, and that id is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
