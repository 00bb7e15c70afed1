/*
 * Holds typed references to the views of the video share screen and builds them from an inflater
 * or from a view that is already inflated. Both inflate overloads go through bind. bind looks up
 * each required child by id and wraps the included title bar in its own LayoutTitleBarBinding. If
 * any required view is absent, bind stops with an exception that names that view's resource.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ActivityVideoShareBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to ConstraintLayout,
   * so the layout's root must be one or the cast throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout btnShareMore;

  @NonNull
  public final LinearLayout btnShareQq;

  @NonNull
  public final LinearLayout btnShareSave;

  @NonNull
  public final LinearLayout btnShareWx;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final TextView sizeTxt;

  @NonNull
  public final TextView timeTxt;

  /**
   * Binding for the included title bar, built from the view found under R.id.title_bar rather than
   * holding that view directly.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  private ActivityVideoShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout btnShareMore,
      @NonNull LinearLayout btnShareQq, @NonNull LinearLayout btnShareSave,
      @NonNull LinearLayout btnShareWx, @NonNull ImageView logoImg,
      @NonNull RelativeLayout playLayout, @NonNull TextView sizeTxt, @NonNull TextView timeTxt,
      @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnShareMore = btnShareMore;
    this.btnShareQq = btnShareQq;
    this.btnShareSave = btnShareSave;
    this.btnShareWx = btnShareWx;
    this.logoImg = logoImg;
    this.playLayout = playLayout;
    this.sizeTxt = sizeTxt;
    this.timeTxt = timeTxt;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params, and adds the
    // view separately when asked. This way inflate returns the layout root itself, which is what
    // bind must search; attaching here would return the parent instead.
    View root = inflater.inflate(R.layout.activity_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoShareBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and reaches the
    // exception while id still holds the missing view. Lookups run in order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_share_more;
      LinearLayout btnShareMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMore == null) {
        break missingId;
      }

      id = R.id.btn_share_qq;
      LinearLayout btnShareQq = ViewBindings.findChildViewById(rootView, id);
      if (btnShareQq == null) {
        break missingId;
      }

      id = R.id.btn_share_save;
      LinearLayout btnShareSave = ViewBindings.findChildViewById(rootView, id);
      if (btnShareSave == null) {
        break missingId;
      }

      id = R.id.btn_share_wx;
      LinearLayout btnShareWx = ViewBindings.findChildViewById(rootView, id);
      if (btnShareWx == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.play_layout;
      RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.size_txt;
      TextView sizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (sizeTxt == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The include is found as a plain View and passed to LayoutTitleBarBinding.bind, which does
      // its own child lookups.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      return new ActivityVideoShareBinding((ConstraintLayout) rootView, bottomLayout, btnShareMore,
          btnShareQq, btnShareSave, btnShareWx, logoImg, playLayout, sizeTxt, timeTxt,
          binding_titleBar);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // size_txt gives a message ending in id/size_txt instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
