/*
 * Gives typed access to the language-selection dialog's views: the root LinearLayout, a cancel
 * text, an inner layout and the language RecyclerView. Callers either call inflate, which expands
 * the layout and passes it to bind, or pass an already expanded view straight to bind. bind looks
 * up each child by id, then either builds the holder or throws with the name of the first id it
 * could not find.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogGoogleRecognizeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout inSide;

  @NonNull
  public final RecyclerView recyclerViewLanguage;

  private DialogGoogleRecognizeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull LinearLayout contentLayout, @NonNull LinearLayout inSide,
      @NonNull RecyclerView recyclerViewLanguage) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contentLayout = contentLayout;
    this.inSide = inSide;
    this.recyclerViewLanguage = recyclerViewLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoogleRecognizeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleRecognizeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is done by
    // addView below. A parent is therefore required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_google_recognize_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleRecognizeLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.in_side;
      LinearLayout inSide = ViewBindings.findChildViewById(rootView, id);
      if (inSide == null) {
        break missingId;
      }

      // contentLayout is the root view itself, not a child found by id, so it needs no null check
      // and is the same object that getRoot returns. If the root is not a LinearLayout, this cast
      // fails with ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.recycler_view_language;
      RecyclerView recyclerViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLanguage == null) {
        break missingId;
      }

      return new DialogGoogleRecognizeLanguageBinding((LinearLayout) rootView, cancel,
          contentLayout, inSide, recyclerViewLanguage);
    }
    // Example: with cancel present but in_side absent, id still holds R.id.in_side here, so the
    // message names in_side.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
