/*
 * Declares the binding for activity_segment, which holds four views: a back layout, a file-size
 * text field, a setting bar and a segment checkbox. The subclass constructor assigns the fields
 * once, and the inflate methods build the matching implementation through the default binding
 * component.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

/**
 * Abstract data binding for activity_segment, with the views and variables its callers use.
 */
public abstract class ActivitySegmentBinding extends ViewDataBinding {
  @NonNull
  public final View backLayout;

  /**
   * An EditText, so whatever size the user types arrives as text for the caller to parse.
   */
  @NonNull
  public final EditText etFilesize;

  @NonNull
  public final View settingBar;

  /**
   * Exposed as a CheckBox, so its checked state is read and set through the CheckBox API.
   */
  @NonNull
  public final CheckBox swVideoSegment;

  protected ActivitySegmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backLayout,
      EditText etFilesize,
      View settingBar,
      CheckBox swVideoSegment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.etFilesize = etFilesize;
    this.settingBar = settingBar;
    this.swVideoSegment = swVideoSegment;
  }

  @NonNull
  public static ActivitySegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySegmentBinding>inflateInternal(inflater, R.layout.activity_segment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent and attachToRoot false, the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }
}
