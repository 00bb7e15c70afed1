package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of item_voice_translate that its callers use.
 */
public final class ItemVoiceTranslateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View layoutLeft;

  @NonNull
  public final View layoutLeftStatus;

  @NonNull
  public final View layoutRight;

  @NonNull
  public final View layoutRightStatus;

  @NonNull
  public final View lottieLeft;

  @NonNull
  public final View lottieRight;

  @NonNull
  public final View pbLeft;

  @NonNull
  public final View pbRight;

  @NonNull
  public final View tvLeftRecognize;

  @NonNull
  public final View tvLeftReload;

  @NonNull
  public final View tvLeftTranslate;

  @NonNull
  public final View tvRightRecognize;

  @NonNull
  public final View tvRightReload;

  @NonNull
  public final View tvRightTranslate;

  private ItemVoiceTranslateBinding(@NonNull FrameLayout rootView, @NonNull View layoutLeft, @NonNull View layoutLeftStatus, @NonNull View layoutRight, @NonNull View layoutRightStatus, @NonNull View lottieLeft, @NonNull View lottieRight, @NonNull View pbLeft, @NonNull View pbRight, @NonNull View tvLeftRecognize, @NonNull View tvLeftReload, @NonNull View tvLeftTranslate, @NonNull View tvRightRecognize, @NonNull View tvRightReload, @NonNull View tvRightTranslate) {
    this.rootView = rootView;
    this.layoutLeft = layoutLeft;
    this.layoutLeftStatus = layoutLeftStatus;
    this.layoutRight = layoutRight;
    this.layoutRightStatus = layoutRightStatus;
    this.lottieLeft = lottieLeft;
    this.lottieRight = lottieRight;
    this.pbLeft = pbLeft;
    this.pbRight = pbRight;
    this.tvLeftRecognize = tvLeftRecognize;
    this.tvLeftReload = tvLeftReload;
    this.tvLeftTranslate = tvLeftTranslate;
    this.tvRightRecognize = tvRightRecognize;
    this.tvRightReload = tvRightReload;
    this.tvRightTranslate = tvRightTranslate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceTranslateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.layout_left;
      View layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_left_status;
      View layoutLeftStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftStatus == null) {
        break missingId;
      }

      id = R.id.layout_right;
      View layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.layout_right_status;
      View layoutRightStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightStatus == null) {
        break missingId;
      }

      id = R.id.lottie_left;
      View lottieLeft = ViewBindings.findChildViewById(rootView, id);
      if (lottieLeft == null) {
        break missingId;
      }

      id = R.id.lottie_right;
      View lottieRight = ViewBindings.findChildViewById(rootView, id);
      if (lottieRight == null) {
        break missingId;
      }

      id = R.id.pb_left;
      View pbLeft = ViewBindings.findChildViewById(rootView, id);
      if (pbLeft == null) {
        break missingId;
      }

      id = R.id.pb_right;
      View pbRight = ViewBindings.findChildViewById(rootView, id);
      if (pbRight == null) {
        break missingId;
      }

      id = R.id.tv_left_recognize;
      View tvLeftRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRecognize == null) {
        break missingId;
      }

      id = R.id.tv_left_reload;
      View tvLeftReload = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftReload == null) {
        break missingId;
      }

      id = R.id.tv_left_translate;
      View tvLeftTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTranslate == null) {
        break missingId;
      }

      id = R.id.tv_right_recognize;
      View tvRightRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRecognize == null) {
        break missingId;
      }

      id = R.id.tv_right_reload;
      View tvRightReload = ViewBindings.findChildViewById(rootView, id);
      if (tvRightReload == null) {
        break missingId;
      }

      id = R.id.tv_right_translate;
      View tvRightTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTranslate == null) {
        break missingId;
      }

      return new ItemVoiceTranslateBinding((FrameLayout) rootView, layoutLeft, layoutLeftStatus, layoutRight, layoutRightStatus, lottieLeft, lottieRight, pbLeft, pbRight, tvLeftRecognize, tvLeftReload, tvLeftTranslate, tvRightRecognize, tvRightReload, tvRightTranslate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
