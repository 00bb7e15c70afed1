/*
 * Dagger factory producing EditUserNickNameReq instances. It keeps providers for
 * AccountInfoService, SchedulingHelper and ResponseTransformerHelper, which create() and the
 * constructor store unchanged; nothing is resolved until get().
 */
package com.solnero.androidrecorder.network.request.user;

import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditUserNickNameReq_Factory implements Factory<EditUserNickNameReq> {
  private Provider<AccountInfoService> serviceProvider;

  private Provider<SchedulingHelper> helperProvider;

  private Provider<ResponseTransformerHelper> responseTransformerHelperProvider;

  public EditUserNickNameReq_Factory(Provider<AccountInfoService> serviceProvider,
      Provider<SchedulingHelper> helperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.responseTransformerHelperProvider = responseTransformerHelperProvider;
  }

  public static EditUserNickNameReq_Factory create(Provider<AccountInfoService> serviceProvider,
      Provider<SchedulingHelper> helperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    return new EditUserNickNameReq_Factory(serviceProvider, helperProvider, responseTransformerHelperProvider);
  }

  @Override
  public EditUserNickNameReq get() {
    // Each call resolves all three providers anew, in field order, and newInstance passes them by
    // position to the EditUserNickNameReq constructor, so a new request object results every time.
    return newInstance(serviceProvider.get(), helperProvider.get(), responseTransformerHelperProvider.get());
  }

  /**
   * Static, so callers holding ready dependencies can build a request without going through any
   * provider.
   */
  public static EditUserNickNameReq newInstance(AccountInfoService service,
      SchedulingHelper helper, ResponseTransformerHelper responseTransformerHelper) {
    return new EditUserNickNameReq(service, helper, responseTransformerHelper);
  }
}
