/*
 * Holds typed references to the eight views of dialog_choose_pp_pinyin and has no bindable
 * variables. A subclass passes the views to the protected constructor, which stores them as given.
 * Callers build instances through inflate with the default binding component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for dialog_choose_pp_pinyin. DialogChoosePpPinyinBindingImpl sets the views and drives the variables.
 */
public abstract class DialogChoosePpPinyinBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final CheckBox cbReplaceAll;

  @NonNull
  public final HorizontalScrollView hs;

  @NonNull
  public final LinearLayout llPinyin;

  @NonNull
  public final LinearLayout llReplaceAll;

  @NonNull
  public final TextView tvCoustom;

  @NonNull
  public final TextView tvText;

  /**
   * Views arrive in a fixed order. btnCancel, btnSure, tvCoustom and tvText share the TextView
   * type, so passing them out of order still compiles but wires the wrong views.
   */
  protected DialogChoosePpPinyinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      TextView btnSure,
      CheckBox cbReplaceAll,
      HorizontalScrollView hs,
      LinearLayout llPinyin,
      LinearLayout llReplaceAll,
      TextView tvCoustom,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.cbReplaceAll = cbReplaceAll;
    this.hs = hs;
    this.llPinyin = llPinyin;
    this.llReplaceAll = llReplaceAll;
    this.tvCoustom = tvCoustom;
    this.tvText = tvText;
  }

  @NonNull
  public static DialogChoosePpPinyinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<DialogChoosePpPinyinBinding>inflateInternal(inflater, R.layout.dialog_choose_pp_pinyin, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChoosePpPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must place the returned root view
    // itself.
    return inflate(inflater, null, false);
  }
}
