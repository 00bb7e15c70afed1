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
  @NonNull
  public final MyToolbar appToolbar;

  @NonNull
  public final ConstraintLayout view33;

  @NonNull
  public final RelativeLayout view34;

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
  public final ConstraintLayout view17;

  @NonNull
  public final ConstraintLayout view20;

  @NonNull
  public final ConstraintLayout view18;

  @NonNull
  public final ConstraintLayout view28;

  @NonNull
  public final RelativeLayout view1;

  @NonNull
  public final ConstraintLayout view11;

  @NonNull
  public final ConstraintLayout view32;

  @NonNull
  public final ConstraintLayout view31;

  @NonNull
  public final ConstraintLayout view30;

  @NonNull
  public final ConstraintLayout view10;

  @NonNull
  public final ConstraintLayout view15;

  @NonNull
  public final ConstraintLayout view13;

  @NonNull
  public final ConstraintLayout view21;

  @NonNull
  public final RelativeLayout view3;

  @NonNull
  public final Switch view23;

  @NonNull
  public final Switch view19;

  @NonNull
  public final Switch view25;

  @NonNull
  public final Switch view29;

  @NonNull
  public final Switch view27;

  @NonNull
  public final Switch view2;

  @NonNull
  public final Switch view12;

  @NonNull
  public final Switch view5;

  @NonNull
  public final Switch view16;

  @NonNull
  public final Switch view14;

  @NonNull
  public final Switch view9;

  @NonNull
  public final Switch view7;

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
  public final TextView view35;

  @NonNull
  public final TextView tvCloseDialog;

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

  @Bindable
  protected SettingActivity mSettingActivity;

  @Bindable
  protected UserInfo mUserInfo;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyToolbar appToolbar,
      ConstraintLayout view33,
      RelativeLayout view34,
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
      ConstraintLayout view17,
      ConstraintLayout view20,
      ConstraintLayout view18,
      ConstraintLayout view28,
      RelativeLayout view1,
      ConstraintLayout view11,
      ConstraintLayout view32,
      ConstraintLayout view31,
      ConstraintLayout view30,
      ConstraintLayout view10,
      ConstraintLayout view15,
      ConstraintLayout view13,
      ConstraintLayout view21,
      RelativeLayout view3,
      Switch view23,
      Switch view19,
      Switch view25,
      Switch view29,
      Switch view27,
      Switch view2,
      Switch view12,
      Switch view5,
      Switch view16,
      Switch view14,
      Switch view9,
      Switch view7,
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
      TextView view35,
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
    super(_bindingComponent, _root, _localFieldCount);
    this.appToolbar = appToolbar;
    this.view33 = view33;
    this.view34 = view34;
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
    this.view17 = view17;
    this.view20 = view20;
    this.view18 = view18;
    this.view28 = view28;
    this.view1 = view1;
    this.view11 = view11;
    this.view32 = view32;
    this.view31 = view31;
    this.view30 = view30;
    this.view10 = view10;
    this.view15 = view15;
    this.view13 = view13;
    this.view21 = view21;
    this.view3 = view3;
    this.view23 = view23;
    this.view19 = view19;
    this.view25 = view25;
    this.view29 = view29;
    this.view27 = view27;
    this.view2 = view2;
    this.view12 = view12;
    this.view5 = view5;
    this.view16 = view16;
    this.view14 = view14;
    this.view9 = view9;
    this.view7 = view7;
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
    this.view35 = view35;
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

  public abstract void setSettingActivity(@Nullable SettingActivity settingActivity);

  @Nullable
  public SettingActivity getSettingActivity() {
    return mSettingActivity;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
