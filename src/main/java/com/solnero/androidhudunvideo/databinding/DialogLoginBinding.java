package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import final com.solnero.androidhudunvideo.ui.view.LoginDialog;

/**
 * Abstract data binding for dialog_login. DialogLoginBindingImpl sets the views and drives the variables.
 */
public abstract class DialogLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView view4;

  @NonNull
  public final LinearLayout linearAgreement;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView tvQqLogin;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView tvWechatLogin;

  @Bindable
  protected LoginDialog mDialog;

  protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgreement,
      ConstraintLayout view2,
      ConstraintLayout view1,
      ImageView imageView2,
      ImageView imageView5,
      ImageView imageView6,
      ImageView view4,
      LinearLayout linearAgreement,
      TextView textView30,
      TextView view3,
      TextView view6,
      TextView tvQqLogin,
      TextView view5,
      TextView tvWechatLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreement = cbAgreement;
    this.view2 = view2;
    this.view1 = view1;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.view4 = view4;
    this.linearAgreement = linearAgreement;
    this.textView30 = textView30;
    this.view3 = view3;
    this.view6 = view6;
    this.tvQqLogin = tvQqLogin;
    this.view5 = view5;
    this.tvWechatLogin = tvWechatLogin;
  }

  public abstract void setDialog(@Nullable LoginDialog dialog);

  @Nullable
  public LoginDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
