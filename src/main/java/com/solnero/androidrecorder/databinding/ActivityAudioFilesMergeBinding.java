/*
 * Holds direct references to the views of the activity_audio_files_merge layout, so callers read
 * fields instead of searching by id. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each required id under the root and wraps the included title bar in its own
 * LayoutTitleBarBinding. It calls the private constructor only when every lookup succeeded. A
 * missing id ends bind with a NullPointerException naming that id, so any binding that exists has
 * every field set.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.viewpager.NoScrollViewPager;

public final class ActivityAudioFilesMergeBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts whatever View it receives to MotionLayout, so a root of any
   * other type fails with a ClassCastException.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final View divideView;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  /**
   * A nested binding, not a plain View; the views inside the include are reached through this
   * wrapper.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutTitleBar;

  @NonNull
  public final View placeView;

  @NonNull
  public final RecyclerView recyclerSelected;

  @NonNull
  public final TextView selectedTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewMask;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityAudioFilesMergeBinding(@NonNull MotionLayout rootView, @NonNull ImageView arrowIv,
      @NonNull TextView btnOk, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clDialog, @NonNull View divideView, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull Guideline guideTop,
      @NonNull LayoutTitleBarBinding layoutTitleBar, @NonNull View placeView,
      @NonNull RecyclerView recyclerSelected, @NonNull TextView selectedTv,
      @NonNull TabLayout tabLayout, @NonNull TextView title, @NonNull View titleDivider,
      @NonNull View viewDivider, @NonNull View viewMask, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.btnOk = btnOk;
    this.clBottom = clBottom;
    this.clDialog = clDialog;
    this.divideView = divideView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.layoutTitleBar = layoutTitleBar;
    this.placeView = placeView;
    this.recyclerSelected = recyclerSelected;
    this.selectedTv = selectedTv;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleDivider = titleDivider;
    this.viewDivider = viewDivider;
    this.viewMask = viewMask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioFilesMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioFilesMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards, so root is the inflated layout itself and not
    // the parent that inflate would return when attaching. parent is still used to build root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_audio_files_merge, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioFilesMergeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before each search, so after a break it holds exactly the id that failed.
    // Reaching the return at the bottom means all 18 lookups found their view.
    missingId: {
      id = R.id.arrow_iv;
      // Lookups run in this fixed order and stop at the first miss. If both btn_ok and view_pager
      // were absent, the exception would name only btn_ok.
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_dialog;
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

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

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      View layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }
      // This is the only view that is wrapped. The constructor receives this nested binding, and
      // the raw View found just above is not kept.
      LayoutTitleBarBinding binding_layoutTitleBar = LayoutTitleBarBinding.bind(layoutTitleBar);

      id = R.id.place_view;
      View placeView = ViewBindings.findChildViewById(rootView, id);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.recycler_selected;
      RecyclerView recyclerSelected = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSelected == null) {
        break missingId;
      }

      id = R.id.selected_tv;
      TextView selectedTv = ViewBindings.findChildViewById(rootView, id);
      if (selectedTv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAudioFilesMergeBinding((MotionLayout) rootView, arrowIv, btnOk, clBottom,
          clDialog, divideView, guideEnd, guideStart, guideTop, binding_layoutTitleBar, placeView,
          recyclerSelected, selectedTv, tabLayout, title, titleDivider, viewDivider, viewMask,
          viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // the id has no name in these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException even though nothing was dereferenced, so
    // code handling a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
