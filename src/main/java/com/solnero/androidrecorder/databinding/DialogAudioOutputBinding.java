/*
 * Ties the views of the dialog_audio_output layout to typed fields: a cancel row, MP3 and WAV
 * option rows with their icons and labels, and a divider under the WAV row. Both inflate methods
 * end in bind, and so does a caller that already has the inflated view. bind looks up all eight
 * children by id and builds the object only when every one is found. The fields are final, so each
 * instance stays tied to the one view tree it was built from.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogAudioOutputBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; this LinearLayout is the view a caller hands to a dialog as
   * its content.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final RelativeLayout btnMp3;

  @NonNull
  public final RelativeLayout btnWav;

  @NonNull
  public final View dividerWav;

  @NonNull
  public final ImageView ivBtnMp3;

  @NonNull
  public final ImageView ivBtnWav;

  @NonNull
  public final TextView tvBtnMp3;

  @NonNull
  public final TextView tvBtnWav;

  private DialogAudioOutputBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout btnCancel, @NonNull RelativeLayout btnMp3,
      @NonNull RelativeLayout btnWav, @NonNull View dividerWav, @NonNull ImageView ivBtnMp3,
      @NonNull ImageView ivBtnWav, @NonNull TextView tvBtnMp3, @NonNull TextView tvBtnWav) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnMp3 = btnMp3;
    this.btnWav = btnWav;
    this.dividerWav = dividerWav;
    this.ivBtnMp3 = ivBtnMp3;
    this.ivBtnWav = ivBtnWav;
    this.tvBtnMp3 = tvBtnMp3;
    this.tvBtnWav = tvBtnWav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against, so the root
   * starts without container layout params.
   */
  @NonNull
  public static DialogAudioOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent but not attached here, so the root is what inflate
    // returns rather than the parent. Attaching happens on the next line, and a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_audio_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioOutputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id is set before each lookup, so a break leaves it naming exactly the view that was
    // absent. For example, a layout without btn_wav breaks on the third lookup, after btn_cancel
    // and btn_mp3 were found.
    missingId: {
      id = R.id.btn_cancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_mp3;
      RelativeLayout btnMp3 = ViewBindings.findChildViewById(rootView, id);
      if (btnMp3 == null) {
        break missingId;
      }

      id = R.id.btn_wav;
      RelativeLayout btnWav = ViewBindings.findChildViewById(rootView, id);
      if (btnWav == null) {
        break missingId;
      }

      id = R.id.divider_wav;
      View dividerWav = ViewBindings.findChildViewById(rootView, id);
      if (dividerWav == null) {
        break missingId;
      }

      id = R.id.iv_btn_mp3;
      ImageView ivBtnMp3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMp3 == null) {
        break missingId;
      }

      id = R.id.iv_btn_wav;
      ImageView ivBtnWav = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnWav == null) {
        break missingId;
      }

      id = R.id.tv_btn_mp3;
      TextView tvBtnMp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMp3 == null) {
        break missingId;
      }

      id = R.id.tv_btn_wav;
      TextView tvBtnWav = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnWav == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the null-pointer error below.
      return new DialogAudioOutputBinding((LinearLayout) rootView, btnCancel, btnMp3, btnWav,
          dividerWav, ivBtnMp3, ivBtnWav, tvBtnMp3, tvBtnWav);
    }
    // The numeric id is turned into its resource name so the message identifies the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
