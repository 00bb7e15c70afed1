/*
 * Dagger factory for CloudFileDownloadViewModel. It holds providers for the URL request and the
 * default download request. Each get call asks both providers for values and passes them to the
 * view model's constructor.
 */
package com.solnero.androidrecorder.network.request.cloud.download;

import com.solnero.androidrecorder.network.request.DefaultDownloadRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudFileDownloadViewModel_Factory implements Factory<CloudFileDownloadViewModel> {
  /**
   * Supplies the CloudFileDownloadUrlReq passed as the first constructor argument.
   */
  private Provider<CloudFileDownloadUrlReq> urlReqProvider;

  /**
   * Supplies the DefaultDownloadRequest passed as the second constructor argument.
   */
  private Provider<DefaultDownloadRequest> requestProvider;

  public CloudFileDownloadViewModel_Factory(Provider<CloudFileDownloadUrlReq> urlReqProvider,
      Provider<DefaultDownloadRequest> requestProvider) {
    this.urlReqProvider = urlReqProvider;
    this.requestProvider = requestProvider;
  }

  public static CloudFileDownloadViewModel_Factory create(
      Provider<CloudFileDownloadUrlReq> urlReqProvider,
      Provider<DefaultDownloadRequest> requestProvider) {
    return new CloudFileDownloadViewModel_Factory(urlReqProvider, requestProvider);
  }

  @Override
  public CloudFileDownloadViewModel get() {
    // Both providers are called on every get. Whether view models share these objects depends on
    // how the providers are scoped.
    return newInstance(urlReqProvider.get(), requestProvider.get());
  }

  /**
   * Builds the view model directly from the given objects, without going through any provider.
   */
  public static CloudFileDownloadViewModel newInstance(CloudFileDownloadUrlReq urlReq,
      DefaultDownloadRequest defaultDownloadRequest) {
    return new CloudFileDownloadViewModel(urlReq, defaultDownloadRequest);
  }
}
