/*
 * Declares the binding type for adapter_float_picture, exposing two ImageView fields, cbChoose and
 * logoFloat, that callers set themselves because the layout binds nothing. Instances come from the
 * static inflate methods, which ask the library to build the concrete binding for this layout.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for adapter_float_picture, with the views and variables its callers use.
 */
public abstract class AdapterFloatPictureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cbChoose;

  @NonNull
  public final android.widget.ImageView logoFloat;

  protected AdapterFloatPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cbChoose,
      android.widget.ImageView logoFloat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChoose = cbChoose;
    this.logoFloat = logoFloat;
  }

  @NonNull
  public static AdapterFloatPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id picks the concrete binding the library constructs; the component is whatever
    // default DataBindingUtil holds.
    return ViewDataBinding.<AdapterFloatPictureBinding>inflateInternal(inflater, R.layout.adapter_float_picture, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterFloatPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
