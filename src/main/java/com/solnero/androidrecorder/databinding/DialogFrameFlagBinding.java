/*
 * Binds dialog_frame_flag, a layout with no bound views, and holds one untyped view model
 * variable. A subclass implements setViewModel, and getViewModel returns whatever it last stored.
 * inflate builds an instance with the default binding component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for dialog_frame_flag, with the views and variables its callers use.
 */
public abstract class DialogFrameFlagBinding extends ViewDataBinding {
  /**
   * Typed as Object, so any value is accepted and callers must cast it back. It is null until
   * setViewModel runs.
   */
  @Bindable
  protected Object mViewModel;

  protected DialogFrameFlagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogFrameFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogFrameFlagBinding>inflateInternal(inflater, R.layout.dialog_frame_flag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFrameFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }
}
