/*
 * Binds the text-to-voice screen's layout to typed view references. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up each required child by id
 * in a fixed order, wraps two included sub-layouts in their own binding classes, and only then
 * calls the private constructor. A caller therefore either gets an instance whose fields are all
 * non-null, or bind throws before any instance exists. The root view must be a RelativeLayout,
 * because it is cast to one and returned from getRoot.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.SelectionEditText;

/**
 * Instances are fixed holders: every field is final and set once in the constructor, so a new view
 * tree needs a new binding from bind or inflate.
 */
public final class ActivityTextToVoiceBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object as rootLayout, because bind casts the root
   * rather than searching for it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView animClickToAudition;

  @NonNull
  public final LinearLayout btnBackgroundMusic;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final RelativeLayout btnSave;

  @NonNull
  public final LinearLayout btnSwitchAnchor;

  @NonNull
  public final LinearLayout btnTextSet;

  @NonNull
  public final LinearLayout btnVoiceSet;

  @NonNull
  public final View coverView;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final SelectionEditText editText;

  @NonNull
  public final FrameLayout flCountTxt;

  /**
   * A nested binding rather than a view: the views inside the included menu are reached through
   * it, and it is built from the include's root found in bind.
   */
  @NonNull
  public final LayoutText2voiceMenuBinding ileMenu;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final RelativeLayout keyboardTopLayout;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutSet;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekLayout;

  /**
   * Also a nested binding, wrapping the included title bar; the bar's inner views are reached
   * through it, not through this class.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAlterationTime;

  @NonNull
  public final TextView tvAudition;

  @NonNull
  public final TextView tvBgm;

  @NonNull
  public final TextView tvFinishAudition;

  @NonNull
  public final TextView tvFixationTime;

  @NonNull
  public final TextView tvSwitchAnchor;

  @NonNull
  public final TextView tvTextMaterial;

  @NonNull
  public final TextView tvTextNum;

  @NonNull
  public final TextView tvTextNumRatio;

  /**
   * Private, so bind is the only way to get an instance. It copies references without checks and
   * relies on bind having rejected every null first. The argument order must match the call in
   * bind: many adjacent parameters share a type, so a swap would still compile.
   */
  private ActivityTextToVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView animClickToAudition, @NonNull LinearLayout btnBackgroundMusic,
      @NonNull LinearLayout btnLayout, @NonNull LinearLayout btnPlay, @NonNull RelativeLayout btnSave,
      @NonNull LinearLayout btnSwitchAnchor, @NonNull LinearLayout btnTextSet,
      @NonNull LinearLayout btnVoiceSet, @NonNull View coverView, @NonNull RelativeLayout editLayout,
      @NonNull SelectionEditText editText, @NonNull FrameLayout flCountTxt,
      @NonNull LayoutText2voiceMenuBinding ileMenu, @NonNull ImageView imgPause, @NonNull ImageView imgVip,
      @NonNull RelativeLayout keyboardTopLayout, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutSet, @NonNull LinearLayout llMenu,
      @NonNull RelativeLayout rootLayout, @NonNull SeekBar seekBar,
      @NonNull LinearLayout seekLayout, @NonNull LayoutEditTitleBarBinding titleLayout,
      @NonNull View topLine, @NonNull TextView tvAlterationTime, @NonNull TextView tvAudition,
      @NonNull TextView tvBgm, @NonNull TextView tvFinishAudition, @NonNull TextView tvFixationTime,
      @NonNull TextView tvSwitchAnchor, @NonNull TextView tvTextMaterial,
      @NonNull TextView tvTextNum, @NonNull TextView tvTextNumRatio) {
    this.rootView = rootView;
    this.animClickToAudition = animClickToAudition;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnLayout = btnLayout;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.btnSwitchAnchor = btnSwitchAnchor;
    this.btnTextSet = btnTextSet;
    this.btnVoiceSet = btnVoiceSet;
    this.coverView = coverView;
    this.editLayout = editLayout;
    this.editText = editText;
    this.flCountTxt = flCountTxt;
    this.ileMenu = ileMenu;
    this.imgPause = imgPause;
    this.imgVip = imgVip;
    this.keyboardTopLayout = keyboardTopLayout;
    this.layoutBottom = layoutBottom;
    this.layoutSet = layoutSet;
    this.llMenu = llMenu;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.seekLayout = seekLayout;
    this.titleLayout = titleLayout;
    this.topLine = topLine;
    this.tvAlterationTime = tvAlterationTime;
    this.tvAudition = tvAudition;
    this.tvBgm = tvBgm;
    this.tvFinishAudition = tvFinishAudition;
    this.tvFixationTime = tvFixationTime;
    this.tvSwitchAnchor = tvSwitchAnchor;
    this.tvTextMaterial = tvTextMaterial;
    this.tvTextNum = tvTextNum;
    this.tvTextNumRatio = tvTextNumRatio;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast; rootLayout
   * holds the same object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build the root's layout params from, and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // deferred here and done explicitly below.
    View root = inflater.inflate(R.layout.activity_text_to_voice, parent, false);
    // Because parent is dereferenced on this path, callers passing attachToParent as true must
    // also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups in bind search under root, not in the parent, so attaching first does not change
    // what they find.
    return bind(root);
  }

  /**
   * Accepts any view tree that carries these ids, not only the output of inflate. A failed lookup
   * leaves the labeled block before the constructor runs, so no instance is ever partly filled:
   * the method either builds a complete binding or throws.
   */
  @NonNull
  public static ActivityTextToVoiceBinding bind(@NonNull View rootView) {
    // Set before each search, so that after a break it holds the id of the view that was missing.
    // If several views are absent, only the first in this order is reported.
    int id;
    // The labeled block gives failures a single exit: each null check breaks to the throw after
    // the block, while success returns from inside it.
    missingId: {
      id = R.id.anim_click_to_audition;
      // Each lookup is generic and typed by its local variable. A view that exists under this id
      // but has another class fails here with ClassCastException instead of reaching the
      // missing-id error.
      AppCompatTextView animClickToAudition = ViewBindings.findChildViewById(rootView, id);
      if (animClickToAudition == null) {
        break missingId;
      }

      id = R.id.btn_background_music;
      LinearLayout btnBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_play;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RelativeLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_switch_anchor;
      LinearLayout btnSwitchAnchor = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAnchor == null) {
        break missingId;
      }

      id = R.id.btn_text_set;
      LinearLayout btnTextSet = ViewBindings.findChildViewById(rootView, id);
      if (btnTextSet == null) {
        break missingId;
      }

      id = R.id.btn_voice_set;
      LinearLayout btnVoiceSet = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSet == null) {
        break missingId;
      }

      id = R.id.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The same typed-lookup rule applies to this custom view class: the view found must be a
      // SelectionEditText or the assignment throws.
      SelectionEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.flcounttxt;
      FrameLayout flCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (flCountTxt == null) {
        break missingId;
      }

      // The included menu layout is found by id ile_menu. Renaming either the id or the include
      // breaks the lookup.
      id = R.id.ile_menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // Built only after the include's root is known to exist, and from that subtree alone.
      LayoutText2voiceMenuBinding binding_menu = LayoutText2voiceMenuBinding.bind(menu);

      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.keyboard_top_layout;
      RelativeLayout keyboardTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTopLayout == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_set;
      LinearLayout layoutSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      // Not searched for; the root itself is cast. bind therefore needs rootView to be a
      // RelativeLayout, and a different type throws ClassCastException rather than the missing-id
      // error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_layout;
      LinearLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      // The title bar is looked up as title_layout.
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Wrapped after its null check, like the menu include; the result is stored in the
      // titleLayout field.
      LayoutEditTitleBarBinding binding_titleBar = LayoutEditTitleBarBinding.bind(titleLayout);

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_alteration_time;
      TextView tvAlterationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlterationTime == null) {
        break missingId;
      }

      id = R.id.tv_audition;
      TextView tvAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tv_bgm;
      TextView tvBgm = ViewBindings.findChildViewById(rootView, id);
      if (tvBgm == null) {
        break missingId;
      }

      id = R.id.tv_finish_audition;
      TextView tvFinishAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishAudition == null) {
        break missingId;
      }

      id = R.id.tv_fixation_time;
      TextView tvFixationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFixationTime == null) {
        break missingId;
      }

      id = R.id.tv_switch_anchor;
      TextView tvSwitchAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAnchor == null) {
        break missingId;
      }

      id = R.id.tv_text_material;
      TextView tvTextMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMaterial == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNum == null) {
        break missingId;
      }

      // This is the last lookup in the chain. Making another view required means adding a step
      // like this and a matching constructor parameter in the same position.
      id = R.id.tv_text_num_ratio;
      TextView tvTextNumRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNumRatio == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so every argument is non-null. rootView is
      // cast again for the private rootView field, which makes it identical to rootLayout.
      return new ActivityTextToVoiceBinding((RelativeLayout) rootView, animClickToAudition,
          btnBackgroundMusic, btnLayout, btnPlay, btnSave, btnSwitchAnchor, btnTextSet,
          btnVoiceSet, coverView, editLayout, editText, flCountTxt, binding_menu, imgPause, imgVip,
          keyboardTopLayout, layoutBottom, layoutSet, llMenu, rootLayout, seekBar, seekLayout,
          binding_titleBar, topLine, tvAlterationTime, tvAudition, tvBgm, tvFinishAudition,
          tvFixationTime, tvSwitchAnchor, tvTextMaterial, tvTextNum, tvTextNumRatio);
    }
    // Turns the numeric id of the first missing view into its resource name, of the form
    // package:id/seek_bar when only the seek bar is absent. The message then names the view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This String and the block label share the name missingId without conflict, because Java
    // keeps labels in a separate namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
