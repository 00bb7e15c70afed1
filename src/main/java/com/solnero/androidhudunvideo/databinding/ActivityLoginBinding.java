/*
 * Declares the login screen's binding contract: final references to eighteen views from the
 * layout, plus two bindable variables, a LoginViewModel and a LoginActivity. The constructor
 * stores the views it receives and passes the count of observed fields on to ViewDataBinding. The
 * setters for both variables are abstract, so the implementing binding can flag each change and
 * schedule a rebind. The getters just return the stored values, which may be null.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.solnero.androidhudunvideo.ui.LoginActivity;
import com.solnero.androidhudunvideo.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button btnLogin;
    @NonNull
    public final android.widget.CheckBox cbAuth;
    /**
     * This custom EditText subclass shows the model's phone text, and its edits are copied back
     * into the model by the implementing binding.
     */
    @NonNull
    public final com.solnero.androidhudunvideo.view.EditTextWithClear etNumber;
    @NonNull
    public final android.widget.EditText etPleasePicture;
    @NonNull
    public final android.widget.EditText etPleaseSms;
    @NonNull
    public final android.widget.ImageView accountClearIcon;
    @NonNull
    public final android.widget.ImageView passwordClearIcon;
    @NonNull
    public final android.widget.ImageView codeClearIcon;
    @NonNull
    public final android.widget.ImageView sendCodeIcon;
    @NonNull
    public final android.widget.LinearLayout linearAgreement;
    @NonNull
    public final android.widget.LinearLayout llOther;
    @NonNull
    public final android.widget.RelativeLayout rlCode;
    @NonNull
    public final android.widget.ImageView passwordToggleIcon;
    @NonNull
    public final android.widget.TextView tvPleaseSms;
    @NonNull
    public final android.widget.TextView verifyText;
    @NonNull
    public final android.widget.TextView agreementText;
    /**
     * A plain View reference kept under its layout name.
     */
    @NonNull
    public final android.view.View v3;
    @NonNull
    public final android.widget.TextView tvOneKeyLogin;
  /**
   * Read by the implementing binding's text listeners at the moment of each edit. While it is
   * null, typed text is not stored anywhere.
   */
  @Bindable
  protected LoginViewModel mViewModel;
  /**
   * Supplies the click handlers. While it is null, the implementing binding hands the views null
   * click listeners.
   */
  @Bindable
  protected LoginActivity mActivity;

  /**
   * _localFieldCount is the number of observable fields the binding can register; the login
   * implementation passes 3.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnLogin, android.widget.CheckBox cbAuth, com.solnero.androidhudunvideo.view.EditTextWithClear etNumber
        , android.widget.EditText etPleasePicture, android.widget.EditText etPleaseSms, android.widget.ImageView accountClearIcon
        , android.widget.ImageView passwordClearIcon, android.widget.ImageView codeClearIcon, android.widget.ImageView sendCodeIcon
        , android.widget.LinearLayout linearAgreement, android.widget.LinearLayout llOther, android.widget.RelativeLayout rlCode
        , android.widget.ImageView passwordToggleIcon, android.widget.TextView tvPleaseSms, android.widget.TextView verifyText
        , android.widget.TextView agreementText, android.view.View v3
        , android.widget.TextView tvOneKeyLogin
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.cbAuth = cbAuth;
        this.etNumber = etNumber;
        this.etPleasePicture = etPleasePicture;
        this.etPleaseSms = etPleaseSms;
        this.accountClearIcon = accountClearIcon;
        this.passwordClearIcon = passwordClearIcon;
        this.codeClearIcon = codeClearIcon;
        this.sendCodeIcon = sendCodeIcon;
        this.linearAgreement = linearAgreement;
        this.llOther = llOther;
        this.rlCode = rlCode;
        this.passwordToggleIcon = passwordToggleIcon;
        this.tvPleaseSms = tvPleaseSms;
        this.verifyText = verifyText;
        this.agreementText = agreementText;
        this.v3 = v3;
        this.tvOneKeyLogin = tvOneKeyLogin;
    }
    /**
     * The implementation sets bit 0x8 and requests a rebind, so all three text fields reload from
     * the new model and re-register their observers.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The implementation sets bit 0x10 and requests a rebind, which rebuilds the click listeners
     * around the new activity.
     */
    public abstract void setActivity(@Nullable LoginActivity activity);

    @Nullable
    public LoginActivity getActivity() {
        return mActivity;
    }

}
