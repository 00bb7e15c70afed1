/*
 * Declares an abstract data-binding base for an audio review layout. It has one final field per
 * view with an id, three bindable model variables, and abstract setters for two of those
 * variables. A subclass builds the views, passes them up through the protected constructor and
 * implements the setters. The constructor forwards the binding component, root and local field
 * count to ViewDataBinding, then stores each view. After construction the view fields are fixed,
 * and only the model variables can change.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel;
import com.solnero.androidrecorder.module.record.activity.PlayerModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.module.record.view.RecorderMenuView;
import com.solnero.androidrecorder.view.audio.scopeview.ScopeView;
import com.solnero.androidrecorder.view.volume.AudioCropView;

public abstract class ActivityAudioReviewBinding extends ViewDataBinding {
  /**
   * This is a view from the layout that happens to be called bottomLine. It is not necessarily the
   * binding's root: ViewDataBinding.getRoot() returns the _root passed to the constructor.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Typed LinearLayout despite the btn prefix, so clicks on it are handled by this container and
   * not by a Button.
   */
  @NonNull
  public final LinearLayout btnConvertClose;

  @NonNull
  public final ImageView btnFastForwardBackward;

  @NonNull
  public final RelativeLayout btnRecordAndTranslating;

  @NonNull
  public final ImageView btnPlay;

  /**
   * A CheckBox, so its checked state can be read with isChecked.
   */
  @NonNull
  public final CheckBox cbPlayer;

  @NonNull
  public final ImageView checkPlayFullScreen;

  @NonNull
  public final View dividerLayoutMenus;

  @NonNull
  public final EditText editRecognizeResult;

  @NonNull
  public final FrameLayout flagDialog;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivAudioLoopSet;

  @NonNull
  public final ImageView ivCancelTranslate;

  @NonNull
  public final ImageView ivPlayer;

  @NonNull
  public final RelativeLayout layoutAudioBack;

  @NonNull
  public final RelativeLayout layoutAudioGo;

  @NonNull
  public final LinearLayout layoutBottomView;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDisplayText;

  @NonNull
  public final RelativeLayout layoutFlagManager;

  @NonNull
  public final LinearLayout layoutMenus;

  @NonNull
  public final LinearLayout layoutNonVip;

  @NonNull
  public final LinearLayout layoutPlayProgress;

  @NonNull
  public final LinearLayout layoutRecognizeStatus;

  @NonNull
  public final RelativeLayout layoutStatus;

  @NonNull
  public final RelativeLayout layoutTranslateResult;

  @NonNull
  public final LinearLayout layoutTranslateStatus;

  @NonNull
  public final LinearLayout layoutVipEmpty;

  @NonNull
  public final RelativeLayout layoutVoiceSpeed;

  /**
   * These three fields are Lottie animation views, so playback is driven by that view's own
   * methods such as playAnimation and cancelAnimation.
   */
  @NonNull
  public final LottieAnimationView lottieRecognizeStatus;

  @NonNull
  public final LottieAnimationView lottieTranslateStatus;

  @NonNull
  public final LottieAnimationView lottieRecording;

  @NonNull
  public final RecorderMenuView menuCopy;

  @NonNull
  public final RecorderMenuView menuCut;

  @NonNull
  public final RecorderMenuView menuExport;

  @NonNull
  public final RecorderMenuView menuTranslate;

  /**
   * Held as an ordinary field. Nothing in this class ties this ConstraintLayout to the _root
   * passed to the constructor, so layoutRoot and getRoot() are not assumed to be the same object.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ScopeView scopeView;

  @NonNull
  public final ScrollView scrollViewRecognize;

  @NonNull
  public final ScrollView scrollViewTranslate;

  /**
   * A standard SeekBar; its range and progress are configured on the view, not in this class.
   */
  @NonNull
  public final SeekBar seekBar;

  /**
   * A nested binding rather than a View. The subclass passes in a LayoutEditTitleBarBinding that
   * is already built for the included title bar.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  /**
   * Typed plain View like bottomLine, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvPlayState;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRecognizeStatus;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Typed EditText although named like a TextView, so it accepts text input and getText returns an
   * Editable.
   */
  @NonNull
  public final EditText tvTip;

  @NonNull
  public final TextView tvTranslateResult;

  /**
   * Typed as AudioCropView rather than a plain View, so callers can use that type's methods
   * without a cast.
   */
  @NonNull
  public final AudioCropView waveView;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnToEdit;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final TextView tvRecordTextCount;

  @Bindable
  protected WaveViewModel mWaveViewModel;

  @Bindable
  protected AudioReviewViewModel mAudioReviewViewModel;

  /**
   * No getters are declared here, so subclasses read these protected fields directly.
   */
  @Bindable
  protected PlayerModel mPlayerModel;

  /**
   * Protected, so only a subclass constructs it. The view arguments must line up with the
   * parameter order, because fields of the same type, such as the many TextViews and ImageViews,
   * would otherwise be silently swapped.
   */
  protected ActivityAudioReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, LinearLayout btnConvertClose, ImageView btnFastForwardBackward, RelativeLayout btnRecordAndTranslating,
      ImageView btnPlay, CheckBox cbPlayer, ImageView checkPlayFullScreen, View dividerLayoutMenus,
      EditText editRecognizeResult, FrameLayout flagDialog, ImageView ivBack, ImageView ivAudioLoopSet,
      ImageView ivCancelTranslate, ImageView ivPlayer, RelativeLayout layoutAudioBack,
      RelativeLayout layoutAudioGo, LinearLayout layoutBottomView, RelativeLayout layoutContent,
      LinearLayout layoutDisplayText, RelativeLayout layoutFlagManager, LinearLayout layoutMenus,
      LinearLayout layoutNonVip, LinearLayout layoutPlayProgress, LinearLayout layoutRecognizeStatus,
      RelativeLayout layoutStatus, RelativeLayout layoutTranslateResult, LinearLayout layoutTranslateStatus,
      LinearLayout layoutVipEmpty, RelativeLayout layoutVoiceSpeed, LottieAnimationView lottieRecognizeStatus,
      LottieAnimationView lottieTranslateStatus, LottieAnimationView lottieRecording,
      RecorderMenuView menuCopy, RecorderMenuView menuCut, RecorderMenuView menuExport,
      RecorderMenuView menuTranslate, ConstraintLayout layoutRoot, ScopeView scopeView,
      ScrollView scrollViewRecognize, ScrollView scrollViewTranslate, SeekBar seekBar,
      LayoutEditTitleBarBinding titleBar, View topLine, TextView tvAudioName,
      TextView tvCurrentTime, TextView tvPlayState, TextView tvDuration, TextView tvRecognizeStatus,
      TextView tvPlayTime, EditText tvTip, TextView tvTranslateResult, AudioCropView waveView, TextView btnPreview, ImageView btnPause, ImageView btnMore, TextView btnToEdit, ImageView btnFullScreen, TextView tvRecordTextCount) {
    // super must run before the view fields are assigned, as Java requires. _localFieldCount tells
    // the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.btnConvertClose = btnConvertClose;
    this.btnFastForwardBackward = btnFastForwardBackward;
    this.btnRecordAndTranslating = btnRecordAndTranslating;
    this.btnPlay = btnPlay;
    this.cbPlayer = cbPlayer;
    this.checkPlayFullScreen = checkPlayFullScreen;
    this.dividerLayoutMenus = dividerLayoutMenus;
    this.editRecognizeResult = editRecognizeResult;
    this.flagDialog = flagDialog;
    this.ivBack = ivBack;
    this.ivAudioLoopSet = ivAudioLoopSet;
    this.ivCancelTranslate = ivCancelTranslate;
    this.ivPlayer = ivPlayer;
    this.layoutAudioBack = layoutAudioBack;
    this.layoutAudioGo = layoutAudioGo;
    this.layoutBottomView = layoutBottomView;
    this.layoutContent = layoutContent;
    this.layoutDisplayText = layoutDisplayText;
    this.layoutFlagManager = layoutFlagManager;
    this.layoutMenus = layoutMenus;
    this.layoutNonVip = layoutNonVip;
    this.layoutPlayProgress = layoutPlayProgress;
    this.layoutRecognizeStatus = layoutRecognizeStatus;
    this.layoutStatus = layoutStatus;
    this.layoutTranslateResult = layoutTranslateResult;
    this.layoutTranslateStatus = layoutTranslateStatus;
    this.layoutVipEmpty = layoutVipEmpty;
    this.layoutVoiceSpeed = layoutVoiceSpeed;
    this.lottieRecognizeStatus = lottieRecognizeStatus;
    this.lottieTranslateStatus = lottieTranslateStatus;
    this.lottieRecording = lottieRecording;
    this.menuCopy = menuCopy;
    this.menuCut = menuCut;
    this.menuExport = menuExport;
    this.menuTranslate = menuTranslate;
    this.layoutRoot = layoutRoot;
    this.scopeView = scopeView;
    this.scrollViewRecognize = scrollViewRecognize;
    this.scrollViewTranslate = scrollViewTranslate;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.topLine = topLine;
    this.tvAudioName = tvAudioName;
    this.tvCurrentTime = tvCurrentTime;
    this.tvPlayState = tvPlayState;
    this.tvDuration = tvDuration;
    this.tvRecognizeStatus = tvRecognizeStatus;
    this.tvPlayTime = tvPlayTime;
    this.tvTip = tvTip;
    this.tvTranslateResult = tvTranslateResult;
    this.waveView = waveView;
    this.btnPreview = btnPreview;
    this.btnPause = btnPause;
    this.btnMore = btnMore;
    this.btnToEdit = btnToEdit;
    this.btnFullScreen = btnFullScreen;
    this.tvRecordTextCount = tvRecordTextCount;
  }

  public abstract void setAudioReviewViewModel(@Nullable AudioReviewViewModel audioReviewViewModel);

  /**
   * Same contract as setAudioReviewViewModel, but for mPlayerModel: implemented by the subclass,
   * and null is allowed.
   */
  public abstract void setPlayerModel(@Nullable PlayerModel playerModel);
}
