/*
 * Binds the item_voice_translate layout, rooted at a FrameLayout, to fourteen child views. They
 * form a mirrored left and right set: each side has a layout, a status layout, a Lottie animation
 * view, a ProgressBar and three TextViews. inflate builds the tree and calls bind. bind looks up
 * all fourteen ids in a fixed order and either returns a binding holding every view or throws
 * naming the first one missing. The instance holds references only, and getRoot returns the
 * FrameLayout passed to bind.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of item_voice_translate that its callers use.
 */
public final class ItemVoiceTranslateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so callers reach only View methods unless they cast; the same holds
   * for layoutLeftStatus, layoutRight and layoutRightStatus.
   */
  @NonNull
  public final View layoutLeft;

  @NonNull
  public final View layoutLeftStatus;

  @NonNull
  public final View layoutRight;

  @NonNull
  public final View layoutRightStatus;

  /**
   * A LottieAnimationView from the Lottie library; the layout must declare this type under
   * lottie_left, or the typed lookup result will not match.
   */
  @NonNull
  public final LottieAnimationView lottieLeft;

  @NonNull
  public final LottieAnimationView lottieRight;

  @NonNull
  public final ProgressBar pbLeft;

  @NonNull
  public final ProgressBar pbRight;

  @NonNull
  public final TextView tvLeftRecognize;

  @NonNull
  public final TextView tvLeftReload;

  @NonNull
  public final TextView tvLeftTranslate;

  @NonNull
  public final TextView tvRightRecognize;

  @NonNull
  public final TextView tvRightReload;

  @NonNull
  public final TextView tvRightTranslate;

  /**
   * Private, so bind is the only way to create an instance, and no field is null once it is built.
   */
  private ItemVoiceTranslateBinding(@NonNull FrameLayout rootView, @NonNull View layoutLeft, @NonNull View layoutLeftStatus, @NonNull View layoutRight, @NonNull View layoutRightStatus, @NonNull LottieAnimationView lottieLeft, @NonNull LottieAnimationView lottieRight, @NonNull ProgressBar pbLeft, @NonNull ProgressBar pbRight, @NonNull TextView tvLeftRecognize, @NonNull TextView tvLeftReload, @NonNull TextView tvLeftTranslate, @NonNull TextView tvRightRecognize, @NonNull TextView tvRightReload, @NonNull TextView tvRightTranslate) {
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
    // With attach false the inflater returns the layout root rather than parent, which bind needs.
    // Attaching is done by hand afterwards, so attachToParent true needs a non-null parent or
    // addView throws NullPointerException.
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
    // The fourteen lookups go left side first, then right, then the text views, and stop at the
    // first null. For example, if layout_left is found but layout_left_status is missing, the
    // exception names layout_left_status and none of the other twelve lookups run.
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
      LottieAnimationView lottieLeft = ViewBindings.findChildViewById(rootView, id);
      if (lottieLeft == null) {
        break missingId;
      }

      id = R.id.lottie_right;
      LottieAnimationView lottieRight = ViewBindings.findChildViewById(rootView, id);
      if (lottieRight == null) {
        break missingId;
      }

      id = R.id.pb_left;
      ProgressBar pbLeft = ViewBindings.findChildViewById(rootView, id);
      if (pbLeft == null) {
        break missingId;
      }

      id = R.id.pb_right;
      ProgressBar pbRight = ViewBindings.findChildViewById(rootView, id);
      if (pbRight == null) {
        break missingId;
      }

      id = R.id.tv_left_recognize;
      TextView tvLeftRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRecognize == null) {
        break missingId;
      }

      id = R.id.tv_left_reload;
      TextView tvLeftReload = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftReload == null) {
        break missingId;
      }

      id = R.id.tv_left_translate;
      TextView tvLeftTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTranslate == null) {
        break missingId;
      }

      id = R.id.tv_right_recognize;
      TextView tvRightRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRecognize == null) {
        break missingId;
      }

      id = R.id.tv_right_reload;
      TextView tvRightReload = ViewBindings.findChildViewById(rootView, id);
      if (tvRightReload == null) {
        break missingId;
      }

      id = R.id.tv_right_translate;
      TextView tvRightTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTranslate == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout and otherwise throws ClassCastException.
      // Argument order must match the constructor's parameter order, since many of the parameters
      // share a type.
      return new ItemVoiceTranslateBinding((FrameLayout) rootView, layoutLeft, layoutLeftStatus, layoutRight, layoutRightStatus, lottieLeft, lottieRight, pbLeft, pbRight, tvLeftRecognize, tvLeftReload, tvLeftTranslate, tvRightRecognize, tvRightReload, tvRightTranslate);
    }
    // Turns the int id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
