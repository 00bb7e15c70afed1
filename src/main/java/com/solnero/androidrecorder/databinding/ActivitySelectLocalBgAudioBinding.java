/*
 * Wraps activity_select_local_bg_audio. It has the same field set and lookup order as
 * ActivitySelectBgAudioBinding, but reads a different layout: a TabLayout, a ViewPager and the
 * title bar as a nested IncludeTopTitleTwoImagerBinding. Callers get an instance from inflate or
 * bind. bind succeeds only if all three parts exist, and otherwise throws naming the first missing
 * one.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of activity_select_local_bg_audio that its callers use.
 */
public final class ActivitySelectLocalBgAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Held as the include's own binding, so the title bar's views are fields of titleBar rather than
   * of this class.
   */
  @NonNull
  public final IncludeTopTitleTwoImagerBinding titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySelectLocalBgAudioBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull IncludeTopTitleTwoImagerBinding titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocalBgAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocalBgAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters and attaches by hand below, so
    // passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_local_bg_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocalBgAudioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Order is tab_layout, title_bar, view_pager. If both the tab layout and the pager were
    // missing, for example, only tab_layout would be named.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built only after the include view is known to exist. The nested binding reads its views
      // from that include, not from this layout's root.
      IncludeTopTitleTwoImagerBinding titleBar = IncludeTopTitleTwoImagerBinding.bind(titleBarView);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast holds only while the layout's top element is a FrameLayout; any other class
      // throws a ClassCastException.
      return new ActivitySelectLocalBgAudioBinding((FrameLayout) rootView, tabLayout, titleBar, viewPager);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
