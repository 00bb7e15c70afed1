package com.solnero.androidrecorder.network.repository;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn
@OriginatingElement
public interface PlayVoiceViewModel_HiltModule {
  /**
   * Adds the assisted factory to the multibound ViewModel factory map, keyed by string.
   */
  @Binds
  @IntoMap
  @StringKey
  ViewModelAssistedFactory<? extends ViewModel> bind(PlayVoiceViewModel_AssistedFactory viewmodel);
}
