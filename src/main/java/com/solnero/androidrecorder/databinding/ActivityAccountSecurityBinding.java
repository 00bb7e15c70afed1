/*
 * Binds the account-security layout to typed references for a phone-number row, its text, a
 * divider and an included title bar. Inflation always goes through bind, which checks the four
 * children in a fixed order. The first one not found ends the search, and bind throws
 * NullPointerException naming that id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout phoneNumButton;

  @NonNull
  public final View dividerView;

  /**
   * Wraps the included title bar layout in its own binding class.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView phoneNumText;

  private ActivityAccountSecurityBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout phoneNumButton, @NonNull View dividerView,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView phoneNumText) {
    this.root = root;
    this.phoneNumButton = phoneNumButton;
    this.dividerView = dividerView;
    this.titleBar = titleBar;
    this.phoneNumText = phoneNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually when asked. A null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that a break out of the block reports the child that was
    // missing.
    missingId: {
      id = R.id.btn_phone_num;
      RelativeLayout phoneNumButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumButton == null) {
        break missingId;
      }

      id = R.id.divider_account_security;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Binding the included layout happens only after its root view has been found.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.tv_phone_num;
      TextView phoneNumText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView, phoneNumButton,
          dividerView, binding_titleBar, phoneNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
