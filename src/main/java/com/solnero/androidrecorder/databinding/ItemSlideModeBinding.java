/*
 * Binds a slide item whose RelativeLayout root holds a single banner image. bind resolves that
 * child and builds the holder. There is no inflate helper, so callers must supply an
 * already-inflated view.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemSlideModeBinding implements ViewBinding {

@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView bannerImage;

private ItemSlideModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImage) {
  this.rootView = rootView;
  this.bannerImage = bannerImage;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemSlideModeBinding bind(@NonNull View rootView) {
  // The required child must exist; if missing it is reported by its resource name.
  int id;
  // A missing banner_image jumps out of the block to the throw, with id still holding the
  // identifier that failed.
  missingId: {
    id = R.id.banner_image;
    ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
    if (bannerImage == null) {
      break missingId;
    }

    // The root must be a RelativeLayout, or the cast throws ClassCastException.
    return new ItemSlideModeBinding((RelativeLayout) rootView, bannerImage);
  }
  // getResourceName turns the numeric id into its full resource name for the error message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
