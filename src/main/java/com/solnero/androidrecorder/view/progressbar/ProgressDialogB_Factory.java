/*
 * Dagger factory that builds a ProgressDialogB by passing it a Context from the injected provider.
 * get asks the provider on every call, so each call returns a new dialog. create and newInstance
 * are static shortcuts.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDialogB_Factory implements Factory<ProgressDialogB> {
  private Provider<Context> contextProvider;

  public ProgressDialogB_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgressDialogB get() {
    return newInstance(contextProvider.get());
  }

  public static ProgressDialogB_Factory create(Provider<Context> contextProvider) {
    return new ProgressDialogB_Factory(contextProvider);
  }

  public static ProgressDialogB newInstance(Context context) {
    return new ProgressDialogB(context);
  }
}
