/*
 * Creates RecorderViewModel objects from an activity Context, a ProfileApp and a ProfileRecorder.
 * Each is taken fresh from its Provider every time create is called.
 */
package com.solnero.androidrecorder.module.record.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RecorderViewModel_AssistedFactory implements ViewModelAssistedFactory<RecorderViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ProfileApp> profileAppProvider;

  private final Provider<ProfileRecorder> profileRecorderProvider;

  @Inject
  RecorderViewModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<ProfileApp> profileAppProvider,
      Provider<ProfileRecorder> profileRecorderProvider) {
    this.contextProvider = contextProvider;
    this.profileAppProvider = profileAppProvider;
    this.profileRecorderProvider = profileRecorderProvider;
  }

  @NonNull
  @Override
  public RecorderViewModel create(SavedStateHandle arg0) {
    // Arguments are pulled in constructor order: context, then ProfileApp, then ProfileRecorder.
    // The SavedStateHandle is ignored. Two create calls mean two get calls on each provider, so
    // instances are shared only if the bindings are scoped.
    return new RecorderViewModel(contextProvider.get(), profileAppProvider.get(), profileRecorderProvider.get());
  }
}
