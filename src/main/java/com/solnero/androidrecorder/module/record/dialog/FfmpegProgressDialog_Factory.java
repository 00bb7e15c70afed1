/*
 * A Dagger Factory that builds FfmpegProgressDialog from a Context Provider held in a final field.
 * create wraps a provider in a new factory. get reads the provider on each call and hands the
 * Context to newInstance, so each get returns a new dialog.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FfmpegProgressDialog_Factory implements Factory<FfmpegProgressDialog> {
  private final Provider<Context> contextProvider;

  public FfmpegProgressDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static FfmpegProgressDialog_Factory create(Provider<Context> contextProvider) {
    return new FfmpegProgressDialog_Factory(contextProvider);
  }

  @Override
  public FfmpegProgressDialog get() {
    return newInstance(contextProvider.get());
  }

  public static FfmpegProgressDialog newInstance(Context context) {
    return new FfmpegProgressDialog(context);
  }
}
