/*
 * Wraps the dialog_online_service layout, whose root must be a LinearLayout, and exposes three
 * TextViews used as the online service, phone and cancel buttons. inflate builds the view tree and
 * hands its root to bind. bind finds all three children by id before construction, so each field
 * is non-null.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogOnlineServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView onlineServiceButton;

  @NonNull
  public final TextView phoneButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * Reached only through bind, after all three children were found.
   */
  private DialogOnlineServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView onlineServiceButton, @NonNull TextView phoneButton,
      @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.onlineServiceButton = onlineServiceButton;
    this.phoneButton = phoneButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnlineServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnlineServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params because attachToParent is
    // passed as false. The addView below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_online_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnlineServiceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // If any lookup fails, the break skips the return and id still holds the failing id. For
    // example, a layout lacking outCancelButton gets past both buttons and stops at the third
    // check.
    missingId: {
      id = R.id.btn_online_service;
      TextView onlineServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (onlineServiceButton == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      TextView phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      // Unlike the other two, the cancel field is found under the id outCancelButton.
      id = R.id.outCancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new DialogOnlineServiceBinding((LinearLayout) rootView, onlineServiceButton,
          phoneButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
