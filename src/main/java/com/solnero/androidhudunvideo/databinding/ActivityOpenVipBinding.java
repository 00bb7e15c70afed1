package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_open_vip, with the views and variables its callers use.
 */
public abstract class ActivityOpenVipBinding extends ViewDataBinding {
  @NonNull
  public final View banner;

  @NonNull
  public final View clOpenVip;

  @NonNull
  public final ImageView imageViewBottom;

  @NonNull
  public final ImageView imageViewTop;

  @NonNull
  public final View llUserBottom;

  @NonNull
  public final View llUserTop;

  @NonNull
  public final View rgMoneyTypeSelect;

  @NonNull
  public final View scrollView;

  @NonNull
  public final View timestampView;

  @NonNull
  public final View vipForeverButton;

  @NonNull
  public final CheckBox vipMonth;

  @NonNull
  public final CheckBox vipYear;

  @NonNull
  public final View virtualUserBottomText;

  @NonNull
  public final View virtualUserTopText;

  @Bindable
  protected Object mActivity;

  @Bindable
  protected Object mViewModel;

  protected ActivityOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View banner,
      View clOpenVip,
      ImageView imageViewBottom,
      ImageView imageViewTop,
      View llUserBottom,
      View llUserTop,
      View rgMoneyTypeSelect,
      View scrollView,
      View timestampView,
      View vipForeverButton,
      CheckBox vipMonth,
      CheckBox vipYear,
      View virtualUserBottomText,
      View virtualUserTopText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clOpenVip = clOpenVip;
    this.imageViewBottom = imageViewBottom;
    this.imageViewTop = imageViewTop;
    this.llUserBottom = llUserBottom;
    this.llUserTop = llUserTop;
    this.rgMoneyTypeSelect = rgMoneyTypeSelect;
    this.scrollView = scrollView;
    this.timestampView = timestampView;
    this.vipForeverButton = vipForeverButton;
    this.vipMonth = vipMonth;
    this.vipYear = vipYear;
    this.virtualUserBottomText = virtualUserBottomText;
    this.virtualUserTopText = virtualUserTopText;
  }

  public abstract void setActivity(@Nullable Object activity);

  @Nullable
  public Object getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityOpenVipBinding>inflateInternal(inflater, R.layout.activity_open_vip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
