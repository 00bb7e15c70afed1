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
  public final CheckBox actionImage;

  @NonNull
  public final ConstraintLayout cbAgreement;

  @NonNull
  public final ConstraintLayout firstLinkText;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView linearAgreement;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView loginOptionsLayout;

  @NonNull
  public final TextView secondLinkText;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView thirdLinkText;

  @NonNull
  public final TextView tvQqLogin;

  @NonNull
  public final TextView tvWechatLogin;

  @Bindable
  protected LoginDialog mDialog;

  protected DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox actionImage,
      ConstraintLayout cbAgreement,
      ConstraintLayout firstLinkText,
      ImageView imageView2,
      ImageView imageView5,
      ImageView imageView6,
      ImageView linearAgreement,
      LinearLayout loginLayout,
      TextView loginOptionsLayout,
      TextView secondLinkText,
      TextView textView30,
      TextView thirdLinkText,
      TextView tvQqLogin,
      TextView tvWechatLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.cbAgreement = cbAgreement;
    this.firstLinkText = firstLinkText;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.linearAgreement = linearAgreement;
    this.loginLayout = loginLayout;
    this.loginOptionsLayout = loginOptionsLayout;
    this.secondLinkText = secondLinkText;
    this.textView30 = textView30;
    this.thirdLinkText = thirdLinkText;
    this.tvQqLogin = tvQqLogin;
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
