/*
 * Holds final references to three views of dialog_try_listen_short and declares no variables, so
 * the layout has no expressions to feed. A subclass passes the views to the protected constructor,
 * and both inflate overloads go through ViewDataBinding.inflateInternal.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.loading.LoadingView;

/**
 * Abstract data binding for dialog_try_listen_short, with the views and variables its callers use.
 */
public abstract class DialogTryListenShortBinding extends ViewDataBinding {
  /**
   * A plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View btnCancel;

  /**
   * A LoadingView; how it animates lives in that class.
   */
  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final TextView tvMessage;

  /**
   * The order must match the subclass call, which passes the views from slots 1, 2 and 3.
   */
  protected DialogTryListenShortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnCancel,
      LoadingView lvLoading,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.lvLoading = lvLoading;
    this.tvMessage = tvMessage;
  }

  /**
   * Inflates dialog_try_listen_short and returns the binding cast to this type; with attachToRoot
   * false, root only lends layout params.
   */
  @NonNull
  public static DialogTryListenShortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogTryListenShortBinding>inflateInternal(inflater, R.layout.dialog_try_listen_short, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view comes back unattached.
   */
  @NonNull
  public static DialogTryListenShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
