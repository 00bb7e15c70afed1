/*
 * Dagger factory that builds a new KeepPayDialogModel on each get call, using the Context its
 * provider returns at that moment.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeepPayDialogModel_Factory implements Factory<KeepPayDialogModel> {
  private Provider<Context> contextProvider;

  public KeepPayDialogModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static KeepPayDialogModel_Factory create(Provider<Context> contextProvider) {
    return new KeepPayDialogModel_Factory(contextProvider);
  }

  @Override
  public KeepPayDialogModel get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Builds the model straight from a Context, without going through a provider.
   */
  public static KeepPayDialogModel newInstance(Context context) {
    return new KeepPayDialogModel(context);
  }
}
