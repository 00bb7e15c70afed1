/*
 * Binds PlayVoiceViewModel_AssistedFactory into the map of ViewModel assisted factories held by
 * the activity-retained component, under a string key.
 */
package com.solnero.androidrecorder.network.repository;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
@OriginatingElement(topLevelClass = PlayVoiceViewModel.class)
public interface PlayVoiceViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.solnero.androidrecorder.network.repository.PlayVoiceViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(PlayVoiceViewModel_AssistedFactory viewmodel);
}
