/*
 * Exposes the resource menu dialog's views and the ResourceMenuDialog the layout can bind to. The
 * views are a close image, five text views and a plain View. Callers inflate the layout with one
 * of the inflate methods, then pass the dialog to setMenuDialog, which a concrete subclass
 * implements. getMenuDialog returns whatever mMenuDialog holds.
 */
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
import com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog;

/**
 * Abstract data binding for dialog_resource_menu. DialogResourceMenuBindingImpl sets the views and drives the variables.
 */
public abstract class DialogResourceMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvRename;

  @NonNull
  public final TextView tvShare;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View view9;

  @Bindable
  protected ResourceMenuDialog mMenuDialog;

  protected DialogResourceMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose,
      TextView textView4,
      TextView tvDelete,
      TextView tvEdit,
      TextView tvExport,
      TextView tvRename,
      TextView tvShare,
      View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.textView4 = textView4;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvExport = tvExport;
    this.tvRename = tvRename;
    this.tvShare = tvShare;
    this.view9 = view9;
  }

  /**
   * The concrete binding class implements this and decides how the dialog reaches the layout.
   */
  public abstract void setMenuDialog(@Nullable ResourceMenuDialog menuDialog);

  @Nullable
  public ResourceMenuDialog getMenuDialog() {
    // May return null if no menu dialog has been set yet.
    return mMenuDialog;
  }

  @NonNull
  public static DialogResourceMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_resource_menu through the default binding component and returns the binding
    // built for it.
    return ViewDataBinding.<DialogResourceMenuBinding>inflateInternal(inflater, R.layout.dialog_resource_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogResourceMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root must be placed by the caller.
    return inflate(inflater, null, false);
  }
}
