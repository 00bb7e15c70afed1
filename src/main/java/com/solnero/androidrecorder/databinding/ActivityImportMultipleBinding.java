/*
 * Declares the data-binding base for the import-multiple screen. It exposes six views as final
 * fields and holds one bindable ImportMultipleViewModel in mViewModel. Subclasses implement
 * setViewModel to store the model and schedule a rebind. getViewModel only reads the field, so it
 * returns null until a model has been set.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

public abstract class ActivityImportMultipleBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  /**
   * Typed as a plain View, so layout-specific methods need a cast at the call site.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView infoText;

  @Bindable
  protected ImportMultipleViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register for
   * change callbacks.
   */
  protected ActivityImportMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, View bottomLayout, Guideline guideEnd, Guideline guideStart,
      RecyclerView recyclerView, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.recyclerView = recyclerView;
    this.infoText = infoText;
  }

  public abstract void setViewModel(@Nullable ImportMultipleViewModel viewModel);

  @Nullable
  public ImportMultipleViewModel getViewModel() {
    return mViewModel;
  }
}
