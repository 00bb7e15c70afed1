/*
 * Declares the binding for activity_recording_mode, which exposes no views and no variables and
 * only offers inflate methods that build the concrete binding through the default binding
 * component.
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
 * Abstract data binding for activity_recording_mode, with the views and variables its callers use.
 */
public abstract class ActivityRecordingModeBinding extends ViewDataBinding {
  protected ActivityRecordingModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only the root and the local field count reach the superclass, since the layout has nothing
    // else to hold.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRecordingModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityRecordingModeBinding>inflateInternal(inflater, R.layout.activity_recording_mode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRecordingModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent and attachToRoot false, the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }
}
