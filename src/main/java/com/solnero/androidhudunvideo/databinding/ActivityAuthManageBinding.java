/*
 * Declares the five public views and the activity variable of the activity_auth_manage layout. It
 * turns that layout into a binding through ViewDataBinding.inflateInternal with the default
 * binding component. A concrete subclass supplies the views to the constructor and implements
 * setActivity.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_auth_manage, with the views and variables its callers use.
 */
public abstract class ActivityAuthManageBinding extends ViewDataBinding {
  @NonNull
  public final View clAuthFive;

  @NonNull
  public final TextView tvAuthFourAuth;

  @NonNull
  public final TextView tvAuthOneAuth;

  @NonNull
  public final TextView tvAuthThreeAuth;

  @NonNull
  public final TextView tvAuthTowAuth;

  @Bindable
  protected Object mActivity;

  /**
   * Stores each view in parameter order. Four TextView parameters come in a row, so a subclass
   * that passes them in the wrong order still compiles.
   */
  protected ActivityAuthManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View clAuthFive,
      TextView tvAuthFourAuth,
      TextView tvAuthOneAuth,
      TextView tvAuthThreeAuth,
      TextView tvAuthTowAuth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAuthFive = clAuthFive;
    this.tvAuthFourAuth = tvAuthFourAuth;
    this.tvAuthOneAuth = tvAuthOneAuth;
    this.tvAuthThreeAuth = tvAuthThreeAuth;
    this.tvAuthTowAuth = tvAuthTowAuth;
  }

  public abstract void setActivity(@Nullable Object activity);

  @Nullable
  public Object getActivity() {
    // Null until the subclass setter stores a value.
    return mActivity;
  }

  @NonNull
  public static ActivityAuthManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityAuthManageBinding>inflateInternal(inflater, R.layout.activity_auth_manage, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAuthManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the view comes back unattached and its root layout
    // parameters are not applied.
    return inflate(inflater, null, false);
  }
}
