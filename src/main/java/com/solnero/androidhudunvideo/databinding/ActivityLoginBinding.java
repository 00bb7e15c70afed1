package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.solnero.androidhudunvideo.ui.LoginActivity;
import com.solnero.androidhudunvideo.viewmodel.LoginViewModel;

/**
 * Holds the login screen's views plus two bindable variables. The concrete subclass decides how
 * each variable reaches the views.
 */
public abstract class ActivityLoginBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button loginButton;
    @NonNull
    public final android.widget.CheckBox authCheckBox;
    @NonNull
    public final com.solnero.androidhudunvideo.view.EditTextWithClear accountInput;
    @NonNull
    public final android.widget.EditText passwordInput;
    @NonNull
    public final android.widget.EditText verifyCodeInput;
    @NonNull
    public final android.widget.ImageView accountClearIcon;
    @NonNull
    public final android.widget.ImageView passwordClearIcon;
    @NonNull
    public final android.widget.ImageView codeClearIcon;
    @NonNull
    public final android.widget.ImageView sendCodeIcon;
    @NonNull
    public final android.widget.LinearLayout agreementLayout;
    @NonNull
    public final android.widget.LinearLayout otherLoginLayout;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ImageView passwordToggleIcon;
    @NonNull
    public final android.widget.TextView loginHintText;
    @NonNull
    public final android.widget.TextView verifyText;
    @NonNull
    public final android.widget.TextView agreementText;
    @NonNull
    public final android.view.View dividerView;
  @Bindable
  protected LoginViewModel mViewModel;
  @Bindable
  protected LoginActivity mActivity;

  /**
   * _localFieldCount is how many observables the subclass watches. Views are stored by position,
   * so callers must pass them in exactly this order. Swapping two of the same type still compiles
   * but wires the wrong view.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button loginButton, android.widget.CheckBox authCheckBox, com.solnero.androidhudunvideo.view.EditTextWithClear accountInput
        , android.widget.EditText passwordInput, android.widget.EditText verifyCodeInput, android.widget.ImageView accountClearIcon
        , android.widget.ImageView passwordClearIcon, android.widget.ImageView codeClearIcon, android.widget.ImageView sendCodeIcon
        , android.widget.LinearLayout agreementLayout, android.widget.LinearLayout otherLoginLayout, android.widget.RelativeLayout rootLayout
        , android.widget.ImageView passwordToggleIcon, android.widget.TextView loginHintText, android.widget.TextView verifyText
        , android.widget.TextView agreementText, android.view.View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.authCheckBox = authCheckBox;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.verifyCodeInput = verifyCodeInput;
        this.accountClearIcon = accountClearIcon;
        this.passwordClearIcon = passwordClearIcon;
        this.codeClearIcon = codeClearIcon;
        this.sendCodeIcon = sendCodeIcon;
        this.agreementLayout = agreementLayout;
        this.otherLoginLayout = otherLoginLayout;
        this.rootLayout = rootLayout;
        this.passwordToggleIcon = passwordToggleIcon;
        this.loginHintText = loginHintText;
        this.verifyText = verifyText;
        this.agreementText = agreementText;
        this.dividerView = dividerView;
    }
    /**
     * Null is accepted. The shown implementation then binds null text and null click listeners.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
    public abstract void setActivity(@Nullable LoginActivity activity);

}
