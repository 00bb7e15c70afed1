/*
 * Wraps an inflated dialog_voice_set2 layout whose root is a FrameLayout and exposes twenty-two of
 * its child views as typed, final fields. Callers get an instance from inflate, which builds the
 * view tree from the layout resource and passes it to bind, or they call bind directly on a tree
 * they already have. bind looks up each required child by id in a fixed order. It throws at the
 * first lookup that finds nothing rather than return a partly filled binding, so every public
 * field is non-null once construction succeeds. The instance holds no state beyond these view
 * references.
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
 * Typed handles to the views of dialog_voice_set2 that its callers use.
 */
public final class DialogVoiceSet2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out through getRoot. bind casts the view it
   * is given to FrameLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get click and visibility handling but no widget-specific
   * methods; the same holds for btnConfirm and the four iv fields below.
   */
  @NonNull
  public final View btnCancel;

  @NonNull
  public final View btnConfirm;

  /**
   * The four ImageView fields start here. bind assigns each lookup result to an ImageView local,
   * so a different widget class under one of these ids fails with a ClassCastException at that
   * assignment.
   */
  @NonNull
  public final ImageView imgBackgroundIncreaseTime;

  @NonNull
  public final ImageView imgBackgroundReduceTime;

  @NonNull
  public final ImageView imgTextPlayDelayIncrease;

  @NonNull
  public final ImageView imgTextPlayDelayReduce;

  @NonNull
  public final View ivBackgroundVolumeValue;

  @NonNull
  public final View ivPlayIntonationValue;

  @NonNull
  public final View ivPlaySpeedValue;

  @NonNull
  public final View ivPlayerVolumeValue;

  /**
   * The four SeekBar fields: their range and progress come from the layout or from whoever holds
   * this binding, since this class never touches them.
   */
  @NonNull
  public final SeekBar sbBackground;

  @NonNull
  public final SeekBar sbPlayIntonation;

  @NonNull
  public final SeekBar sbPlaySpeed;

  @NonNull
  public final SeekBar sbPlayerVolume;

  /**
   * The eight TextView fields end the list; nothing here writes text to them, so they show what
   * the layout declares until a caller sets them.
   */
  @NonNull
  public final TextView tvBackgroundDelayValue;

  @NonNull
  public final TextView tvBackgroundDurationDec;

  @NonNull
  public final TextView tvBackgroundDurationValue;

  @NonNull
  public final TextView tvBackgroundVolumeValue;

  @NonNull
  public final TextView tvNotificationDelayDec;

  @NonNull
  public final TextView tvPlayIntonationValue;

  @NonNull
  public final TextView tvPlaySpeedValue;

  @NonNull
  public final TextView tvPlayerVolumeValue;

  /**
   * Private, so instances come only from bind, which has already checked every reference against
   * null; the body only stores the arguments.
   */
  private DialogVoiceSet2Binding(@NonNull FrameLayout rootView, @NonNull View btnCancel, @NonNull View btnConfirm, @NonNull ImageView imgBackgroundIncreaseTime, @NonNull ImageView imgBackgroundReduceTime, @NonNull ImageView imgTextPlayDelayIncrease, @NonNull ImageView imgTextPlayDelayReduce, @NonNull View ivBackgroundVolumeValue, @NonNull View ivPlayIntonationValue, @NonNull View ivPlaySpeedValue, @NonNull View ivPlayerVolumeValue, @NonNull SeekBar sbBackground, @NonNull SeekBar sbPlayIntonation, @NonNull SeekBar sbPlaySpeed, @NonNull SeekBar sbPlayerVolume, @NonNull TextView tvBackgroundDelayValue, @NonNull TextView tvBackgroundDurationDec, @NonNull TextView tvBackgroundDurationValue, @NonNull TextView tvBackgroundVolumeValue, @NonNull TextView tvNotificationDelayDec, @NonNull TextView tvPlayIntonationValue, @NonNull TextView tvPlaySpeedValue, @NonNull TextView tvPlayerVolumeValue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgBackgroundIncreaseTime = imgBackgroundIncreaseTime;
    this.imgBackgroundReduceTime = imgBackgroundReduceTime;
    this.imgTextPlayDelayIncrease = imgTextPlayDelayIncrease;
    this.imgTextPlayDelayReduce = imgTextPlayDelayReduce;
    this.ivBackgroundVolumeValue = ivBackgroundVolumeValue;
    this.ivPlayIntonationValue = ivPlayIntonationValue;
    this.ivPlaySpeedValue = ivPlaySpeedValue;
    this.ivPlayerVolumeValue = ivPlayerVolumeValue;
    this.sbBackground = sbBackground;
    this.sbPlayIntonation = sbPlayIntonation;
    this.sbPlaySpeed = sbPlaySpeed;
    this.sbPlayerVolume = sbPlayerVolume;
    this.tvBackgroundDelayValue = tvBackgroundDelayValue;
    this.tvBackgroundDurationDec = tvBackgroundDurationDec;
    this.tvBackgroundDurationValue = tvBackgroundDurationValue;
    this.tvBackgroundVolumeValue = tvBackgroundVolumeValue;
    this.tvNotificationDelayDec = tvNotificationDelayDec;
    this.tvPlayIntonationValue = tvPlayIntonationValue;
    this.tvPlaySpeedValue = tvPlaySpeedValue;
    this.tvPlayerVolumeValue = tvPlayerVolumeValue;
  }

  /**
   * Returns the FrameLayout that bind received, the same object on every call, so the root and the
   * child fields always belong to one tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no LayoutParams from a container and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static DialogVoiceSet2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout attributes become LayoutParams, then adds the
   * root by hand only when attachToParent is true. attachToParent true therefore needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static DialogVoiceSet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which is the
    // view bind must cast to FrameLayout.
    View root = inflater.inflate(R.layout.dialog_voice_set2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id, stopping at the first one missing; rootView
   * must be the layout's FrameLayout root. For example, if the layout lacks sb_play_speed, the
   * lookups up to sb_play_intonation succeed, id holds R.id.sb_play_speed when the break runs, and
   * the exception names that resource.
   */
  @NonNull
  public static DialogVoiceSet2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with break;
    // the only normal way out is the return at its end.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches beneath rootView, so a view with this id at any depth under the
      // root is accepted.
      View btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      View btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img_background_increase_time;
      ImageView imgBackgroundIncreaseTime = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundIncreaseTime == null) {
        break missingId;
      }

      id = R.id.img_background_reduce_time;
      ImageView imgBackgroundReduceTime = ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundReduceTime == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_increase;
      ImageView imgTextPlayDelayIncrease = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPlayDelayIncrease == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_reduce;
      ImageView imgTextPlayDelayReduce = ViewBindings.findChildViewById(rootView, id);
      if (imgTextPlayDelayReduce == null) {
        break missingId;
      }

      id = R.id.iv_background_volume_value;
      View ivBackgroundVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundVolumeValue == null) {
        break missingId;
      }

      id = R.id.iv_play_intonation_value;
      View ivPlayIntonationValue = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIntonationValue == null) {
        break missingId;
      }

      id = R.id.iv_play_speed_value;
      View ivPlaySpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySpeedValue == null) {
        break missingId;
      }

      id = R.id.iv_player_volume_value;
      View ivPlayerVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerVolumeValue == null) {
        break missingId;
      }

      id = R.id.sb_background;
      SeekBar sbBackground = ViewBindings.findChildViewById(rootView, id);
      if (sbBackground == null) {
        break missingId;
      }

      id = R.id.sb_play_intonation;
      SeekBar sbPlayIntonation = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayIntonation == null) {
        break missingId;
      }

      id = R.id.sb_play_speed;
      SeekBar sbPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbPlaySpeed == null) {
        break missingId;
      }

      id = R.id.sb_player_volume;
      SeekBar sbPlayerVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayerVolume == null) {
        break missingId;
      }

      id = R.id.tv_background_delay_value;
      TextView tvBackgroundDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDelayValue == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_dec;
      TextView tvBackgroundDurationDec = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDurationDec == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_value;
      TextView tvBackgroundDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_background_volume_value;
      TextView tvBackgroundVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundVolumeValue == null) {
        break missingId;
      }

      id = R.id.tv_notification_delay_dec;
      TextView tvNotificationDelayDec = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDelayDec == null) {
        break missingId;
      }

      id = R.id.tv_play_intonation_value;
      TextView tvPlayIntonationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayIntonationValue == null) {
        break missingId;
      }

      id = R.id.tv_play_speed_value;
      TextView tvPlaySpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_player_volume_value;
      TextView tvPlayerVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerVolumeValue == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the FrameLayout cast is the only check
      // on the root's type.
      return new DialogVoiceSet2Binding((FrameLayout) rootView, btnCancel, btnConfirm, imgBackgroundIncreaseTime, imgBackgroundReduceTime, imgTextPlayDelayIncrease, imgTextPlayDelayReduce, ivBackgroundVolumeValue, ivPlayIntonationValue, ivPlaySpeedValue, ivPlayerVolumeValue, sbBackground, sbPlayIntonation, sbPlaySpeed, sbPlayerVolume, tvBackgroundDelayValue, tvBackgroundDurationDec, tvBackgroundDurationValue, tvBackgroundVolumeValue, tvNotificationDelayDec, tvPlayIntonationValue, tvPlaySpeedValue, tvPlayerVolumeValue);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into the
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the message, so callers that want to recover from a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
