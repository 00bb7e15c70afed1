/*
 * Gives typed access to the views of a text-editing dialog: a title, an editable field and two
 * buttons inside a button row. inflate inflates the layout and passes it to bind, and bind finds
 * each child by id, throwing for the first id that is missing.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogStringEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Not looked up by id: bind assigns the root view itself, so contentLayout and getRoot return
   * the same instance.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Private; reached only through bind once every required view has been found.
   */
  private DialogStringEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView leftButton,
      @NonNull TextView rightButton, @NonNull AppCompatEditText editText,
      @NonNull LinearLayout buttonsLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.editText = editText;
    this.buttonsLayout = buttonsLayout;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStringEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStringEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters while false defers attaching. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_string_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStringEditBinding bind(@NonNull View rootView) {
    int id;
    // id records the view being searched for, so the exception after the block names the first
    // view that was absent.
    missingId: {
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
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // Cast, not a lookup: a root that is not a RelativeLayout throws ClassCastException here,
      // before tv_title is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout.
      return new DialogStringEditBinding((RelativeLayout) rootView, leftButton, rightButton,
          editText, buttonsLayout, contentLayout, titleView);
    }
    // Produces a name such as package:id/edit_text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
