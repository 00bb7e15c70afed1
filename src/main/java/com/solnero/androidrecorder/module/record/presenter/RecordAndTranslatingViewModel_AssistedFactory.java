/*
 * Creates RecordAndTranslatingViewModel from an activity-qualified Context and three profiles:
 * ProfileRecorder, ProfileUserInfo and ProfileApp. Each one is read from its provider when create
 * is called.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RecordAndTranslatingViewModel_AssistedFactory implements ViewModelAssistedFactory<RecordAndTranslatingViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Field names put the role first (recorderProfileProvider holds ProfileRecorder). The
   * constructor order is context, recorder, user info, then app.
   */
  private final Provider<ProfileRecorder> recorderProfileProvider;

  private final Provider<ProfileUserInfo> userInfoProfileProvider;

  private final Provider<ProfileApp> appProfileProvider;

  @Inject
  RecordAndTranslatingViewModel_AssistedFactory(@ActivityContext Provider<Context> contextProvider,
      Provider<ProfileRecorder> recorderProfileProvider,
      Provider<ProfileUserInfo> userInfoProfileProvider,
      Provider<ProfileApp> appProfileProvider) {
    this.contextProvider = contextProvider;
    this.recorderProfileProvider = recorderProfileProvider;
    this.userInfoProfileProvider = userInfoProfileProvider;
    this.appProfileProvider = appProfileProvider;
  }

  @Override
  @NonNull
  public RecordAndTranslatingViewModel create(SavedStateHandle handle) {
    // Only the four resolved values reach the view model. The SavedStateHandle is dropped, so
    // nothing from saved state goes into its constructor.
    return new RecordAndTranslatingViewModel(contextProvider.get(), recorderProfileProvider.get(), userInfoProfileProvider.get(), appProfileProvider.get());
  }
}
