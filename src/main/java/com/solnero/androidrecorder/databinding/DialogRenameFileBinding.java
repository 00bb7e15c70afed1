/*
 * Binds the views of the dialog_rename_file layout: a RelativeLayout root holding a title, an edit
 * field, a clear image, a warning text and a row of two text buttons. inflate loads the layout and
 * calls bind, which resolves seven children by id in a fixed order. Any missing child aborts with
 * an exception that names the first absent id. Several fields are named differently from the ids
 * they come from, so look up by id when you edit the layout.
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
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;

public final class DialogRenameFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final MaxLengthEditText editText;

  @NonNull
  public final ImageView imageClearEdit;

  @NonNull
  public final TextView textViewLeft;

  @NonNull
  public final TextView textViewRight;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView tvWarning;

  private DialogRenameFileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull MaxLengthEditText editText,
      @NonNull ImageView imageClearEdit, @NonNull TextView textViewLeft,
      @NonNull TextView textViewRight, @NonNull TextView textViewTitle,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.editText = editText;
    this.imageClearEdit = imageClearEdit;
    this.textViewLeft = textViewLeft;
    this.textViewRight = textViewRight;
    this.textViewTitle = textViewTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done manually below, which means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rename_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // The id and the field name differ here. btn_clear fills imageClearEdit, and likewise
      // btn_left and btn_right fill textViewLeft and textViewRight, and title fills textViewTitle.
      id = R.id.btn_clear;
      ImageView imageClearEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageClearEdit == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView textViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView textViewRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewRight == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The generic lookup casts to MaxLengthEditText by type inference, so a plain EditText under
      // edit_text would throw ClassCastException rather than return null.
      MaxLengthEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // This cast assumes the layout root is a RelativeLayout; any other root type throws here
      // even when every child was found.
      return new DialogRenameFileBinding((RelativeLayout) rootView, buttons, editText,
          imageClearEdit, textViewLeft, textViewRight, textViewTitle, tvWarning);
    }
    // Only a failed lookup reaches this line, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
