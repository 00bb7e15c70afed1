/*
 * Dagger factory that builds an OverTimePayViewModel from a Context and a BasePayModel. It reads
 * both from their providers on every get call, so each call yields a new view model.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverTimePayViewModel_Factory implements Factory<OverTimePayViewModel> {
  private Provider<Context> contextProvider;

  private Provider<BasePayModel> modelProvider;

  public OverTimePayViewModel_Factory(Provider<Context> contextProvider,
      Provider<BasePayModel> modelProvider) {
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public OverTimePayViewModel get() {
    return newInstance(contextProvider.get(), modelProvider.get());
  }

  /**
   * Skips the providers when the caller already holds both values.
   */
  public static OverTimePayViewModel newInstance(Context context, BasePayModel model) {
    return new OverTimePayViewModel(context, model);
  }
}
