/*
 * Wires AudioFileMergeViewModel to its Context, resources, merge-list adapter, view event bus and
 * transient data store. The constructor just keeps one Provider per dependency. create resolves
 * all five and passes them in the view model's constructor order.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AudioFileMergeViewModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class AudioFileMergeViewModel_AssistedFactory implements ViewModelAssistedFactory<AudioFileMergeViewModel> {
  /**
   * Despite its name, this holds a Provider<Context>, not a Context. The Context is fetched only
   * inside create.
   */
  private final Provider<Context> context;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * The list adapter is also requested per view model, so which adapter instance a screen sees
   * depends on how FilesMergeAdapter is bound.
   */
  private final Provider<FilesMergeAdapter> filesMergeAdapter;

  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  @Inject
  AudioFileMergeViewModel_AssistedFactory(Provider<Context> context, Provider<ResourceProvider> resourceProvider, Provider<FilesMergeAdapter> filesMergeAdapter, Provider<ViewEventBusProvider> viewEventBusProvider, Provider<TransientDataProvider> transientDataProvider) {
    this.context = context;
    this.resourceProvider = resourceProvider;
    this.filesMergeAdapter = filesMergeAdapter;
    this.viewEventBusProvider = viewEventBusProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  @NonNull
  public AudioFileMergeViewModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new AudioFileMergeViewModel(context.get(), resourceProvider.get(), filesMergeAdapter.get(), viewEventBusProvider.get(), transientDataProvider.get());
  }
}
