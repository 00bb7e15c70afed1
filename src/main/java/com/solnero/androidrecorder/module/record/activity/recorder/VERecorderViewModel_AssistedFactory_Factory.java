/*
 * Builds VERecorderViewModel_AssistedFactory from six injected providers: context, audio record
 * config, public bean manager, and the recorder, user-info and app profiles. The constructor only
 * stores the providers, and get() hands them on through the static newInstance. No provider's
 * get() is called here, so creating each dependency is left to the factory that receives them.
 */
package com.solnero.androidrecorder.module.record.activity.recorder;

import android.content.Context;

import com.pridaria.audio.core.AudioRecordConfig;
import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder;
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo;
import com.solnero.androidrecorder.network.config.PublicBeanManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VERecorderViewModel_AssistedFactory_Factory implements Factory<VERecorderViewModel_AssistedFactory> {
  /**
   * Each provider field is set once in the constructor and never read except to be passed on to
   * newInstance.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AudioRecordConfig> audioRecordConfigProvider;

  private final Provider<PublicBeanManager> publicBeanManagerProvider;

  private final Provider<ProfileRecorder> profileRecorderProvider;

  private final Provider<ProfileUserInfo> profileUserInfoProvider;

  private final Provider<ProfileApp> profileAppProvider;

  public VERecorderViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<AudioRecordConfig> audioRecordConfigProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<ProfileRecorder> profileRecorderProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider,
      Provider<ProfileApp> profileAppProvider) {
    this.contextProvider = contextProvider;
    this.audioRecordConfigProvider = audioRecordConfigProvider;
    this.publicBeanManagerProvider = publicBeanManagerProvider;
    this.profileRecorderProvider = profileRecorderProvider;
    this.profileUserInfoProvider = profileUserInfoProvider;
    this.profileAppProvider = profileAppProvider;
  }

  @Override
  public VERecorderViewModel_AssistedFactory get() {
    // Passes the providers themselves rather than values, so no dependency is created when this
    // factory is asked for its result.
    return newInstance(contextProvider, audioRecordConfigProvider, publicBeanManagerProvider, profileRecorderProvider, profileUserInfoProvider, profileAppProvider);
  }

  /**
   * Static, so code that already holds the six providers can build the factory without an instance
   * of this class; the argument order is the same as in the constructor.
   */
  public static VERecorderViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<AudioRecordConfig> audioRecordConfigProvider,
      Provider<PublicBeanManager> publicBeanManagerProvider,
      Provider<ProfileRecorder> profileRecorderProvider,
      Provider<ProfileUserInfo> profileUserInfoProvider,
      Provider<ProfileApp> profileAppProvider) {
    // Uses new on each call, so every get() returns a separate factory object sharing the same
    // providers.
    return new VERecorderViewModel_AssistedFactory(contextProvider, audioRecordConfigProvider, publicBeanManagerProvider, profileRecorderProvider, profileUserInfoProvider, profileAppProvider);
  }
}
