/*
 * Gives typed, non-null access to the views of the activity_edit_user_info layout. inflate builds
 * the tree, and bind looks up each required child by id before storing them in a final instance.
 * Three of the children are RectificationCommItemView instances, the head image control is a
 * CardView, and title_bar is wrapped as a nested LayoutTitleBarBinding. The first missing id stops
 * the lookups and raises a NullPointerException naming that resource.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.RectificationCommItemView;

public final class ActivityEditUserInfoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RectificationCommItemView btnEditBirthday;

  @NonNull
  public final RectificationCommItemView btnEditGender;

  /**
   * If btn_edit_head_img is not a CardView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView btnEditHeadImg;

  @NonNull
  public final RectificationCommItemView btnEditNickName;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivHead;

  /**
   * A nested binding built from the included title bar root, giving access to that layout's own
   * views.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvChangeImg;

  /**
   * Private: only bind creates instances, passing views it has already found.
   */
  private ActivityEditUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RectificationCommItemView btnEditBirthday,
      @NonNull RectificationCommItemView btnEditGender, @NonNull CardView btnEditHeadImg,
      @NonNull RectificationCommItemView btnEditNickName, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivHead, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView tvChangeImg) {
    this.rootView = rootView;
    this.btnEditBirthday = btnEditBirthday;
    this.btnEditGender = btnEditGender;
    this.btnEditHeadImg = btnEditHeadImg;
    this.btnEditNickName = btnEditNickName;
    this.ivCameraIcon = ivCameraIcon;
    this.ivHead = ivHead;
    this.titleBar = titleBar;
    this.tvChangeImg = tvChangeImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself, because attaching during inflate would return
    // the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out and is reported.
    int id;
    // id is set before each lookup, so after a break it names the view that failed; later ids are
    // not checked.
    missingId: {
      id = R.id.btn_edit_birthday;
      RectificationCommItemView btnEditBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBirthday == null) {
        break missingId;
      }

      id = R.id.btn_edit_gender;
      RectificationCommItemView btnEditGender = ViewBindings.findChildViewById(rootView, id);
      if (btnEditGender == null) {
        break missingId;
      }

      id = R.id.btn_edit_head_img;
      CardView btnEditHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (btnEditHeadImg == null) {
        break missingId;
      }

      id = R.id.btn_edit_nick_name;
      RectificationCommItemView btnEditNickName = ViewBindings.findChildViewById(rootView, id);
      if (btnEditNickName == null) {
        break missingId;
      }

      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // title_bar is taken as a plain View and, once its presence is checked, wrapped in its
      // binding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_change_img;
      TextView tvChangeImg = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeImg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even when every
      // child was found.
      return new ActivityEditUserInfoBinding((LinearLayout) rootView, btnEditBirthday, btnEditGender,
          btnEditHeadImg, btnEditNickName, ivCameraIcon, ivHead, binding_titleBar, tvChangeImg);
    }
    // getResourceName gives the package:type/name form of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
