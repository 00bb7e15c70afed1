/*
 * Wraps a layout whose root is itself a single TextView, so the binding needs no child lookups and
 * exposes only the root.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectPyBinding implements ViewBinding {

@NonNull
private final TextView rootView;

private ItemSelectPyBinding(@NonNull TextView rootView) {
  this.rootView = rootView;
}

@Override
@NonNull
public TextView getRoot() {
  return rootView;
}

@NonNull
public static ItemSelectPyBinding bind(@NonNull View rootView) {
  // The root is cast directly without any search; a view that is not a TextView throws
  // ClassCastException. There is no inflate helper, so callers must inflate the view themselves.
  return new ItemSelectPyBinding((TextView) rootView);
}
}
