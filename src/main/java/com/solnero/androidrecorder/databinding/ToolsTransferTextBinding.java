package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

/**
 * Abstract data binding for tools_transfer_text. ToolsTransferTextBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsTransferTextBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final Group groupGoogle;

  @NonNull
  public final TextView view8;

  @NonNull
  public final TextView view4;

  @NonNull
  public final ImageView view7;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view5;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView titleTvTransferText;

  @NonNull
  public final TextView view6;

  @Bindable
  protected ToolsFragmentViewModel mViewModel;

  protected ToolsTransferTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group groupGoogle,
      TextView view8,
      TextView view4,
      ImageView view7,
      ImageView view3,
      ImageView view1,
      ImageView view5,
      TextView view2,
      TextView titleTvTransferText,
      TextView view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.groupGoogle = groupGoogle;
    this.view8 = view8;
    this.view4 = view4;
    this.view7 = view7;
    this.view3 = view3;
    this.view1 = view1;
    this.view5 = view5;
    this.view2 = view2;
    this.titleTvTransferText = titleTvTransferText;
    this.view6 = view6;
  }

  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolsTransferTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolsTransferTextBinding>inflateInternal(inflater, R.layout.tools_transfer_text, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsTransferTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
