/*
 * Gives typed access to the views of the dialog_language_country_select layout: a close button, a
 * list, a SideBar from this app's view package, and a text view. inflate builds the tree and calls
 * bind. bind resolves each child by ID in a fixed order and throws for the first one it cannot
 * find. The private constructor stores the found views in final fields.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.listview.sidebar.SideBar;

public final class DialogLanguageCountrySelectBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, cast to RelativeLayout; rootLayout holds the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Found by ID like the platform views, so its layout entry must carry the side_bar ID and be of
   * the SideBar class.
   */
  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final TextView tvDisplaySelect;

  private DialogLanguageCountrySelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull FrameLayout frameLayout,
      @NonNull ListView listView, @NonNull RelativeLayout rootLayout, @NonNull SideBar sideBar,
      @NonNull TextView tvDisplaySelect) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.frameLayout = frameLayout;
    this.listView = listView;
    this.rootLayout = rootLayout;
    this.sideBar = sideBar;
    this.tvDisplaySelect = tvDisplaySelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned and attached by hand, so the result is always the root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_language_country_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageCountrySelectBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block early; id then names the view that was not found.
    missingId: {
      id = R.id.btn_close;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rootLayout is the root itself, taken by a cast without an ID lookup, so id is not updated
      // at this step.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.side_bar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.tv_display_select;
      TextView tvDisplaySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplaySelect == null) {
        break missingId;
      }

      return new DialogLanguageCountrySelectBinding((RelativeLayout) rootView, btnClose,
          frameLayout, listView, rootLayout, sideBar, tvDisplaySelect);
    }
    // Builds the error from the resource name of the last ID tried; for example, a layout without
    // list_view yields a message ending with that ID's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
