package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import com.youth.banner.Banner;

/**
 * Abstract data binding for fragment_edit_page. FragmentEditPageBindingImpl sets the views and drives the variables.
 */
public abstract class FragmentEditPageBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ImageView ivHomeVip;

  @NonNull
  public final TextView specialEffectsEditing;

  @NonNull
  public final TextView view12;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view6;

  @NonNull
  public final TextView view4;

  @NonNull
  public final TextView view5;

  @NonNull
  public final TextView view18;

  @NonNull
  public final TextView view8;

  @NonNull
  public final TextView view7;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view11;

  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view17;

  @NonNull
  public final TextView view10;

  @NonNull
  public final TextView view16;

  @NonNull
  public final TextView view19;

  @NonNull
  public final TextView view15;

  @NonNull
  public final TextView view9;

  @NonNull
  public final TextView view13;

  @NonNull
  public final TextView view14;

  @NonNull
  public final TextView videoEditPage;

  @NonNull
  public final ScrollView viewScroll;

  @Bindable
  protected OnClickListener mOnClick;

  protected FragmentEditPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner,
      ConstraintLayout constraintLayout6,
      ConstraintLayout constraintLayout7,
      ImageView ivHomeVip,
      TextView specialEffectsEditing,
      TextView view12,
      TextView view3,
      TextView view6,
      TextView view4,
      TextView view5,
      TextView view18,
      TextView view8,
      TextView view7,
      TextView view2,
      TextView view11,
      TextView view1,
      TextView view17,
      TextView view10,
      TextView view16,
      TextView view19,
      TextView view15,
      TextView view9,
      TextView view13,
      TextView view14,
      TextView videoEditPage,
      ScrollView viewScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.ivHomeVip = ivHomeVip;
    this.specialEffectsEditing = specialEffectsEditing;
    this.view12 = view12;
    this.view3 = view3;
    this.view6 = view6;
    this.view4 = view4;
    this.view5 = view5;
    this.view18 = view18;
    this.view8 = view8;
    this.view7 = view7;
    this.view2 = view2;
    this.view11 = view11;
    this.view1 = view1;
    this.view17 = view17;
    this.view10 = view10;
    this.view16 = view16;
    this.view19 = view19;
    this.view15 = view15;
    this.view9 = view9;
    this.view13 = view13;
    this.view14 = view14;
    this.videoEditPage = videoEditPage;
    this.viewScroll = viewScroll;
  }

  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentEditPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentEditPageBinding>inflateInternal(inflater, R.layout.fragment_edit_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
