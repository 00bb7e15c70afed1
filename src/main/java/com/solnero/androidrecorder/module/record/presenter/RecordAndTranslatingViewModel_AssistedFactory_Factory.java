/*
 * Makes the RecordAndTranslatingViewModel assisted factory by passing along its Context provider
 * and three profile providers without resolving them, so the profile lookups happen only when a
 * view model is created.
 */
package com.solnero.androidrecorder.module.record.presenter;

import android.content.Context;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordAndTranslatingViewModel_AssistedFactory_Factory implements Factory<RecordAndTranslatingViewModel_AssistedFactory> {
  private Provider<Context> contextProvider;

  private Provider<ProfileRecorder> recorderProfileProvider;

  private Provider<ProfileUserInfo> userInfoProfileProvider;

  private Provider<ProfileApp> appProfileProvider;

  /**
   * Parameters are positional: context, recorder profile, user-info profile, then app profile.
   * Both get() and newInstance keep this order when forwarding.
   */
  public RecordAndTranslatingViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ProfileRecorder> recorderProfileProvider,
      Provider<ProfileUserInfo> userInfoProfileProvider, Provider<ProfileApp> appProfileProvider) {
    this.contextProvider = contextProvider;
    this.recorderProfileProvider = recorderProfileProvider;
    this.userInfoProfileProvider = userInfoProfileProvider;
    this.appProfileProvider = appProfileProvider;
  }

  @Override
  public RecordAndTranslatingViewModel_AssistedFactory get() {
    // Every call wraps the same providers in a new assisted factory.
    return newInstance(contextProvider, recorderProfileProvider, userInfoProfileProvider, appProfileProvider);
  }

  /**
   * Lets callers build the assisted factory directly from providers they already hold, bypassing
   * this factory's fields.
   */
  public static RecordAndTranslatingViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider, Provider<ProfileRecorder> recorderProfileProvider,
      Provider<ProfileUserInfo> userInfoProfileProvider,
      Provider<ProfileApp> appProfileProvider) {
    return new RecordAndTranslatingViewModel_AssistedFactory(contextProvider, recorderProfileProvider, userInfoProfileProvider, appProfileProvider);
  }
}
