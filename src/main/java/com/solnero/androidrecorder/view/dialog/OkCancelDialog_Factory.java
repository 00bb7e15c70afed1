/*
 * Dagger factory for OkCancelDialog. get() reads a Context from the provider and builds a fresh
 * dialog through newInstance, and create() wraps a provider in a new factory.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkCancelDialog_Factory implements Factory<OkCancelDialog> {
  private Provider<Context> contextProvider;

  public OkCancelDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkCancelDialog get() {
    return newInstance(contextProvider.get());
  }

  public static OkCancelDialog_Factory create(Provider<Context> contextProvider) {
    return new OkCancelDialog_Factory(contextProvider);
  }

  public static OkCancelDialog newInstance(Context context) {
    return new OkCancelDialog(context);
  }
}
