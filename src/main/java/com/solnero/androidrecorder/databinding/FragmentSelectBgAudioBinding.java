/*
 * Binds the fragment_select_bg_audio layout to typed final fields: a LinearLayout root holding a
 * RecyclerView and an empty-list group made of an image and a text. Both inflate methods build the
 * view tree from the layout resource and then pass it to bind, which callers can also use on a
 * tree they inflated themselves. bind looks up the children by id in field order and stops at the
 * first one it cannot find, so an instance exists only when all four views were found.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class FragmentSelectBgAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNoFile;

  @NonNull
  public final LinearLayout layoutRecyclerViewEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRecyclerViewEmpty;

  private FragmentSelectBgAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNoFile,
      @NonNull LinearLayout layoutRecyclerViewEmpty, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvRecyclerViewEmpty) {
    this.rootView = rootView;
    this.imgNoFile = imgNoFile;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
    this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectBgAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectBgAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here: the parent only supplies layout params, and the addView
    // below does any attaching. A true flag with a null parent fails at that addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_bg_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBgAudioBinding bind(@NonNull View rootView) {
    // On an early exit from the block, id holds the view id that was not found.
    int id;
    missingId: {
      id = R.id.img_no_file;
      ImageView imgNoFile = ViewBindings.findChildViewById(rootView, id);
      if (imgNoFile == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type makes bind throw
      // ClassCastException instead.
      return new FragmentSelectBgAudioBinding((LinearLayout) rootView, imgNoFile,
          layoutRecyclerViewEmpty, recyclerView, tvRecyclerViewEmpty);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
