/*
 * Hands Dagger ToolsFragmentViewModel_AssistedFactory objects, passing along the two stored
 * providers unresolved. The context and the TransientDataProvider are therefore fetched only when
 * create runs on the assisted factory.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.content.Context;

import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolsFragmentViewModel_AssistedFactory_Factory implements Factory<ToolsFragmentViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  public ToolsFragmentViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
  }

  @Override
  public ToolsFragmentViewModel_AssistedFactory get() {
    return newInstance(contextProvider, transientDataProvider);
  }

  /**
   * Static builder that can be used without an instance of this factory.
   */
  public static ToolsFragmentViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider, Provider<TransientDataProvider> transientDataProvider) {
    return new ToolsFragmentViewModel_AssistedFactory(contextProvider, transientDataProvider);
  }
}
