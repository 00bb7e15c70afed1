/*
 * Dagger factory that builds BackgroundTaskManager from five providers, one per constructor
 * argument. get() reads a value from each provider on every call and passes them in constructor
 * order to newInstance. Each call therefore returns a new manager, whose constructor subscribes to
 * the data bus again.
 */
package com.solnero.androidrecorder.function.app.broadcast;

import android.content.Context;

import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.provider.ResourceProvider;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundTaskManager_Factory implements Factory<BackgroundTaskManager> {
  private Provider<Context> contextProvider;

  private Provider<TranslateRepository> translateRepositoryProvider;

  private Provider<TransientDataProvider> transientProvider;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<VipInfoRequest> vipInfoProvider;

  public BackgroundTaskManager_Factory(Provider<Context> contextProvider,
      Provider<TranslateRepository> translateRepositoryProvider,
      Provider<TransientDataProvider> transientProvider,
      Provider<ResourceProvider> resourceProvider, Provider<VipInfoRequest> vipInfoProvider) {
    // Stores the providers without calling them, so values are fetched only inside get().
    this.contextProvider = contextProvider;
    this.translateRepositoryProvider = translateRepositoryProvider;
    this.transientProvider = transientProvider;
    this.resourceProvider = resourceProvider;
    this.vipInfoProvider = vipInfoProvider;
  }

  @Override
  public BackgroundTaskManager get() {
    return newInstance(contextProvider.get(),
        translateRepositoryProvider.get(),
        transientProvider.get(),
        resourceProvider.get(),
        vipInfoProvider.get());
  }

  /**
   * Static, so an instance can be built from plain values without any providers.
   */
  public static BackgroundTaskManager newInstance(Context context,
      TranslateRepository translateRepository, TransientDataProvider transientDataProvider,
      ResourceProvider resourceProvider, VipInfoRequest vipInfoRequest) {
    return new BackgroundTaskManager(context, translateRepository, transientDataProvider, resourceProvider, vipInfoRequest);
  }
}
