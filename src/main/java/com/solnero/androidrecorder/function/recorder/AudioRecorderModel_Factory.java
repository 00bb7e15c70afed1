/*
 * Dagger factory that builds an AudioRecorderModel from three providers: the callback, the
 * noise-suppression flag and the output format. get() reads every provider afresh and constructs a
 * new model on each call, so nothing is cached here. The static newInstance builds a model
 * directly from values a caller already holds.
 */
package com.solnero.androidrecorder.function.recorder;

import com.solnero.androidrecorder.data.enums.AudioFormat;
import com.solnero.androidrecorder.function.recorder.callback.AudioRecorderModelCallback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioRecorderModel_Factory implements Factory<AudioRecorderModel> {
  private Provider<AudioRecorderModelCallback> callbackProvider;

  private Provider<Boolean> denoiseProvider;

  private Provider<AudioFormat> formatProvider;

  public AudioRecorderModel_Factory(Provider<AudioRecorderModelCallback> callbackProvider,
      Provider<Boolean> denoiseProvider, Provider<AudioFormat> formatProvider) {
    this.callbackProvider = callbackProvider;
    this.denoiseProvider = denoiseProvider;
    this.formatProvider = formatProvider;
  }

  public static AudioRecorderModel_Factory create(
      Provider<AudioRecorderModelCallback> callbackProvider, Provider<Boolean> denoiseProvider,
      Provider<AudioFormat> formatProvider) {
    return new AudioRecorderModel_Factory(callbackProvider, denoiseProvider, formatProvider);
  }

  @Override
  public AudioRecorderModel get() {
    // The Boolean from denoiseProvider is unboxed into a primitive parameter, so a null value
    // throws NullPointerException.
    return newInstance(callbackProvider.get(), denoiseProvider.get(), formatProvider.get());
  }

  public static AudioRecorderModel newInstance(AudioRecorderModelCallback callback,
      boolean denoise, AudioFormat format) {
    return new AudioRecorderModel(callback, denoise, format);
  }
}
