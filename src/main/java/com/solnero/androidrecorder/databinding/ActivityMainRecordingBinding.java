package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.activity.MainViewModel;
import com.solnero.androidrecorder.view.viewpager.IndexViewPager;

/**
 * Abstract data binding for activity_main_recording. ActivityMainRecordingBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityMainRecordingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnFloatVip;

  @NonNull
  public final ImageView btnFloatVipClose;

  @NonNull
  public final View view10;

  @NonNull
  public final LinearLayout view1;

  @NonNull
  public final LottieAnimationView view2;

  @NonNull
  public final LottieAnimationView view4;

  @NonNull
  public final LottieAnimationView view6;

  @NonNull
  public final LottieAnimationView view8;

  @NonNull
  public final LinearLayout nav1;

  @NonNull
  public final LinearLayout nav2;

  @NonNull
  public final LinearLayout nav3;

  @NonNull
  public final LinearLayout nav4;

  @NonNull
  public final ConstraintLayout view0;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView view7;

  @NonNull
  public final TextView view9;

  @NonNull
  public final IndexViewPager viewPager;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnFloatVip,
      ImageView btnFloatVipClose,
      View view10,
      LinearLayout view1,
      LottieAnimationView view2,
      LottieAnimationView view4,
      LottieAnimationView view6,
      LottieAnimationView view8,
      LinearLayout nav1,
      LinearLayout nav2,
      LinearLayout nav3,
      LinearLayout nav4,
      ConstraintLayout view0,
      TextView view3,
      TextView view5,
      TextView view7,
      TextView view9,
      IndexViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFloatVip = btnFloatVip;
    this.btnFloatVipClose = btnFloatVipClose;
    this.view10 = view10;
    this.view1 = view1;
    this.view2 = view2;
    this.view4 = view4;
    this.view6 = view6;
    this.view8 = view8;
    this.nav1 = nav1;
    this.nav2 = nav2;
    this.nav3 = nav3;
    this.nav4 = nav4;
    this.view0 = view0;
    this.view3 = view3;
    this.view5 = view5;
    this.view7 = view7;
    this.view9 = view9;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainRecordingBinding>inflateInternal(inflater, R.layout.activity_main_recording, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
