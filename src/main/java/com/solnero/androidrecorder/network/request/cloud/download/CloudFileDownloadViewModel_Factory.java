package com.solnero.androidrecorder.network.request.cloud.download;

import com.solnero.androidrecorder.network.request.DefaultDownloadRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CloudFileDownloadViewModel from a URL request and a DefaultDownloadRequest. Each get()
 * asks both providers again, so whether instances are shared is up to the providers.
 */
public final class CloudFileDownloadViewModel_Factory implements Factory<CloudFileDownloadViewModel> {
  private Provider<CloudFileDownloadUrlReq> urlReqProvider;

  private Provider<DefaultDownloadRequest> requestProvider;

  @Override
  public CloudFileDownloadViewModel get() {
    return newInstance(urlReqProvider.get(), requestProvider.get());
  }

  public static CloudFileDownloadViewModel newInstance(CloudFileDownloadUrlReq urlReq,
      DefaultDownloadRequest defaultDownloadRequest) {
    return new CloudFileDownloadViewModel(urlReq, defaultDownloadRequest);
  }
}
