/*
 * Creates ClipboardViewModel from an activity-qualified Context, which is read from its provider
 * each time create is called.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ClipboardViewModel_AssistedFactory implements ViewModelAssistedFactory<ClipboardViewModel> {
  private final Provider<Context> context;

  @Inject
  ClipboardViewModel_AssistedFactory(@ActivityContext Provider<Context> context) {
    this.context = context;
  }

  @Override
  @NonNull
  public ClipboardViewModel create(SavedStateHandle handle) {
    // Only the Context reaches the view model, and the SavedStateHandle argument is ignored. The
    // Context comes from the @ActivityContext binding, not the application one.
    return new ClipboardViewModel(context.get());
  }
}
