/*
 * Wraps a LinearLayoutCompat as the root of a view binding. getRoot returns the rootView field,
 * and the class offers no inflate or bind method.
 */
package com.solnero.androidrecorder.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemPayBanner2Binding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
