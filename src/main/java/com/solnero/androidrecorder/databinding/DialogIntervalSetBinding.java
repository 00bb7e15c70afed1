/*
 * Gives typed access to the single-interval dialog's views: three guidelines, an image, one seek
 * bar, the batch, cursor, punctuation, set and value texts, a title, and the cancel and OK texts.
 * inflate expands the layout and passes it to bind. bind looks up all thirteen children by id and
 * returns the holder only when each is present; the first missing id's resource name is put into a
 * thrown NullPointerException. The root must be a ConstraintLayout. The guideline ids match those
 * the batch dialog uses, but each lookup searches only below the root it is given.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogIntervalSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guildBottom;

  @NonNull
  public final Guideline guildEnd;

  @NonNull
  public final Guideline guildStart;

  /**
   * Found under the id iv.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView batch;

  @NonNull
  public final TextView cursor;

  @NonNull
  public final TextView punctuation;

  @NonNull
  public final TextView set;

  /**
   * Found under the id seekbar, the only seek bar in this layout.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView titleBarTitle;

  /**
   * Found under the id tvValue, the last id that bind checks.
   */
  @NonNull
  public final TextView value;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogOk;

  private DialogIntervalSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guildBottom, @NonNull Guideline guildEnd, @NonNull Guideline guildStart,
      @NonNull ImageView imageView, @NonNull TextView batch, @NonNull TextView cursor,
      @NonNull TextView punctuation, @NonNull TextView set, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView titleBarTitle, @NonNull TextView value, @NonNull TextView dialogCancel,
      @NonNull TextView dialogOk) {
    this.rootView = rootView;
    this.guildBottom = guildBottom;
    this.guildEnd = guildEnd;
    this.guildStart = guildStart;
    this.imageView = imageView;
    this.batch = batch;
    this.cursor = cursor;
    this.punctuation = punctuation;
    this.set = set;
    this.seekBar = seekBar;
    this.titleBarTitle = titleBarTitle;
    this.value = value;
    this.dialogCancel = dialogCancel;
    this.dialogOk = dialogOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntervalSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params in the layout file are not applied to the root until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntervalSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView below does the attaching. A
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_interval_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntervalSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in a fixed order, so when several views are missing, the earliest one checked
    // decides the message. With iv and tvValue both absent, iv is reported.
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

      id = R.id.iv;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvBatch;
      TextView batch = ViewBindings.findChildViewById(rootView, id);
      if (batch == null) {
        break missingId;
      }

      id = R.id.tvCursor;
      TextView cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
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

      id = R.id.tvPunctuation;
      TextView punctuation = ViewBindings.findChildViewById(rootView, id);
      if (punctuation == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_title;
      TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Arguments follow constructor parameter order, not lookup order: imageView and seekBar are
      // found early but passed fourth and ninth. Any reorder must change both places together.
      return new DialogIntervalSetBinding((ConstraintLayout) rootView, guildBottom, guildEnd,
          guildStart, imageView, batch, cursor, punctuation, set, seekBar, titleBarTitle, value,
          dialogCancel, dialogOk);
    }
    // Example: if only tvSet is missing, id holds R.id.tvSet here and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
