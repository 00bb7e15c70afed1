/*
 * Holds typed references to the views of the sort-style dialog layout: one cancel row, plus a
 * button row and an icon for each of four keys, each in ascending and descending order. Views come
 * either from inflate, which inflates the layout and hands it to bind, or from bind on a view that
 * already exists. bind looks up each required id in a fixed order and builds the binding only when
 * all of them are found. Otherwise it throws for the first id that is missing.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Instances can be made only through bind, so every field is guaranteed non-null once the binding
 * exists.
 */
public final class DialogSortStyleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight sort rows are RelativeLayouts and act as the clickable targets; the matching
   * ImageViews below sit inside or beside them.
   */
  @NonNull
  public final RelativeLayout audioLengthAscButton;

  @NonNull
  public final RelativeLayout audioLengthDescButton;

  @NonNull
  public final RelativeLayout cancelButton;

  @NonNull
  public final RelativeLayout createTimeAscButton;

  @NonNull
  public final RelativeLayout createTimeDescButton;

  @NonNull
  public final RelativeLayout fileNameAscButton;

  @NonNull
  public final RelativeLayout fileNameDescButton;

  @NonNull
  public final RelativeLayout fileSizeAscButton;

  @NonNull
  public final RelativeLayout fileSizeDescButton;

  /**
   * The icons pair one-to-one with the sort rows by key and direction, for example
   * audioLengthAscIcon with audioLengthAscButton.
   */
  @NonNull
  public final ImageView audioLengthAscIcon;

  @NonNull
  public final ImageView audioLengthDescIcon;

  @NonNull
  public final ImageView createTimeAscIcon;

  @NonNull
  public final ImageView createTimeDescIcon;

  @NonNull
  public final ImageView fileNameAscIcon;

  @NonNull
  public final ImageView fileNameDescIcon;

  @NonNull
  public final ImageView fileSizeAscIcon;

  @NonNull
  public final ImageView fileSizeDescIcon;

  /**
   * Private, so callers cannot pass null or mismatched views; bind supplies views that it has
   * already checked.
   */
  private DialogSortStyleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout audioLengthAscButton, @NonNull RelativeLayout audioLengthDescButton,
      @NonNull RelativeLayout cancelButton, @NonNull RelativeLayout createTimeAscButton,
      @NonNull RelativeLayout createTimeDescButton, @NonNull RelativeLayout fileNameAscButton,
      @NonNull RelativeLayout fileNameDescButton, @NonNull RelativeLayout fileSizeAscButton,
      @NonNull RelativeLayout fileSizeDescButton, @NonNull ImageView audioLengthAscIcon,
      @NonNull ImageView audioLengthDescIcon, @NonNull ImageView createTimeAscIcon,
      @NonNull ImageView createTimeDescIcon, @NonNull ImageView fileNameAscIcon,
      @NonNull ImageView fileNameDescIcon, @NonNull ImageView fileSizeAscIcon,
      @NonNull ImageView fileSizeDescIcon) {
    this.rootView = rootView;
    this.audioLengthAscButton = audioLengthAscButton;
    this.audioLengthDescButton = audioLengthDescButton;
    this.cancelButton = cancelButton;
    this.createTimeAscButton = createTimeAscButton;
    this.createTimeDescButton = createTimeDescButton;
    this.fileNameAscButton = fileNameAscButton;
    this.fileNameDescButton = fileNameDescButton;
    this.fileSizeAscButton = fileSizeAscButton;
    this.fileSizeDescButton = fileSizeDescButton;
    this.audioLengthAscIcon = audioLengthAscIcon;
    this.audioLengthDescIcon = audioLengthDescIcon;
    this.createTimeAscIcon = createTimeAscIcon;
    this.createTimeDescIcon = createTimeDescIcon;
    this.fileNameAscIcon = fileNameAscIcon;
    this.fileNameDescIcon = fileNameDescIcon;
    this.fileSizeAscIcon = fileSizeAscIcon;
    this.fileSizeDescIcon = fileSizeDescIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view on every call, the one passed to bind.
    return rootView;
  }

  @NonNull
  public static DialogSortStyleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortStyleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that layout parameters are built from it
    // while adding is left to the next step. When attachToParent is true, parent must not be null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_sort_style_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares the lookup and error path of bind, so an inflated layout missing an id fails in the
    // same way.
    return bind(root);
  }

  @NonNull
  public static DialogSortStyleSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so after a break, id names the view that
    // was not found.
    missingId: {
      id = R.id.btn_audio_length_asc;
      // Searches the descendants of rootView for the id and returns null when it is absent.
      RelativeLayout audioLengthAscButton = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthAscButton == null) {
        break missingId;
      }

      id = R.id.btn_audio_length_desc;
      RelativeLayout audioLengthDescButton = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthDescButton == null) {
        break missingId;
      }

      // The cancel row is checked in the same way as the sort rows and is just as required.
      id = R.id.btn_cancel;
      RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_create_time_asc;
      RelativeLayout createTimeAscButton = ViewBindings.findChildViewById(rootView, id);
      if (createTimeAscButton == null) {
        break missingId;
      }

      id = R.id.btn_create_time_desc;
      RelativeLayout createTimeDescButton = ViewBindings.findChildViewById(rootView, id);
      if (createTimeDescButton == null) {
        break missingId;
      }

      id = R.id.btn_file_name_asc;
      RelativeLayout fileNameAscButton = ViewBindings.findChildViewById(rootView, id);
      if (fileNameAscButton == null) {
        break missingId;
      }

      id = R.id.btn_file_name_desc;
      RelativeLayout fileNameDescButton = ViewBindings.findChildViewById(rootView, id);
      if (fileNameDescButton == null) {
        break missingId;
      }

      id = R.id.btn_file_size_asc;
      RelativeLayout fileSizeAscButton = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeAscButton == null) {
        break missingId;
      }

      id = R.id.btn_file_size_desc;
      RelativeLayout fileSizeDescButton = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeDescButton == null) {
        break missingId;
      }

      // The icon lookups run after all the button lookups, so a layout missing both a button and
      // an icon reports the button.
      id = R.id.iv_audio_length_asc;
      ImageView audioLengthAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_audio_length_desc;
      ImageView audioLengthDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthDescIcon == null) {
        break missingId;
      }

      id = R.id.iv_create_time_asc;
      ImageView createTimeAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTimeAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_create_time_desc;
      ImageView createTimeDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTimeDescIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_name_asc;
      ImageView fileNameAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileNameAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_name_desc;
      ImageView fileNameDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileNameDescIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_size_asc;
      ImageView fileSizeAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_size_desc;
      ImageView fileSizeDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeDescIcon == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new DialogSortStyleSelectBinding((LinearLayout) rootView, audioLengthAscButton,
          audioLengthDescButton, cancelButton, createTimeAscButton, createTimeDescButton,
          fileNameAscButton, fileNameDescButton, fileSizeAscButton, fileSizeDescButton,
          audioLengthAscIcon, audioLengthDescIcon, createTimeAscIcon, createTimeDescIcon,
          fileNameAscIcon, fileNameDescIcon, fileSizeAscIcon, fileSizeDescIcon);
    }
    // Turns the numeric id into its resource name, such as package:id/btn_cancel, for the message.
    // An id unknown to the resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
