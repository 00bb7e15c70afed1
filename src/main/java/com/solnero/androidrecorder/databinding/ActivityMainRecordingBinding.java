/*
 * Declares the typed views of activity_main_recording as fields: a view pager, a bottom bar of
 * four tabs (each with a Lottie icon and a label), a divider, and a floating button with a close
 * image. It also declares the MainViewModel variable. inflate goes through
 * ViewDataBinding.inflateInternal with the default binding component, which creates the concrete
 * subclass for this layout; that subclass supplies setViewModel. All view fields are final and set
 * once in the constructor, so they stay valid for as long as the binding lives.
 */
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
  public final View navDivider;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final LottieAnimationView navIcon1;

  @NonNull
  public final LottieAnimationView navIcon2;

  @NonNull
  public final LottieAnimationView navIcon3;

  @NonNull
  public final LottieAnimationView navIcon4;

  @NonNull
  public final LinearLayout nav1;

  @NonNull
  public final LinearLayout nav2;

  @NonNull
  public final LinearLayout nav3;

  @NonNull
  public final LinearLayout nav4;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView navText1;

  @NonNull
  public final TextView navText2;

  @NonNull
  public final TextView navText3;

  @NonNull
  public final TextView navText4;

  @NonNull
  public final IndexViewPager viewPager;

  /** The four bottom tabs (nav_1 to nav_4) under the names MainActivity uses. */
  @NonNull
  public final LinearLayout tabMain;

  @NonNull
  public final LinearLayout tabFile;

  @NonNull
  public final LinearLayout tabTools;

  @NonNull
  public final LinearLayout tabUser;

  /** The tab clicked when the screen opens: the home tab. */
  @NonNull
  public final LinearLayout defaultTab;

  /**
   * The variable behind getViewModel. It is null until a model has been set through the subclass.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observed fields. The view arguments must come in this exact order to land in the matching
   * fields.
   */
  protected ActivityMainRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnFloatVip,
      ImageView btnFloatVipClose,
      View navDivider,
      LinearLayout navBar,
      LottieAnimationView navIcon1,
      LottieAnimationView navIcon2,
      LottieAnimationView navIcon3,
      LottieAnimationView navIcon4,
      LinearLayout nav1,
      LinearLayout nav2,
      LinearLayout nav3,
      LinearLayout nav4,
      ConstraintLayout rootLayout,
      TextView navText1,
      TextView navText2,
      TextView navText3,
      TextView navText4,
      IndexViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFloatVip = btnFloatVip;
    this.btnFloatVipClose = btnFloatVipClose;
    this.navDivider = navDivider;
    this.navBar = navBar;
    this.navIcon1 = navIcon1;
    this.navIcon2 = navIcon2;
    this.navIcon3 = navIcon3;
    this.navIcon4 = navIcon4;
    this.nav1 = nav1;
    this.nav2 = nav2;
    this.nav3 = nav3;
    this.nav4 = nav4;
    this.rootLayout = rootLayout;
    this.navText1 = navText1;
    this.navText2 = navText2;
    this.navText3 = navText3;
    this.navText4 = navText4;
    this.viewPager = viewPager;
    // These assignments copy references, not views. tabMain is the same object as nav1, so a
    // listener or state change made through one shows through the other; defaultTab is a third
    // reference to that same view.
    this.tabMain = nav1;
    this.tabFile = nav2;
    this.tabTools = nav3;
    this.tabUser = nav4;
    this.defaultTab = nav1;
  }

  /**
   * Left to the concrete binding. getViewModel below only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns the binding built for it. With attachToRoot
    // true, the new tree is also added to root.
    return ViewDataBinding.<ActivityMainRecordingBinding>inflateInternal(inflater, R.layout.activity_main_recording, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned tree is detached and has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }
}
