/*
 * Builds SimInterpretationViewModel instances when Hilt's ViewModel factory asks for one. Each
 * create call pulls a value from each of the four providers.
 */
package com.solnero.androidrecorder.module.record.activity.simInterpretation;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.network.config.PublicBeanManager;
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SimInterpretationViewModel_AssistedFactory implements ViewModelAssistedFactory<SimInterpretationViewModel> {
  private final Provider<ProfileRecorder> profileRecorderProvider;

  private final Provider<ProfileApp> profileAppProvider;

  private final Provider<PublicBeanManager> publicBeanManagerProvider;

  private final Provider<TranslateRepository> translateRepositoryProvider;

  /**
   * Keeps providers rather than instances, so each dependency is resolved only when create runs,
   * not when this factory is built.
   */
  @Inject
  SimInterpretationViewModel_AssistedFactory(
      Provider<ProfileRecorder> profileRecorderProvider,
      Provider<ProfileApp> profileAppProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<TranslateRepository> translateRepositoryProvider) {
    this.profileRecorderProvider = profileRecorderProvider;
    this.profileAppProvider = profileAppProvider;
    this.publicBeanManagerProvider = publicBeanManagerProvider;
    this.translateRepositoryProvider = translateRepositoryProvider;
  }

  @Override
  @NonNull
  public SimInterpretationViewModel create(SavedStateHandle handle) {
    // The argument order must match the ViewModel constructor: recorder profile, app profile, bean
    // manager, translation repository. The SavedStateHandle parameter is accepted but not passed
    // on. Whether each get() returns a shared or a fresh object depends on how that binding is
    // scoped.
    return new SimInterpretationViewModel(profileRecorderProvider.get(), 
        profileAppProvider.get(), publicBeanManagerProvider.get(), translateRepositoryProvider.get());
  }
}
