/*
 * Declares the binding type for adapter_recorder_param, which exposes the same five view fields as
 * the recorder effect item's binding, with ivCheck, ivIcon and ivVip as plain Views and the two
 * titles as TextViews. The layout has no variables; callers inflate an item through the static
 * methods and set the views themselves.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for adapter_recorder_param, with the views and variables its callers use.
 */
public abstract class AdapterRecorderParamBinding extends ViewDataBinding {
  @NonNull
  public final View ivCheck;

  @NonNull
  public final View ivIcon;

  @NonNull
  public final View ivVip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTitleToast;

  /**
   * The concrete subclass calls this with views already found by id, in the order of these
   * parameters.
   */
  protected AdapterRecorderParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View ivCheck,
      View ivIcon,
      View ivVip,
      TextView tvTitle,
      android.widget.TextView tvTitleToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.ivVip = ivVip;
    this.tvTitle = tvTitle;
    this.tvTitleToast = tvTitleToast;
  }

  @NonNull
  public static AdapterRecorderParamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id selects the concrete binding; the result is returned as this abstract type.
    return ViewDataBinding.<AdapterRecorderParamBinding>inflateInternal(inflater, R.layout.adapter_recorder_param, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterRecorderParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
