/*
 * A Dagger Factory for RecorderSaveDialog. Each get asks the Context provider again and passes the
 * Context through newInstance to the constructor, so every call returns a new dialog.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecorderSaveDialog_Factory implements Factory<RecorderSaveDialog> {
  private Provider<Context> contextProvider;

  public RecorderSaveDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecorderSaveDialog get() {
    return newInstance(contextProvider.get());
  }

  public static RecorderSaveDialog newInstance(Context context) {
    return new RecorderSaveDialog(context);
  }
}
