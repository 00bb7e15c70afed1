/*
 * Declares the data-binding base for the item_default_sound_effect layout: three child views plus
 * a bindable AudioChangeVoiceItemViewModel. Inflation goes through
 * ViewDataBinding.inflateInternal, which returns the concrete binding mapped to this layout.
 * setViewModel is left for that subclass to implement.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceItemViewModel;

public abstract class ItemDefaultSoundEffectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewMask;

  /**
   * The subclass's setViewModel stores the value here and executeBindings reads it; null is
   * allowed and leaves the views at their defaults.
   */
  @Bindable
  protected AudioChangeVoiceItemViewModel mViewModel;

  protected ItemDefaultSoundEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView, View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
    this.viewMask = viewMask;
  }

  public abstract void setViewModel(@Nullable AudioChangeVoiceItemViewModel viewModel);

  @NonNull
  public static ItemDefaultSoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default DataBindingComponent is registered with DataBindingUtil, so callers
    // need not supply one.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDefaultSoundEffectBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout resource decides which binding inflateInternal returns, and the result is
    // typed as this class.
    return ViewDataBinding.<ItemDefaultSoundEffectBinding>inflateInternal(inflater, R.layout.item_default_sound_effect, root, attachToRoot, component);
  }
}
