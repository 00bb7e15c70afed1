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

/**
 * Abstract binding for the audio review layout. A concrete subclass supplies the variable setters
 * and the expression updates. The view fields here are filled once through the constructor and
 * cannot be replaced afterwards.
 */
public abstract class ActivityAudioReviewBinding extends ViewDataBinding {
  /**
   * This is a view from the layout that happens to be called rootView. It is not necessarily the
   * binding's root: ViewDataBinding.getRoot() returns the _root passed to the constructor.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout recordListLayout;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final RelativeLayout waveLayout;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final ImageView prevIv;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final ImageView zoomInIv;

  @NonNull
  public final ImageView zoomOutIv;

  @NonNull
  public final RelativeLayout cropRelayout;

  @NonNull
  public final RelativeLayout trimRelayout;

  @NonNull
  public final LinearLayout trimLayout;

  @NonNull
  public final RelativeLayout fadeRelayout;

  @NonNull
  public final LinearLayout fadeLayout;

  @NonNull
  public final RelativeLayout volumeRelayout;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final LinearLayout toolsLayout;

  @NonNull
  public final LinearLayout effectLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RelativeLayout playRelayout;

  @NonNull
  public final RelativeLayout saveRelayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final RelativeLayout renameRelayout;

  @NonNull
  public final LottieAnimationView playAnimView;

  @NonNull
  public final LottieAnimationView saveAnimView;

  @NonNull
  public final LottieAnimationView shareAnimView;

  @NonNull
  public final RecorderMenuView cropMenuView;

  @NonNull
  public final RecorderMenuView trimMenuView;

  @NonNull
  public final RecorderMenuView fadeMenuView;

  @NonNull
  public final RecorderMenuView volumeMenuView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ScopeView scopeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ScrollView horizontalScrollView;

  @NonNull
  public final SeekBar progressSeekBar;

  /**
   * The included title bar comes with its own binding, so its child views are reached through
   * titleBar.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView formatText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final EditText fileNameEditText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AudioCropView cropView;

  /**
   * The layout variables live in these protected fields. Callers change them through the setters,
   * never by assigning the fields directly.
   */
  @Bindable
  protected WaveViewModel mWaveViewModel;

  @Bindable
  protected AudioReviewViewModel mAudioReviewViewModel;

  @Bindable
  protected PlayerModel mPlayerModel;

  /**
   * Protected, so only the concrete subclass calls it. _bindingComponent, _root and
   * _localFieldCount are passed to ViewDataBinding unchanged; _localFieldCount is the number of
   * observable fields the superclass tracks.
   */
  protected ActivityAudioReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, LinearLayout recordListLayout, ImageView playIv, RelativeLayout waveLayout,
      ImageView backIv, CheckBox selectCheckBox, ImageView moreIv, View dividerView,
      EditText nameEditText, FrameLayout coverLayout, ImageView prevIv, ImageView nextIv,
      ImageView zoomInIv, ImageView zoomOutIv, RelativeLayout cropRelayout,
      RelativeLayout trimRelayout, LinearLayout trimLayout, RelativeLayout fadeRelayout,
      LinearLayout fadeLayout, RelativeLayout volumeRelayout, LinearLayout speedLayout,
      LinearLayout toolsLayout, LinearLayout effectLayout, LinearLayout menuLayout,
      RelativeLayout playRelayout, RelativeLayout saveRelayout, LinearLayout shareLayout,
      LinearLayout deleteLayout, RelativeLayout renameRelayout, LottieAnimationView playAnimView,
      LottieAnimationView saveAnimView, LottieAnimationView shareAnimView,
      RecorderMenuView cropMenuView, RecorderMenuView trimMenuView, RecorderMenuView fadeMenuView,
      RecorderMenuView volumeMenuView, ConstraintLayout bottomLayout, ScopeView scopeView,
      ScrollView scrollView, ScrollView horizontalScrollView, SeekBar progressSeekBar,
      LayoutEditTitleBarBinding titleBar, View titleDivider, TextView titleText,
      TextView durationText, TextView timeText, TextView sizeText, TextView formatText,
      TextView tipsText, EditText fileNameEditText, TextView nameText, AudioCropView cropView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.recordListLayout = recordListLayout;
    this.playIv = playIv;
    this.waveLayout = waveLayout;
    this.backIv = backIv;
    this.selectCheckBox = selectCheckBox;
    this.moreIv = moreIv;
    this.dividerView = dividerView;
    this.nameEditText = nameEditText;
    this.coverLayout = coverLayout;
    this.prevIv = prevIv;
    this.nextIv = nextIv;
    this.zoomInIv = zoomInIv;
    this.zoomOutIv = zoomOutIv;
    this.cropRelayout = cropRelayout;
    this.trimRelayout = trimRelayout;
    this.trimLayout = trimLayout;
    this.fadeRelayout = fadeRelayout;
    this.fadeLayout = fadeLayout;
    this.volumeRelayout = volumeRelayout;
    this.speedLayout = speedLayout;
    this.toolsLayout = toolsLayout;
    this.effectLayout = effectLayout;
    this.menuLayout = menuLayout;
    this.playRelayout = playRelayout;
    this.saveRelayout = saveRelayout;
    this.shareLayout = shareLayout;
    this.deleteLayout = deleteLayout;
    this.renameRelayout = renameRelayout;
    this.playAnimView = playAnimView;
    this.saveAnimView = saveAnimView;
    this.shareAnimView = shareAnimView;
    this.cropMenuView = cropMenuView;
    this.trimMenuView = trimMenuView;
    this.fadeMenuView = fadeMenuView;
    this.volumeMenuView = volumeMenuView;
    this.bottomLayout = bottomLayout;
    this.scopeView = scopeView;
    this.scrollView = scrollView;
    this.horizontalScrollView = horizontalScrollView;
    this.progressSeekBar = progressSeekBar;
    this.titleBar = titleBar;
    this.titleDivider = titleDivider;
    this.titleText = titleText;
    this.durationText = durationText;
    this.timeText = timeText;
    this.sizeText = sizeText;
    this.formatText = formatText;
    this.tipsText = tipsText;
    this.fileNameEditText = fileNameEditText;
    this.nameText = nameText;
    this.cropView = cropView;
  }

  /**
   * The annotation allows null here, so any expression that reads this variable has to cope with
   * it being unset.
   */
  public abstract void setAudioReviewViewModel(@Nullable AudioReviewViewModel audioReviewViewModel);

  /**
   * The annotation allows null here, so any expression that reads this variable has to cope with
   * it being unset.
   */
  public abstract void setPlayerModel(@Nullable PlayerModel playerModel);
}
