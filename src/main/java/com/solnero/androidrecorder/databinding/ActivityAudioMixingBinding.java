/*
 * Gives typed field access to every required view in the activity_audio_mixing layout, whose root
 * is a ConstraintLayout. The inflate overloads build the view tree and pass it to bind. bind
 * searches the root for 25 ids in a fixed order and wraps the included title bar in a
 * LayoutEditTitleBarBinding before it calls the private constructor. If any id is absent, bind
 * throws a NullPointerException naming it, so a partly filled binding is never returned. Apart
 * from the view references, the class holds no state.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ActivityAudioMixingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAudition;

  @NonNull
  public final TextView btnCut;

  /**
   * A CheckBox rather than a TextView like the two fields above, so its checked state can be read
   * with isChecked.
   */
  @NonNull
  public final CheckBox btnSwitch;

  /**
   * The field name does not match its id. This is the view with id ctl, and controlOperateLayout
   * below is ctl_operate. Renaming either id in XML means updating bind, not these field names.
   */
  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final ConstraintLayout controlOperateLayout;

  @NonNull
  public final FrameLayout flAddAudio;

  @NonNull
  public final ImageView imgNoFile;

  @NonNull
  public final ImageView ivAudition;

  @NonNull
  public final ImageView ivModeLong;

  @NonNull
  public final ImageView ivModeShort;

  @NonNull
  public final LinearLayoutCompat layoutAudition;

  @NonNull
  public final ConstraintLayout layoutPlay;

  /**
   * bind requires both layoutRecyclerViewEmpty and recyclerView, so neither may be removed from
   * the layout without changing bind.
   */
  @NonNull
  public final LinearLayout layoutRecyclerViewEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * A nested binding for an include. The raw View found under title_bar is wrapped by
   * LayoutEditTitleBarBinding.bind before it reaches the constructor.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAddAudio;

  @NonNull
  public final TextView tvModeLong;

  @NonNull
  public final TextView tvModeShort;

  @NonNull
  public final TextView tvModeType;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvRecyclerViewEmpty;

  @NonNull
  public final TextView tvShortAudioPlayRepeat;

  @NonNull
  public final TextView tvTips;

  /**
   * bind is the only caller and passes arguments in declaration order. Adding a view means
   * changing the field, this parameter list, the assignment and the lookup in bind together. Many
   * parameters are TextViews, so a misplaced argument would compile and silently swap views.
   */
  private ActivityAudioMixingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAudition, @NonNull TextView btnCut, @NonNull CheckBox btnSwitch,
      @NonNull ConstraintLayout controlLayout, @NonNull ConstraintLayout controlOperateLayout,
      @NonNull FrameLayout flAddAudio, @NonNull ImageView imgNoFile, @NonNull ImageView ivAudition,
      @NonNull ImageView ivModeLong, @NonNull ImageView ivModeShort,
      @NonNull LinearLayoutCompat layoutAudition, @NonNull ConstraintLayout layoutPlay,
      @NonNull LinearLayout layoutRecyclerViewEmpty, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekBar, @NonNull LayoutEditTitleBarBinding titleBar,
      @NonNull TextView tvAddAudio, @NonNull TextView tvModeLong, @NonNull TextView tvModeShort,
      @NonNull TextView tvModeType, @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime,
      @NonNull TextView tvRecyclerViewEmpty, @NonNull TextView tvShortAudioPlayRepeat,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnAudition = btnAudition;
    this.btnCut = btnCut;
    this.btnSwitch = btnSwitch;
    this.controlLayout = controlLayout;
    this.controlOperateLayout = controlOperateLayout;
    this.flAddAudio = flAddAudio;
    this.imgNoFile = imgNoFile;
    this.ivAudition = ivAudition;
    this.ivModeLong = ivModeLong;
    this.ivModeShort = ivModeShort;
    this.layoutAudition = layoutAudition;
    this.layoutPlay = layoutPlay;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvAddAudio = tvAddAudio;
    this.tvModeLong = tvModeLong;
    this.tvModeShort = tvModeShort;
    this.tvModeType = tvModeType;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
    this.tvShortAudioPlayRepeat = tvShortAudioPlayRepeat;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioMixingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment; the root gets no container LayoutParams until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioMixingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching LayoutParams. Attachment is forced
    // off here and done by addView below, so root stays the layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_audio_mixing, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since it is dereferenced
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioMixingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because id is assigned before each search, its value after a break is exactly the one that
    // failed. The only way out of this block without a break is the return at its bottom.
    missingId: {
      id = R.id.btn_audition;
      TextView btnAudition = ViewBindings.findChildViewById(rootView, id);
      if (btnAudition == null) {
        break missingId;
      }

      id = R.id.btn_cut;
      TextView btnCut = ViewBindings.findChildViewById(rootView, id);
      if (btnCut == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      CheckBox btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      // Order matters only for the error message. If ctl and tv_tips were both missing, the
      // message would name ctl because its check runs first.
      id = R.id.ctl;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.ctl_operate;
      ConstraintLayout controlOperateLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlOperateLayout == null) {
        break missingId;
      }

      id = R.id.fl_add_audio;
      FrameLayout flAddAudio = ViewBindings.findChildViewById(rootView, id);
      if (flAddAudio == null) {
        break missingId;
      }

      id = R.id.img_no_file;
      ImageView imgNoFile = ViewBindings.findChildViewById(rootView, id);
      if (imgNoFile == null) {
        break missingId;
      }

      id = R.id.iv_audition;
      ImageView ivAudition = ViewBindings.findChildViewById(rootView, id);
      if (ivAudition == null) {
        break missingId;
      }

      id = R.id.iv_mode_long;
      ImageView ivModeLong = ViewBindings.findChildViewById(rootView, id);
      if (ivModeLong == null) {
        break missingId;
      }

      id = R.id.iv_mode_short;
      ImageView ivModeShort = ViewBindings.findChildViewById(rootView, id);
      if (ivModeShort == null) {
        break missingId;
      }

      id = R.id.layout_audition;
      LinearLayoutCompat layoutAudition = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudition == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapped right after its null check so the constructor gets the nested binding. The raw
      // titleBar View is not stored anywhere.
      LayoutEditTitleBarBinding binding_titleBar = LayoutEditTitleBarBinding.bind(titleBar);

      id = R.id.tv_add_audio;
      TextView tvAddAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAudio == null) {
        break missingId;
      }

      id = R.id.tv_mode_long;
      TextView tvModeLong = ViewBindings.findChildViewById(rootView, id);
      if (tvModeLong == null) {
        break missingId;
      }

      id = R.id.tv_mode_short;
      TextView tvModeShort = ViewBindings.findChildViewById(rootView, id);
      if (tvModeShort == null) {
        break missingId;
      }

      id = R.id.tv_mode_type;
      TextView tvModeType = ViewBindings.findChildViewById(rootView, id);
      if (tvModeType == null) {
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

      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.tv_short_audio_play_repeat;
      TextView tvShortAudioPlayRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvShortAudioPlayRepeat == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast succeeds only if rootView really is a ConstraintLayout. Any other root type fails
      // here with a ClassCastException, after all 25 lookups have passed.
      return new ActivityAudioMixingBinding((ConstraintLayout) rootView, btnAudition, btnCut,
          btnSwitch, controlLayout, controlOperateLayout, flAddAudio, imgNoFile, ivAudition,
          ivModeLong, ivModeShort, layoutAudition, layoutPlay, layoutRecyclerViewEmpty, recyclerView,
          seekBar, binding_titleBar, tvAddAudio, tvModeLong, tvModeShort, tvModeType, tvPlayDuration,
          tvPlayTime, tvRecyclerViewEmpty, tvShortAudioPlayRepeat, tvTips);
    }
    // getResourceName gives the package:type/entry form of the failing id for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so code guarding against a mismatched
    // layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
