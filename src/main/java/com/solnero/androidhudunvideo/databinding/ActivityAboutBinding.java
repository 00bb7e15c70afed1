/*
 * Base type of the binding for activity_about. It keeps the tvAppCode view given at construction
 * and the clickListener variable, whose setter a concrete subclass supplies. Both inflate methods
 * go through ViewDataBinding.inflateInternal with the default binding component.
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

/**
 * Abstract data binding for activity_about, with the views and variables its callers use.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAppCode;

  @Bindable
  protected Object mClickListener;

  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvAppCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAppCode = tvAppCode;
  }

  /**
   * Abstract so the concrete binding can store the value and schedule rebinding of the views that
   * use it.
   */
  public abstract void setClickListener(@Nullable Object clickListener);

  @Nullable
  public Object getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller places the root, for example with setContentView.
    return inflate(inflater, null, false);
  }
}
