/*
 * Looks up three views of dialog_full_screen_display by id and keeps them together with the
 * FrameLayout root, without data binding. inflate creates the view tree and hands it to bind. bind
 * either returns a complete binding or throws an exception naming the first id it could not find.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of dialog_full_screen_display that its callers use.
 */
public final class DialogFullScreenDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final View displayLayout;

  @NonNull
  public final TextView textView;

  private DialogFullScreenDisplayBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull View displayLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.displayLayout = displayLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so its layout params apply, but never attaches here. Attaching is
    // done by hand below, and only when asked.
    View root = inflater.inflate(R.layout.dialog_full_screen_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenDisplayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block with id still set, which skips the return.
    // Lookups run container, then display_layout, then text_view, so if the last two are both
    // absent the message names display_layout.
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.display_layout;
      View displayLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException
      // instead.
      return new DialogFullScreenDisplayBinding((FrameLayout) rootView, container, displayLayout, textView);
    }
    // getResourceName turns the stored int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
