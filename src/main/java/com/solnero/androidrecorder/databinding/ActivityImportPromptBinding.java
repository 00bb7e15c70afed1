/*
 * Gives typed access to the views of the import prompt layout. Both inflate overloads inflate the
 * layout resource and hand the new root to bind, which looks up each required child by ID, wraps
 * the title bar in its own binding and builds the instance through the private constructor. After
 * that the fields are final and point into that one view hierarchy, so a binding belongs to a
 * single inflated root. A missing child makes bind throw at once instead of leaving a null field
 * for later.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ActivityImportPromptBinding implements ViewBinding {
  /**
   * Root handed to bind, held as a LinearLayoutCompat because bind casts it to that type; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View divideView;

  @NonNull
  public final ImageView ivContent1_1;

  @NonNull
  public final ImageView ivContent1_2;

  @NonNull
  public final ImageView ivContent1_3;

  @NonNull
  public final ImageView ivContent2_1;

  @NonNull
  public final ImageView ivContent2_2;

  @NonNull
  public final ImageView ivContent2_3;

  @NonNull
  public final ImageView ivTip;

  /**
   * Not a view but the binding of the nested title bar layout, built in bind from the view found
   * under R.id.title_bar, so the title bar's own children are reached through this object.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView tvContent1_1;

  @NonNull
  public final TextView tvContent1_2;

  @NonNull
  public final TextView tvContent12_2;

  @NonNull
  public final TextView tvContent1_3;

  @NonNull
  public final TextView tvContent2_1;

  @NonNull
  public final TextView tvContent2_3;

  @NonNull
  public final TextView tvMainTitle1;

  @NonNull
  public final TextView tvMainTitle2;

  @NonNull
  public final TextView tvTitle1_1;

  @NonNull
  public final TextView tvTitle1_2;

  @NonNull
  public final TextView tvTitle1_3;

  @NonNull
  public final TextView tvTitle2_1;

  @NonNull
  public final TextView tvTitle2_2;

  @NonNull
  public final TextView tvTitle2_3;

  @NonNull
  public final TextView tvWarmTips;

  @NonNull
  public final TextView tvWarmTipsContent;

  /**
   * Private so that instances come only from bind, after every view has been found; it just stores
   * the arguments, which bind passes in this same order.
   */
  private ActivityImportPromptBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View divideView, @NonNull ImageView ivContent1_1, @NonNull ImageView ivContent1_2,
      @NonNull ImageView ivContent1_3, @NonNull ImageView ivContent2_1,
      @NonNull ImageView ivContent2_2, @NonNull ImageView ivContent2_3, @NonNull ImageView ivTip,
      @NonNull LayoutEditTitleBarBinding titleBar, @NonNull TextView tvContent1_1,
      @NonNull TextView tvContent1_2, @NonNull TextView tvContent12_2,
      @NonNull TextView tvContent1_3, @NonNull TextView tvContent2_1, @NonNull TextView tvContent2_3,
      @NonNull TextView tvMainTitle1, @NonNull TextView tvMainTitle2, @NonNull TextView tvTitle1_1,
      @NonNull TextView tvTitle1_2, @NonNull TextView tvTitle1_3, @NonNull TextView tvTitle2_1,
      @NonNull TextView tvTitle2_2, @NonNull TextView tvTitle2_3, @NonNull TextView tvWarmTips,
      @NonNull TextView tvWarmTipsContent) {
    this.rootView = rootView;
    this.divideView = divideView;
    this.ivContent1_1 = ivContent1_1;
    this.ivContent1_2 = ivContent1_2;
    this.ivContent1_3 = ivContent1_3;
    this.ivContent2_1 = ivContent2_1;
    this.ivContent2_2 = ivContent2_2;
    this.ivContent2_3 = ivContent2_3;
    this.ivTip = ivTip;
    this.titleBar = titleBar;
    this.tvContent1_1 = tvContent1_1;
    this.tvContent1_2 = tvContent1_2;
    this.tvContent12_2 = tvContent12_2;
    this.tvContent1_3 = tvContent1_3;
    this.tvContent2_1 = tvContent2_1;
    this.tvContent2_3 = tvContent2_3;
    this.tvMainTitle1 = tvMainTitle1;
    this.tvMainTitle2 = tvMainTitle2;
    this.tvTitle1_1 = tvTitle1_1;
    this.tvTitle1_2 = tvTitle1_2;
    this.tvTitle1_3 = tvTitle1_3;
    this.tvTitle2_1 = tvTitle2_1;
    this.tvTitle2_2 = tvTitle2_2;
    this.tvTitle2_3 = tvTitle2_3;
    this.tvWarmTips = tvWarmTips;
    this.tvWarmTipsContent = tvWarmTipsContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is left to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent only supplies layout
    // params here and the add happens below; attachToParent true therefore needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_import_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs, so if a view is missing the exception is
    // thrown after the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityImportPromptBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a break leaves the block, it still holds the
    // ID of the view that was not found.
    int id;
    // Labeled block: each failed lookup jumps to its end with break, skipping the constructor
    // call; only a run where all lookups succeed reaches the return inside.
    missingId: {
      id = R.id.divide_view;
      // findChildViewById searches the descendants of rootView; lookups run in this fixed order,
      // so when several views are missing only the first in this order is reported.
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.iv_content1_1;
      ImageView ivContent1_1 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent1_1 == null) {
        break missingId;
      }

      id = R.id.iv_content1_2;
      ImageView ivContent1_2 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent1_2 == null) {
        break missingId;
      }

      id = R.id.iv_content1_3;
      ImageView ivContent1_3 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent1_3 == null) {
        break missingId;
      }

      id = R.id.iv_content2_1;
      ImageView ivContent2_1 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent2_1 == null) {
        break missingId;
      }

      id = R.id.iv_content2_2;
      ImageView ivContent2_2 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent2_2 == null) {
        break missingId;
      }

      id = R.id.iv_content2_3;
      ImageView ivContent2_3 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent2_3 == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The title bar is found as a plain View first so that the null check can happen before it
      // is wrapped.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar's own children are resolved by LayoutEditTitleBarBinding.bind, not by the
      // lookups in this method.
      LayoutEditTitleBarBinding binding_titleBar = LayoutEditTitleBarBinding.bind(titleBar);

      id = R.id.tv_content1_1;
      TextView tvContent1_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1_1 == null) {
        break missingId;
      }

      id = R.id.tv_content1_2;
      TextView tvContent1_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1_2 == null) {
        break missingId;
      }

      id = R.id.tv_content12_2;
      TextView tvContent12_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent12_2 == null) {
        break missingId;
      }

      id = R.id.tv_content1_3;
      TextView tvContent1_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1_3 == null) {
        break missingId;
      }

      id = R.id.tv_content2_1;
      TextView tvContent2_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2_1 == null) {
        break missingId;
      }

      id = R.id.tv_content2_3;
      TextView tvContent2_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2_3 == null) {
        break missingId;
      }

      id = R.id.tv_main_title1;
      TextView tvMainTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_main_title2;
      TextView tvMainTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title1_1;
      TextView tvTitle1_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1_1 == null) {
        break missingId;
      }

      id = R.id.tv_title1_2;
      TextView tvTitle1_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1_2 == null) {
        break missingId;
      }

      id = R.id.tv_title1_3;
      TextView tvTitle1_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1_3 == null) {
        break missingId;
      }

      id = R.id.tv_title2_1;
      TextView tvTitle2_1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2_1 == null) {
        break missingId;
      }

      id = R.id.tv_title2_2;
      TextView tvTitle2_2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2_2 == null) {
        break missingId;
      }

      id = R.id.tv_title2_3;
      TextView tvTitle2_3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2_3 == null) {
        break missingId;
      }

      id = R.id.tv_warm_tips;
      TextView tvWarmTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarmTips == null) {
        break missingId;
      }

      id = R.id.tv_warm_tips_content;
      TextView tvWarmTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWarmTipsContent == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires rootView itself to be a
      // LinearLayoutCompat, otherwise a ClassCastException is thrown here.
      return new ActivityImportPromptBinding((LinearLayoutCompat) rootView, divideView, ivContent1_1,
          ivContent1_2, ivContent1_3, ivContent2_1, ivContent2_2, ivContent2_3, ivTip,
          binding_titleBar, tvContent1_1, tvContent1_2, tvContent12_2, tvContent1_3, tvContent2_1,
          tvContent2_3, tvMainTitle1, tvMainTitle2, tvTitle1_1, tvTitle1_2, tvTitle1_3, tvTitle2_1,
          tvTitle2_2, tvTitle2_3, tvWarmTips, tvWarmTipsContent);
    }
    // Turns the numeric ID left in id into its full resource name for the message; for example, if
    // tv_warm_tips were absent, id would hold R.id.tv_warm_tips and the name would have the form
    // package:id/tv_warm_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException at bind time rather than surfacing
    // later as a null field on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
