/*
 * Binds a text-material row on a ConstraintLayout root with a title, short and detailed content
 * labels, an expand icon, a set button and a barrier. inflate creates the row and passes its root
 * to bind, which resolves the six children in order and returns the holder only if all of them
 * exist. The public fields then give callers typed access to each child.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemTextMaterialBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

/**
 * This field is filled from the btn_barrier identifier, not from an id named barrier.
 */
@NonNull
public final Barrier barrier;

@NonNull
public final ImageView btnExpand;

@NonNull
public final TextView btnSet;

@NonNull
public final TextView tvContentDetail;

@NonNull
public final TextView tvContentSimple;

@NonNull
public final TextView tvTitle;

private ItemTextMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
    @NonNull ImageView btnExpand, @NonNull TextView btnSet, @NonNull TextView tvContentDetail,
    @NonNull TextView tvContentSimple, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.barrier = barrier;
  this.btnExpand = btnExpand;
  this.btnSet = btnSet;
  this.tvContentDetail = tvContentDetail;
  this.tvContentSimple = tvContentSimple;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemTextMaterialBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflation leaves the row unattached so that bind receives the row's own root; attaching, if
  // asked for, follows as a separate step.
  View root = inflater.inflate(R.layout.item_text_material, parent, false);
  if (attachToParent) {
    // parent must not be null when attachToParent is true.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemTextMaterialBinding bind(@NonNull View rootView) {
  // Every required child must exist; the first missing one is reported by its resource name.
  int id;
  // The checks run in order and the first miss ends them. For example, if btn_set and tv_title are
  // both absent, the message names btn_set, because it is checked before tv_title.
  missingId: {
    id = R.id.btn_barrier;
    Barrier barrier = ViewBindings.findChildViewById(rootView, id);
    if (barrier == null) {
      break missingId;
    }

    id = R.id.btn_expand;
    ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
    if (btnExpand == null) {
      break missingId;
    }

    id = R.id.btn_set;
    TextView btnSet = ViewBindings.findChildViewById(rootView, id);
    if (btnSet == null) {
      break missingId;
    }

    // Both the detailed and the simple content labels are required, so a layout that provides only
    // one of them fails to bind.
    id = R.id.tv_content_detail;
    TextView tvContentDetail = ViewBindings.findChildViewById(rootView, id);
    if (tvContentDetail == null) {
      break missingId;
    }

    id = R.id.tv_content_simple;
    TextView tvContentSimple = ViewBindings.findChildViewById(rootView, id);
    if (tvContentSimple == null) {
      break missingId;
    }

    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ItemTextMaterialBinding((ConstraintLayout) rootView, barrier, btnExpand, btnSet,
        tvContentDetail, tvContentSimple, tvTitle);
  }
  // id holds the identifier of the failed lookup, and its resource name becomes part of the
  // exception text.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
