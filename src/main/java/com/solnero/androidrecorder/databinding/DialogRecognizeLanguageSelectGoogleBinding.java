/*
 * Binds the views of the dialog_recognize_language_select_google layout into one holder object.
 * inflate loads the layout and passes its root to bind, which looks up each required child by id
 * and stores the results in final fields. The root LinearLayout is exposed both through getRoot
 * and as the container field. If a child is missing, bind stops at the first absent id in lookup
 * order and throws with that id's resource name.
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

public final class DialogRecognizeLanguageSelectGoogleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout inSide;

  @NonNull
  public final RecyclerView recycerview;

  @NonNull
  public final TextView tvCancel;

  private DialogRecognizeLanguageSelectGoogleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout inSide,
      @NonNull RecyclerView recycerview, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.container = container;
    this.inSide = inSide;
    this.recycerview = recycerview;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecognizeLanguageSelectGoogleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecognizeLanguageSelectGoogleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the view is added by hand afterwards. So parent
    // must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_recognize_language_select_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecognizeLanguageSelectGoogleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.in_side;
      // findChildViewById returns null when no view below rootView carries this id, which sends
      // control to the throw after the block.
      LinearLayout inSide = ViewBindings.findChildViewById(rootView, id);
      if (inSide == null) {
        break missingId;
      }

      // container is not looked up. It is the root itself, so this cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.recycerview;
      RecyclerView recycerview = ViewBindings.findChildViewById(rootView, id);
      if (recycerview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogRecognizeLanguageSelectGoogleBinding((LinearLayout) rootView, container,
          inSide, recycerview, tvCancel);
    }
    // This is reached only through a break. getResourceName turns the last recorded id into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
