/*
 * Exposes the ten public views of the activity_live_push_camera layout and one click-listener
 * variable typed as View.OnClickListener. The static inflate methods build the binding through
 * ViewDataBinding.inflateInternal with the default component. The constructor stores the views a
 * subclass passes in, and getClickListener reads back the field that setClickListener fills.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_live_push_camera. ActivityLivePushCameraBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityLivePushCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivMirro;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvState;

  @Bindable
  protected OnClickListener mClickListener;

  /**
   * Nine ImageView parameters come in a row, so a subclass that swaps two of them still compiles
   * and the fields point at the wrong views.
   */
  protected ActivityLivePushCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlay,
      ImageView ivAudio,
      ImageView ivBeauty,
      ImageView ivDot,
      ImageView ivExit,
      ImageView ivGif,
      ImageView ivMirro,
      ImageView ivSwitch,
      ImageView ivVideo,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.ivAudio = ivAudio;
    this.ivBeauty = ivBeauty;
    this.ivDot = ivDot;
    this.ivExit = ivExit;
    this.ivGif = ivGif;
    this.ivMirro = ivMirro;
    this.ivSwitch = ivSwitch;
    this.ivVideo = ivVideo;
    this.tvState = tvState;
  }

  /**
   * The subclass decides how the listener is stored and announced.
   */
  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    // Null until the setter stores a listener.
    return mClickListener;
  }

  @NonNull
  public static ActivityLivePushCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLivePushCameraBinding>inflateInternal(inflater, R.layout.activity_live_push_camera, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePushCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back unattached.
    return inflate(inflater, null, false);
  }
}
