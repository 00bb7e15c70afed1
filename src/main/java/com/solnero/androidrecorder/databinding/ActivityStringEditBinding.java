/*
 * Declares the typed view fields and the bindable view model for the string edit screen, leaving
 * the update logic to a subclass that implements setViewModel. The constructor passes the local
 * field count straight to ViewDataBinding and stores the six views it receives.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.record.activity.edit.StringEditViewModel;

public abstract class ActivityStringEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView btnTitleBarCancel;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ScrollView scrollViewRecognize;

  @NonNull
  public final TextView titleBarText;

  @NonNull
  public final TextView counterText;

  @Bindable
  protected StringEditViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, and it is forwarded
   * unchanged.
   */
  protected ActivityStringEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView btnTitleBarCancel, EditText editText, ScrollView scrollViewRecognize,
      TextView titleBarText, TextView counterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.btnTitleBarCancel = btnTitleBarCancel;
    this.editText = editText;
    this.scrollViewRecognize = scrollViewRecognize;
    this.titleBarText = titleBarText;
    this.counterText = counterText;
  }

  /**
   * A null view model is allowed, so the subclass must handle a missing source.
   */
  public abstract void setViewModel(@Nullable StringEditViewModel viewModel);
}
