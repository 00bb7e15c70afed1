/*
 * Binds the about-screen layout to typed view references. Either inflate overload inflates the
 * layout without attaching it, and then bind finds four required children by id. The title bar
 * child is wrapped in its own LayoutTitleBarBinding. If any required child is missing, bind throws
 * with the resource name of that id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout privateLinkButton;

  @NonNull
  public final LinearLayout serverProtocolButton;

  /**
   * A nested binding for an included layout rather than a raw view.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView appVersionText;

  private ActivityAboutBinding(@NonNull LinearLayout root, @NonNull LinearLayout privateLinkButton,
      @NonNull LinearLayout serverProtocolButton, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView appVersionText) {
    this.root = root;
    this.privateLinkButton = privateLinkButton;
    this.serverProtocolButton = serverProtocolButton;
    this.titleBar = titleBar;
    this.appVersionText = appVersionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. Passing
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id holding the
    // first child that was not found.
    missingId: {
      id = R.id.btn_private_link;
      LinearLayout privateLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (privateLinkButton == null) {
        break missingId;
      }

      id = R.id.btn_server_protocol;
      LinearLayout serverProtocolButton = ViewBindings.findChildViewById(rootView, id);
      if (serverProtocolButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_app_version;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, privateLinkButton,
          serverProtocolButton, binding_titleBar, appVersionText);
    }
    // Reached only through a break, and it turns the failing id into its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
