/*
 * Declares the binding type for activity_window_permission, whose one variable is the
 * WindowPermissionActivity that receives its clicks. Callers inflate through the static methods
 * and then pass the activity to setActivity, which the concrete subclass implements.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.ui.WindowPermissionActivity;

/**
 * Abstract data binding for activity_window_permission, with the views and variables its callers use.
 */
public abstract class ActivityWindowPermissionBinding extends ViewDataBinding {
  /** Receives the clicks of tv_open and tv_continue. */
  @Bindable
  protected WindowPermissionActivity mActivity;

  protected ActivityWindowPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWindowPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id lets the library pick the concrete binding for this layout; it is returned as
    // this abstract type.
    return ViewDataBinding.<ActivityWindowPermissionBinding>inflateInternal(inflater, R.layout.activity_window_permission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWindowPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Until this is called with a non-null activity and a rebind runs, tv_open and tv_continue have
   * no click listener.
   */
  public abstract void setActivity(@Nullable WindowPermissionActivity activity);
}
