/*
 * Holds final references to fifteen views of dialog_google_share_select so callers can reach them
 * without id lookups. A subclass finds the views in the inflated tree and hands them to the
 * protected constructor, which stores each one once. No bindable variables are declared here, so
 * the class carries only views and the inflate entry points. The fields group by name: a cancel
 * text, two LinearLayout buttons, and three RelativeLayout entries for PDF export, Word export and
 * recognized-text sharing, each matched by name with two ImageView fields and one TextView field.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Abstract data binding for dialog_google_share_select. DialogGoogleShareSelectBindingImpl sets the views and drives the variables.
 */
public abstract class DialogGoogleShareSelectBinding extends ViewDataBinding {
  /**
   * A TextView, so a caller can change its text as well as attach a click listener.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RelativeLayout btnExportPdfFile;

  @NonNull
  public final RelativeLayout btnExportWordFile;

  /**
   * btnFileShare and btnGenerateVideoShare are LinearLayouts, unlike the three RelativeLayout
   * entries, and have no matching image or text fields.
   */
  @NonNull
  public final LinearLayout btnFileShare;

  @NonNull
  public final LinearLayout btnGenerateVideoShare;

  @NonNull
  public final RelativeLayout btnShareRecognizeText;

  @NonNull
  public final ImageView ivExportPdfFile;

  @NonNull
  public final ImageView ivExportPdfFileVipLabel;

  @NonNull
  public final ImageView ivExportWordFile;

  @NonNull
  public final ImageView ivExportWordFileVipLabel;

  @NonNull
  public final ImageView ivShareRecognizeText;

  @NonNull
  public final ImageView ivShareRecognizeTextVipLabel;

  @NonNull
  public final TextView tvExportPdfFile;

  @NonNull
  public final TextView tvExportWordFile;

  @NonNull
  public final TextView tvShareRecognizeText;

  /**
   * Arguments must arrive in this exact order; many share a type, so swapping two would still
   * compile and leave a field pointing at the wrong view.
   */
  protected DialogGoogleShareSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel,
      RelativeLayout btnExportPdfFile,
      RelativeLayout btnExportWordFile,
      LinearLayout btnFileShare,
      LinearLayout btnGenerateVideoShare,
      RelativeLayout btnShareRecognizeText,
      ImageView ivExportPdfFile,
      ImageView ivExportPdfFileVipLabel,
      ImageView ivExportWordFile,
      ImageView ivExportWordFileVipLabel,
      ImageView ivShareRecognizeText,
      ImageView ivShareRecognizeTextVipLabel,
      TextView tvExportPdfFile,
      TextView tvExportWordFile,
      TextView tvShareRecognizeText) {
    // The superclass receives the root view and the number of observed fields before any view is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnExportPdfFile = btnExportPdfFile;
    this.btnExportWordFile = btnExportWordFile;
    this.btnFileShare = btnFileShare;
    this.btnGenerateVideoShare = btnGenerateVideoShare;
    this.btnShareRecognizeText = btnShareRecognizeText;
    this.ivExportPdfFile = ivExportPdfFile;
    this.ivExportPdfFileVipLabel = ivExportPdfFileVipLabel;
    this.ivExportWordFile = ivExportWordFile;
    this.ivExportWordFileVipLabel = ivExportWordFileVipLabel;
    this.ivShareRecognizeText = ivShareRecognizeText;
    this.ivShareRecognizeTextVipLabel = ivShareRecognizeTextVipLabel;
    this.tvExportPdfFile = tvExportPdfFile;
    this.tvExportWordFile = tvExportWordFile;
    this.tvShareRecognizeText = tvShareRecognizeText;
  }

  /**
   * Inflates dialog_google_share_select and returns the binding cast to this type; with
   * attachToRoot false, root only lends layout params.
   */
  @NonNull
  public static DialogGoogleShareSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogGoogleShareSelectBinding>inflateInternal(inflater, R.layout.dialog_google_share_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view comes back unattached.
   */
  @NonNull
  public static DialogGoogleShareSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
