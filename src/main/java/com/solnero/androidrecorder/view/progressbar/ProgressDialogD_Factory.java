/*
 * Dagger factory that builds a new ProgressDialogD from a Context taken from the provider on every
 * get call. newInstance builds one directly from a given Context.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDialogD_Factory implements Factory<ProgressDialogD> {
  private Provider<Context> contextProvider;

  public ProgressDialogD_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgressDialogD get() {
    return newInstance(contextProvider.get());
  }

  public static ProgressDialogD newInstance(Context context) {
    return new ProgressDialogD(context);
  }
}
