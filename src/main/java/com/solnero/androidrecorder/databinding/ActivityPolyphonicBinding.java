/*
 * Holds the views of the polyphonic layout for a data binding: btnSure, tvText, topLine and the
 * nested title bar binding titleLayout, each stored once by the constructor, which hands the local
 * field count to ViewDataBinding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPolyphonicBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSure;

  @NonNull
  public final LayoutTitleBarBinding titleLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvText;

  protected ActivityPolyphonicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSure, LayoutTitleBarBinding titleLayout, View topLine, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSure = btnSure;
    this.titleLayout = titleLayout;
    this.topLine = topLine;
    this.tvText = tvText;
  }
}
