/*
 * Dagger factory for UserSourceOcpcReq, holding providers for an OcpcService, a
 * TransientDataProvider and a ProfileApp until get() is called.
 */
package com.solnero.androidrecorder.network.request.user;

import com.solnero.androidrecorder.configs.profiles.ProfileApp;
import com.solnero.androidrecorder.network.service.OcpcService;
import com.solnero.androidrecorder.provider.TransientDataProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSourceOcpcReq_Factory implements Factory<UserSourceOcpcReq> {
  private Provider<OcpcService> ocpcServiceProvider;

  private Provider<TransientDataProvider> transientDataProviderProvider;

  private Provider<ProfileApp> profileAppProvider;

  public UserSourceOcpcReq_Factory(Provider<OcpcService> ocpcServiceProvider,
      Provider<TransientDataProvider> transientDataProviderProvider,
      Provider<ProfileApp> profileAppProvider) {
    this.ocpcServiceProvider = ocpcServiceProvider;
    this.transientDataProviderProvider = transientDataProviderProvider;
    this.profileAppProvider = profileAppProvider;
  }

  @Override
  public UserSourceOcpcReq get() {
    // Each get() pulls one value from every provider, in that order, and builds a new
    // UserSourceOcpcReq. ProfileApp arrives through injection here, whereas
    // IsUserTokenAvailableReq calls ProfileApp.getInstance() directly.
    return newInstance(ocpcServiceProvider.get(), transientDataProviderProvider.get(), profileAppProvider.get());
  }

  public static UserSourceOcpcReq newInstance(OcpcService ocpcService,
      TransientDataProvider transientDataProvider, ProfileApp profileApp) {
    return new UserSourceOcpcReq(ocpcService, transientDataProvider, profileApp);
  }
}
