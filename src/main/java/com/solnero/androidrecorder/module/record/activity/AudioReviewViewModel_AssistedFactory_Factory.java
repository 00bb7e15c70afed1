/*
 * Dagger Factory that turns a ProfileUserInfo provider into an
 * AudioReviewViewModel_AssistedFactory. get() delegates to the static newInstance, so each call
 * returns a new assisted factory wrapping the same provider.
 */
package com.solnero.androidrecorder.module.record.activity;

import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioReviewViewModel_AssistedFactory_Factory implements Factory<AudioReviewViewModel_AssistedFactory> {
  /**
   * Set only in the constructor and passed through unresolved.
   */
  private Provider<ProfileUserInfo> profileUserInfoProvider;

  public AudioReviewViewModel_AssistedFactory_Factory(Provider<ProfileUserInfo> profileUserInfoProvider) {
    this.profileUserInfoProvider = profileUserInfoProvider;
  }

  @Override
  public AudioReviewViewModel_AssistedFactory get() {
    // Yields a new instance on every call; nothing is cached here.
    return newInstance(profileUserInfoProvider);
  }

  public static AudioReviewViewModel_AssistedFactory newInstance(
      Provider<ProfileUserInfo> profileUserInfoProvider) {
    return new AudioReviewViewModel_AssistedFactory(profileUserInfoProvider);
  }
}
