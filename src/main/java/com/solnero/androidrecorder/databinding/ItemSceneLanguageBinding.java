/*
 * Binds a list-item layout that holds one image and one text label inside a RelativeLayout root.
 * inflate builds the view tree and hands it to bind, which looks up both children and returns a
 * holder with typed references to them. Callers then reach the views through the public fields and
 * the root through getRoot.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ItemSceneLanguageBinding implements ViewBinding {

@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView imageView;

@NonNull
public final TextView textView;

private ItemSceneLanguageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
}

@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

@NonNull
public static ItemSceneLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so its parent is used only for layout
    // parameters; attaching is done by hand below so that bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_scene_language, parent, false);
    if (attachToParent) {
        // When attachToParent is true, parent must be non-null or this call throws.
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemSceneLanguageBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, and id still
    // holds the identifier that was being searched for.
    missingId: {
        id = R.id.image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            break missingId;
        }

        id = R.id.text_view;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            break missingId;
        }

        // The root must be a RelativeLayout; any other root type fails this cast with
        // ClassCastException.
        return new ItemSceneLanguageBinding((RelativeLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
