/*
 * Declares the typed view references and the view-model slot for the translate screen's
 * data-binding layout. A concrete subclass passes the views found in the inflated tree to the
 * protected constructor. That constructor forwards the binding component, root and local field
 * count to ViewDataBinding and stores each view in a final field. The TranslateViewModel is held
 * apart in mViewModel and is changed through the subclass's setViewModel.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;
import com.solnero.androidrecorder.module.record.view.RecordButton;
import com.solnero.androidrecorder.view.VoiceLineView;
import com.solnero.androidrecorder.view.textView.MutableLineTextView;

/**
 * Abstract, so only a subclass that implements setViewModel can be instantiated.
 */
public abstract class ActivityTranslateBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageCenter;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final RelativeLayout layoutLowVoiceTip;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final RecordButton recordButtonSource;

  @NonNull
  public final RecordButton recordButtonTarget;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final MutableLineTextView lineTextView;

  @NonNull
  public final TextView textOutputA;

  @NonNull
  public final TextView textOutputB;

  @NonNull
  public final VoiceLineView voiceLineView;

  @Bindable
  protected TranslateViewModel mViewModel;

  /**
   * Nullable because nothing here assigns the model; callers must handle null until a model has
   * been set.
   */
  @Nullable
  public TranslateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The first three arguments go unchanged to ViewDataBinding. The view arguments must arrive in
   * this order, because several neighbouring parameters share a type and a swap would still
   * compile.
   */
  protected ActivityTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineStart, Guideline guidelineEnd, ImageView imageLeft, ImageView imageCenter,
      ImageView imageRight, RelativeLayout layoutLowVoiceTip, View dividerView, TextView textTitle,
      RecordButton recordButtonSource, RecordButton recordButtonTarget, RecyclerView recyclerView,
      TextView textLeft, TextView textRight, MutableLineTextView lineTextView, TextView textOutputA,
      TextView textOutputB, VoiceLineView voiceLineView) {
    // Java requires the superclass to be initialised before any field of this class is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.imageLeft = imageLeft;
    this.imageCenter = imageCenter;
    this.imageRight = imageRight;
    this.layoutLowVoiceTip = layoutLowVoiceTip;
    this.dividerView = dividerView;
    this.textTitle = textTitle;
    this.recordButtonSource = recordButtonSource;
    this.recordButtonTarget = recordButtonTarget;
    this.recyclerView = recyclerView;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.lineTextView = lineTextView;
    this.textOutputA = textOutputA;
    this.textOutputB = textOutputB;
    this.voiceLineView = voiceLineView;
  }

  /**
   * Abstract: the subclass decides how the model is stored and how the bound views respond when it
   * changes.
   */
  public abstract void setViewModel(@Nullable TranslateViewModel viewModel);
}
