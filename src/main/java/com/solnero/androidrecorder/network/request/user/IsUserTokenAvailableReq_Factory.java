/*
 * Dagger factory that supplies IsUserTokenAvailableReq, whose constructor takes an
 * AccountInfoService, a SchedulingHelper and a ResponseTransformerHelper. create() and the
 * constructor only keep the three providers; get() resolves them, and newInstance calls the
 * @Inject constructor with them.
 */
package com.solnero.androidrecorder.network.request.user;

import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsUserTokenAvailableReq_Factory implements Factory<IsUserTokenAvailableReq> {
  private Provider<AccountInfoService> serviceProvider;

  private Provider<SchedulingHelper> helperProvider;

  private Provider<ResponseTransformerHelper> responseTransformerHelperProvider;

  public IsUserTokenAvailableReq_Factory(Provider<AccountInfoService> serviceProvider,
      Provider<SchedulingHelper> helperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.responseTransformerHelperProvider = responseTransformerHelperProvider;
  }

  public static IsUserTokenAvailableReq_Factory create(Provider<AccountInfoService> serviceProvider,
      Provider<SchedulingHelper> helperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    return new IsUserTokenAvailableReq_Factory(serviceProvider, helperProvider, responseTransformerHelperProvider);
  }

  @Override
  public IsUserTokenAvailableReq get() {
    // No instance is cached: every call resolves the providers again and returns a new
    // IsUserTokenAvailableReq.
    return newInstance(serviceProvider.get(), helperProvider.get(), responseTransformerHelperProvider.get());
  }

  /**
   * The argument order here must match the IsUserTokenAvailableReq constructor, since the values
   * are passed by position.
   */
  public static IsUserTokenAvailableReq newInstance(AccountInfoService service,
      SchedulingHelper helper, ResponseTransformerHelper responseTransformerHelper) {
    return new IsUserTokenAvailableReq(service, helper, responseTransformerHelper);
  }
}
