/*
 * Binds the views of the dialog_select_online_music layout: a ConstraintLayout root with three
 * Guidelines, a RecyclerView, a divider and three text views. inflate loads the layout and calls
 * bind, which finds eight children by id in declaration order. It returns a holder of final fields
 * only when all eight exist; otherwise it throws naming the first id it could not find. The
 * Guidelines only position the other views, but bind still requires them, so removing one from the
 * layout breaks binding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogSelectOnlineMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guildBottom;

  @NonNull
  public final Guideline guildEnd;

  @NonNull
  public final Guideline guildStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogOk;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectOnlineMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guildBottom, @NonNull Guideline guildEnd, @NonNull Guideline guildStart,
      @NonNull RecyclerView recyclerView, @NonNull View titleDivider,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guildBottom = guildBottom;
    this.guildEnd = guildEnd;
    this.guildStart = guildStart;
    this.recyclerView = recyclerView;
    this.titleDivider = titleDivider;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectOnlineMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectOnlineMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root manually and therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_online_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectOnlineMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // The guild_ ids are used as they stand. Their Guideline type is enforced by the inferred
      // cast, so a different view type under these ids throws ClassCastException.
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_divider;
      // titleDivider is typed as plain View, so any widget carrying title_divider satisfies this
      // lookup.
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      TextView tvDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout for getRoot. A layout whose root is some other type
      // fails here with ClassCastException after all the lookups have passed.
      return new DialogSelectOnlineMusicBinding((ConstraintLayout) rootView, guildBottom, guildEnd,
          guildStart, recyclerView, titleDivider, tvDialogCancel, tvDialogOk, tvTitle);
    }
    // The id left over from the failed lookup becomes a full resource name, such as
    // package:id/tv_title, in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
