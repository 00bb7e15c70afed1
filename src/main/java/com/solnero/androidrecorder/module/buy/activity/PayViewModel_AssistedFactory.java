/*
 * Builds PayViewModel instances for the androidx Hilt view-model integration, using an
 * activity-context provider and a BasePayModel provider.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PayViewModel_AssistedFactory implements ViewModelAssistedFactory<PayViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BasePayModel> modelProvider;

  @Inject
  PayViewModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<BasePayModel> modelProvider) {
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @NonNull
  @Override
  public PayViewModel create(SavedStateHandle handle) {
    return new PayViewModel(contextProvider.get(), modelProvider.get());
  }
}
