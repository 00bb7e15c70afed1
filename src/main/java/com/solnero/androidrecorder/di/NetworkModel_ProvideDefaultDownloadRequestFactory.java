/*
 * Produces a DefaultDownloadRequest from a DefaultService: get resolves the service through the
 * injected provider and hands it to NetworkModel, whose result must be non-null. The create method
 * is a static way to build the factory around a provider.
 */
package com.solnero.androidrecorder.di;

import com.solnero.androidrecorder.network.request.DefaultDownloadRequest;
import com.solnero.androidrecorder.network.service.DefaultService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModel_ProvideDefaultDownloadRequestFactory implements Factory<DefaultDownloadRequest> {
  private Provider<DefaultService> defaultServiceProvider;

  public NetworkModel_ProvideDefaultDownloadRequestFactory(Provider<DefaultService> defaultServiceProvider) {
    this.defaultServiceProvider = defaultServiceProvider;
  }

  /**
   * Same as the constructor; the provider is stored as given, so a null provider fails only when
   * get runs.
   */
  public static NetworkModel_ProvideDefaultDownloadRequestFactory create(Provider<DefaultService> defaultServiceProvider) {
    return new NetworkModel_ProvideDefaultDownloadRequestFactory(defaultServiceProvider);
  }

  @Override
  public DefaultDownloadRequest get() {
    return provideDefaultDownloadRequest(defaultServiceProvider.get());
  }

  public static DefaultDownloadRequest provideDefaultDownloadRequest(DefaultService defaultService) {
    return Preconditions.checkNotNull(NetworkModel.INSTANCE.provideDefaultDownloadRequest(defaultService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
