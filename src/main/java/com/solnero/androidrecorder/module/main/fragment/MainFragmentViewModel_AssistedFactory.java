/*
 * Builds a MainFragmentViewModel whenever Hilt's view-model factory asks for one. The injected
 * constructor stores three providers, and each create call calls get on every one of them and
 * passes the results to the view model's constructor.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.main.adapter.HistoryFileAdapter;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MainFragmentViewModel_AssistedFactory implements ViewModelAssistedFactory<MainFragmentViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<HistoryFileAdapter> historyFileAdapterProvider;

  @Inject
  MainFragmentViewModel_AssistedFactory(@ApplicationContext Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<HistoryFileAdapter> historyFileAdapterProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
    this.historyFileAdapterProvider = historyFileAdapterProvider;
  }

  @Override
  @NonNull
  public MainFragmentViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument is not passed on. The view model receives only the application
    // context, the TransientDataProvider and the HistoryFileAdapter, in that order.
    return new MainFragmentViewModel(contextProvider.get(), transientDataProvider.get(), historyFileAdapterProvider.get());
  }
}
