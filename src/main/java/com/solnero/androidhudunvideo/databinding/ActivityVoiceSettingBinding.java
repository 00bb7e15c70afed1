/*
 * Exposes the one view callers need from activity_voice_setting, the RecyclerView rvContent. The
 * static inflate methods create the layout and return its concrete binding.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_voice_setting, with the views and variables its callers use.
 */
public abstract class ActivityVoiceSettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  /**
   * The concrete subclass supplies rvContent as the only view argument, and the base class keeps
   * the root and the observer count.
   */
  protected ActivityVoiceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. A null root leaves the view
   * detached.
   */
  @NonNull
  public static ActivityVoiceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityVoiceSettingBinding>inflateInternal(inflater, R.layout.activity_voice_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
