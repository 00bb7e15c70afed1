/*
 * Wraps the dialog_permission_descript layout, whose root must be a RelativeLayout, and exposes
 * ten views as fields. These are a title, left and right buttons with their row, three
 * LinearLayouts named phonePerLayout, recordPerLayout and savePerLayout, two storage permission
 * texts and a divider. inflate builds the tree and passes its root to bind. bind finds every child
 * before construction, so no field of an instance is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogPermissionDescriptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout phonePerLayout;

  @NonNull
  public final LinearLayout recordPerLayout;

  @NonNull
  public final LinearLayout savePerLayout;

  @NonNull
  public final TextView storagePermissionText;

  @NonNull
  public final TextView storagePermissionHintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  /**
   * Private so that only bind, after finding all ten children, can build an instance.
   */
  private DialogPermissionDescriptBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull LinearLayout buttonsLayout,
      @NonNull LinearLayout phonePerLayout, @NonNull LinearLayout recordPerLayout,
      @NonNull LinearLayout savePerLayout, @NonNull TextView storagePermissionText,
      @NonNull TextView storagePermissionHintText, @NonNull TextView titleText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.buttonsLayout = buttonsLayout;
    this.phonePerLayout = phonePerLayout;
    this.recordPerLayout = recordPerLayout;
    this.savePerLayout = savePerLayout;
    this.storagePermissionText = storagePermissionText;
    this.storagePermissionHintText = storagePermissionHintText;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionDescriptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionDescriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent only supplies layout params.
    // Attaching happens in the addView below, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.dialog_permission_descript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionDescriptBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The ten lookups run in a fixed order. The first failure breaks out with id set to that
    // child, so later children are never searched. For example, a layout missing both tv_title and
    // v_divider reports only tv_title.
    missingId: {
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

      id = R.id.layout_buttons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.phone_per_layout;
      LinearLayout phonePerLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonePerLayout == null) {
        break missingId;
      }

      id = R.id.record_per_layout;
      LinearLayout recordPerLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordPerLayout == null) {
        break missingId;
      }

      id = R.id.save_per_layout;
      LinearLayout savePerLayout = ViewBindings.findChildViewById(rootView, id);
      if (savePerLayout == null) {
        break missingId;
      }

      id = R.id.tv_storage_permission;
      TextView storagePermissionText = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionText == null) {
        break missingId;
      }

      id = R.id.tv_storage_permission_hint;
      TextView storagePermissionHintText = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionHintText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Typed as a plain View, so any view class with this id is accepted.
      id = R.id.v_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new DialogPermissionDescriptBinding((RelativeLayout) rootView, btnLeft, btnRight,
          buttonsLayout, phonePerLayout, recordPerLayout, savePerLayout, storagePermissionText,
          storagePermissionHintText, titleText, dividerView);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
