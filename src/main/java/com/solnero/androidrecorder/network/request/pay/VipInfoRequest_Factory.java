/*
 * Dagger factory for VipInfoRequest, which needs three collaborators: an AccountInfoService, a
 * SchedulingHelper and a ResponseTransformerHelper. The constructor keeps one provider for each.
 * Every get() asks each provider for a value and passes the three values to the VipInfoRequest
 * constructor. The result is a new request object per call.
 */
package com.solnero.androidrecorder.network.request.pay;

import com.solnero.androidrecorder.network.request.user.AccountInfoService;
import com.solnero.androidrecorder.provider.rxhelper.ResponseTransformerHelper;
import com.solnero.androidrecorder.provider.rxhelper.SchedulingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipInfoRequest_Factory implements Factory<VipInfoRequest> {
  private Provider<AccountInfoService> accountInfoServiceProvider;

  private Provider<SchedulingHelper> schedulingHelperProvider;

  private Provider<ResponseTransformerHelper> responseTransformerHelperProvider;

  public VipInfoRequest_Factory(Provider<AccountInfoService> accountInfoServiceProvider,
      Provider<SchedulingHelper> schedulingHelperProvider,
      Provider<ResponseTransformerHelper> responseTransformerHelperProvider) {
    this.accountInfoServiceProvider = accountInfoServiceProvider;
    this.schedulingHelperProvider = schedulingHelperProvider;
    this.responseTransformerHelperProvider = responseTransformerHelperProvider;
  }

  @Override
  public VipInfoRequest get() {
    // Providers are read in constructor order (service, scheduling helper, response transformer)
    // on each call, so whether instances are shared depends on the providers, not on this factory.
    return newInstance(accountInfoServiceProvider.get(), schedulingHelperProvider.get(), responseTransformerHelperProvider.get());
  }

  public static VipInfoRequest newInstance(AccountInfoService accountInfoService,
      SchedulingHelper schedulingHelper, ResponseTransformerHelper responseTransformerHelper) {
    return new VipInfoRequest(accountInfoService, schedulingHelper, responseTransformerHelper);
  }
}
