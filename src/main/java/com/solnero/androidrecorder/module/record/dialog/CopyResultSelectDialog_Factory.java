/*
 * A Dagger Factory that builds CopyResultSelectDialog from a Context Provider. create wraps a
 * provider in a new factory. get reads the provider on each call and passes the Context to
 * newInstance, so every get returns a new dialog.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyResultSelectDialog_Factory implements Factory<CopyResultSelectDialog> {
  private Provider<Context> contextProvider;

  public CopyResultSelectDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static CopyResultSelectDialog_Factory create(Provider<Context> contextProvider) {
    return new CopyResultSelectDialog_Factory(contextProvider);
  }

  @Override
  public CopyResultSelectDialog get() {
    return newInstance(contextProvider.get());
  }

  public static CopyResultSelectDialog newInstance(Context context) {
    return new CopyResultSelectDialog(context);
  }
}
