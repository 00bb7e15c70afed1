/*
 * Declares the typed views of activity_set: several plain clickable Views, two CheckBoxes, four
 * TextViews and the title bar as a nested LayoutTitleBarBinding. The class declares no binding
 * variable. inflate goes through ViewDataBinding.inflateInternal with the default component, which
 * builds the concrete subclass for this layout. Every field is final and set once in the
 * constructor.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for activity_set, with the views and variables its callers use.
 */
public abstract class ActivitySetBinding extends ViewDataBinding {
  /**
   * Plain View rows such as this one expose only View methods; anything more specific needs a
   * cast.
   */
  @NonNull
  public final View accountSecurity;

  @NonNull
  public final View audioOutputFormat;

  @NonNull
  public final View cancelAccount;

  /**
   * Typed as CheckBox, like cbShowWifi, so callers can read and set the checked state directly.
   */
  @NonNull
  public final CheckBox cbItemAutoWrap;

  @NonNull
  public final CheckBox cbShowWifi;

  @NonNull
  public final View closeLogin;

  @NonNull
  public final View fontSize;

  @NonNull
  public final View systemPermissionManage;

  @NonNull
  public final TextView textView3;

  /**
   * A binding of the included title bar, whose inner views are reached as fields of titleBar.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvOnlyWifiEnable;

  @NonNull
  public final TextView tvSelectFontSize;

  @NonNull
  public final TextView tvSelectFormat;

  /**
   * Protected, so only the concrete binding subclass creates instances. _localFieldCount goes
   * unchanged to ViewDataBinding, and the views must arrive in this argument order.
   */
  protected ActivitySetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accountSecurity,
      View audioOutputFormat,
      View cancelAccount,
      CheckBox cbItemAutoWrap,
      CheckBox cbShowWifi,
      View closeLogin,
      View fontSize,
      View systemPermissionManage,
      TextView textView3,
      LayoutTitleBarBinding titleBar,
      TextView tvOnlyWifiEnable,
      TextView tvSelectFontSize,
      TextView tvSelectFormat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSecurity = accountSecurity;
    this.audioOutputFormat = audioOutputFormat;
    this.cancelAccount = cancelAccount;
    this.cbItemAutoWrap = cbItemAutoWrap;
    this.cbShowWifi = cbShowWifi;
    this.closeLogin = closeLogin;
    this.fontSize = fontSize;
    this.systemPermissionManage = systemPermissionManage;
    this.textView3 = textView3;
    this.titleBar = titleBar;
    this.tvOnlyWifiEnable = tvOnlyWifiEnable;
    this.tvSelectFontSize = tvSelectFontSize;
    this.tvSelectFormat = tvSelectFormat;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Builds the tree from activity_set and returns its binding. attachToRoot true also adds the
    // tree to root.
    return ViewDataBinding.<ActivitySetBinding>inflateInternal(inflater, R.layout.activity_set, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the tree comes back detached and without container layout parameters.
    return inflate(inflater, null, false);
  }
}
