package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() creates a fresh OkCancelDialog with the provided Context.
 */
public final class OkCancelDialog_Factory implements Factory<OkCancelDialog> {
  private Provider<Context> contextProvider;

  @Override
  public OkCancelDialog get() {
    return newInstance(contextProvider.get());
  }

  public static OkCancelDialog newInstance(Context context) {
    return new OkCancelDialog(context);
  }
}
