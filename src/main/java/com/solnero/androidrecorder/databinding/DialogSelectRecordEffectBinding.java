/*
 * Holds final references to seven views of dialog_select_record_effect and one bindable
 * SelectRecordEffectDialog variable that the layout's expressions can read. A subclass supplies
 * the views through the protected constructor and implements setDialog, and getDialog returns the
 * value stored last.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;

/**
 * Abstract data binding for dialog_select_record_effect. DialogSelectRecordEffectBindingImpl sets the views and drives the variables.
 */
public abstract class DialogSelectRecordEffectBinding extends ViewDataBinding {
  /**
   * A Guideline is an invisible ConstraintLayout helper that other views are constrained to;
   * guildStart is its counterpart.
   */
  @NonNull
  public final Guideline guildEnd;

  @NonNull
  public final Guideline guildStart;

  /**
   * Only the reference is held here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected SelectRecordEffectDialog mDialog;

  /**
   * The order must match the subclass call; the four TextViews share a type, so swapping two would
   * still compile.
   */
  protected DialogSelectRecordEffectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guildEnd,
      Guideline guildStart,
      RecyclerView recyclerView,
      TextView tvCancel,
      TextView tvConfirm,
      TextView tvHint,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guildEnd = guildEnd;
    this.guildStart = guildStart;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract; the subclass decides whether storing the dialog also triggers a rebind.
   */
  public abstract void setDialog(@Nullable SelectRecordEffectDialog dialog);

  /**
   * Returns the stored dialog, or null before setDialog is first called.
   */
  @Nullable
  public SelectRecordEffectDialog getDialog() {
    return mDialog;
  }

  /**
   * Inflates dialog_select_record_effect and returns the binding cast to this type; with
   * attachToRoot false, root only lends layout params.
   */
  @NonNull
  public static DialogSelectRecordEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogSelectRecordEffectBinding>inflateInternal(inflater, R.layout.dialog_select_record_effect, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the root view comes back unattached.
   */
  @NonNull
  public static DialogSelectRecordEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
