/*
 * Supplies TranslateRepository instances by calling its constructor directly with four
 * dependencies. These are a translation service, a scheduling helper, a response transformer
 * helper and a build-config wrapper, each held as a Provider. Nothing is resolved until get, and
 * no null check is applied because a constructor cannot return null.
 */
package com.solnero.androidrecorder.network.repostitory.translation;

import com.solnero.androidrecorder.network.repostitory.TranslationService;
import com.solnero.androidrecorder.provider.BuildConfigWrapper;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslateRepository_Factory implements Factory<TranslateRepository> {
  /**
   * Resolved once per get call; this factory never keeps the resulting service itself.
   */
  private Provider<TranslationService> translationServiceProvider;

  private Provider<SchedulingHelper> schedulingHelperProvider;

  private Provider<ResponseTransformerHelper> responseTransformerHelperProvider;

  private Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  public TranslateRepository_Factory(Provider<TranslationService> translationServiceProvider,
      Provider<SchedulingHelper> schedulingHelperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.translationServiceProvider = translationServiceProvider;
    this.schedulingHelperProvider = schedulingHelperProvider;
    this.responseTransformerHelperProvider = responseTransformerHelperProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  /**
   * Static counterpart to the constructor, taking the same four providers in the same order.
   */
  public static TranslateRepository_Factory create(
      Provider<TranslationService> translationServiceProvider,
      Provider<SchedulingHelper> schedulingHelperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new TranslateRepository_Factory(translationServiceProvider, schedulingHelperProvider, responseTransformerHelperProvider, buildConfigWrapperProvider);
  }

  @Override
  public TranslateRepository get() {
    // Each call resolves the four providers and constructs a fresh TranslateRepository, so any
    // sharing depends on scoping applied around this factory.
    return newInstance(translationServiceProvider.get(), schedulingHelperProvider.get(), responseTransformerHelperProvider.get(), buildConfigWrapperProvider.get());
  }

  /**
   * Allows construction from already-resolved dependencies without providers; the parameter order
   * mirrors the TranslateRepository constructor.
   */
  public static TranslateRepository newInstance(TranslationService translationService,
      SchedulingHelper schedulingHelper,
      ResponseTransformerHelper responseTransformerHelper,
      BuildConfigWrapper buildConfigWrapper) {
    return new TranslateRepository(translationService, schedulingHelper, responseTransformerHelper, buildConfigWrapper);
  }
}
