/*
 * Dagger factory for the TranslateViewModel assisted factory. It holds eight providers: context,
 * transient data, view event bus, resources, translation repository, player, TTS translator and
 * TransformHelper. get passes these providers unchanged to newInstance, which builds a new
 * assisted factory each time. None of the dependencies is resolved here. Each one is fetched only
 * later, when the assisted factory creates a ViewModel, so scoping is decided by each binding.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import android.content.Context;

import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer;
import com.solnero.androidrecorder.function.record.hd.TtsTranslator;
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslateViewModel_AssistedFactory_Factory implements Factory<TranslateViewModel_AssistedFactory> {
  /**
   * The eight provider fields are set once in the constructor and read only by get.
   */
  private Provider<Context> contextProvider;

  private Provider<TransientDataProvider> transientDataProvider;

  private Provider<ViewEventBusProvider> viewEventBusProvider;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<TranslateRepository> translateRepositoryProvider;

  private Provider<HdExoPlayer> hdExoPlayerProvider;

  private Provider<TtsTranslator> ttsTranslatorProvider;

  private Provider<TransformHelper> transformHelperProvider;

  public TranslateViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TranslateRepository> translateRepositoryProvider,
      Provider<HdExoPlayer> hdExoPlayerProvider, Provider<TtsTranslator> ttsTranslatorProvider,
      Provider<TransformHelper> transformHelperProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.resourceProvider = resourceProvider;
    this.translateRepositoryProvider = translateRepositoryProvider;
    this.hdExoPlayerProvider = hdExoPlayerProvider;
    this.ttsTranslatorProvider = ttsTranslatorProvider;
    this.transformHelperProvider = transformHelperProvider;
  }

  @Override
  public TranslateViewModel_AssistedFactory get() {
    // Returns a fresh assisted factory on every call; nothing is cached between calls.
    return newInstance(contextProvider, transientDataProvider, viewEventBusProvider, resourceProvider, translateRepositoryProvider, hdExoPlayerProvider, ttsTranslatorProvider, transformHelperProvider);
  }

  /**
   * The eight providers must be given in the same order as the assisted factory's constructor
   * expects them. Swapping two providers of different types will not compile, so the order is
   * checked at build time.
   */
  public static TranslateViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider,
      Provider<TransientDataProvider> transientDataProvider,
      Provider<ViewEventBusProvider> viewEventBusProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TranslateRepository> translateRepositoryProvider,
      Provider<HdExoPlayer> hdExoPlayerProvider, Provider<TtsTranslator> ttsTranslatorProvider,
      Provider<TransformHelper> transformHelperProvider) {
    return new TranslateViewModel_AssistedFactory(contextProvider, transientDataProvider, viewEventBusProvider, resourceProvider, translateRepositoryProvider, hdExoPlayerProvider, ttsTranslatorProvider, transformHelperProvider);
  }
}
