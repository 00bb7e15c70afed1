/*
 * Binds an online-music selection row whose ConstraintLayout root holds a play button, a check
 * image, a title, a content line, an empty-state label and two guidelines. inflate creates the row
 * and passes its root to bind, which resolves all seven children in a fixed order and builds the
 * holder only when every one is found. The public fields then give callers direct, typed access to
 * each child.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Holds the root and the seven child views. Once bind has succeeded, none of the references is
 * null.
 */
public final class ItemSelectOnlineMusicBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView btnPlay;

@NonNull
public final TextView emptyView;

@NonNull
public final Guideline guideEnd;

@NonNull
public final Guideline guideStart;

@NonNull
public final ImageView imgCheck;

@NonNull
public final TextView tvContent;

@NonNull
public final TextView tvTitle;

private ItemSelectOnlineMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlay,
    @NonNull TextView emptyView, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
    @NonNull ImageView imgCheck, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
  this.rootView = rootView;
  this.btnPlay = btnPlay;
  this.emptyView = emptyView;
  this.guideEnd = guideEnd;
  this.guideStart = guideStart;
  this.imgCheck = imgCheck;
  this.tvContent = tvContent;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemSelectOnlineMusicBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflation never attaches to the parent here, so bind always sees the row's own root; the
  // optional attach follows as a separate step.
  View root = inflater.inflate(R.layout.item_select_online_music, parent, false);
  if (attachToParent) {
    // parent must be non-null whenever attachToParent is true.
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemSelectOnlineMusicBinding bind(@NonNull View rootView) {
  // Every required child must exist; the first missing one is reported by its resource name.
  int id;
  // Lookups run in declaration order and stop at the first miss. For example, if both img_check
  // and tv_title are absent, the error names img_check, because it is checked first and the block
  // exits before tv_title is tried.
  missingId: {
    id = R.id.btn_play;
    ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
    if (btnPlay == null) {
      break missingId;
    }

    id = R.id.empty_view;
    TextView emptyView = ViewBindings.findChildViewById(rootView, id);
    if (emptyView == null) {
      break missingId;
    }

    // The guidelines are required children too, so a layout variant without either of them fails
    // binding just like one without a visible view.
    id = R.id.guide_end;
    Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
    if (guideEnd == null) {
      break missingId;
    }

    id = R.id.guide_start;
    Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
    if (guideStart == null) {
      break missingId;
    }

    id = R.id.img_check;
    ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
    if (imgCheck == null) {
      break missingId;
    }

    id = R.id.tv_content;
    TextView tvContent = ViewBindings.findChildViewById(rootView, id);
    if (tvContent == null) {
      break missingId;
    }

    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // This cast assumes the root is a ConstraintLayout and throws ClassCastException for any other
    // root type.
    return new ItemSelectOnlineMusicBinding((ConstraintLayout) rootView, btnPlay, emptyView,
        guideEnd, guideStart, imgCheck, tvContent, tvTitle);
  }
  // id still holds the identifier of the lookup that failed, which is turned into its full
  // resource name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
