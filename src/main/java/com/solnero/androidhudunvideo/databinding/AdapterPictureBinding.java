/*
 * Declares the binding type for adapter_picture, exposing four views as public fields and one
 * bindable variable, the picture, held as an Object. Callers inflate an item and call setPicture;
 * the concrete subclass then pushes the picture's image and name into views it keeps privately.
 * getPicture returns whatever was last set, or null before any call.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for adapter_picture, with the views and variables its callers use.
 */
public abstract class AdapterPictureBinding extends ViewDataBinding {
  @NonNull
  public final View icoDot;

  @NonNull
  public final View ivResourceMenu;

  @NonNull
  public final ImageView ivResourceSelect;

  @NonNull
  public final View pictureItem;

  /**
   * Declared as Object, but the concrete binding casts it to the entity Picture type when binding,
   * so only that type or null can be set.
   */
  @Bindable
  protected Object mPicture;

  protected AdapterPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View icoDot,
      View ivResourceMenu,
      ImageView ivResourceSelect,
      View pictureItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icoDot = icoDot;
    this.ivResourceMenu = ivResourceMenu;
    this.ivResourceSelect = ivResourceSelect;
    this.pictureItem = pictureItem;
  }

  public abstract void setPicture(@Nullable Object picture);

  @Nullable
  public Object getPicture() {
    return mPicture;
  }

  @NonNull
  public static AdapterPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdapterPictureBinding>inflateInternal(inflater, R.layout.adapter_picture, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
