/*
 * Declares the twenty-one public views of the activity_main layout and a View.OnClickListener
 * variable, and inflates the layout into a binding through ViewDataBinding.inflateInternal. The
 * constructor stores every view a subclass passes in, in parameter order. The listener is written
 * by the subclass's setClickListener and read back through getClickListener.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.solnero.androidhudunvideo.R;
import com.welbetec.framekt.view.WindowInsetsFrameLayout;

/**
 * Abstract data binding for activity_main. ActivityMainBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icoHomeVip;

  /**
   * ivEdit, ivMy, ivRecord and ivResource are LottieAnimationView, so callers can use its
   * animation methods on them without casting.
   */
  @NonNull
  public final LottieAnimationView ivEdit;

  @NonNull
  public final LottieAnimationView ivMy;

  @NonNull
  public final LottieAnimationView ivRecord;

  @NonNull
  public final LottieAnimationView ivResource;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * llMy and llResource are declared as RelativeLayout, while llEdit and llRecord are
   * LinearLayout. Rely on the declared type, not the prefix.
   */
  @NonNull
  public final RelativeLayout llMy;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final RelativeLayout llResource;

  /**
   * Its type comes from the com.welbetec.framekt library, not from this app's view package.
   */
  @NonNull
  public final WindowInsetsFrameLayout mainFrameLayout;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final ConstraintLayout toastMoney;

  @NonNull
  public final ImageView toastMoneyClose;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvResource;

  /**
   * These three are plain View, so callers that need a subtype must cast.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewFileNew;

  @NonNull
  public final View viewNew;

  @Bindable
  protected OnClickListener mClickListener;

  /**
   * Stores the arguments in parameter order. Runs of the same type (four LottieAnimationView, four
   * TextView, three View) mean a subclass that swaps two arguments still compiles while the fields
   * point at the wrong views.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icoHomeVip,
      LottieAnimationView ivEdit,
      LottieAnimationView ivMy,
      LottieAnimationView ivRecord,
      LottieAnimationView ivResource,
      LinearLayout llBottom,
      LinearLayout llEdit,
      RelativeLayout llMy,
      LinearLayout llRecord,
      RelativeLayout llResource,
      WindowInsetsFrameLayout mainFrameLayout,
      RelativeLayout rlDelete,
      ConstraintLayout toastMoney,
      ImageView toastMoneyClose,
      TextView tvEdit,
      TextView tvMy,
      TextView tvRecord,
      TextView tvResource,
      View viewBottom,
      View viewFileNew,
      View viewNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icoHomeVip = icoHomeVip;
    this.ivEdit = ivEdit;
    this.ivMy = ivMy;
    this.ivRecord = ivRecord;
    this.ivResource = ivResource;
    this.llBottom = llBottom;
    this.llEdit = llEdit;
    this.llMy = llMy;
    this.llRecord = llRecord;
    this.llResource = llResource;
    this.mainFrameLayout = mainFrameLayout;
    this.rlDelete = rlDelete;
    this.toastMoney = toastMoney;
    this.toastMoneyClose = toastMoneyClose;
    this.tvEdit = tvEdit;
    this.tvMy = tvMy;
    this.tvRecord = tvRecord;
    this.tvResource = tvResource;
    this.viewBottom = viewBottom;
    this.viewFileNew = viewFileNew;
    this.viewNew = viewNew;
  }

  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    // Null until the subclass setter stores a listener.
    return mClickListener;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a component set there globally applies to this
    // binding too.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout's root layout parameters are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }
}
