/*
 * Dagger factory that builds EditHeadImageReq objects from three providers: an AccountInfoService,
 * a SchedulingHelper and a ResponseTransformerHelper. The constructor and create() only store the
 * providers. Nothing is resolved until get() runs, which pulls one value from each provider and
 * hands them to newInstance in that order.
 */
package com.solnero.androidrecorder.network.request.user;

import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditHeadImageReq_Factory implements Factory<EditHeadImageReq> {
  private Provider<AccountInfoService> serviceProvider;

  private Provider<SchedulingHelper> helperProvider;

  private Provider<ResponseTransformerHelper> responseTransformerHelperProvider;

  public EditHeadImageReq_Factory(Provider<AccountInfoService> serviceProvider,
      Provider<SchedulingHelper> helperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.responseTransformerHelperProvider = responseTransformerHelperProvider;
  }

  public static EditHeadImageReq_Factory create(Provider<AccountInfoService> serviceProvider,
      Provider<SchedulingHelper> helperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    return new EditHeadImageReq_Factory(serviceProvider, helperProvider, responseTransformerHelperProvider);
  }

  @Override
  public EditHeadImageReq get() {
    // Each call asks every provider again and constructs a new request object, so whether the
    // dependencies are shared depends on the providers' own scoping.
    return newInstance(serviceProvider.get(), helperProvider.get(), responseTransformerHelperProvider.get());
  }

  public static EditHeadImageReq newInstance(AccountInfoService service,
      SchedulingHelper helper, ResponseTransformerHelper responseTransformerHelper) {
    return new EditHeadImageReq(service, helper, responseTransformerHelper);
  }
}
