package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import final com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog;

/**
 * Abstract data binding for dialog_resource_menu. DialogResourceMenuBindingImpl sets the views and drives the variables.
 */
public abstract class DialogResourceMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView view1;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view4;

  @NonNull
  public final TextView view5;

  @NonNull
  public final View view9;

  @Bindable
  protected ResourceMenuDialog mMenuDialog;

  protected DialogResourceMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView view1,
      TextView textView4,
      TextView view6,
      TextView view3,
      TextView view2,
      TextView view4,
      TextView view5,
      View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view1 = view1;
    this.textView4 = textView4;
    this.view6 = view6;
    this.view3 = view3;
    this.view2 = view2;
    this.view4 = view4;
    this.view5 = view5;
    this.view9 = view9;
  }

  public abstract void setMenuDialog(@Nullable ResourceMenuDialog menuDialog);

  @Nullable
  public ResourceMenuDialog getMenuDialog() {
    return mMenuDialog;
  }

  @NonNull
  public static DialogResourceMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogResourceMenuBinding>inflateInternal(inflater, R.layout.dialog_resource_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogResourceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
