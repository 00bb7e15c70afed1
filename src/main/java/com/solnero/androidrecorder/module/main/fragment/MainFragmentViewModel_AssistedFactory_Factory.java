/*
 * Supplies MainFragmentViewModel_AssistedFactory objects to Dagger. It keeps the three providers
 * it was built with and hands over the providers themselves, not their values, so no dependency is
 * resolved until the assisted factory's create runs.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.content.Context;

import com.solnero.androidrecorder.module.main.adapter.HistoryFileAdapter;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentViewModel_AssistedFactory_Factory implements Factory<MainFragmentViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<HistoryFileAdapter> historyFileAdapterProvider;

  public MainFragmentViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<HistoryFileAdapter> historyFileAdapterProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
    this.historyFileAdapterProvider = historyFileAdapterProvider;
  }

  @Override
  public MainFragmentViewModel_AssistedFactory get() {
    return newInstance(contextProvider, transientDataProvider, historyFileAdapterProvider);
  }

  /**
   * Static entry point that lets other injection code build the assisted factory without holding
   * an instance of this class.
   */
  public static MainFragmentViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider, Provider<TransientDataProvider> transientDataProvider,
      Provider<HistoryFileAdapter> historyFileAdapterProvider) {
    return new MainFragmentViewModel_AssistedFactory(contextProvider, transientDataProvider, historyFileAdapterProvider);
  }
}
