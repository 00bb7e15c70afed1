/*
 * Holds final references to five views of dialog_vip_reminder_b, namely two buttons and three
 * TextViews named tvHour, tvMinuter and tvSecond, plus one bindable variable typed as Object. A
 * subclass passes the views to the protected constructor in a fixed order and implements
 * setViewModel. getViewModel returns the value stored last, or null before any call.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for dialog_vip_reminder_b, with the views and variables its callers use.
 */
public abstract class DialogVipReminderBBinding extends ViewDataBinding {
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnOk;

  /**
   * The three time fields are separate TextViews, so each part's text is set on its own view.
   */
  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinuter;

  @NonNull
  public final TextView tvSecond;

  /**
   * Typed as Object, so callers must cast whatever getViewModel returns.
   */
  @Bindable
  protected Object mViewModel;

  /**
   * The order must match the subclass call; the three TextViews sit side by side, and swapping two
   * would still compile.
   */
  protected DialogVipReminderBBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnCancel,
      View btnOk,
      TextView tvHour,
      TextView tvMinuter,
      TextView tvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvHour = tvHour;
    this.tvMinuter = tvMinuter;
    this.tvSecond = tvSecond;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates dialog_vip_reminder_b and returns the binding cast to this type; with attachToRoot
   * false, root only lends layout params.
   */
  @NonNull
  public static DialogVipReminderBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogVipReminderBBinding>inflateInternal(inflater, R.layout.dialog_vip_reminder_b, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view comes back unattached.
   */
  @NonNull
  public static DialogVipReminderBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
