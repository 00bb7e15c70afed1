/*
 * A Dagger Factory for ExportResultSelectDialog. get reads the Context provider on each call and
 * forwards it to newInstance, which calls the constructor, so every get returns a new dialog.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportResultSelectDialog_Factory implements Factory<ExportResultSelectDialog> {
  private Provider<Context> contextProvider;

  public ExportResultSelectDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExportResultSelectDialog get() {
    return newInstance(contextProvider.get());
  }

  public static ExportResultSelectDialog newInstance(Context context) {
    return new ExportResultSelectDialog(context);
  }
}
