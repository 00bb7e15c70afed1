/*
 * Gives typed, non-null access to the views of the activity_audio_stereo_synthesis layout. inflate
 * builds the view tree, and bind looks up each required child by id and stores them all in a final
 * instance. Every lookup must succeed; the first missing id stops the search and raises a
 * NullPointerException that names the resource. The title_bar child is the root of an included
 * layout and is exposed as its own LayoutEditTitleBarBinding rather than as a raw view. Instances
 * come only from bind, because the constructor is private, and hold no state beyond these
 * references.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Fields are final and set once; nothing here listens to or changes the views.
 */
public final class ActivityAudioStereoSynthesisBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root to that type; it is
   * reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAudition;

  @NonNull
  public final TextView btnCut;

  @NonNull
  public final CheckBox btnSwitch;

  @NonNull
  public final ConstraintLayout ctl;

  @NonNull
  public final ConstraintLayout ctlOperate;

  @NonNull
  public final FrameLayout flAddAudio;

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

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * A nested binding over the included title bar layout, not the included view itself; that
   * layout's own views are reached through it.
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
  public final TextView tvShortAudioPlayRepeat;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the references without checking them; bind is the only caller and passes only views it
   * has already found.
   */
  private ActivityAudioStereoSynthesisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAudition, @NonNull TextView btnCut, @NonNull CheckBox btnSwitch,
      @NonNull ConstraintLayout ctl, @NonNull ConstraintLayout ctlOperate,
      @NonNull FrameLayout flAddAudio, @NonNull ImageView ivAudition, @NonNull ImageView ivModeLong,
      @NonNull ImageView ivModeShort, @NonNull LinearLayoutCompat layoutAudition,
      @NonNull ConstraintLayout layoutPlay, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekBar, @NonNull LayoutEditTitleBarBinding titleBar,
      @NonNull TextView tvAddAudio, @NonNull TextView tvModeLong, @NonNull TextView tvModeShort,
      @NonNull TextView tvModeType, @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime,
      @NonNull TextView tvShortAudioPlayRepeat, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnAudition = btnAudition;
    this.btnCut = btnCut;
    this.btnSwitch = btnSwitch;
    this.ctl = ctl;
    this.ctlOperate = ctlOperate;
    this.flAddAudio = flAddAudio;
    this.ivAudition = ivAudition;
    this.ivModeLong = ivModeLong;
    this.ivModeShort = ivModeShort;
    this.layoutAudition = layoutAudition;
    this.layoutPlay = layoutPlay;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvAddAudio = tvAddAudio;
    this.tvModeLong = tvModeLong;
    this.tvModeShort = tvModeShort;
    this.tvModeType = tvModeType;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvShortAudioPlayRepeat = tvShortAudioPlayRepeat;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAudioStereoSynthesisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioStereoSynthesisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards. When LayoutInflater
    // attaches, it returns the parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_audio_stereo_synthesis, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind checks every child, a returned binding never holds a null view.
    return bind(root);
  }

  @NonNull
  public static ActivityAudioStereoSynthesisBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out and is reported.
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the one that failed;
    // findChildViewById searches the descendants of rootView.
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

      id = R.id.ctl;
      ConstraintLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.ctl_operate;
      ConstraintLayout ctlOperate = ViewBindings.findChildViewById(rootView, id);
      if (ctlOperate == null) {
        break missingId;
      }

      id = R.id.fl_add_audio;
      FrameLayout flAddAudio = ViewBindings.findChildViewById(rootView, id);
      if (flAddAudio == null) {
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
      // title_bar is looked up as a plain View, since only its presence is checked here and the
      // included binding is built from it next.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so any exception it raises
      // comes ahead of a missing tv_add_audio or later id.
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

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // when every child was found.
      return new ActivityAudioStereoSynthesisBinding((ConstraintLayout) rootView, btnAudition,
          btnCut, btnSwitch, ctl, ctlOperate, flAddAudio, ivAudition, ivModeLong, ivModeShort,
          layoutAudition, layoutPlay, recyclerView, seekBar, binding_titleBar, tvAddAudio,
          tvModeLong, tvModeShort, tvModeType, tvPlayDuration, tvPlayTime, tvShortAudioPlayRepeat,
          tvTips);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; ids later in the order are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
