/*
 * Creates ToolsFragmentViewModel instances for Hilt's view-model factory. The injected constructor
 * keeps a context provider and a TransientDataProvider provider, and create calls get on both and
 * passes the results to the view model.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ToolsFragmentViewModel_AssistedFactory implements ViewModelAssistedFactory<ToolsFragmentViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  /**
   * The context here is qualified with ActivityContext, so the view model receives the activity's
   * context rather than the application context used by the main fragment's factory.
   */
  @Inject
  ToolsFragmentViewModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  @NonNull
  public ToolsFragmentViewModel create(SavedStateHandle handle) {
    return new ToolsFragmentViewModel(contextProvider.get(), transientDataProvider.get());
  }
}
