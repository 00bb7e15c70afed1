/*
 * Builds the assisted factory for AudioFileSelectViewModel from six providers: Context,
 * TransientDataProvider and the AudioConversionModel, AudioExtractModel, AudioPlayBackModel and
 * AudioStereoSeparationModel providers. Unlike the other factories here, get never calls
 * provider.get. It passes the Provider objects themselves, so their values are resolved only when
 * the assisted factory uses them. The same six providers are shared by every assisted factory this
 * class returns.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.content.Context;

import com.solnero.androidrecorder.module.main.util.AudioConversionModel;
import com.solnero.androidrecorder.module.main.util.AudioExtractModel;
import com.solnero.androidrecorder.module.main.util.AudioPlayBackModel;
import com.solnero.androidrecorder.module.main.util.AudioStereoSeparationModel;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFileSelectViewModel_AssistedFactory_Factory implements Factory<AudioFileSelectViewModel_AssistedFactory> {
  /**
   * All six fields stay wrapped as Provider. Their order matches both newInstance and the assisted
   * factory's constructor.
   */
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<AudioConversionModel> audioConversionModelProvider;

  private Provider<AudioExtractModel> audioExtractModelProvider;

  private Provider<AudioPlayBackModel> audioPlayBackModelProvider;

  private Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider;

  public AudioFileSelectViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<AudioConversionModel> audioConversionModelProvider,
      Provider<AudioExtractModel> audioExtractModelProvider,
      Provider<AudioPlayBackModel> audioPlayBackModelProvider,
      Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
    this.audioConversionModelProvider = audioConversionModelProvider;
    this.audioExtractModelProvider = audioExtractModelProvider;
    this.audioPlayBackModelProvider = audioPlayBackModelProvider;
    this.audioStereoSeparationModelProvider = audioStereoSeparationModelProvider;
  }

  /**
   * Arguments reach the constructor by position. Every parameter has a different Provider type, so
   * swapping two of them fails to compile instead of wiring the wrong model.
   */
  public static AudioFileSelectViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider, Provider<TransientDataProvider> transientDataProvider,
      Provider<AudioConversionModel> audioConversionModelProvider,
      Provider<AudioExtractModel> audioExtractModelProvider,
      Provider<AudioPlayBackModel> audioPlayBackModelProvider,
      Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider) {
    return new AudioFileSelectViewModel_AssistedFactory(contextProvider, transientDataProvider, audioConversionModelProvider, audioExtractModelProvider, audioPlayBackModelProvider, audioStereoSeparationModelProvider);
  }

  @Override
  public AudioFileSelectViewModel_AssistedFactory get() {
    // Hands over the providers themselves and asks none of them here, so this call creates no
    // audio model.
    return newInstance(contextProvider, transientDataProvider, audioConversionModelProvider, audioExtractModelProvider, audioPlayBackModelProvider, audioStereoSeparationModelProvider);
  }
}
