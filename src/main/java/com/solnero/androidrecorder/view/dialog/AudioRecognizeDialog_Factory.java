/*
 * Dagger factory for AudioRecognizeDialog. Each get() reads a Context from the provider and builds
 * a new dialog through newInstance, so no instance is cached.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioRecognizeDialog_Factory implements Factory<AudioRecognizeDialog> {
  private Provider<Context> contextProvider;

  public AudioRecognizeDialog_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioRecognizeDialog get() {
    return newInstance(contextProvider.get());
  }

  public static AudioRecognizeDialog newInstance(Context context) {
    return new AudioRecognizeDialog(context);
  }
}
