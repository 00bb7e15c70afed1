/*
 * Declares the six public views and the click-listener variable of the activity_authority_mind
 * layout. It inflates the layout into a binding through ViewDataBinding.inflateInternal with the
 * default binding component. A concrete subclass hands the views to the constructor and implements
 * setClickListener.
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
 * Abstract data binding for activity_authority_mind, with the views and variables its callers use.
 */
public abstract class ActivityAuthorityMindBinding extends ViewDataBinding {
  @NonNull
  public final View rlFloatWindow;

  @NonNull
  public final View rlFloatWindowNotUse;

  @NonNull
  public final View rlNotice;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @Bindable
  protected Object mClickListener;

  /**
   * All six parameters are View, so only the order in which a subclass passes them ties each field
   * to its layout id.
   */
  protected ActivityAuthorityMindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rlFloatWindow,
      View rlFloatWindowNotUse,
      View rlNotice,
      View v1,
      View v2,
      View v3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlFloatWindow = rlFloatWindow;
    this.rlFloatWindowNotUse = rlFloatWindowNotUse;
    this.rlNotice = rlNotice;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  public abstract void setClickListener(@Nullable Object clickListener);

  @Nullable
  public Object getClickListener() {
    // Null until a value is stored by the subclass setter.
    return mClickListener;
  }

  @NonNull
  public static ActivityAuthorityMindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAuthorityMindBinding>inflateInternal(inflater, R.layout.activity_authority_mind, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthorityMindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned view is not attached to anything.
    return inflate(inflater, null, false);
  }
}
