/*
 * Keeps six Providers handed in by injection, and on each create takes one value from each and
 * passes them in a fixed order to the AudioFileSelectViewModel constructor. Apart from these
 * providers the factory keeps no fields, so it holds no view model and can be asked again for each
 * new instance the owning store needs.
 */
package com.solnero.androidrecorder.module.file.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.module.main.util.AudioConversionModel;
import com.solnero.androidrecorder.module.main.util.AudioExtractModel;
import com.solnero.androidrecorder.module.main.util.AudioPlayBackModel;
import com.solnero.androidrecorder.module.main.util.AudioStereoSeparationModel;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds AudioFileSelectViewModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class AudioFileSelectViewModel_AssistedFactory implements ViewModelAssistedFactory<AudioFileSelectViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<AudioConversionModel> audioConversionModelProvider;

  private final Provider<AudioExtractModel> audioExtractModelProvider;

  private final Provider<AudioPlayBackModel> audioPlayBackModelProvider;

  private final Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider;

  /**
   * The constructor is package-private, so it is built by injection or by code in this package,
   * not from elsewhere.
   */
  @Inject
  AudioFileSelectViewModel_AssistedFactory(Provider<Context> contextProvider, Provider<TransientDataProvider> transientDataProvider, Provider<AudioConversionModel> audioConversionModelProvider, Provider<AudioExtractModel> audioExtractModelProvider, Provider<AudioPlayBackModel> audioPlayBackModelProvider, Provider<AudioStereoSeparationModel> audioStereoSeparationModelProvider) {
    // Storing providers instead of values defers building each dependency until create. The scope
    // of each binding decides whether get returns a new object or a shared one.
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
    this.audioConversionModelProvider = audioConversionModelProvider;
    this.audioExtractModelProvider = audioExtractModelProvider;
    this.audioPlayBackModelProvider = audioPlayBackModelProvider;
    this.audioStereoSeparationModelProvider = audioStereoSeparationModelProvider;
  }

  @Override
  @NonNull
  public AudioFileSelectViewModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new AudioFileSelectViewModel(contextProvider.get(), transientDataProvider.get(), audioConversionModelProvider.get(), audioExtractModelProvider.get(), audioPlayBackModelProvider.get(), audioStereoSeparationModelProvider.get());
  }
}
