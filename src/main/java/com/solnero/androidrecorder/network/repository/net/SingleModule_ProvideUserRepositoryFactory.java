/*
 * Builds an HttpRepository through SingleModule.provideUserRepository from five services. Each
 * dependency arrives as a Provider and is resolved only when get runs, in constructor order:
 * normal, local, text-to-voice, OCPC, speaker. The module's result is null-checked before it is
 * returned.
 */
package com.solnero.androidrecorder.network.repository.net;

import com.solnero.androidrecorder.network.service.OcpcService;
import com.solnero.androidrecorder.network.repository.local.LocalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingleModule_ProvideUserRepositoryFactory implements Factory<HttpRepository> {
  private final Provider<NormalService> normalServiceProvider;

  private final Provider<LocalService> localServiceProvider;

  private final Provider<Text2VoiceService> text2VoiceServiceProvider;

  private final Provider<OcpcService> ocpcServiceProvider;

  private final Provider<SpeakerService> speakerServiceProvider;

  /**
   * Providers are stored unresolved; building this factory triggers none of the five services.
   */
  public SingleModule_ProvideUserRepositoryFactory(Provider<NormalService> normalServiceProvider,
      Provider<LocalService> localServiceProvider,
      Provider<Text2VoiceService> text2VoiceServiceProvider,
      Provider<OcpcService> ocpcServiceProvider, Provider<SpeakerService> speakerServiceProvider) {
    this.normalServiceProvider = normalServiceProvider;
    this.localServiceProvider = localServiceProvider;
    this.text2VoiceServiceProvider = text2VoiceServiceProvider;
    this.ocpcServiceProvider = ocpcServiceProvider;
    this.speakerServiceProvider = speakerServiceProvider;
  }

  @Override
  public HttpRepository get() {
    // Each call resolves all five providers anew and invokes the module method again. No instance
    // is cached here, so any reuse of the repository comes from how this factory is wrapped by its
    // caller.
    return provideUserRepository(normalServiceProvider.get(), localServiceProvider.get(), text2VoiceServiceProvider.get(), ocpcServiceProvider.get(), speakerServiceProvider.get());
  }

  /**
   * Equivalent to the constructor, offered as a static entry point with the same parameter order.
   */
  public static SingleModule_ProvideUserRepositoryFactory create(
      Provider<NormalService> normalServiceProvider, Provider<LocalService> localServiceProvider,
      Provider<Text2VoiceService> text2VoiceServiceProvider,
      Provider<OcpcService> ocpcServiceProvider, Provider<SpeakerService> speakerServiceProvider) {
    return new SingleModule_ProvideUserRepositoryFactory(normalServiceProvider, localServiceProvider, text2VoiceServiceProvider, ocpcServiceProvider, speakerServiceProvider);
  }

  /**
   * Static path for callers that already hold the five services. The argument order must match the
   * module method's parameters, since several of these are distinct types only by name, and a null
   * return becomes a NullPointerException.
   */
  public static HttpRepository provideUserRepository(NormalService normalService,
      LocalService localService, Text2VoiceService text2VoiceService, OcpcService ocpcService,
      SpeakerService speakerService) {
    return Preconditions.checkNotNull(SingleModule.INSTANCE.provideUserRepository(normalService, localService, text2VoiceService, ocpcService, speakerService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
