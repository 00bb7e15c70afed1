/*
 * Dagger factory for EditUserBaseInfoReq, keeping providers of AccountInfoService,
 * SchedulingHelper and ResponseTransformerHelper until get() is called. get() resolves them in
 * field order, and newInstance passes them straight to the EditUserBaseInfoReq constructor.
 */
package com.solnero.androidrecorder.network.request.user;

import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditUserBaseInfoReq_Factory implements Factory<EditUserBaseInfoReq> {
  private Provider<AccountInfoService> serviceProvider;

  private Provider<SchedulingHelper> helperProvider;

  private Provider<ResponseTransformerHelper> responseTransformerHelperProvider;

  public EditUserBaseInfoReq_Factory(Provider<AccountInfoService> serviceProvider,
      Provider<SchedulingHelper> helperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.responseTransformerHelperProvider = responseTransformerHelperProvider;
  }

  @Override
  public EditUserBaseInfoReq get() {
    // A fresh EditUserBaseInfoReq is built on every call. Providers are resolved here, not in the
    // constructor, so a provider that fails only fails at this point.
    return newInstance(serviceProvider.get(), helperProvider.get(), responseTransformerHelperProvider.get());
  }

  public static EditUserBaseInfoReq newInstance(AccountInfoService service,
      SchedulingHelper helper, ResponseTransformerHelper responseTransformerHelper) {
    return new EditUserBaseInfoReq(service, helper, responseTransformerHelper);
  }
}
