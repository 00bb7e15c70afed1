/*
 * Exposes fourteen views of the login dialog: a checkbox, two constraint layouts, four image
 * views, a linear layout and six text views. It also holds the LoginDialog the layout can bind to.
 * A caller inflates the layout with one of the inflate methods and then passes the dialog to
 * setDialog, which a concrete subclass implements. getDialog reads back whatever mDialog holds.
 */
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
import com.solnero.androidhudunvideo.ui.view.LoginDialog;

/**
 * Abstract data binding for dialog_login. DialogLoginBindingImpl sets the views and drives the variables.
 */
public abstract class DialogLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout clQqLogin;

  @NonNull
  public final ConstraintLayout clWechatLogin;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearAgreement;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvQqLogin;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvWechatLogin;

  @Bindable
  protected LoginDialog mDialog;

  /**
   * Parameter order must match the order the concrete binding passes its found views in. Each view
   * is stored unchanged in the field of the same name.
   */
  protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgreement,
      ConstraintLayout clQqLogin,
      ConstraintLayout clWechatLogin,
      ImageView imageView2,
      ImageView imageView5,
      ImageView imageView6,
      ImageView ivClose,
      LinearLayout linearAgreement,
      TextView textView30,
      TextView tvPhoneLogin,
      TextView tvPrivacyPolicy,
      TextView tvQqLogin,
      TextView tvUserAgreement,
      TextView tvWechatLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreement = cbAgreement;
    this.clQqLogin = clQqLogin;
    this.clWechatLogin = clWechatLogin;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.ivClose = ivClose;
    this.linearAgreement = linearAgreement;
    this.textView30 = textView30;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvQqLogin = tvQqLogin;
    this.tvUserAgreement = tvUserAgreement;
    this.tvWechatLogin = tvWechatLogin;
  }

  /**
   * Left to the concrete binding class, which decides how the dialog reaches the layout's
   * expressions.
   */
  public abstract void setDialog(@Nullable LoginDialog dialog);

  @Nullable
  public LoginDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, so any binding adapters supplied
    // there apply to this layout.
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. The caller is left to place the
    // returned root view.
    return inflate(inflater, null, false);
  }
}
