/*
 * Holds final references to two views of dialog_vip_reminder_a and one bindable variable typed as
 * Object, so any value can be stored as the view model. A subclass passes the views to the
 * protected constructor and implements setViewModel. getViewModel returns the value stored last,
 * or null before any call.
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
 * Abstract data binding for dialog_vip_reminder_a, with the views and variables its callers use.
 */
public abstract class DialogVipReminderABinding extends ViewDataBinding {
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnOk;

  /**
   * Typed as Object, so callers must cast whatever getViewModel returns.
   */
  @Bindable
  protected Object mViewModel;

  /**
   * The order must match the subclass call; both arguments are plain Views, so swapping them would
   * still compile.
   */
  protected DialogVipReminderABinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnCancel,
      View btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates dialog_vip_reminder_a and returns the binding cast to this type; with attachToRoot
   * false, root only lends layout params.
   */
  @NonNull
  public static DialogVipReminderABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogVipReminderABinding>inflateInternal(inflater, R.layout.dialog_vip_reminder_a, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view comes back unattached.
   */
  @NonNull
  public static DialogVipReminderABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
