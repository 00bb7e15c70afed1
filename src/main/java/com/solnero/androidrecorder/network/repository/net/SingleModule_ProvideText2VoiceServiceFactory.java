/*
 * Presents SingleModule.INSTANCE.provideText2VoiceService as a Dagger Factory without
 * dependencies. get delegates each time, and checkNotNull turns a null Text2VoiceService into an
 * immediate NullPointerException.
 */
package com.solnero.androidrecorder.network.repository.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleModule_ProvideText2VoiceServiceFactory implements Factory<Text2VoiceService> {
  @Override
  public Text2VoiceService get() {
    return provideText2VoiceService();
  }

  public static SingleModule_ProvideText2VoiceServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Text2VoiceService provideText2VoiceService() {
    return Preconditions.checkNotNull(SingleModule.INSTANCE.provideText2VoiceService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder class defers creation of the shared instance until create first touches it.
   */
  private static final class InstanceHolder {
    private static final SingleModule_ProvideText2VoiceServiceFactory INSTANCE = new SingleModule_ProvideText2VoiceServiceFactory();
  }
}
