/*
 * Exposes the edit page's twenty-six views and one click listener the layout can use. The views
 * are a Banner, two constraint layouts, an image view, twenty-one text views and a ScrollView.
 * Callers inflate the layout, read the views through the public fields, and hand the listener to
 * setOnClick, which a concrete subclass implements. getOnClick returns the stored listener.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import com.youth.banner.Banner;

/**
 * Abstract data binding for fragment_edit_page. FragmentEditPageBindingImpl sets the views and drives the variables.
 */
public abstract class FragmentEditPageBinding extends ViewDataBinding {
  /**
   * The Banner type comes from the com.youth.banner library rather than the Android framework.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ImageView ivHomeVip;

  @NonNull
  public final TextView specialEffectsEditing;

  @NonNull
  public final TextView toolText1;

  @NonNull
  public final TextView toolText10;

  @NonNull
  public final TextView toolText11;

  @NonNull
  public final TextView toolText12;

  @NonNull
  public final TextView toolText13;

  @NonNull
  public final TextView toolText14;

  @NonNull
  public final TextView toolText15;

  @NonNull
  public final TextView toolText16;

  @NonNull
  public final TextView toolText17;

  @NonNull
  public final TextView toolText18;

  @NonNull
  public final TextView toolText19;

  @NonNull
  public final TextView toolText2;

  @NonNull
  public final TextView toolText3;

  @NonNull
  public final TextView toolText4;

  @NonNull
  public final TextView toolText5;

  @NonNull
  public final TextView toolText6;

  @NonNull
  public final TextView toolText7;

  @NonNull
  public final TextView toolText8;

  @NonNull
  public final TextView toolText9;

  @NonNull
  public final TextView videoEditPage;

  @NonNull
  public final ScrollView viewScroll;

  /**
   * A single OnClickListener the layout can hand to its views. It is null until something assigns
   * it.
   */
  @Bindable
  protected OnClickListener mOnClick;

  /**
   * Parameters follow string order of the names, not numeric order: toolText1, then toolText10 to
   * toolText19, then toolText2 to toolText9. A subclass passing views in numeric order would store
   * them in the wrong fields.
   */
  protected FragmentEditPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner,
      ConstraintLayout constraintLayout6,
      ConstraintLayout constraintLayout7,
      ImageView ivHomeVip,
      TextView specialEffectsEditing,
      TextView toolText1,
      TextView toolText10,
      TextView toolText11,
      TextView toolText12,
      TextView toolText13,
      TextView toolText14,
      TextView toolText15,
      TextView toolText16,
      TextView toolText17,
      TextView toolText18,
      TextView toolText19,
      TextView toolText2,
      TextView toolText3,
      TextView toolText4,
      TextView toolText5,
      TextView toolText6,
      TextView toolText7,
      TextView toolText8,
      TextView toolText9,
      TextView videoEditPage,
      ScrollView viewScroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout7 = constraintLayout7;
    this.ivHomeVip = ivHomeVip;
    this.specialEffectsEditing = specialEffectsEditing;
    this.toolText1 = toolText1;
    this.toolText10 = toolText10;
    this.toolText11 = toolText11;
    this.toolText12 = toolText12;
    this.toolText13 = toolText13;
    this.toolText14 = toolText14;
    this.toolText15 = toolText15;
    this.toolText16 = toolText16;
    this.toolText17 = toolText17;
    this.toolText18 = toolText18;
    this.toolText19 = toolText19;
    this.toolText2 = toolText2;
    this.toolText3 = toolText3;
    this.toolText4 = toolText4;
    this.toolText5 = toolText5;
    this.toolText6 = toolText6;
    this.toolText7 = toolText7;
    this.toolText8 = toolText8;
    this.toolText9 = toolText9;
    this.videoEditPage = videoEditPage;
    this.viewScroll = viewScroll;
  }

  /**
   * Implemented by the concrete binding class, which decides how the listener reaches the layout.
   */
  public abstract void setOnClick(@Nullable OnClickListener onClick);

  @Nullable
  public OnClickListener getOnClick() {
    return mOnClick;
  }

  @NonNull
  public static FragmentEditPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_edit_page through the default binding component. attachToRoot decides
    // whether the view is added to root.
    return ViewDataBinding.<FragmentEditPageBinding>inflateInternal(inflater, R.layout.fragment_edit_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEditPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to add the returned root view.
    return inflate(inflater, null, false);
  }
}
