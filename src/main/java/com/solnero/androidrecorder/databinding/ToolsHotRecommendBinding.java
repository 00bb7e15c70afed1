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
 * Abstract data binding for tools_hot_recommend. ToolsHotRecommendBindingImpl sets the views and drives the variables.
 */
public abstract class ToolsHotRecommendBinding extends ViewDataBinding {
  @NonNull
  public final View bgView;

  @NonNull
  public final Group groupGoogle;

  @NonNull
  public final TextView view12;

  @NonNull
  public final TextView view14;

  @NonNull
  public final ImageView view11;

  @NonNull
  public final ImageView view13;

  @NonNull
  public final ImageView view7;

  @NonNull
  public final ImageView view15;

  @NonNull
  public final ImageView view19;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view9;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view17;

  @NonNull
  public final ImageView view5;

  @NonNull
  public final TextView view8;

  @NonNull
  public final TextView view4;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView view10;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view6;

  @Bindable
  protected ToolsFragmentViewModel mViewModel;

  protected ToolsHotRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView,
      Group groupGoogle,
      TextView view12,
      TextView view14,
      ImageView view11,
      ImageView view13,
      ImageView view7,
      ImageView view15,
      ImageView view19,
      ImageView view3,
      ImageView view9,
      ImageView view1,
      ImageView view17,
      ImageView view5,
      TextView view8,
      TextView view4,
      TextView titleTv,
      TextView view10,
      TextView view2,
      TextView view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.groupGoogle = groupGoogle;
    this.view12 = view12;
    this.view14 = view14;
    this.view11 = view11;
    this.view13 = view13;
    this.view7 = view7;
    this.view15 = view15;
    this.view19 = view19;
    this.view3 = view3;
    this.view9 = view9;
    this.view1 = view1;
    this.view17 = view17;
    this.view5 = view5;
    this.view8 = view8;
    this.view4 = view4;
    this.titleTv = titleTv;
    this.view10 = view10;
    this.view2 = view2;
    this.view6 = view6;
  }

  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);

  @Nullable
  public ToolsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ToolsHotRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ToolsHotRecommendBinding>inflateInternal(inflater, R.layout.tools_hot_recommend, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolsHotRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
