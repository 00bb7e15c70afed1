/*
 * Holds typed references to the views of the dialog_share_select layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and hand its root to bind, which looks
 * up each required child by resource id. bind builds an instance only when every lookup succeeds;
 * otherwise it throws a NullPointerException carrying the resource name of the id that failed.
 * Callers then use getRoot as the dialog content and reach the children through the public final
 * fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * Immutable view holder: every field is final and set once by the private constructor, and bind is
 * the only way an instance is created, so no field is ever null on a live instance.
 */
public final class DialogShareSelectBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, cast to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the view found under the matching R.id in bind, stored with the
   * type bind asked for.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ConstraintLayout btnExportPdfFile;

  @NonNull
  public final ConstraintLayout btnExportWordFile;

  @NonNull
  public final RelativeLayout btnFileShare;

  @NonNull
  public final ConstraintLayout btnGenerateVideoShare;

  @NonNull
  public final LinearLayout btnMoreShare;

  @NonNull
  public final LinearLayout btnQqShare;

  @NonNull
  public final ConstraintLayout btnSharePrivateLink;

  @NonNull
  public final ConstraintLayout btnShareRecognizeText;

  @NonNull
  public final LinearLayout btnWechatShare;

  @NonNull
  public final ImageView ivExportPdfFile;

  @NonNull
  public final ImageView ivExportPdfFileVipLabel;

  @NonNull
  public final ImageView ivExportWordFileVipLabel;

  @NonNull
  public final ImageView ivSharePrivateLinkVipLabel;

  @NonNull
  public final ImageView ivShareRecognizeTextVipLabel;

  @NonNull
  public final ImageView shareFileImg;

  @NonNull
  public final ImageView sharePrivateLinkImg;

  @NonNull
  public final ImageView shareTxtImg;

  @NonNull
  public final ImageView shareVideoImg;

  @NonNull
  public final ImageView shareWordImg;

  @NonNull
  public final TextView tvShareAudioLink;

  /**
   * Private so that only bind, after checking every child, can build an instance; the arguments
   * come in the same order as bind's lookups.
   */
  private DialogShareSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull ConstraintLayout btnExportPdfFile, @NonNull ConstraintLayout btnExportWordFile,
      @NonNull RelativeLayout btnFileShare, @NonNull ConstraintLayout btnGenerateVideoShare,
      @NonNull LinearLayout btnMoreShare, @NonNull LinearLayout btnQqShare,
      @NonNull ConstraintLayout btnSharePrivateLink, @NonNull ConstraintLayout btnShareRecognizeText,
      @NonNull LinearLayout btnWechatShare, @NonNull ImageView ivExportPdfFile,
      @NonNull ImageView ivExportPdfFileVipLabel, @NonNull ImageView ivExportWordFileVipLabel,
      @NonNull ImageView ivSharePrivateLinkVipLabel, @NonNull ImageView ivShareRecognizeTextVipLabel,
      @NonNull ImageView shareFileImg, @NonNull ImageView sharePrivateLinkImg,
      @NonNull ImageView shareTxtImg, @NonNull ImageView shareVideoImg,
      @NonNull ImageView shareWordImg, @NonNull TextView tvShareAudioLink) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExportPdfFile = btnExportPdfFile;
    this.btnExportWordFile = btnExportWordFile;
    this.btnFileShare = btnFileShare;
    this.btnGenerateVideoShare = btnGenerateVideoShare;
    this.btnMoreShare = btnMoreShare;
    this.btnQqShare = btnQqShare;
    this.btnSharePrivateLink = btnSharePrivateLink;
    this.btnShareRecognizeText = btnShareRecognizeText;
    this.btnWechatShare = btnWechatShare;
    this.ivExportPdfFile = ivExportPdfFile;
    this.ivExportPdfFileVipLabel = ivExportPdfFileVipLabel;
    this.ivExportWordFileVipLabel = ivExportWordFileVipLabel;
    this.ivSharePrivateLinkVipLabel = ivSharePrivateLinkVipLabel;
    this.ivShareRecognizeTextVipLabel = ivShareRecognizeTextVipLabel;
    this.shareFileImg = shareFileImg;
    this.sharePrivateLinkImg = sharePrivateLinkImg;
    this.shareTxtImg = shareTxtImg;
    this.shareVideoImg = shareVideoImg;
    this.shareWordImg = shareWordImg;
    this.tvShareAudioLink = tvShareAudioLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout root rather than a copy or wrapper, so adding it to a dialog or parent
    // shows exactly the views held in the fields.
    return rootView;
  }

  @NonNull
  public static DialogShareSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params in the XML are not applied against any container,
    // and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching there would make it return the parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.dialog_share_select, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a NullPointerException
    // after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the layout root, a LinearLayout; any other root type makes the
   * cast in the final return throw ClassCastException, but only after all the child lookups have
   * succeeded.
   */
  @NonNull
  public static DialogShareSelectBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // Labelled block: any break skips the return and falls through to the error path, with id
    // still holding the id of the lookup that failed.
    missingId: {
      // id is reassigned before each lookup, so after a break it always names the view that was
      // not found, never an earlier one.
      id = R.id.btn_cancel;
      // findChildViewById returns null when no matching view exists below rootView; a view that
      // exists with a different class fails at this assignment with ClassCastException instead of
      // reaching the error path.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_export_pdf_file;
      ConstraintLayout btnExportPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPdfFile == null) {
        break missingId;
      }

      id = R.id.btn_export_word_file;
      ConstraintLayout btnExportWordFile = ViewBindings.findChildViewById(rootView, id);
      if (btnExportWordFile == null) {
        break missingId;
      }

      id = R.id.btn_file_share;
      RelativeLayout btnFileShare = ViewBindings.findChildViewById(rootView, id);
      if (btnFileShare == null) {
        break missingId;
      }

      id = R.id.btn_generate_video_share;
      ConstraintLayout btnGenerateVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateVideoShare == null) {
        break missingId;
      }

      id = R.id.btn_more_share;
      LinearLayout btnMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreShare == null) {
        break missingId;
      }

      id = R.id.btn_qq_share;
      LinearLayout btnQqShare = ViewBindings.findChildViewById(rootView, id);
      if (btnQqShare == null) {
        break missingId;
      }

      id = R.id.btn_share_private_link;
      ConstraintLayout btnSharePrivateLink = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePrivateLink == null) {
        break missingId;
      }

      id = R.id.btn_share_recognize_text;
      ConstraintLayout btnShareRecognizeText = ViewBindings.findChildViewById(rootView, id);
      if (btnShareRecognizeText == null) {
        break missingId;
      }

      id = R.id.btn_wechat_share;
      LinearLayout btnWechatShare = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatShare == null) {
        break missingId;
      }

      id = R.id.iv_export_pdf_file;
      ImageView ivExportPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (ivExportPdfFile == null) {
        break missingId;
      }

      id = R.id.iv_export_pdf_file_vip_label;
      ImageView ivExportPdfFileVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivExportPdfFileVipLabel == null) {
        break missingId;
      }

      id = R.id.iv_export_word_file_vip_label;
      ImageView ivExportWordFileVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivExportWordFileVipLabel == null) {
        break missingId;
      }

      id = R.id.iv_share_private_link_vip_label;
      ImageView ivSharePrivateLinkVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePrivateLinkVipLabel == null) {
        break missingId;
      }

      id = R.id.iv_share_recognize_text_vip_label;
      ImageView ivShareRecognizeTextVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivShareRecognizeTextVipLabel == null) {
        break missingId;
      }

      id = R.id.share_file_img;
      ImageView shareFileImg = ViewBindings.findChildViewById(rootView, id);
      if (shareFileImg == null) {
        break missingId;
      }

      id = R.id.share_private_link_img;
      ImageView sharePrivateLinkImg = ViewBindings.findChildViewById(rootView, id);
      if (sharePrivateLinkImg == null) {
        break missingId;
      }

      id = R.id.share_txt_img;
      ImageView shareTxtImg = ViewBindings.findChildViewById(rootView, id);
      if (shareTxtImg == null) {
        break missingId;
      }

      id = R.id.share_video_img;
      ImageView shareVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoImg == null) {
        break missingId;
      }

      id = R.id.share_word_img;
      ImageView shareWordImg = ViewBindings.findChildViewById(rootView, id);
      if (shareWordImg == null) {
        break missingId;
      }

      id = R.id.tv_share_audio_link;
      TextView tvShareAudioLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAudioLink == null) {
        break missingId;
      }

      // Reached only when all 21 child lookups returned non-null.
      return new DialogShareSelectBinding((LinearLayout) rootView, btnCancel, btnExportPdfFile,
          btnExportWordFile, btnFileShare, btnGenerateVideoShare, btnMoreShare, btnQqShare,
          btnSharePrivateLink, btnShareRecognizeText, btnWechatShare, ivExportPdfFile,
          ivExportPdfFileVipLabel, ivExportWordFileVipLabel, ivSharePrivateLinkVipLabel,
          ivShareRecognizeTextVipLabel, shareFileImg, sharePrivateLinkImg, shareTxtImg,
          shareVideoImg, shareWordImg, tvShareAudioLink);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/btn_cancel when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException so a layout that lacks a required view fails at bind time
    // instead of later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
