/*
 * Binds a slide item whose RelativeLayout root holds a single banner image. It looks up the same
 * banner_image identifier as the other slide-mode binding. Callers pass a view they have already
 * inflated, since only bind is provided.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemSlideModeCBinding implements ViewBinding {

@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView bannerImage;

private ItemSlideModeCBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage) {
  this.rootView = rootView;
  this.bannerImage = bannerImage;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemSlideModeCBinding bind(@NonNull View rootView) {
  // The required child must exist; if missing it is reported by its resource name.
  int id;
  // If banner_image is missing, the break skips the return, so the exception below always names
  // that identifier.
  missingId: {
    id = R.id.banner_image;
    ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
    if (bannerImage == null) {
      break missingId;
    }

    // A root that is not a RelativeLayout fails this cast with ClassCastException.
    return new ItemSlideModeCBinding((RelativeLayout) rootView, bannerImage);
  }
  // id is still banner_image here, the only lookup this method makes.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
