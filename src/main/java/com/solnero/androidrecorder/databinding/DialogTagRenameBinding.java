/*
 * Holds typed references to the views of the tag-rename dialog: a title, a warning text, a
 * MaxLengthEditText with a clear button, and left and right buttons. inflate inflates the layout
 * and delegates to bind, which resolves six child ids in a fixed order. The binding is built only
 * if all six are found; otherwise bind throws for the first one that is missing.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;

public final class DialogTagRenameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  /**
   * Typed as MaxLengthEditText, so the view with this id must be that class or one of its
   * subclasses.
   */
  @NonNull
  public final MaxLengthEditText editText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView warningView;

  /**
   * Private; only bind calls it, after checking that no argument is null.
   */
  private DialogTagRenameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearButton,
      @NonNull TextView leftButton, @NonNull TextView rightButton,
      @NonNull MaxLengthEditText editText, @NonNull TextView titleView,
      @NonNull TextView warningView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.editText = editText;
    this.titleView = titleView;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind.
    return rootView;
  }

  @NonNull
  public static DialogTagRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTagRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters here. It is added afterwards only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tag_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTagRenameBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id holding the name of the view
    // that was missing.
    missingId: {
      id = R.id.btn_clear;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The lookup's return type is inferred from this variable, so a view with this id of another
      // class fails with ClassCastException rather than returning null.
      MaxLengthEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogTagRenameBinding((RelativeLayout) rootView, clearButton, leftButton,
          rightButton, editText, titleView, warningView);
    }
    // Converts the id to a name such as package:id/tv_warning for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
