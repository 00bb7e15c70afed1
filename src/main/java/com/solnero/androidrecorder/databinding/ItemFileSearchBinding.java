/*
 * Wraps an inflated item_file_search tree in typed references to thirteen of its child views.
 * Callers either use inflate, which builds the tree from the layout and passes it to bind, or call
 * bind on a tree they already hold. bind looks up each child by id in a fixed order and calls the
 * private constructor only once all are found, so an instance always holds every reference. The
 * first missing id ends in a NullPointerException that names it.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Typed handles to the views of item_file_search that its callers use.
 */
public final class ItemFileSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the tree's root to FrameLayout before it
   * is stored here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final View containerLayout;

  @NonNull
  public final View ivCheckbox;

  @NonNull
  public final View layoutPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFileDuration;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTimeCreate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has returned a non-null view; the fields are final
   * and set once.
   */
  private ItemFileSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnPlay, @NonNull View containerLayout, @NonNull View ivCheckbox, @NonNull View layoutPlay, @NonNull SeekBar seekBar, @NonNull TextView tvContent, @NonNull TextView tvFileDuration, @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime, @NonNull TextView tvSelectNum, @NonNull TextView tvSize, @NonNull TextView tvTimeCreate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.containerLayout = containerLayout;
    this.ivCheckbox = ivCheckbox;
    this.layoutPlay = layoutPlay;
    this.seekBar = seekBar;
    this.tvContent = tvContent;
    this.tvFileDuration = tvFileDuration;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvSelectNum = tvSelectNum;
    this.tvSize = tvSize;
    this.tvTimeCreate = tvTimeCreate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to turn them into layout
   * parameters, and nothing is attached.
   */
  @NonNull
  public static ItemFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, yet still gets parent so the root receives matching
   * layout parameters; attaching is done once, below. attachToParent true needs a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static ItemFileSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // Each failed check breaks to the throw after this block, and only a full pass reaches the
    // return inside. If tv_content is absent, id still holds R.id.tv_content at the break, so that
    // name is reported even if later ids are missing too.
    missingId: {
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.container_layout;
      View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      View ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.layout_play;
      View layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_file_duration;
      TextView tvFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      TextView tvPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time_create;
      TextView tvTimeCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCreate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all child lookups succeed; a root of any other type fails here
      // with a ClassCastException.
      return new ItemFileSearchBinding((FrameLayout) rootView, btnPlay, containerLayout, ivCheckbox, layoutPlay, seekBar, tvContent, tvFileDuration, tvPlayDuration, tvPlayTime, tvSelectNum, tvSize, tvTimeCreate, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
