/*
 * Holds typed references to the permission-manager screen: two permission rows, each with a result
 * text, and an included title bar. bind looks up each required child by id in a fixed order, and
 * the first one missing stops the search and raises an exception naming that id. The inflate
 * overloads inflate the layout detached, attach it if asked, and then call bind.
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

/**
 * ViewBinding for {@code R.layout.activity_system_permission_manager} layout.
 */
public final class ActivitySystemPermissionManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout recordPermission;

  @NonNull
  public final TextView recordPermissionResult;

  @NonNull
  public final LinearLayout storagePermission;

  @NonNull
  public final TextView storagePermissionResult;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Reached only from bind after all five lookups succeed, so none of the fields is null.
   */
  private ActivitySystemPermissionManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recordPermission, @NonNull TextView recordPermissionResult,
      @NonNull LinearLayout storagePermission, @NonNull TextView storagePermissionResult,
      @NonNull LayoutTitleBarBinding titleBar) {
    this.rootLayout = rootView;
    this.recordPermission = recordPermission;
    this.recordPermissionResult = recordPermissionResult;
    this.storagePermission = storagePermission;
    this.storagePermissionResult = storagePermissionResult;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySystemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemPermissionManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_permission_manager, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemPermissionManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Stores each id before searching, so after a break, id still holds the view that was missing.
    missingId: {
      id = R.id.record_permission;
      LinearLayout recordPermission = ViewBindings.findChildViewById(rootView, id);
      if (recordPermission == null) {
        break missingId;
      }

      id = R.id.record_permission_result;
      TextView recordPermissionResult = ViewBindings.findChildViewById(rootView, id);
      if (recordPermissionResult == null) {
        break missingId;
      }

      id = R.id.storage_permission;
      LinearLayout storagePermission = ViewBindings.findChildViewById(rootView, id);
      if (storagePermission == null) {
        break missingId;
      }

      id = R.id.storage_permission_result;
      TextView storagePermissionResult = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionResult == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The title bar is an included layout, so it is found as a plain View and then handed to
      // LayoutTitleBarBinding.bind, which can throw for its own missing children.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ActivitySystemPermissionManagerBinding((LinearLayout) rootView, recordPermission,
          recordPermissionResult, storagePermission, storagePermissionResult, binding_titleBar);
    }
    // The exception message carries the resource name of the id saved before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
