/*
 * Declares the binding for activity_qq_login: five views (an agreement checkbox, a head image, a
 * name text and two container views) plus two untyped bindable variables, click and viewModel. The
 * getters read the protected fields directly. The setters are abstract, so the implementation can
 * store the value and notify observers.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_qq_login, with the views and variables its callers use.
 */
public abstract class ActivityQqLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAuth;

  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final View linearAgreement;

  @NonNull
  public final View linearAuth;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as Object, so any value can be stored and callers must cast what getClick returns.
   */
  @Bindable
  protected Object mClick;

  @Bindable
  protected Object mViewModel;

  protected ActivityQqLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAuth,
      android.widget.ImageView ivHead,
      View linearAgreement,
      View linearAuth,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAuth = cbAuth;
    this.ivHead = ivHead;
    this.linearAgreement = linearAgreement;
    this.linearAuth = linearAuth;
    this.tvName = tvName;
  }

  /**
   * Abstract so that storing the value and notifying observers stay in the implementation.
   */
  public abstract void setClick(@Nullable Object click);

  @Nullable
  public Object getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityQqLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityQqLoginBinding>inflateInternal(inflater, R.layout.activity_qq_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityQqLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent and attachToRoot false, the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }
}
