/*
 * Supplies AudioFormatSelectDialog instances by resolving a Context from its provider on each
 * get() call and passing it to the dialog's constructor; newInstance does the same step with a
 * ready Context.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFormatSelectDialog_Factory implements Factory<AudioFormatSelectDialog> {
  private final Provider<Context> contextProvider;

  public AudioFormatSelectDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioFormatSelectDialog get() {
    return newInstance(contextProvider.get());
  }

  public static AudioFormatSelectDialog newInstance(Context context) {
    return new AudioFormatSelectDialog(context);
  }
}
