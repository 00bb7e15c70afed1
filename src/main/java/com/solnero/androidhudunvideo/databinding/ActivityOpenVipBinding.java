/*
 * Declares the fourteen public views of the activity_open_vip layout and two Object-typed bindable
 * variables, activity and viewModel. It inflates that layout into a binding through
 * ViewDataBinding.inflateInternal with the default component. A subclass passes the views to the
 * constructor and implements both setters, and the getters return the stored fields.
 */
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
  /**
   * Several fields use this app's own view classes, written with full names from
   * com.solnero.androidhudunvideo.view.
   */
  @NonNull
  public final com.solnero.androidhudunvideo.view.Banner banner;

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
  public final com.solnero.androidhudunvideo.view.CustomOptionsGroup rgMoneyTypeSelect;

  @NonNull
  public final com.solnero.androidhudunvideo.view.ObservableScrollView scrollView;

  @NonNull
  public final com.solnero.androidhudunvideo.view.TimestampView timestampView;

  @NonNull
  public final com.solnero.androidhudunvideo.view.VipTypeButton vipForeverButton;

  @NonNull
  public final com.solnero.androidhudunvideo.view.VipTypeButton vipMonth;

  @NonNull
  public final com.solnero.androidhudunvideo.view.VipTypeButton vipYear;

  @NonNull
  public final com.solnero.androidhudunvideo.view.ScrollTextView virtualUserBottomText;

  @NonNull
  public final com.solnero.androidhudunvideo.view.ScrollTextView virtualUserTopText;

  @Bindable
  protected Object mActivity;

  @Bindable
  protected Object mViewModel;

  /**
   * Fields are stored in parameter order. The three VipTypeButton arguments and the two
   * ScrollTextView arguments each share a type, so a swap among them compiles unnoticed.
   */
  protected ActivityOpenVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.solnero.androidhudunvideo.view.Banner banner,
      View clOpenVip,
      ImageView imageViewBottom,
      ImageView imageViewTop,
      View llUserBottom,
      View llUserTop,
      com.solnero.androidhudunvideo.view.CustomOptionsGroup rgMoneyTypeSelect,
      com.solnero.androidhudunvideo.view.ObservableScrollView scrollView,
      com.solnero.androidhudunvideo.view.TimestampView timestampView,
      com.solnero.androidhudunvideo.view.VipTypeButton vipForeverButton,
      com.solnero.androidhudunvideo.view.VipTypeButton vipMonth,
      com.solnero.androidhudunvideo.view.VipTypeButton vipYear,
      com.solnero.androidhudunvideo.view.ScrollTextView virtualUserBottomText,
      com.solnero.androidhudunvideo.view.ScrollTextView virtualUserTopText) {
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

  /**
   * Abstract, so the subclass decides how a new value is stored and announced.
   */
  public abstract void setActivity(@Nullable Object activity);

  @Nullable
  public Object getActivity() {
    // Null until a value is stored in mActivity.
    return mActivity;
  }

  public abstract void setViewModel(@Nullable Object viewModel);

  @Nullable
  public Object getViewModel() {
    // Null until a value is stored in mViewModel.
    return mViewModel;
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root before the binding is returned.
    return ViewDataBinding.<ActivityOpenVipBinding>inflateInternal(inflater, R.layout.activity_open_vip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is left unattached.
    return inflate(inflater, null, false);
  }
}
