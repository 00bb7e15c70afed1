/*
 * Declares the data-binding contract for the file-operation dialog: fields for three option texts,
 * an image and a further text, plus a bindable FileOperateSelectModel that the implementing
 * subclass forwards clicks to. inflate goes through ViewDataBinding.inflateInternal, which builds
 * the layout and returns the subclass instance. The model must be set with setModel after
 * inflating for clicks to reach it.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.dialog.FileOperateSelectModel;

public abstract class DialogFileOperateSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView4;

  /**
   * The subclass reads this when a click arrives; while it is null, clicks do nothing.
   */
  @Bindable
  protected FileOperateSelectModel mModel;

  protected DialogFileOperateSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText, ImageView imageView,
      TextView textView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.imageView = imageView;
    this.textView4 = textView4;
  }

  public abstract void setModel(@Nullable FileOperateSelectModel model);

  @NonNull
  public static DialogFileOperateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, if one was set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFileOperateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogFileOperateSelectBinding)ViewDataBinding.<DialogFileOperateSelectBinding>inflateInternal(inflater, R.layout.dialog_file_operate_select, null, false, component);
  }
}
