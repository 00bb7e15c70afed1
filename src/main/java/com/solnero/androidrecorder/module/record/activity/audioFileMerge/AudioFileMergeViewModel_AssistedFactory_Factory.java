/*
 * Dagger factory for AudioFileMergeViewModel's assisted factory. It stores five Providers
 * (Context, ResourceProvider, FilesMergeAdapter, ViewEventBusProvider and TransientDataProvider)
 * and passes those same Provider objects to each new assisted factory, so the dependencies are
 * resolved only later. Instances can come from the static create, and get builds a new assisted
 * factory on each call through the static newInstance. The constructor, create and newInstance all
 * take the providers in the same order.
 */
package com.solnero.androidrecorder.module.record.activity.audioFileMerge;

import android.content.Context;

import com.solnero.androidrecorder.module.file.adapter.FilesMergeAdapter;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFileMergeViewModel_AssistedFactory_Factory implements Factory<AudioFileMergeViewModel_AssistedFactory> {
  private Provider<Context> context;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<FilesMergeAdapter> filesMergeAdapter;

  private Provider<ViewEventBusProvider> viewEventBusProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  public AudioFileMergeViewModel_AssistedFactory_Factory(Provider<Context> context,
      Provider<ResourceProvider> resourceProvider, Provider<FilesMergeAdapter> filesMergeAdapter,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.context = context;
    this.resourceProvider = resourceProvider;
    this.filesMergeAdapter = filesMergeAdapter;
    this.viewEventBusProvider = viewEventBusProvider;
    this.transientDataProvider = transientDataProvider;
  }

  /**
   * This does the same as the constructor, as a static entry point that callers can use in place
   * of new.
   */
  public static AudioFileMergeViewModel_AssistedFactory_Factory create(Provider<Context> context,
      Provider<ResourceProvider> resourceProvider, Provider<FilesMergeAdapter> filesMergeAdapter,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    return new AudioFileMergeViewModel_AssistedFactory_Factory(context, resourceProvider, filesMergeAdapter, viewEventBusProvider, transientDataProvider);
  }

  @Override
  public AudioFileMergeViewModel_AssistedFactory get() {
    // Each call returns a distinct assisted factory, and all of them share the same provider
    // references.
    return newInstance(context, resourceProvider, filesMergeAdapter, viewEventBusProvider, transientDataProvider);
  }

  public static AudioFileMergeViewModel_AssistedFactory newInstance(Provider<Context> context,
      Provider<ResourceProvider> resourceProvider, Provider<FilesMergeAdapter> filesMergeAdapter,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    // The five providers have distinct types, so swapping any two of them here would fail to
    // compile.
    return new AudioFileMergeViewModel_AssistedFactory(context, resourceProvider, filesMergeAdapter, viewEventBusProvider, transientDataProvider);
  }
}
