/*
 * Gathers the eight collaborators TranslateViewModel needs: a Context, transient data, the view
 * event bus, resources, the translation repository, a player, a TTS translator and a transform
 * helper. The injected constructor keeps a Provider for each. create resolves them all on each
 * call and passes them in the view model's constructor order. The factory holds no other state.
 */
package com.solnero.androidrecorder.module.record.activity.translate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer;
import com.solnero.androidrecorder.function.record.hd.TtsTranslator;
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds TranslateViewModel for Hilt's view-model factory. The SavedStateHandle passed in is
 * ignored.
 */
public final class TranslateViewModel_AssistedFactory implements ViewModelAssistedFactory<TranslateViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<TransientDataProvider> transientDataProvider;

  private final Provider<ViewEventBusProvider> viewEventBusProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<TranslateRepository> translateRepositoryProvider;

  /**
   * The player comes through a Provider like the rest, so whether two translate screens share one
   * player depends on HdExoPlayer's binding scope.
   */
  private final Provider<HdExoPlayer> hdExoPlayerProvider;

  private final Provider<TtsTranslator> ttsTranslatorProvider;

  /**
   * TransformHelper has no import, so it resolves to a type in this same package.
   */
  private final Provider<TransformHelper> transformHelperProvider;

  /**
   * Package-private. The eight arguments have distinct types, so any reordering shows up as a
   * compile error.
   */
  @Inject
  TranslateViewModel_AssistedFactory(Provider<Context> contextProvider, Provider<TransientDataProvider> transientDataProvider, Provider<ViewEventBusProvider> viewEventBusProvider, Provider<ResourceProvider> resourceProvider, Provider<TranslateRepository> translateRepositoryProvider, Provider<HdExoPlayer> hdExoPlayerProvider, Provider<TtsTranslator> ttsTranslatorProvider, Provider<TransformHelper> transformHelperProvider) {
    this.contextProvider = contextProvider;
    this.transientDataProvider = transientDataProvider;
    this.viewEventBusProvider = viewEventBusProvider;
    this.resourceProvider = resourceProvider;
    this.translateRepositoryProvider = translateRepositoryProvider;
    this.hdExoPlayerProvider = hdExoPlayerProvider;
    this.ttsTranslatorProvider = ttsTranslatorProvider;
    this.transformHelperProvider = transformHelperProvider;
  }

  /**
   * A throw from any get aborts creation and leaves no partly built view model.
   */
  @Override
  @NonNull
  public TranslateViewModel create(SavedStateHandle handle) {
    // Each provider is read on each create call, not when this factory is injected.
    return new TranslateViewModel(contextProvider.get(), transientDataProvider.get(), viewEventBusProvider.get(), resourceProvider.get(), translateRepositoryProvider.get(), hdExoPlayerProvider.get(), ttsTranslatorProvider.get(), transformHelperProvider.get());
  }
}
