/*
 * Binds the views of a ConstraintLayout-rooted header layout to typed fields. bind looks up each
 * required child id under a given root view, and only when every one is found does it build an
 * instance through the private constructor. Callers then use the views through the public final
 * fields and reach the root through getRoot. If any id is absent, bind throws instead of returning
 * and names the first missing id, so any binding that exists holds all twenty-two child views.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

public final class ItemMainHeadBinding implements ViewBinding {
  /**
   * Holds the root handed to bind, typed as the layout's own class so getRoot needs no cast; it is
   * private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor; none can be null on a built
   * binding, because bind refuses to construct one while any lookup returns null.
   */
  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final View bgView;

  /**
   * Flow and the two Guideline fields are ConstraintLayout helper objects, looked up and required
   * just like the visible views.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final TextView importAudioDecTv;

  @NonNull
  public final ImageView importAudioImg;

  @NonNull
  public final TextView importAudioTv;

  @NonNull
  public final TextView listMoreTv;

  @NonNull
  public final LottieAnimationView lottieTitleVip;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final View placeView;

  @NonNull
  public final ImageView recordTranslateImg;

  @NonNull
  public final ImageView textToVoiceImg;

  @NonNull
  public final TextView textToVoiceTv;

  @NonNull
  public final TextView translateDecTv;

  @NonNull
  public final TextView translateTv;

  @NonNull
  public final ImageView videoToTextImg;

  @NonNull
  public final TextView videoToTextTv;

  @NonNull
  public final TextView voiceTranslateTv;

  @NonNull
  public final ImageView voiceTranslatorImg;

  /**
   * Private, so bind is the only way to build an instance; it stores the arguments as given, with
   * no checks of its own, and relies on bind having already rejected nulls.
   */
  private ItemMainHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIv,
      @NonNull View bgView, @NonNull Flow flow, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull TextView importAudioDecTv,
      @NonNull ImageView importAudioImg, @NonNull TextView importAudioTv,
      @NonNull TextView listMoreTv, @NonNull LottieAnimationView lottieTitleVip,
      @NonNull ImageView moreImg, @NonNull TextView moreTv, @NonNull View placeView,
      @NonNull ImageView recordTranslateImg, @NonNull ImageView textToVoiceImg,
      @NonNull TextView textToVoiceTv, @NonNull TextView translateDecTv,
      @NonNull TextView translateTv, @NonNull ImageView videoToTextImg,
      @NonNull TextView videoToTextTv, @NonNull TextView voiceTranslateTv,
      @NonNull ImageView voiceTranslatorImg) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.bgView = bgView;
    this.flow = flow;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.importAudioDecTv = importAudioDecTv;
    this.importAudioImg = importAudioImg;
    this.importAudioTv = importAudioTv;
    this.listMoreTv = listMoreTv;
    this.lottieTitleVip = lottieTitleVip;
    this.moreImg = moreImg;
    this.moreTv = moreTv;
    this.placeView = placeView;
    this.recordTranslateImg = recordTranslateImg;
    this.textToVoiceImg = textToVoiceImg;
    this.textToVoiceTv = textToVoiceTv;
    this.translateDecTv = translateDecTv;
    this.translateTv = translateTv;
    this.videoToTextImg = videoToTextImg;
    this.videoToTextTv = videoToTextTv;
    this.voiceTranslateTv = voiceTranslateTv;
    this.voiceTranslatorImg = voiceTranslatorImg;
  }

  /**
   * Satisfies ViewBinding with a covariant ConstraintLayout return type; it returns the same
   * object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view that is already inflated, since this class offers no inflate helper, so the
   * caller inflates the header layout and passes its root here. Lookups run in field order and
   * stop at the first miss: with arrow_iv present but bg_view absent, id ends as R.id.bg_view and
   * flow onward are never searched.
   */
  @NonNull
  public static ItemMainHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives every lookup one shared failure path below instead of twenty-two
    // separate throws; it never falls through normally, because its last statement returns.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.import_audio_dec_tv;
      TextView importAudioDecTv = ViewBindings.findChildViewById(rootView, id);
      if (importAudioDecTv == null) {
        break missingId;
      }

      id = R.id.import_audio_img;
      ImageView importAudioImg = ViewBindings.findChildViewById(rootView, id);
      if (importAudioImg == null) {
        break missingId;
      }

      id = R.id.import_audio_tv;
      TextView importAudioTv = ViewBindings.findChildViewById(rootView, id);
      if (importAudioTv == null) {
        break missingId;
      }

      id = R.id.list_more_tv;
      TextView listMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (listMoreTv == null) {
        break missingId;
      }

      id = R.id.lottie_title_vip;
      LottieAnimationView lottieTitleVip = ViewBindings.findChildViewById(rootView, id);
      if (lottieTitleVip == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.place_view;
      View placeView = ViewBindings.findChildViewById(rootView, id);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.record_translate_img;
      ImageView recordTranslateImg = ViewBindings.findChildViewById(rootView, id);
      if (recordTranslateImg == null) {
        break missingId;
      }

      id = R.id.text_to_voice_img;
      ImageView textToVoiceImg = ViewBindings.findChildViewById(rootView, id);
      if (textToVoiceImg == null) {
        break missingId;
      }

      id = R.id.text_to_voice_tv;
      TextView textToVoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (textToVoiceTv == null) {
        break missingId;
      }

      id = R.id.translate_dec_tv;
      TextView translateDecTv = ViewBindings.findChildViewById(rootView, id);
      if (translateDecTv == null) {
        break missingId;
      }

      id = R.id.translate_tv;
      TextView translateTv = ViewBindings.findChildViewById(rootView, id);
      if (translateTv == null) {
        break missingId;
      }

      id = R.id.video_to_text_img;
      ImageView videoToTextImg = ViewBindings.findChildViewById(rootView, id);
      if (videoToTextImg == null) {
        break missingId;
      }

      id = R.id.video_to_text_tv;
      TextView videoToTextTv = ViewBindings.findChildViewById(rootView, id);
      if (videoToTextTv == null) {
        break missingId;
      }

      id = R.id.voice_translate_tv;
      TextView voiceTranslateTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranslateTv == null) {
        break missingId;
      }

      id = R.id.voice_translator_img;
      ImageView voiceTranslatorImg = ViewBindings.findChildViewById(rootView, id);
      if (voiceTranslatorImg == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, so the view passed in must be the layout's root, not a
      // child or a wrapper.
      return new ItemMainHeadBinding((ConstraintLayout) rootView, arrowIv, bgView, flow, guideEnd,
          guideStart, importAudioDecTv, importAudioImg, importAudioTv, listMoreTv, lottieTitleVip,
          moreImg, moreTv, placeView, recordTranslateImg, textToVoiceImg, textToVoiceTv,
          translateDecTv, translateTv, videoToTextImg, videoToTextTv, voiceTranslateTv,
          voiceTranslatorImg);
    }
    // Turns the numeric id left by the break into its package:type/entry resource name, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception, so callers need no try block; it signals a layout that lacks
    // a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
