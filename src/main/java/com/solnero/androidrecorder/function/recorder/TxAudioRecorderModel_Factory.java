/*
 * Dagger factory for TxAudioRecorderModel: get() takes one value from each of the three providers
 * and calls create, which invokes the constructor, so every get() yields a new model with its own
 * time-based cache files.
 */
package com.solnero.androidrecorder.function.recorder;

import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TxAudioRecorderModel_Factory implements Factory<TxAudioRecorderModel> {
  private Provider<AudioRecorderModelCallback> callbackProvider;

  private Provider<Boolean> flagProvider;

  private Provider<AudioFormat> formatProvider;

  public TxAudioRecorderModel_Factory(Provider<AudioRecorderModelCallback> callbackProvider,
      Provider<Boolean> flagProvider, Provider<AudioFormat> formatProvider) {
    this.callbackProvider = callbackProvider;
    this.flagProvider = flagProvider;
    this.formatProvider = formatProvider;
  }

  public static TxAudioRecorderModel create(AudioRecorderModelCallback callback, boolean flag,
      AudioFormat format) {
    return new TxAudioRecorderModel(callback, flag, format);
  }

  @Override
  public TxAudioRecorderModel get() {
    // The Boolean value is unboxed here, so a null from flagProvider throws NullPointerException.
    return create(callbackProvider.get(), flagProvider.get(), formatProvider.get());
  }
}
