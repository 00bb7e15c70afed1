/*
 * Creates AudioReviewViewModel for the view-model machinery, reading a fresh ProfileUserInfo from
 * the provider on every create call and ignoring the SavedStateHandle.
 */
package com.solnero.androidrecorder.module.record.activity;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AudioReviewViewModel_AssistedFactory implements ViewModelAssistedFactory<AudioReviewViewModel> {
  /**
   * Read lazily inside create, not in the constructor.
   */
  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  @Inject
  AudioReviewViewModel_AssistedFactory(Provider<ProfileUserInfo> profileUserInfoProvider) {
    this.profileUserInfoProvider = profileUserInfoProvider;
  }

  @Override
  @NonNull
  public AudioReviewViewModel create(SavedStateHandle handle) {
    // The handle argument is unused, so no saved state reaches the new view model.
    return new AudioReviewViewModel(profileUserInfoProvider.get());
  }
}
