/*
 * Binds the dialog_google_file_operate_select layout through data binding but exposes no view
 * fields and no variables, so callers get only the inflated root and the usual ViewDataBinding
 * calls; both inflate overloads go through ViewDataBinding.inflateInternal with the default
 * binding component from DataBindingUtil.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for dialog_google_file_operate_select, with the views and variables its callers use.
 */
public abstract class DialogGoogleFileOperateSelectBinding extends ViewDataBinding {
  protected DialogGoogleFileOperateSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates the layout and returns the binding cast to this type; with attachToRoot false, root
   * only lends layout params to the inflated root view.
   */
  @NonNull
  public static DialogGoogleFileOperateSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogGoogleFileOperateSelectBinding>inflateInternal(inflater, R.layout.dialog_google_file_operate_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the returned root view is unattached and gets no parent layout params.
   */
  @NonNull
  public static DialogGoogleFileOperateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
