/*
 * Binds the item_recycler_loadmore layout. inflate builds the view tree and passes it to bind,
 * which finds tv_load_text, stores it as loadText and keeps the ConstraintLayout root. The private
 * constructor leaves inflate and bind as the only way in.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemRecyclerLoadmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadText;

  private ItemRecyclerLoadmoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loadText) {
    this.rootView = rootView;
    this.loadText = loadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and then adds the view to parent only when attachToParent is true, in which
   * case parent must not be null.
   */
  @NonNull
  public static ItemRecyclerLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id searched for is tv_load_text even though the field is named loadText. A missing view
   * throws NullPointerException, and a non-ConstraintLayout root throws ClassCastException.
   */
  @NonNull
  public static ItemRecyclerLoadmoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_load_text;
      TextView loadText = ViewBindings.findChildViewById(rootView, id);
      if (loadText == null) {
        break missingId;
      }

      return new ItemRecyclerLoadmoreBinding((ConstraintLayout) rootView, loadText);
    }
    // getResourceName turns the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
