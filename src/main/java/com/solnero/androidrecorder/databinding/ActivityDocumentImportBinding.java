/*
 * Holds typed references to the views of the document import layout and declares no bindable
 * variable. Because there is no model setter or getter, callers work with the views directly. The
 * protected constructor takes each view from a subclass in a fixed order and stores it in a final
 * field that is never reassigned. Both inflate methods build the binding from
 * activity_document_import through ViewDataBinding.inflateInternal and the default binding
 * component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for activity_document_import. ActivityDocumentImportBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityDocumentImportBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLoadFile;

  /**
   * The title bar buttons sit directly in this binding as ImageViews, not in a nested
   * LayoutEditTitleBarBinding as on the editing screens.
   */
  @NonNull
  public final ImageView btnTitleBarBack;

  @NonNull
  public final ImageView btnTitleBarOnlineService;

  /**
   * The question views come as three numbered sets (ivQuestionN, tvQuestionN, tvQuestionLabelN,
   * for N = 1 to 3) and the tips as two pairs. Nothing here links the members of a set, so callers
   * pair them by their suffix.
   */
  @NonNull
  public final ImageView ivQuestion1;

  @NonNull
  public final ImageView ivQuestion2;

  @NonNull
  public final ImageView ivQuestion3;

  @NonNull
  public final ImageView ivSupportTips1;

  @NonNull
  public final ImageView ivSupportTips2;

  /**
   * Typed as the appcompat LinearLayoutCompat, not the platform LinearLayout, so code that casts
   * it must use that class.
   */
  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final ConstraintLayout layoutSupportTips;

  /**
   * A NestedScrollView, so scroll position and scrolling calls go through this field rather than
   * through the activity's window.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDocumentTip;

  @NonNull
  public final TextView tvOnlineServiceTips;

  @NonNull
  public final TextView tvQuestion1;

  @NonNull
  public final TextView tvQuestion2;

  @NonNull
  public final TextView tvQuestion3;

  @NonNull
  public final TextView tvQuestionLabel1;

  @NonNull
  public final TextView tvQuestionLabel2;

  @NonNull
  public final TextView tvQuestionLabel3;

  @NonNull
  public final TextView tvQuestionTitle;

  @NonNull
  public final TextView tvSupportTips1;

  @NonNull
  public final TextView tvSupportTips2;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vDivider;

  /**
   * Each argument is stored in the field of the same name, so the subclass must supply the views
   * in exactly this order. _localFieldCount goes to ViewDataBinding to size its observable-field
   * tracking.
   */
  protected ActivityDocumentImportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLoadFile,
      ImageView btnTitleBarBack,
      ImageView btnTitleBarOnlineService,
      ImageView ivQuestion1,
      ImageView ivQuestion2,
      ImageView ivQuestion3,
      ImageView ivSupportTips1,
      ImageView ivSupportTips2,
      LinearLayoutCompat layoutBottom,
      ConstraintLayout layoutSupportTips,
      NestedScrollView scrollView,
      TextView tvDocumentTip,
      TextView tvOnlineServiceTips,
      TextView tvQuestion1,
      TextView tvQuestion2,
      TextView tvQuestion3,
      TextView tvQuestionLabel1,
      TextView tvQuestionLabel2,
      TextView tvQuestionLabel3,
      TextView tvQuestionTitle,
      TextView tvSupportTips1,
      TextView tvSupportTips2,
      View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoadFile = btnLoadFile;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarOnlineService = btnTitleBarOnlineService;
    this.ivQuestion1 = ivQuestion1;
    this.ivQuestion2 = ivQuestion2;
    this.ivQuestion3 = ivQuestion3;
    this.ivSupportTips1 = ivSupportTips1;
    this.ivSupportTips2 = ivSupportTips2;
    this.layoutBottom = layoutBottom;
    this.layoutSupportTips = layoutSupportTips;
    this.scrollView = scrollView;
    this.tvDocumentTip = tvDocumentTip;
    this.tvOnlineServiceTips = tvOnlineServiceTips;
    this.tvQuestion1 = tvQuestion1;
    this.tvQuestion2 = tvQuestion2;
    this.tvQuestion3 = tvQuestion3;
    this.tvQuestionLabel1 = tvQuestionLabel1;
    this.tvQuestionLabel2 = tvQuestionLabel2;
    this.tvQuestionLabel3 = tvQuestionLabel3;
    this.tvQuestionTitle = tvQuestionTitle;
    this.tvSupportTips1 = tvSupportTips1;
    this.tvSupportTips2 = tvSupportTips2;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ActivityDocumentImportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_document_import, attaching it to root only when attachToRoot is true; the
    // binding component comes from DataBindingUtil's global default.
    return ViewDataBinding.<ActivityDocumentImportBinding>inflateInternal(inflater, R.layout.activity_document_import, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDocumentImportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root view comes back detached and must be placed by the caller.
    return inflate(inflater, null, false);
  }
}
