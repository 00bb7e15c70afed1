/*
 * Gives typed access to the batch interval dialog's views: three guidelines, two seek bars with
 * their label and value texts, a follow text, a tips text, a title, and the cancel and OK texts.
 * inflate expands the layout and hands it to bind. bind looks up all fourteen children by id in a
 * fixed order and builds the holder only when every one is found; otherwise it throws with the
 * first missing id's resource name. The root must be a ConstraintLayout, because bind casts it.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogIntervalBatchSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guildBottom;

  @NonNull
  public final Guideline guildEnd;

  @NonNull
  public final Guideline guildStart;

  /**
   * Found under the id tvFollow.
   */
  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView paragraphSpace;

  @NonNull
  public final TextView paragraphSpaceValue;

  /**
   * Found under the id sb_paragraph_space; the seek bar for punctuation below uses sb_punctuation.
   */
  @NonNull
  public final AppCompatSeekBar paragraphSpaceSeekBar;

  @NonNull
  public final TextView punctuation;

  @NonNull
  public final TextView punctuationValue;

  @NonNull
  public final AppCompatSeekBar punctuationSeekBar;

  @NonNull
  public final TextView tips;

  /**
   * Found under the id tv_title_bar_title, the last id that bind checks.
   */
  @NonNull
  public final TextView titleBarTitle;

  /**
   * The cancel and OK texts are found under tv_dialog_cancel and tv_dialog_ok.
   */
  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  private DialogIntervalBatchSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guildBottom, @NonNull Guideline guildEnd, @NonNull Guideline guildStart,
      @NonNull TextView follow, @NonNull TextView paragraphSpace,
      @NonNull TextView paragraphSpaceValue, @NonNull AppCompatSeekBar paragraphSpaceSeekBar,
      @NonNull TextView punctuation, @NonNull TextView punctuationValue,
      @NonNull AppCompatSeekBar punctuationSeekBar, @NonNull TextView tips,
      @NonNull TextView titleBarTitle, @NonNull TextView dialogCancel, @NonNull TextView dialogOk) {
    this.rootView = rootView;
    this.guildBottom = guildBottom;
    this.guildEnd = guildEnd;
    this.guildStart = guildStart;
    this.follow = follow;
    this.paragraphSpace = paragraphSpace;
    this.paragraphSpaceValue = paragraphSpaceValue;
    this.paragraphSpaceSeekBar = paragraphSpaceSeekBar;
    this.punctuation = punctuation;
    this.punctuationValue = punctuationValue;
    this.punctuationSeekBar = punctuationSeekBar;
    this.tips = tips;
    this.titleBarTitle = titleBarTitle;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntervalBatchSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntervalBatchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by addView below. A
    // non-null parent is therefore required when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_interval_batch_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntervalBatchSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of these checks decides which id is reported when several are missing. For
    // example, with both sb_punctuation and tvTips absent, only sb_punctuation is named, because
    // it is checked first.
    missingId: {
      id = R.id.guild_bottom;
      Guideline guildBottom = ViewBindings.findChildViewById(rootView, id);
      if (guildBottom == null) {
        break missingId;
      }

      id = R.id.guild_end;
      Guideline guildEnd = ViewBindings.findChildViewById(rootView, id);
      if (guildEnd == null) {
        break missingId;
      }

      id = R.id.guild_start;
      Guideline guildStart = ViewBindings.findChildViewById(rootView, id);
      if (guildStart == null) {
        break missingId;
      }

      id = R.id.sb_paragraph_space;
      AppCompatSeekBar paragraphSpaceSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (paragraphSpaceSeekBar == null) {
        break missingId;
      }

      id = R.id.sb_punctuation;
      AppCompatSeekBar punctuationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (punctuationSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.tvParagraphSpace;
      TextView paragraphSpace = ViewBindings.findChildViewById(rootView, id);
      if (paragraphSpace == null) {
        break missingId;
      }

      id = R.id.tvParagraphSpaceValue;
      TextView paragraphSpaceValue = ViewBindings.findChildViewById(rootView, id);
      if (paragraphSpaceValue == null) {
        break missingId;
      }

      id = R.id.tvPunctuation;
      TextView punctuation = ViewBindings.findChildViewById(rootView, id);
      if (punctuation == null) {
        break missingId;
      }

      id = R.id.tvPunctuationValue;
      TextView punctuationValue = ViewBindings.findChildViewById(rootView, id);
      if (punctuationValue == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_title;
      TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not lookup order. The seek bars found
      // fourth and fifth land in the middle of the list, so a reorder must change both the call
      // and the constructor together.
      return new DialogIntervalBatchSetBinding((ConstraintLayout) rootView, guildBottom, guildEnd,
          guildStart, follow, paragraphSpace, paragraphSpaceValue, paragraphSpaceSeekBar,
          punctuation, punctuationValue, punctuationSeekBar, tips, titleBarTitle, dialogCancel,
          dialogOk);
    }
    // Example: with all guidelines and seek bars present but tv_dialog_ok absent, id holds
    // R.id.tv_dialog_ok here, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
