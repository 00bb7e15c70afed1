package com.solnero.androidrecorder.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a single TextView, with no child views exposed.
 */
public final class ItemSelectPyBinding implements ViewBinding {

@NonNull
private TextView rootView;

@Override
@NonNull
public TextView getRoot() {
  return rootView;
}
}
