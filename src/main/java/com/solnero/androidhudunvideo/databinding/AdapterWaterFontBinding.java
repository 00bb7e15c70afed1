/*
 * Typed holder for a row layout's RelativeLayout button and TextView: the subclass finds both
 * views, the base class takes the root and field count, and the constructor stores the two
 * references.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterWaterFontBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.RelativeLayout button;
  @NonNull
  public final android.widget.TextView text;

  protected AdapterWaterFontBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
          , final android.widget.RelativeLayout button
          , final android.widget.TextView text
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.text = text;
  }
}
