/*
 * Wraps activity_image_crop and holds thirteen required views as typed fields: the CropImageView
 * ivCrop, four ImageViews, five TextViews and three plain Views. inflate builds the tree from the
 * layout and passes it to bind. bind looks up each id in a fixed order and either builds the
 * binding with all thirteen views or throws naming the first id it could not find. Fields are
 * final and set once, so a binding always refers to the views of the one tree it was built from.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.smartcropperlib.view.CropImageView;

/**
 * Typed handles to the views of activity_image_crop that its callers use.
 */
public final class ActivityImageCropBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the given root to FrameLayout, so
   * the layout's top element must stay a FrameLayout or bind throws a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View cancel;

  /**
   * Typed only as View, like cancel and ivBack, so callers can use plain View methods such as
   * visibility changes but need a cast for anything more specific.
   */
  @NonNull
  public final View groupLoading;

  @NonNull
  public final ImageView imgAuto;

  @NonNull
  public final ImageView imgRecognition;

  @NonNull
  public final ImageView imgTurnLeft;

  @NonNull
  public final ImageView imgTurnRight;

  @NonNull
  public final View ivBack;

  /**
   * Typed as the library's CropImageView rather than ImageView, so callers can reach its own
   * methods without a cast.
   */
  @NonNull
  public final CropImageView ivCrop;

  @NonNull
  public final TextView tvCrop;

  @NonNull
  public final TextView tvRecognition;

  @NonNull
  public final TextView tvRecognize;

  @NonNull
  public final TextView tvTurnLeft;

  @NonNull
  public final TextView tvTurnRight;

  /**
   * Private, so bind is the only way to create an instance. The arguments come in the same order
   * in which bind looks the views up.
   */
  private ActivityImageCropBinding(@NonNull FrameLayout rootView, @NonNull View cancel, @NonNull View groupLoading, @NonNull ImageView imgAuto, @NonNull ImageView imgRecognition, @NonNull ImageView imgTurnLeft, @NonNull ImageView imgTurnRight, @NonNull View ivBack, @NonNull CropImageView ivCrop, @NonNull TextView tvCrop, @NonNull TextView tvRecognition, @NonNull TextView tvRecognize, @NonNull TextView tvTurnLeft, @NonNull TextView tvTurnRight) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.groupLoading = groupLoading;
    this.imgAuto = imgAuto;
    this.imgRecognition = imgRecognition;
    this.imgTurnLeft = imgTurnLeft;
    this.imgTurnRight = imgTurnRight;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.tvCrop = tvCrop;
    this.tvRecognition = tvRecognition;
    this.tvRecognize = tvRecognize;
    this.tvTurnLeft = tvTurnLeft;
    this.tvTurnRight = tvTurnRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens by hand afterwards, so
    // passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // The lookups stop at the first miss, so only one absent id is ever reported. If both img_auto
    // and tv_crop were missing, for example, the exception names img_auto, and tv_crop shows up
    // only after that is fixed.
    missingId: {
      id = R.id.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.group_loading;
      View groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = R.id.img_auto;
      // findChildViewById returns whatever view carries the id, and this assignment casts it to
      // ImageView. A view of another class under img_auto therefore throws a ClassCastException
      // here instead of the missing-view exception.
      ImageView imgAuto = ViewBindings.findChildViewById(rootView, id);
      if (imgAuto == null) {
        break missingId;
      }

      id = R.id.img_recognition;
      ImageView imgRecognition = ViewBindings.findChildViewById(rootView, id);
      if (imgRecognition == null) {
        break missingId;
      }

      id = R.id.img_turn_left;
      ImageView imgTurnLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgTurnLeft == null) {
        break missingId;
      }

      id = R.id.img_turn_right;
      ImageView imgTurnRight = ViewBindings.findChildViewById(rootView, id);
      if (imgTurnRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      CropImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      id = R.id.tv_recognition;
      TextView tvRecognition = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognition == null) {
        break missingId;
      }

      id = R.id.tv_recognize;
      TextView tvRecognize = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognize == null) {
        break missingId;
      }

      id = R.id.tv_turn_left;
      TextView tvTurnLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnLeft == null) {
        break missingId;
      }

      id = R.id.tv_turn_right;
      TextView tvTurnRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnRight == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new ActivityImageCropBinding((FrameLayout) rootView, cancel, groupLoading, imgAuto, imgRecognition, imgTurnLeft, imgTurnRight, ivBack, ivCrop, tvCrop, tvRecognition, tvRecognize, tvTurnLeft, tvTurnRight);
    }
    // Turns the numeric id left by the failed lookup back into its resource name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
