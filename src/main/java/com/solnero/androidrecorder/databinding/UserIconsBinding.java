/*
 * Holds typed references to the views of the user_icons layout and one bindable UserFragment, and
 * inflates that layout through data binding. The generated subclass finds each view and passes it
 * to the constructor, which stores it in a final field. One view is exposed under two fields:
 * btnOpenVip is set to the same ImageView as secondActionView. The fragment variable is stored by
 * the subclass's setUserFragment and read back unchanged by getUserFragment.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.fragment.UserFragment;

/**
 * Abstract data binding for user_icons. UserIconsBindingImpl sets the views and drives the variables.
 */
public abstract class UserIconsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView diamondIv;

  @NonNull
  public final ImageView firstActionView;

  /**
   * Guidelines are invisible positioning lines; other views constrain to them and they draw
   * nothing themselves.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView icon1Iv;

  @NonNull
  public final ImageView icon2Iv;

  @NonNull
  public final ImageView icon3Iv;

  @NonNull
  public final ImageView icon4Iv;

  @NonNull
  public final ImageView icon5Iv;

  @NonNull
  public final ImageView icon6Iv;

  @NonNull
  public final ImageView icon7Iv;

  @NonNull
  public final ImageView icon8Iv;

  /**
   * A ConstraintLayout Flow helper, which positions the views it references rather than drawing
   * content of its own.
   */
  @NonNull
  public final Flow iconsFlow;

  @NonNull
  public final ConstraintLayout permanentVipLayout;

  @NonNull
  public final ImageView secondActionView;

  @NonNull
  public final TextView vipDecTv;

  @NonNull
  public final ImageView vipImg;

  /** The open / renew VIP button, under the name UserFragment uses. */
  @NonNull
  public final ImageView btnOpenVip;

  /**
   * Null until setUserFragment runs; getUserFragment returns it as it is.
   */
  @Bindable
  protected UserFragment userFragment;

  /**
   * The parameters do not follow the field order: firstActionView comes first and bgView second.
   * Callers must therefore pass views by this position, not by the order of the field list.
   */
  protected UserIconsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstActionView,
      ImageView bgView,
      ConstraintLayout bottomLayout,
      ImageView secondActionView,
      ImageView diamondIv,
      Guideline guideEnd,
      Guideline guideStart,
      ImageView icon1Iv,
      ImageView icon2Iv,
      ImageView icon3Iv,
      ImageView icon4Iv,
      ImageView icon5Iv,
      ImageView icon6Iv,
      ImageView icon7Iv,
      ImageView icon8Iv,
      Flow iconsFlow,
      ConstraintLayout permanentVipLayout,
      TextView vipDecTv,
      ImageView vipImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.bottomLayout = bottomLayout;
    this.diamondIv = diamondIv;
    this.firstActionView = firstActionView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.icon1Iv = icon1Iv;
    this.icon2Iv = icon2Iv;
    this.icon3Iv = icon3Iv;
    this.icon4Iv = icon4Iv;
    this.icon5Iv = icon5Iv;
    this.icon6Iv = icon6Iv;
    this.icon7Iv = icon7Iv;
    this.icon8Iv = icon8Iv;
    this.iconsFlow = iconsFlow;
    this.permanentVipLayout = permanentVipLayout;
    this.secondActionView = secondActionView;
    this.vipDecTv = vipDecTv;
    this.vipImg = vipImg;
    // btnOpenVip has no parameter of its own and aliases secondActionView, so a listener or
    // visibility change set through either field acts on the same view.
    this.btnOpenVip = secondActionView;
  }

  public abstract void setUserFragment(@Nullable UserFragment userFragment);

  @Nullable
  public UserFragment getUserFragment() {
    return userFragment;
  }

  @NonNull
  public static UserIconsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.user_icons and returns its generated binding, using DataBindingUtil's
    // default component, which may be null.
    return ViewDataBinding.<UserIconsBinding>inflateInternal(inflater, R.layout.user_icons, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserIconsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null root and false leave the view detached, with layout params unresolved until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }
}
