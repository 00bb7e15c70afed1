/*
 * Gives typed access to the speed-choice dialog: a cancel text and six speed texts under a
 * LinearLayout root. The field names differ from the layout ids (for example, the id x0_75 fills
 * speed075Button), and bind is the one place that pairs them. Either inflate overload inflates
 * dialog_audio_speed_set and passes the root to bind. bind returns a binding only when all seven
 * views are present.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogAudioSpeedSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The cancel control is the only field whose name matches its layout id here.
   */
  @NonNull
  public final TextView cancelSpeedButton;

  @NonNull
  public final TextView speed05Button;

  @NonNull
  public final TextView speed075Button;

  @NonNull
  public final TextView speed1Button;

  @NonNull
  public final TextView speed125Button;

  @NonNull
  public final TextView speed15Button;

  @NonNull
  public final TextView speed2Button;

  /**
   * The argument order matches the call at the end of bind; reordering these parameters means
   * reordering that call too.
   */
  private DialogAudioSpeedSetBinding(@NonNull LinearLayout root,
      @NonNull TextView cancelSpeedButton, @NonNull TextView speed05Button,
      @NonNull TextView speed075Button, @NonNull TextView speed1Button,
      @NonNull TextView speed125Button, @NonNull TextView speed15Button,
      @NonNull TextView speed2Button) {
    this.root = root;
    this.cancelSpeedButton = cancelSpeedButton;
    this.speed05Button = speed05Button;
    this.speed075Button = speed075Button;
    this.speed1Button = speed1Button;
    this.speed125Button = speed125Button;
    this.speed15Button = speed15Button;
    this.speed2Button = speed2Button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAudioSpeedSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioSpeedSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then attached by hand, so bind always receives the
    // dialog's own root view.
    View root = inflater.inflate(R.layout.dialog_audio_speed_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioSpeedSetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups go in the order cancel, then ascending speed. The first missing id breaks out,
    // so a layout lacking both x1 and x2 reports only x1.
    missingId: {
      id = R.id.cancelSpeedButton;
      TextView cancelSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpeedButton == null) {
        break missingId;
      }

      // The id and the field name must change together; renaming the id in the layout alone makes
      // this lookup return null and the binding fail.
      id = R.id.x0_5;
      TextView speed05Button = ViewBindings.findChildViewById(rootView, id);
      if (speed05Button == null) {
        break missingId;
      }

      id = R.id.x0_75;
      TextView speed075Button = ViewBindings.findChildViewById(rootView, id);
      if (speed075Button == null) {
        break missingId;
      }

      id = R.id.x1;
      TextView speed1Button = ViewBindings.findChildViewById(rootView, id);
      if (speed1Button == null) {
        break missingId;
      }

      id = R.id.x1_25;
      TextView speed125Button = ViewBindings.findChildViewById(rootView, id);
      if (speed125Button == null) {
        break missingId;
      }

      id = R.id.x1_5;
      TextView speed15Button = ViewBindings.findChildViewById(rootView, id);
      if (speed15Button == null) {
        break missingId;
      }

      id = R.id.x2;
      TextView speed2Button = ViewBindings.findChildViewById(rootView, id);
      if (speed2Button == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogAudioSpeedSetBinding((LinearLayout) rootView, cancelSpeedButton,
          speed05Button, speed075Button, speed1Button, speed125Button, speed15Button, speed2Button);
    }
    // The resource name of the last id tried goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
