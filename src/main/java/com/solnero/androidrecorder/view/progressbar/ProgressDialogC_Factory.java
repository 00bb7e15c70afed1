/*
 * Dagger factory that builds a ProgressDialogC from a Context obtained from the provider on each
 * get call, giving a new dialog every time. create wraps a provider, and newInstance builds
 * directly from a given Context.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDialogC_Factory implements Factory<ProgressDialogC> {
  private Provider<Context> contextProvider;

  public ProgressDialogC_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ProgressDialogC_Factory create(Provider<Context> contextProvider) {
    return new ProgressDialogC_Factory(contextProvider);
  }

  @Override
  public ProgressDialogC get() {
    return newInstance(contextProvider.get());
  }

  public static ProgressDialogC newInstance(Context context) {
    return new ProgressDialogC(context);
  }
}
