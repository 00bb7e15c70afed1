/*
 * Implements the ViewBinding contract for a RelativeLayout root, which getRoot returns from the
 * rootView field.
 */
package com.solnero.androidrecorder.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLanguageCountrySelectGoogleBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
