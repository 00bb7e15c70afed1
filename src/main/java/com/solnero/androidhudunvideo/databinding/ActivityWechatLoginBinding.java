/*
 * Exposes five views of activity_wechat_login (a CheckBox, an ImageView, a TextView and two plain
 * Views) plus one bindable value, viewModel, typed only as Object. The concrete subclass
 * implements setViewModel, getViewModel returns whatever is stored in mViewModel, and the static
 * inflate methods create the layout and its binding.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_wechat_login, with the views and variables its callers use.
 */
public abstract class ActivityWechatLoginBinding extends ViewDataBinding {
  /**
   * The checked state of cbAuth lives in the view itself; this class neither reads nor stores it.
   */
  @NonNull
  public final CheckBox cbAuth;

  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final View linearAgreement;

  @NonNull
  public final View llBottom;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The value is typed as Object, so any value is accepted and callers must cast it when reading.
   * It is null until a value is stored.
   */
  @Bindable
  protected Object mViewModel;

  protected ActivityWechatLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAuth,
      android.widget.ImageView ivLogo,
      View linearAgreement,
      View llBottom,
      android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAuth = cbAuth;
    this.ivLogo = ivLogo;
    this.linearAgreement = linearAgreement;
    this.llBottom = llBottom;
    this.tvName = tvName;
  }

  /**
   * This is abstract, so the subclass decides how the value is stored and who is notified.
   */
  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. A non-null root also supplies
    // its layout params.
    return ViewDataBinding.<ActivityWechatLoginBinding>inflateInternal(inflater, R.layout.activity_wechat_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
