/*
 * Holds typed references to the views of the activity_setting layout that callers address
 * directly, plus two bindable values, a SettingActivity and a UserInfo. A caller inflates the
 * layout through one of the static inflate methods. The library then builds a concrete subclass,
 * which passes each found view into the protected constructor, and the caller reads the public
 * final fields to wire up switches, rows and labels. The two values are set through abstract
 * setters that the subclass implements and are read back through plain getters, so both are null
 * until set.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.model.entity.UserInfo;
import com.solnero.androidhudunvideo.ui.SettingActivity;
import com.welbetec.customview.MyToolbar;

/**
 * Abstract data binding for activity_setting. ActivitySettingBindingImpl sets the views and drives the variables.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so each field refers to the
   * same view object for the whole life of this binding.
   */
  @NonNull
  public final MyToolbar appToolbar;

  /**
   * Row containers come in two types: settingItem1, settingItem3 and settingItem34 are
   * RelativeLayout and every other settingItem field is ConstraintLayout, so layout params or
   * casts written for one row do not carry over to another.
   */
  @NonNull
  public final ConstraintLayout settingItem33;

  @NonNull
  public final RelativeLayout settingItem34;

  /**
   * The iv fields are plain ImageView references. This class sets nothing on them, so their images
   * and visibility come from the layout until a caller changes them.
   */
  @NonNull
  public final ImageView ivCustFloat;

  @NonNull
  public final ImageView ivCustFloatWatermarkVip;

  @NonNull
  public final ImageView ivCustWatermark;

  @NonNull
  public final ImageView ivCustWatermarkSwitch;

  @NonNull
  public final ImageView ivGifScreen;

  @NonNull
  public final ImageView ivGifScreenVip;

  @NonNull
  public final ImageView ivPushCharity;

  @NonNull
  public final ImageView ivPushRate;

  @NonNull
  public final ImageView ivPushVoice;

  @NonNull
  public final ImageView ivVideoCountdown;

  @NonNull
  public final ImageView ivVideoSegment;

  @NonNull
  public final ConstraintLayout settingItem17;

  @NonNull
  public final ConstraintLayout settingItem20;

  @NonNull
  public final ConstraintLayout settingItem18;

  @NonNull
  public final ConstraintLayout settingItem28;

  @NonNull
  public final RelativeLayout settingItem1;

  @NonNull
  public final ConstraintLayout settingItem11;

  @NonNull
  public final ConstraintLayout settingItem32;

  @NonNull
  public final ConstraintLayout settingItem31;

  @NonNull
  public final ConstraintLayout settingItem30;

  @NonNull
  public final ConstraintLayout settingItem10;

  @NonNull
  public final ConstraintLayout settingItem15;

  @NonNull
  public final ConstraintLayout settingItem13;

  @NonNull
  public final ConstraintLayout settingItem21;

  @NonNull
  public final RelativeLayout settingItem3;

  /**
   * There are twelve Switch fields, and each holds the live view, so isChecked reflects user
   * toggles as well as any value set in code.
   */
  @NonNull
  public final Switch swCloseDialog;

  @NonNull
  public final Switch swNoiseReduction;

  @NonNull
  public final Switch swDoubleclick;

  @NonNull
  public final Switch swGifScreen;

  @NonNull
  public final Switch swLongFloat;

  @NonNull
  public final Switch swVideoFloating;

  @NonNull
  public final Switch swVideoPhone;

  @NonNull
  public final Switch swVideoShakeBegin;

  @NonNull
  public final Switch swCustWater;

  @NonNull
  public final Switch swVideoHide;

  @NonNull
  public final Switch swOffScreen;

  @NonNull
  public final Switch swVideoShake;

  /**
   * toolsOffScreen2, toolsVideoCountdown2 and toolsVideoPhone2 are separate views from their
   * unnumbered namesakes, each with its own field.
   */
  @NonNull
  public final TextView toolsCloseDialog;

  @NonNull
  public final TextView toolsCustFloat;

  @NonNull
  public final TextView toolsCustWatermark;

  @NonNull
  public final TextView toolsCustWatermarkSwitch;

  @NonNull
  public final TextView toolsDoubleclick;

  @NonNull
  public final TextView toolsGifScreen;

  @NonNull
  public final TextView toolsLongFloat;

  @NonNull
  public final TextView toolsOffScreen;

  @NonNull
  public final TextView toolsOffScreen2;

  @NonNull
  public final TextView toolsPushCharity;

  @NonNull
  public final TextView toolsPushRate;

  @NonNull
  public final TextView toolsPushVoice;

  @NonNull
  public final TextView toolsVideoCountdown;

  @NonNull
  public final TextView toolsVideoCountdown2;

  @NonNull
  public final TextView toolsVideoFloating;

  @NonNull
  public final TextView toolsVideoHide;

  @NonNull
  public final TextView toolsVideoPhone;

  @NonNull
  public final TextView toolsVideoPhone2;

  @NonNull
  public final TextView toolsVideoSegment;

  @NonNull
  public final TextView toolsVideoShake;

  @NonNull
  public final TextView toolsVideoShakeBegin;

  @NonNull
  public final TextView tvAuthManage;

  @NonNull
  public final TextView tvAuthManageContent;

  @NonNull
  public final TextView tvCancelAccount;

  @NonNull
  public final TextView tvCloseDialog;

  /**
   * tvCustFloat and tvCustWatermark are ImageView even though they share the tv prefix with the
   * TextView fields around them, so TextView calls such as setText do not apply to them.
   */
  @NonNull
  public final ImageView tvCustFloat;

  @NonNull
  public final ImageView tvCustWatermark;

  @NonNull
  public final TextView tvDoubleclick;

  @NonNull
  public final TextView tvLongFloat;

  @NonNull
  public final TextView tvPushCharity;

  @NonNull
  public final TextView tvPushRate;

  @NonNull
  public final TextView tvPushVoice;

  @NonNull
  public final TextView tvVideoCountdown;

  @NonNull
  public final TextView tvVideoFloating;

  @NonNull
  public final TextView tvVideoSegment;

  @NonNull
  public final TextView tvVideoShake;

  @NonNull
  public final TextView tvVideoShakeBegin;

  /**
   * This field is protected and its setter is abstract, so it is written only by a subclass or by
   * same-package code, and getSettingActivity returns null until that happens. The binding keeps
   * this activity reference for as long as the binding itself is reachable.
   */
  @Bindable
  protected SettingActivity mSettingActivity;

  /**
   * This is null until a value is stored. getUserInfo returns this same reference, not a copy.
   */
  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Views arrive strictly by position and many share a type, so swapping two ConstraintLayout,
   * Switch or TextView arguments still compiles but points the fields at the wrong views. The
   * parameter order has to stay in step with the caller. _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyToolbar appToolbar,
      ConstraintLayout settingItem33,
      RelativeLayout settingItem34,
      ImageView ivCustFloat,
      ImageView ivCustFloatWatermarkVip,
      ImageView ivCustWatermark,
      ImageView ivCustWatermarkSwitch,
      ImageView ivGifScreen,
      ImageView ivGifScreenVip,
      ImageView ivPushCharity,
      ImageView ivPushRate,
      ImageView ivPushVoice,
      ImageView ivVideoCountdown,
      ImageView ivVideoSegment,
      ConstraintLayout settingItem17,
      ConstraintLayout settingItem20,
      ConstraintLayout settingItem18,
      ConstraintLayout settingItem28,
      RelativeLayout settingItem1,
      ConstraintLayout settingItem11,
      ConstraintLayout settingItem32,
      ConstraintLayout settingItem31,
      ConstraintLayout settingItem30,
      ConstraintLayout settingItem10,
      ConstraintLayout settingItem15,
      ConstraintLayout settingItem13,
      ConstraintLayout settingItem21,
      RelativeLayout settingItem3,
      Switch swCloseDialog,
      Switch swNoiseReduction,
      Switch swDoubleclick,
      Switch swGifScreen,
      Switch swLongFloat,
      Switch swVideoFloating,
      Switch swVideoPhone,
      Switch swVideoShakeBegin,
      Switch swCustWater,
      Switch swVideoHide,
      Switch swOffScreen,
      Switch swVideoShake,
      TextView toolsCloseDialog,
      TextView toolsCustFloat,
      TextView toolsCustWatermark,
      TextView toolsCustWatermarkSwitch,
      TextView toolsDoubleclick,
      TextView toolsGifScreen,
      TextView toolsLongFloat,
      TextView toolsOffScreen,
      TextView toolsOffScreen2,
      TextView toolsPushCharity,
      TextView toolsPushRate,
      TextView toolsPushVoice,
      TextView toolsVideoCountdown,
      TextView toolsVideoCountdown2,
      TextView toolsVideoFloating,
      TextView toolsVideoHide,
      TextView toolsVideoPhone,
      TextView toolsVideoPhone2,
      TextView toolsVideoSegment,
      TextView toolsVideoShake,
      TextView toolsVideoShakeBegin,
      TextView tvAuthManage,
      TextView tvAuthManageContent,
      TextView tvCancelAccount,
      TextView tvCloseDialog,
      ImageView tvCustFloat,
      ImageView tvCustWatermark,
      TextView tvDoubleclick,
      TextView tvLongFloat,
      TextView tvPushCharity,
      TextView tvPushRate,
      TextView tvPushVoice,
      TextView tvVideoCountdown,
      TextView tvVideoFloating,
      TextView tvVideoSegment,
      TextView tvVideoShake,
      TextView tvVideoShakeBegin) {
    // The base class stores the component and the root and sizes its field-observer slots from
    // _localFieldCount. Java requires this call to come before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain assignments in parameter order, one per view field, with nothing validated
    // or copied.
    this.appToolbar = appToolbar;
    this.settingItem33 = settingItem33;
    this.settingItem34 = settingItem34;
    this.ivCustFloat = ivCustFloat;
    this.ivCustFloatWatermarkVip = ivCustFloatWatermarkVip;
    this.ivCustWatermark = ivCustWatermark;
    this.ivCustWatermarkSwitch = ivCustWatermarkSwitch;
    this.ivGifScreen = ivGifScreen;
    this.ivGifScreenVip = ivGifScreenVip;
    this.ivPushCharity = ivPushCharity;
    this.ivPushRate = ivPushRate;
    this.ivPushVoice = ivPushVoice;
    this.ivVideoCountdown = ivVideoCountdown;
    this.ivVideoSegment = ivVideoSegment;
    this.settingItem17 = settingItem17;
    this.settingItem20 = settingItem20;
    this.settingItem18 = settingItem18;
    this.settingItem28 = settingItem28;
    this.settingItem1 = settingItem1;
    this.settingItem11 = settingItem11;
    this.settingItem32 = settingItem32;
    this.settingItem31 = settingItem31;
    this.settingItem30 = settingItem30;
    this.settingItem10 = settingItem10;
    this.settingItem15 = settingItem15;
    this.settingItem13 = settingItem13;
    this.settingItem21 = settingItem21;
    this.settingItem3 = settingItem3;
    this.swCloseDialog = swCloseDialog;
    this.swNoiseReduction = swNoiseReduction;
    this.swDoubleclick = swDoubleclick;
    this.swGifScreen = swGifScreen;
    this.swLongFloat = swLongFloat;
    this.swVideoFloating = swVideoFloating;
    this.swVideoPhone = swVideoPhone;
    this.swVideoShakeBegin = swVideoShakeBegin;
    this.swCustWater = swCustWater;
    this.swVideoHide = swVideoHide;
    this.swOffScreen = swOffScreen;
    this.swVideoShake = swVideoShake;
    this.toolsCloseDialog = toolsCloseDialog;
    this.toolsCustFloat = toolsCustFloat;
    this.toolsCustWatermark = toolsCustWatermark;
    this.toolsCustWatermarkSwitch = toolsCustWatermarkSwitch;
    this.toolsDoubleclick = toolsDoubleclick;
    this.toolsGifScreen = toolsGifScreen;
    this.toolsLongFloat = toolsLongFloat;
    this.toolsOffScreen = toolsOffScreen;
    this.toolsOffScreen2 = toolsOffScreen2;
    this.toolsPushCharity = toolsPushCharity;
    this.toolsPushRate = toolsPushRate;
    this.toolsPushVoice = toolsPushVoice;
    this.toolsVideoCountdown = toolsVideoCountdown;
    this.toolsVideoCountdown2 = toolsVideoCountdown2;
    this.toolsVideoFloating = toolsVideoFloating;
    this.toolsVideoHide = toolsVideoHide;
    this.toolsVideoPhone = toolsVideoPhone;
    this.toolsVideoPhone2 = toolsVideoPhone2;
    this.toolsVideoSegment = toolsVideoSegment;
    this.toolsVideoShake = toolsVideoShake;
    this.toolsVideoShakeBegin = toolsVideoShakeBegin;
    this.tvAuthManage = tvAuthManage;
    this.tvAuthManageContent = tvAuthManageContent;
    this.tvCancelAccount = tvCancelAccount;
    this.tvCloseDialog = tvCloseDialog;
    this.tvCustFloat = tvCustFloat;
    this.tvCustWatermark = tvCustWatermark;
    this.tvDoubleclick = tvDoubleclick;
    this.tvLongFloat = tvLongFloat;
    this.tvPushCharity = tvPushCharity;
    this.tvPushRate = tvPushRate;
    this.tvPushVoice = tvPushVoice;
    this.tvVideoCountdown = tvVideoCountdown;
    this.tvVideoFloating = tvVideoFloating;
    this.tvVideoSegment = tvVideoSegment;
    this.tvVideoShake = tvVideoShake;
    this.tvVideoShakeBegin = tvVideoShakeBegin;
  }

  /**
   * The subclass decides how the new value is stored and whether it triggers a rebind. Null is
   * accepted.
   */
  public abstract void setSettingActivity(@Nullable SettingActivity settingActivity);

  /**
   * This returns whatever mSettingActivity holds at the moment of the call and does not wait for
   * any pending binding.
   */
  @Nullable
  public SettingActivity getSettingActivity() {
    return mSettingActivity;
  }

  /**
   * The subclass implements this. Null is accepted.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  /**
   * This returns the stored reference directly, or null before any value has been set.
   */
  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. A non-null root also supplies
   * layout params for the inflated top-level view.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal uses the default DataBindingComponent, which is null unless one was
    // registered with DataBindingUtil.setDefaultComponent.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the returned tree is detached, and the layout params declared on its top-level
   * XML element are not applied until it is attached somewhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
