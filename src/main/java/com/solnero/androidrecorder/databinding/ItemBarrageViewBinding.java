/*
 * Wraps a LinearLayoutCompat as the root of a ViewBinding and offers no lookups of child views.
 */
package com.solnero.androidrecorder.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemBarrageViewBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat root;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

}
