/*
 * Turns SingleModule.INSTANCE.provideSpeakerService into a Dagger Factory. Every get calls the
 * module method afresh, and a null SpeakerService causes a NullPointerException instead of being
 * returned.
 */
package com.solnero.androidrecorder.network.repository.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleModule_ProvideSpeakerServiceFactory implements Factory<SpeakerService> {
  @Override
  public SpeakerService get() {
    return provideSpeakerService();
  }

  /**
   * create hands back the single holder-owned instance rather than building a new one.
   */
  public static SingleModule_ProvideSpeakerServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpeakerService provideSpeakerService() {
    return Preconditions.checkNotNull(SingleModule.INSTANCE.provideSpeakerService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SingleModule_ProvideSpeakerServiceFactory INSTANCE = new SingleModule_ProvideSpeakerServiceFactory();
  }
}
