/*
 * Binds R.layout.activity_import_audio_google with the same inflate-then-bind flow as the other
 * import-audio binding, but it holds five views. The title bar is an included layout: bind finds
 * its root and wraps it in a nested LayoutTitleBarImportAudioBinding, so the title bar's inner
 * views are reached through titleBar rather than through fields here. A required view that is
 * missing makes bind throw a NullPointerException naming that view's resource name.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;

public final class ActivityImportAudioGoogleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout scanStatusLayout;

  @NonNull
  public final SearchView searchView;

  /**
   * Holds a binding for the included title bar layout rather than a View; its root and children
   * come from that nested binding.
   */
  @NonNull
  public final LayoutTitleBarImportAudioBinding titleBar;

  @NonNull
  public final TextView tipsText;

  private ActivityImportAudioGoogleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout scanStatusLayout,
      @NonNull SearchView searchView, @NonNull LayoutTitleBarImportAudioBinding titleBar,
      @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.scanStatusLayout = scanStatusLayout;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportAudioGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportAudioGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching is done by addView, and a caller passing
    // true must supply a non-null parent.
    View root = inflater.inflate(R.layout.activity_import_audio_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportAudioGoogleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, skipping
    // the return and reaching the throw below.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_scan_status;
      LinearLayout scanStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanStatusLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Located as a plain View because only its presence matters here; its typed children are
      // resolved by the nested bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates from here, before tv_tips is checked, and
      // the id local is not involved in that failure.
      LayoutTitleBarImportAudioBinding binding_titleBar = LayoutTitleBarImportAudioBinding.bind(titleBar);

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      return new ActivityImportAudioGoogleBinding((ConstraintLayout) rootView, fragmentContainer,
          scanStatusLayout, searchView, binding_titleBar, tipsText);
    }
    // getResourceName gives the full package:type/entry form, so the message names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
