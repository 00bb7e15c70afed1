/*
 * Holds typed references to the five views of dialog_full_screen_content plus one untyped dialog
 * variable. A subclass passes the views to the protected constructor and implements setDialog.
 * getDialog returns whatever was last stored, and inflate builds an instance with the default
 * binding component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for dialog_full_screen_content, with the views and variables its callers use.
 */
public abstract class DialogFullScreenContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView etRecognize;

  @NonNull
  public final TextView etTranslate;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View fullScreenButton;

  @NonNull
  public final ScrollView scrollViewRecognize;

  @NonNull
  public final ScrollView scrollViewTranslate;

  /**
   * Typed as Object, so any value is accepted and callers must cast it back. It is null until
   * setDialog runs.
   */
  @Bindable
  protected Object mDialog;

  protected DialogFullScreenContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etRecognize,
      TextView etTranslate,
      View fullScreenButton,
      ScrollView scrollViewRecognize,
      ScrollView scrollViewTranslate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRecognize = etRecognize;
    this.etTranslate = etTranslate;
    this.fullScreenButton = fullScreenButton;
    this.scrollViewRecognize = scrollViewRecognize;
    this.scrollViewTranslate = scrollViewTranslate;
  }

  public abstract void setDialog(@Nullable Object dialog);

  @Nullable
  public Object getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogFullScreenContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogFullScreenContentBinding>inflateInternal(inflater, R.layout.dialog_full_screen_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFullScreenContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller places the returned root view itself.
    return inflate(inflater, null, false);
  }
}
