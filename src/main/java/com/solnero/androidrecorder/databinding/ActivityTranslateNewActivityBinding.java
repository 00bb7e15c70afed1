/*
 * Holds typed references to the thirteen views of activity_translate_new_activity and has no
 * bindable variables, so it offers no getters or setters. A subclass passes the views to the
 * protected constructor, which stores each one unchanged. Callers get instances through inflate,
 * which uses the default binding component.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.view.RecordButton;
import com.solnero.androidrecorder.view.VoiceLineView;

/**
 * Abstract data binding for activity_translate_new_activity. ActivityTranslateNewActivityBindingImpl sets the views and drives the variables.
 */
public abstract class ActivityTranslateNewActivityBinding extends ViewDataBinding {
  /**
   * A Guideline only positions other views inside a ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final RecordButton recordLeft;

  @NonNull
  public final RecordButton recordRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLeftTranslate;

  @NonNull
  public final TextView tvRecognizeResult;

  @NonNull
  public final TextView tvRecognizeTip;

  @NonNull
  public final TextView tvRightTranslate;

  @NonNull
  public final VoiceLineView vVoiceLine;

  /**
   * Stores each view exactly as given. _localFieldCount goes to ViewDataBinding as the number of
   * observed fields. The four TextView parameters are adjacent, so passing them out of order
   * compiles but swaps views.
   */
  protected ActivityTranslateNewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideBottom,
      Guideline guideTop,
      ImageView ivBack,
      ImageView ivSwitch,
      View lineDivider,
      RecordButton recordLeft,
      RecordButton recordRight,
      RecyclerView recyclerView,
      TextView tvLeftTranslate,
      TextView tvRecognizeResult,
      TextView tvRecognizeTip,
      TextView tvRightTranslate,
      VoiceLineView vVoiceLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideBottom = guideBottom;
    this.guideTop = guideTop;
    this.ivBack = ivBack;
    this.ivSwitch = ivSwitch;
    this.lineDivider = lineDivider;
    this.recordLeft = recordLeft;
    this.recordRight = recordRight;
    this.recyclerView = recyclerView;
    this.tvLeftTranslate = tvLeftTranslate;
    this.tvRecognizeResult = tvRecognizeResult;
    this.tvRecognizeTip = tvRecognizeTip;
    this.tvRightTranslate = tvRightTranslate;
    this.vVoiceLine = vVoiceLine;
  }

  @NonNull
  public static ActivityTranslateNewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_translate_new_activity through inflateInternal and attaches it to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ActivityTranslateNewActivityBinding>inflateInternal(inflater, R.layout.activity_translate_new_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTranslateNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root view to a
    // window or container.
    return inflate(inflater, null, false);
  }
}
